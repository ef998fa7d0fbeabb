/*
 * Keeps shopping carts in a local SQLite database "AEGG" with three tables, pdf_cart, ebook_cart
 * and quiz_cart, all storing ids and prices as TEXT. Each method opens the database, runs one
 * query, insert or delete, then closes the cursor and the database. Pdf-cart methods only read,
 * while the quiz cart can be counted, added to and emptied. onUpgrade runs only the ebook and quiz
 * CREATE statements; pdf_cart is created only by onCreate.
 */
package app.network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartDatabase extends SQLiteOpenHelper {

    /**
     * No unique constraint on pdf_id, so the same item can appear in several rows, and each one
     * counts toward the total and count.
     */
    public String createPdfCartSql =
            "CREATE TABLE pdf_cart(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "pdf_id TEXT," +
                    "pdf_title TEXT," +
                    "pdf_price TEXT," +
                    "pdf_category TEXT" +
                    ")";

    public String createEbookCartSql =
            "CREATE TABLE ebook_cart(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "ebook_id TEXT," +
                    "ebook_title TEXT," +
                    "ebook_price TEXT," +
                    "ebook_category TEXT," +
                    "ebook_category_name TEXT" +
                    ")";

    public String createQuizCartSql =
            "CREATE TABLE quiz_cart(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "quiz_id TEXT," +
                    "quiz_title TEXT," +
                    "quiz_price TEXT," +
                    "quiz_category TEXT," +
                    "quiz_category_name TEXT" +
                    ")";

    public CartDatabase(Context context) {
        // Version 2: an installed database with a lower version goes through onUpgrade instead of
        // onCreate.
        super(context, "AEGG", null, 2);
    }

    /**
     * Runs only when the database file does not yet exist, creating all three tables.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(this.createPdfCartSql);
        db.execSQL(this.createEbookCartSql);
        db.execSQL(this.createQuizCartSql);
    }

    /**
     * Ignores oldVersion and newVersion and always issues the same two CREATE statements.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(this.createEbookCartSql);
        db.execSQL(this.createQuizCartSql);
    }

    /**
     * Sums every pdf_price parsed as a double, so an empty cart gives 0. Rows priced "10" and
     * "2.5" give 12.5. A non-numeric price throws NumberFormatException, and a NULL price throws
     * NullPointerException.
     */
    public double getPdfCartTotal() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("pdf_cart", new String[]{"pdf_price"}, null, null, null, null, null);
        double total = 0;
        while (cursor.moveToNext()) {
            total += Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("pdf_price")));
        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Builds one JSON object per row with keys pdf_id, pdf_title and pdf_price, in row order. On
     * Android, put with a null value removes the key, so a NULL column leaves that key out.
     */
    public JSONArray getPdfCartItems() {
        JSONArray items = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("pdf_cart", new String[]{"pdf_id", "pdf_title", "pdf_price"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow("pdf_id"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("pdf_title"));
            String price = cursor.getString(cursor.getColumnIndexOrThrow("pdf_price"));
            JSONObject item = new JSONObject();
            try {
                item.put("pdf_id", id);
                item.put("pdf_title", title);
                item.put("pdf_price", price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is added even if a put above threw, so the array always has one entry per
            // row.
            items.put(item);
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * Counts rows by the size of a cursor over every id, so an empty cart gives 0.
     */
    public int getPdfCartCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("pdf_cart", new String[]{"id"}, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * The pdf_id of every pdf_cart row, in row order, for the order that buys them.
     */
    public JSONArray getPdfIds() {
        JSONArray ids = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("pdf_cart", new String[]{"pdf_id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Column 0 is pdf_id, the only column requested.
            ids.put(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return ids;
    }

    /**
     * Same counting as getPdfCartCount but over quiz_cart.
     */
    public int getQuizCartCount() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("quiz_cart", new String[]{"id"}, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Inserts a new row each call without checking for an existing quiz_id. The insert's result is
     * not returned.
     */
    public void addQuizToCart(String quizId, String quizTitle, String quizPrice, String quizCategory, String quizCategoryName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("quiz_id", quizId);
        values.put("quiz_title", quizTitle);
        values.put("quiz_price", quizPrice);
        values.put("quiz_category", quizCategory);
        values.put("quiz_category_name", quizCategoryName);
        db.insert("quiz_cart", null, values);
        db.close();
    }

    /**
     * Deletes every row. AUTOINCREMENT keeps new ids rising past the deleted ones instead of
     * reusing them.
     */
    public void clearQuizCart() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("quiz_cart", null, null);
        db.close();
    }
}

/*
 * Lists PDFs and shows, on each row, either a view control or a cart control, depending on price,
 * purchase state and the local pdf_cart table. Binding queries the cart table for each priced,
 * unpurchased row. Tapping add to cart writes a row to that table and asks the hosting PdfActivity
 * to refresh its cart button. Viewing opens an image viewer over allPdfs when the item has no file
 * path, and a web viewer for the file URL otherwise. Downloading hands the file to the system
 * DownloadManager once storage permissions are held. The context must be a PdfActivity, because
 * the add and permission paths cast it.
 */
package app.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ItemDetail;
import app.network.CartDatabase;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PdfImagesActivity;
import com.welbetec.lgrstudy.activity.PdfWebActivity;

import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public CartDatabase dbHelper;

    /**
     * pdfs is what the list shows. allPdfs is the full list handed to the image viewer, together
     * with the tapped item's index in it as position.
     */
    public ArrayList<ItemDetail> pdfs = new ArrayList<>();
    public ArrayList<ItemDetail> allPdfs = new ArrayList<>();

    public PdfAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbHelper = new CartDatabase(context);
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_pdf, parent, false);
        PdfHolder holder = new PdfHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PdfHolder h = (PdfHolder) holder;

        ItemDetail item = pdfs.get(position);

        h.title.setText(item.title);

        // The download icon appears only for items with a file path, because the download builds
        // its URL from that path.
        if (item.filePath.equals("")) {
            h.downloadImage.setVisibility(View.GONE);
        } else {
            h.downloadImage.setVisibility(View.VISIBLE);
        }

        // Four controls share the row, and bind makes exactly one of them visible. Free items
        // (price exactly the string 0) get the view button and purchased ones the view layout.
        // Priced items already in the cart get the added button, and the rest get the add-to-cart
        // layout with the price.
        if (item.price.equals("0")) {

            h.addToCartLayout.setVisibility(View.GONE);
            h.addedButton.setVisibility(View.GONE);
            h.viewLayout.setVisibility(View.GONE);
            h.viewButton.setVisibility(View.VISIBLE);

        } else {

            // A purchase status other than the literal text null marks the item as bought. The
            // early return skips the cart lookup, which is needed only for items still for sale.
            if (!item.purchaseStatus.equals("null")) {

                h.addToCartLayout.setVisibility(View.GONE);
                h.addedButton.setVisibility(View.GONE);
                h.viewLayout.setVisibility(View.VISIBLE);
                h.viewButton.setVisibility(View.GONE);

                return;
            }

            // is this pdf already in the cart?
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // A limit of 1 is enough because only the existence of a matching pdf_id matters. The
            // database is opened and closed on every bind of such a row.
            Cursor cursor = db.query("pdf_cart", new String[]{"pdf_id"}, "pdf_id =?", new String[]{item.pdfId},
                    null, null, null, "1");
            boolean isPdfInserted = cursor.getCount() > 0;
            cursor.close();
            db.close();
            if (!isPdfInserted) {

                h.viewLayout.setVisibility(View.GONE);
                h.viewButton.setVisibility(View.GONE);
                h.addedButton.setVisibility(View.GONE);
                h.addToCartLayout.setVisibility(View.VISIBLE);

                h.priceButton.setText("₹ " + item.price);
            } else {

                h.viewLayout.setVisibility(View.GONE);
                h.viewButton.setVisibility(View.GONE);
                h.addToCartLayout.setVisibility(View.GONE);
                h.addedButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public class PdfHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatButton priceButton;
        public LinearLayout viewLayout;
        public AppCompatButton addedButton;
        public LinearLayout addToCartLayout;
        public AppCompatImageView viewImage;
        public AppCompatImageView downloadImage;
        public AppCompatButton viewButton;

        public PdfHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            priceButton = itemView.findViewById(R.id.btnPrice);
            viewLayout = itemView.findViewById(R.id.llView);
            addedButton = itemView.findViewById(R.id.btnAddedInCart);
            addToCartLayout = itemView.findViewById(R.id.llAddToCart);
            viewImage = itemView.findViewById(R.id.imgView);
            downloadImage = itemView.findViewById(R.id.imgDownload);
            viewButton = itemView.findViewById(R.id.btnViewPdf);

            addToCartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetail item = pdfs.get(getAdapterPosition());

                    // Stores the item's id, title, price and category in pdf_cart, the table that
                    // bind checks and CartAdapter deletes from by pdf_id.
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("pdf_id", item.pdfId);
                    values.put("pdf_title", item.title);
                    values.put("pdf_price", item.price);
                    values.put("pdf_category", item.category);
                    db.insert("pdf_cart", null, values);
                    db.close();

                    ((PdfActivity) context).updateCartButton();
                    // Visibility is switched here directly, matching what the next bind will
                    // compute from the new cart row, so the row shows the added state at once.
                    addToCartLayout.setVisibility(View.GONE);
                    viewLayout.setVisibility(View.GONE);
                    viewButton.setVisibility(View.GONE);
                    addedButton.setVisibility(View.VISIBLE);
                }
            });

            viewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ItemDetail item = pdfs.get(getAdapterPosition());

                    // An empty file path sends the tap to the image viewer with the whole allPdfs
                    // list. indexOf gives -1 if the item is not in allPdfs. The list travels as a
                    // Serializable extra, so its elements must be serializable too.
                    if (item.filePath.equals("")) {
                        Intent intent = new Intent(context, PdfImagesActivity.class);
                        intent.putExtra("pdfs", allPdfs);
                        intent.putExtra("position", allPdfs.indexOf(item));
                        context.startActivity(intent);
                    } else {
                        // Otherwise the web viewer gets the server base address joined to the
                        // item's relative file path.
                        Intent intent = new Intent(context, PdfWebActivity.class);
                        intent.putExtra("url", "https://admin.studyportal.example/" + item.filePath);
                        context.startActivity(intent);
                    }
                }
            });

            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same routing as the view icon above, used for the button shown on free
                    // items.
                    ItemDetail item = pdfs.get(getAdapterPosition());

                    if (item.filePath.equals("")) {
                        Intent intent = new Intent(context, PdfImagesActivity.class);
                        intent.putExtra("pdfs", allPdfs);
                        intent.putExtra("position", allPdfs.indexOf(item));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PdfWebActivity.class);
                        intent.putExtra("url", "https://admin.studyportal.example/" + item.filePath);
                        context.startActivity(intent);
                    }
                }
            });

            downloadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDetail item = pdfs.get(getAdapterPosition());

                    // The download starts only when both read and write storage permissions are
                    // held. Otherwise both are requested, and the tap must be repeated once they
                    // are granted.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED) {

                        String uri = "https://admin.studyportal.example/" + item.filePath;
                        Uri downloadUri = Uri.parse(uri);
                        DownloadManager.Request request = new DownloadManager.Request(
                                downloadUri);
                        request.setDescription(context.getResources().getString(R.string.app_name));
                        request.setTitle(item.title);
                        request.allowScanningByMediaScanner();
                        request.setVisibleInDownloadsUi(true);
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // The saved name is the current time in milliseconds, a dash, the part of
                        // the title after its last slash, and .pdf. A title Notes/Unit 1 saved at
                        // time 123456 becomes 123456-Unit 1.pdf. A title without a slash is used
                        // whole, because lastIndexOf returns -1 and adding 1 starts the substring
                        // at 0.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + "-" + item.title.substring(item.title.lastIndexOf('/') + 1) + ".pdf");
                        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);

                    } else {

                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        // Request code 1 is the value that the activity's permission result will
                        // carry for this request.
                        ActivityCompat.requestPermissions((PdfActivity) context, permissions, 1);
                    }
                }
            });
        }
    }
}

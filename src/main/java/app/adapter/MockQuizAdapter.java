/*
 * Lists the mock tests of one category and subcategory. Users can start free or bought tests, or
 * add and remove paid ones in the "quiz_cart" table that CartDatabase holds. onBindViewHolder
 * picks one of three row states: Start (free or bought), price lock (paid, not bought, not in the
 * cart) or Remove (in the cart). The holder's click handlers change the cart and call
 * MockListActivity.updateCartVisibility. They then notify the row, so the rebind shows its new
 * state. The cart clicks cast context to MockListActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.MockInstructionActivity;
import com.welbetec.lgrstudy.activity.MockListActivity;

import app.model.MockQuiz;
import app.network.ApiRequest;
import app.network.CartDatabase;
import common.util.AppUtils;

import java.util.ArrayList;

public class MockQuizAdapter extends RecyclerView.Adapter<MockQuizAdapter.MockQuizViewHolder> {

    public Context context;
    /**
     * Built from the context in the constructor. Each direct query here opens a database, then
     * closes it before returning.
     */
    public CartDatabase cartDb;
    /**
     * Holds the caller's list by reference, so a caller that changes the list must notify this
     * adapter.
     */
    public ArrayList<MockQuiz> quizzes;
    /**
     * Written into every cart row this adapter adds; category also decides whether the cart
     * already holds another category.
     */
    public String category,subCategory;
    /**
     * Keeps only the most recent confirmation dialog built by a lock click.
     */
    public AlertDialog dialog;

    public MockQuizAdapter(Context context, ArrayList<MockQuiz> quizzes, String category,String subCategory) {
        this.context = context;
        this.quizzes = quizzes;
        this.category = category;
        this.subCategory = subCategory;
        cartDb = new CartDatabase(context);
    }

    public class MockQuizViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView image;
        public AppCompatTextView titleText;
        public RelativeLayout lockLayout;
        public AppCompatTextView priceText;
        public AppCompatTextView startText;
        public AppCompatTextView removeText;

        public MockQuizViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_quiz_list);
            titleText = itemView.findViewById(R.id.title_quiz_list);
            lockLayout = itemView.findViewById(R.id.rl_quiz_lock);
            priceText = itemView.findViewById(R.id.quiz_price_tx);
            removeText = itemView.findViewById(R.id.tx_remove_to_card);
            startText = itemView.findViewById(R.id.tx_start_quiz);

            // The listeners are attached once per holder and read getAdapterPosition when clicked,
            // so they act on whichever quiz the holder shows at that moment.
            startText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockQuiz mockQuiz = MockQuizAdapter.this.quizzes.get(getAdapterPosition());
                    Intent quizIntent = new Intent(context, MockInstructionActivity.class);
                    quizIntent.putExtra("id", mockQuiz.id);
                    // The quiz title is sent under the "category" key.
                    quizIntent.putExtra("category", mockQuiz.title);
                    quizIntent.putExtra("description", mockQuiz.description);
                    quizIntent.putExtra("quiz_time", mockQuiz.quizTime);
                    quizIntent.putExtra("negative_mark", mockQuiz.negativeMark);
                    quizIntent.putExtra("positive_mark", mockQuiz.positiveMark);
                    context.startActivity(quizIntent);
                }
            });

            removeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockQuiz mockQuiz = MockQuizAdapter.this.quizzes.get(getAdapterPosition());
                    SQLiteDatabase writableDatabase = cartDb.getWritableDatabase();
                    // Deletes every cart row with this quiz id. The activity's cart view and this
                    // row are then refreshed, so the row falls back to the lock state.
                    writableDatabase.delete("quiz_cart", "quiz_id =?", new String[]{mockQuiz.id});
                    writableDatabase.close();
                    ((MockListActivity)context).updateCartVisibility();
                    MockQuizAdapter.this.notifyItemChanged(getAdapterPosition());
                }
            });

            lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MockQuiz mockQuiz = MockQuizAdapter.this.quizzes.get(getAdapterPosition());

                    // An empty cart has no category to clash with, so the quiz is added directly.
                    if (cartDb.getQuizCartCount() == 0) {
                        cartDb.addQuizToCart(mockQuiz.id, mockQuiz.title, mockQuiz.price, category, subCategory);

                        ((MockListActivity) context).updateCartVisibility();
                        MockQuizAdapter.this.notifyItemChanged(getAdapterPosition());
                    } else {
                        // the cart may only hold mock tests of one category
                        SQLiteDatabase readableDatabase = cartDb.getReadableDatabase();
                        // The limit "1" is enough, because the code only needs to know whether any
                        // cart row shares this adapter's category.
                        Cursor cursor = readableDatabase.query("quiz_cart", new String[]{"quiz_category"},
                                "quiz_category =?", new String[]{category}, null, null, null, "1");
                        boolean hasCategory = cursor.getCount() > 0;
                        cursor.close();
                        readableDatabase.close();
                        if (hasCategory) {
                            cartDb.addQuizToCart(mockQuiz.id, mockQuiz.title, mockQuiz.price, category, subCategory);
                            ((MockListActivity) context).updateCartVisibility();
                            MockQuizAdapter.this.notifyItemChanged(getAdapterPosition());
                        } else {
                            // The cart holds tests of another category, so the user must confirm.
                            // "yes" clears the whole cart before adding this quiz, so the cart
                            // ends up holding one category; "Cancel" leaves the cart as it was.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(true);
                            builder.setMessage(" You are already add mock test of another category. Are you sure remove mock test of another category?");
                            builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    cartDb.clearQuizCart();
                                    cartDb.addQuizToCart(mockQuiz.id, mockQuiz.title, mockQuiz.price, category, subCategory);
                                    ((MockListActivity) context).updateCartVisibility();
                                    MockQuizAdapter.this.notifyItemChanged(getAdapterPosition());
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            dialog = builder.create();
                            dialog.show();
                        }
                    }
                }
            });
        }


    }

    @Override
    public MockQuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.custom_mock, parent, false);
        return new MockQuizViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MockQuizViewHolder holder, int position) {
        MockQuiz quiz = quizzes.get(position);
        holder.titleText.setText(quiz.title);
        holder.image.setImageURI(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.studyhub.example/").append(quiz.imageUrl).toString()));

        // This is a string comparison, so only the exact string "0" counts as free.
        if (quiz.price.equals("0")) {
            holder.startText.setVisibility(View.VISIBLE);
            holder.lockLayout.setVisibility(View.GONE);
            holder.removeText.setVisibility(View.GONE);
        } else {
            // A purchaseDate of the string "null" means not bought, and any other value counts as
            // bought and shows Start. For unbought quizzes, the cart table decides between the
            // lock and Remove states.
            if (quiz.purchaseDate.equals("null")) {
                SQLiteDatabase readableDatabase = cartDb.getReadableDatabase();
                Cursor cursor = readableDatabase.query("quiz_cart", new String[]{"quiz_id"}, "quiz_id =?",
                        new String[]{quiz.id}, null, null, null, "1");
                boolean inCart = cursor.getCount() > 0;
                cursor.close();
                readableDatabase.close();
                if (!inCart) {
                    holder.startText.setVisibility(View.GONE);
                    holder.removeText.setVisibility(View.GONE);
                    holder.lockLayout.setVisibility(View.VISIBLE);
                    // The price is shown after a rupee sign and a space, e.g. "₹ 99".
                    holder.priceText.setText(AppUtils.startBuilder("\u20B9 ").append(quiz.price).toString());
                } else {
                    holder.startText.setVisibility(View.GONE);
                    holder.lockLayout.setVisibility(View.GONE);
                    holder.removeText.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lockLayout.setVisibility(View.GONE);
                holder.removeText.setVisibility(View.GONE);
                holder.startText.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

}

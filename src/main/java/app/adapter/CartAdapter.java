/*
 * Shows the PDFs held in the local cart as rows of title and price, and lets the user remove them.
 * The hosting screen fills cartItems. Each remove click deletes the matching row from the pdf_cart
 * table and asks the hosting PdfCartActivity to refresh its count and total. It then drops the
 * item from the list and animates the row out. The context must be a PdfCartActivity, because the
 * click handler casts it to one.
 */
package app.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TitledItem;
import app.network.CartDatabase;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfCartActivity;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public CartDatabase dbHelper;


    /**
     * Rows in display order. Callers fill this list and must notify the adapter themselves;
     * removals made inside the adapter send their own notification.
     */
    public ArrayList<TitledItem> cartItems = new ArrayList<>();

    public CartAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dbHelper = new CartDatabase(context);
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_pdf_cart, parent, false);
        CartHolder holder = new CartHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CartHolder h = (CartHolder) holder;

        TitledItem item = cartItems.get(position);

        h.title.setText(item.title);
        // The stored price is shown as is, after the rupee sign, so a price of 49 reads as ₹ 49.
        h.priceButton.setText("₹ " + item.price);
    }

    public class CartHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatButton priceButton;
        public LinearLayout removeLayout;

        public CartHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            priceButton = itemView.findViewById(R.id.btnPrice);
            removeLayout = itemView.findViewById(R.id.llRemove);

            removeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or is not yet laid out has no position, so there
                    // is no item to delete.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TitledItem item = cartItems.get(getAdapterPosition());

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The row is found by pdf_id, the same key PdfAdapter uses when it inserts and
                    // looks up cart rows.
                    db.delete("pdf_cart", "pdf_id =?", new String[]{item.pdfId});
                    db.close();

                    ((PdfCartActivity) context).updatePdfCount();
                    ((PdfCartActivity) context).updateTotalAmount();

                    // The same adapter position is used for the list removal and for the
                    // notification. The row that animates out is therefore the one whose database
                    // entry was just deleted.
                    cartItems.remove(getAdapterPosition());

                    CartAdapter.this.notifyItemRemoved(getAdapterPosition());
                }
            });
        }
    }
}

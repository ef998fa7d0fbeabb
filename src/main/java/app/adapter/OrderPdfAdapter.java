/*
 * Turns each NameValue in orders into one row built from custom_my_order_pdf, with the key as the
 * title and the value after a rupee prefix as the price. The constructor keeps only an inflater,
 * so nothing here holds the context after construction. All rows share the default view type, so
 * any holder may be reused for any position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import app.model.NameValue;
import common.util.AppUtils;

import java.util.ArrayList;

/**
 * Read-only list of ordered PDFs. Each NameValue key is the title and its value the price. Rows
 * have no click handling.
 */
public class OrderPdfAdapter extends RecyclerView.Adapter<OrderPdfAdapter.PdfOrderViewHolder> {

    public LayoutInflater inflater;
    /**
     * Callers fill this list. getItemCount reports its size and each bind reads one entry by
     * position, so callers must notify the adapter after changing it.
     */
    public ArrayList<NameValue> orders = new ArrayList<>();

    public OrderPdfAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public class PdfOrderViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView titleText;
        public AppCompatTextView priceText;

        /**
         * Views are looked up once per inflated row, so binding only sets text.
         */
        public PdfOrderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.txtPdfTitle);
            priceText = itemView.findViewById(R.id.txtPdfPrice);
        }
    }

    @Override
    public PdfOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_my_order_pdf, parent, false);
        PdfOrderViewHolder pdfOrderViewHolder = new PdfOrderViewHolder(view);
        return pdfOrderViewHolder;
    }

    @Override
    public void onBindViewHolder(PdfOrderViewHolder holder, int position) {
        NameValue nameValue = orders.get(position);
        holder.titleText.setText(nameValue.key);
        // The value is shown as given after a rupee prefix: "150" shows "₹ 150".
        holder.priceText.setText(AppUtils.startBuilder("\u20B9 ").append(nameValue.value).toString());
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

}

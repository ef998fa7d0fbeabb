/*
 * Binds each PdfOrder in the public orders list to a custom_my_order row and starts
 * PdfOrderDetailActivity when a row's view-order area is tapped. Both binding and click handling
 * read the list by position, so callers fill or replace orders and then notify the adapter. The
 * holder is an inner class so that its click listener can reach orders and context.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.PdfOrderDetailActivity;

import java.util.ArrayList;

import app.model.PdfOrder;

/**
 * Lists PDF orders: the PDF count, the amount and the date of each, both in the row and in the
 * extras sent to the detail screen.
 */
public class PdfOrderListAdapter extends RecyclerView.Adapter {

    /**
     * Callers own the list; the adapter never copies it, so any change must be followed by a
     * notify call before RecyclerView rebinds.
     */
    public ArrayList<PdfOrder> orders = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public PdfOrderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_my_order, parent, false);
        return new PdfOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PdfOrderHolder pdfOrderHolder = (PdfOrderHolder) holder;

        PdfOrder temp = orders.get(position);

        // "PDF" is appended straight after the PDF count, e.g. "3" shows as "3PDF".
        pdfOrderHolder.totalPdfText.setText(temp.totalPdf + "PDF");
        // The amount is shown in brackets after the rupee sign, e.g. 250 shows as "(₹ 250)".
        pdfOrderHolder.totalAmountText.setText(new StringBuilder("(₹ ").append(temp.totalAmount).append(")").toString());
        pdfOrderHolder.dateText.setText(temp.date);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from orders, so an empty list shows no rows.
        return orders.size();
    }






    public class PdfOrderHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView totalPdfText, totalAmountText, dateText;
        public RelativeLayout viewOrderLayout;

        public PdfOrderHolder(View itemView) {
            super(itemView);

            totalPdfText = itemView.findViewById(R.id.txtTotalPdf);
            totalAmountText = itemView.findViewById(R.id.txtTotalAmount);
            dateText = itemView.findViewById(R.id.txtDate);

            // Only the view-order area responds to taps, not the whole row.
            viewOrderLayout = itemView.findViewById(R.id.rlViewOrder);
            viewOrderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The order is looked up when the tap happens rather than captured at bind
                    // time, so a recycled holder opens the order at its current position.
                    PdfOrder temp = orders.get(getAdapterPosition());

                    Intent detailIntent = new Intent(context, PdfOrderDetailActivity.class);
                    // These four keys must match the ones the detail screen reads.
                    detailIntent.putExtra("id", temp.id);
                    detailIntent.putExtra("total_pdf", temp.totalPdf);
                    detailIntent.putExtra("total_amount", temp.totalAmount);
                    detailIntent.putExtra("date", temp.date);

                    context.startActivity(detailIntent);
                }
            });
        }
    }
}

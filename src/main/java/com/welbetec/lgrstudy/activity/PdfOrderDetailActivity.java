/*
 * Shows the PDFs of one past order. onCreate sends the user id and the order id from the "id"
 * extra to getOrderPdf, and passes the response to a PdfOrderResponseHandler built with this
 * activity. The list, adapter, totals and error views are public fields prepared here. Nothing in
 * this class fills orderPdfs, attaches the adapter or hides the progress bar.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.welbetec.lgrstudy.R;

import app.callback.PdfOrderResponseHandler;
import app.adapter.OrderPdfAdapter;
import app.model.NameValue;
import app.network.ApiRequest;
import app.network.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

public class PdfOrderDetailActivity extends AppCompatActivity {

    public Context context;
    public ProgressBar progressBar;
    public SessionManager sessionManager;

    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView orderPdfList;
    public OrderPdfAdapter orderPdfAdapter;
    public ArrayList<NameValue> orderPdfs;
    public AppCompatTextView totalPdfText, totalAmountText, errorText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_order_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Order Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        sessionManager = new SessionManager(this);
        progressBar = findViewById(R.id.progressBar);
        errorText = findViewById(R.id.errorTextView);
        totalPdfText = findViewById(R.id.txtTotalPDF);
        totalAmountText = findViewById(R.id.txtTotalAmount);

        // The list is created empty and no adapter is attached in this class.
        orderPdfs = new ArrayList<>();
        orderPdfList = findViewById(R.id.rvOrderPdf);
        orderPdfList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        orderPdfList.setLayoutManager(layoutManager);
        orderPdfAdapter = new OrderPdfAdapter(context);

        // The progress bar is shown before the request is sent. No code in this file hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        // A plain HashMap is built here, unlike the cart screen, which starts from
        // AppUtils.createParams.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", sessionManager.getUserDetails().get("userid"));
        // If the "id" extra is missing, order_id is sent as null.
        params.put("order_id", getIntent().getStringExtra("id"));

        new ApiRequest(context, "https://admin.coursehub.example/mobileapp1/getOrderPdf", params, new PdfOrderResponseHandler(this)).sendRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

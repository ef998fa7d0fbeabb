/*
 * Lists the PDFs of one category, taken from the "category" intent extra, and opens a PDF cart
 * screen on request. loadPdfs sends the category and the stored user id, turns the "pdf" array
 * into ItemDetail objects, and gives PdfAdapter both the full list and a subset of readable items.
 * The cart button shows only while CartDatabase reports PDFs in the cart. A swipe refresh reloads
 * the list, and so does a return from the cart screen with RESULT_OK.
 */
package com.welbetec.lgrstudy.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PdfAdapter;
import app.callback.PdfRefresher;
import app.model.ItemDetail;
import app.network.ApiRequest;
import app.network.CartDatabase;
import app.network.ResponseListener;

import com.welbetec.lgrstudy.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfActivity extends AppCompatActivity {

	public RecyclerView pdfList;
	public RecyclerView.LayoutManager layoutManager;
	public PdfAdapter pdfAdapter;
	public AppCompatButton goToCartButton;
	public AppCompatTextView errorText;
	public SwipeRefreshLayout refreshLayout;

	/**
	 * Read on each updateCartButton call to decide whether the cart button shows.
	 */
	public CartDatabase cartManager;
	/**
	 * Both lists are created once and are cleared and refilled in place on each parse. The adapter
	 * holds references to these same objects.
	 */
	public ArrayList<ItemDetail> pdfs;
	public ArrayList<ItemDetail> freePdfs;
	public Context context;
	public ProgressBar progressBar;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("PDF");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;
		progressBar = findViewById(R.id.progressBar);
		cartManager = new CartDatabase(context);

		refreshLayout = findViewById(R.id.refreshLayout);
		errorText = findViewById(R.id.errorTextView);
		goToCartButton = findViewById(R.id.btnGoToCart);

		pdfs = new ArrayList<>();
		freePdfs = new ArrayList<>();
		pdfList = findViewById(R.id.rvPdf);
		pdfList.setNestedScrollingEnabled(false);
		layoutManager = new LinearLayoutManager(context);
		pdfList.setLayoutManager(layoutManager);
		pdfAdapter = new PdfAdapter(context);

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The old error is hidden before reloading, so a stale message does not show next
				// to a fresh list.
				errorText.setVisibility(View.GONE);
				loadPdfs();
			}
		});

		loadPdfs();

		goToCartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PdfActivity.this, PdfCartActivity.class);
				// Request code 100 must match the check in onActivityResult.
				startActivityForResult(intent, 100);
			}
		});

	}


	/**
	 * Each call sends one request with two parameters, category and userid. The progress bar is
	 * shown here and hidden by whichever listener method runs.
	 */
	public final void loadPdfs() {
		progressBar.setVisibility(View.VISIBLE);

		HashMap<String, String> params = new HashMap<>();
		params.put("category", getIntent().getStringExtra("category"));

		SharedPreferences sharedPreferences = context.getSharedPreferences("Shared", Context.MODE_PRIVATE);
		sharedPreferences.edit().apply();
		HashMap<String, String> user = new HashMap<>();
		// The user id comes from the "Shared" preferences file and falls back to "-1" when none is
		// stored. Only this entry of the map is sent.
		user.put("userid", sharedPreferences.getString("userid", "-1"));
		user.put("name", sharedPreferences.getString("name", ""));
		user.put("mobile", sharedPreferences.getString("mobile", ""));
		user.put("email", sharedPreferences.getString("email", ""));
		user.put("photo", sharedPreferences.getString("photo", ""));
		user.put("notif_count", sharedPreferences.getString("notif_count", "0"));
		user.put("deviceid", sharedPreferences.getString("deviceid", ""));

		params.put("userid", user.get("userid"));

		new ApiRequest(context, "https://admin.quizhost.example/mobileapp1/getPdf", params, new ResponseListener() {
			@Override
			public void onError(String error) {
				progressBar.setVisibility(View.GONE);
				refreshLayout.post(new PdfRefresher(PdfActivity.this));
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(error);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject result = new JSONObject(response);

					// A missing "pdf" array throws before the clear below, so the lists keep their
					// previous items.
					JSONArray pdfsArray = result.getJSONArray("pdf");

					pdfs.clear();
					freePdfs.clear();

					JSONObject pdfObject;
					ItemDetail pdfItem;

					for (int i = 0; i < pdfsArray.length(); i++) {
						pdfObject = pdfsArray.getJSONObject(i);

						// images is stored as the JSON text of its array. Every key read here must
						// exist, or parsing stops with only the items added so far.
						pdfItem = new ItemDetail(pdfObject.getString("id"),
								pdfObject.getString("pdf_title"), pdfObject.getString("pdf_link"),
								pdfObject.getString("pdf_category"), pdfObject.getString("pdf_price"),
								pdfObject.getString("is_paid"), pdfObject.getJSONArray("images").toString());

						pdfs.add(pdfItem);

						// Every item goes into pdfs. Items with an empty pdf_link that are free or
						// bought are also added to freePdfs, the pages the viewer can show.
						if (pdfObject.getString("pdf_link").equals("") && (pdfItem.price.equals("0")
								|| !pdfItem.purchaseStatus.equals("null")))
							freePdfs.add(pdfItem);
					}

					// pdfs goes to the adapter's pdfs and freePdfs to allPdfs. Example: an item
					// with pdf_link "" and price "0" is in both lists, and one with a non-empty
					// pdf_link is only in pdfs, whatever its price.
					pdfAdapter.pdfs = pdfs;
					pdfAdapter.allPdfs = freePdfs;
					pdfList.setAdapter(pdfAdapter);

					// Checked after each successful load, so a reload after the cart screen
					// returns picks up the current cart count.
					updateCartButton();

				} catch (JSONException e) {
					// A parse failure only logs. No error text is shown, but the refresh indicator
					// and the progress bar below are still handled.
					e.printStackTrace();
				}

				refreshLayout.post(new PdfRefresher(PdfActivity.this));
				progressBar.setVisibility(View.GONE);
			}
		}).sendRequest();
	}


	/**
	 * Shows the button when the PDF cart count is non-zero and hides it at zero. The early returns
	 * skip setting a visibility the button already has.
	 */
	public void updateCartButton() {
		if (cartManager.getPdfCartCount() == 0) {
			if (goToCartButton.getVisibility() == View.GONE)
				return;
			goToCartButton.setVisibility(View.GONE);
		} else {
			if (goToCartButton.getVisibility() == View.VISIBLE)
				return;
			goToCartButton.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result, such as backing out of the cart screen with RESULT_CANCELED, leaves
		// the list as it is.
		if (requestCode == 100 && resultCode == RESULT_OK)
			loadPdfs();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow is handled like the back key. The superclass result is still returned.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Robolectric tests of the content screens: posts, PDF lists, the PDF cart and its payment, PDF
 * orders, notifications, the home slider and the subscription. They run against the backend from
 * AppTest. Screens are built with start from an intent that names their class. Helpers idle the
 * main looper until rows are bound, a screen is started or a view changes. Buying goes through the
 * real cart screen, so the order tests repeat the list, cart and pay steps.
 */
package com.welbetec.lgrstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.network.CartDatabase;

import com.welbetec.lgrstudy.activity.HomeActivity;
import com.welbetec.lgrstudy.activity.NotificationActivity;
import com.welbetec.lgrstudy.activity.PaymentActivity;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PdfCartActivity;
import com.welbetec.lgrstudy.activity.PdfImagesActivity;
import com.welbetec.lgrstudy.activity.PdfOrderDetailActivity;
import com.welbetec.lgrstudy.activity.PdfOrderThankActivity;
import com.welbetec.lgrstudy.activity.PdfWebActivity;
import com.welbetec.lgrstudy.activity.PostActivity;
import com.welbetec.lgrstudy.activity.PostDetailActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Posts, PDFs, the PDF cart and its payment, PDF orders and the subscription (jobs 12-16). */
public class ContentTest extends AppTest {

    /**
     * Links in the server's data start with this prefix. PdfWebActivity loads the same path from
     * the test server instead, as the WebView check shows.
     */
    private static final String FILES = "https://admin.studyportal.example/";

    /** Every test starts from the seed alone (no orders) with user 1 logged in. */
    @Before
    public void freshServer() throws Exception {
        // stopServer clears the server property and startServer sets it again with a new free
        // port. The static server field then points at the new instance for every helper.
        stopServer();
        startServer();
        login("1", "Asha Verma", "9876543210", "asha@example.com");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Callers pass bare intents. Naming the app package and class here gives each intent its
        // component.
        intent.setClassName("com.welbetec.lgrstudy", screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so waitFor can poll before the reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View view(RecyclerView list, int position, int id) {
        // A row only gets a view holder once it is laid out. Callers scroll a far row into view
        // first.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Same as in AccountTest. The started intent is removed, so each call checks the next screen.
     */
    private static Intent opened(Activity from, Class<?> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PdfActivity pdfs(String category) {
        PdfActivity activity = start(PdfActivity.class, new Intent().putExtra("category", category)
                .putExtra("category_name", "PDF"));
        // Both categories used here hold two PDFs. Any other count would time out.
        waitFor(() -> count(activity.pdfList) == 2);
        return activity;
    }

    /** Puts the first rows of the paid category into the cart and opens the cart from the list. */
    private static PdfCartActivity cartWith(int rows) {
        // Category "42" lists PDFs for sale. Its first rows are added to the cart in order.
        PdfActivity list = pdfs("42");
        for (int i = 0; i < rows; i++) {
            view(list.pdfList, i, R.id.llAddToCart).performClick();
        }
        list.goToCartButton.performClick();
        // The cart screen is built from the intent the list started, so it reads what the list
        // stored.
        PdfCartActivity cart = Robolectric.buildActivity(PdfCartActivity.class, opened(list, PdfCartActivity.class))
                .setup().get();
        // The cart must show one row for each PDF added.
        waitFor(() -> count(cart.pdfRecyclerView) == rows);
        return cart;
    }

    /** Buys the first paid PDF through the cart with the billing stand-in set to succeed. */
    private static PdfCartActivity buyFirstPaidPdf() {
        PdfCartActivity cart = cartWith(1);
        // The next payment will report TXN_SUCCESS, so paying completes the order.
        com.paytm.pgsdk.PaytmPGService.setNextStatus("TXN_SUCCESS");
        cart.payNowButton.performClick();
        // The cart closes itself after a successful order.
        waitFor(cart::isFinishing);
        return cart;
    }

    @Test
    public void postListOpensAPostWithItsTextsAndPdf() {
        PostActivity posts = start(PostActivity.class, new Intent().putExtra("category", "22")
                .putExtra("category_name", "Study Notes"));
        // Category "22" holds one post.
        waitFor(() -> count(posts.postList) == 1);
        assertEquals("Algebra notes", text(view(posts.postList, 0, R.id.txtTitle)));
        assertEquals("20 Jan 2026", text(view(posts.postList, 0, R.id.txtDate)));

        view(posts.postList, 0, R.id.llPost).performClick();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class,
                opened(posts, PostDetailActivity.class)).setup().get();
        assertEquals("Algebra notes", text(detail, R.id.txtTitle));
        // trim drops the whitespace around the shown texts.
        assertEquals("Linear equations.", text(detail, R.id.txtDescription1).trim());
        assertEquals("Worked examples.", text(detail, R.id.txtDescription2).trim());
        assertEquals("Practice set.", text(detail, R.id.txtDescription3).trim());

        detail.findViewById(R.id.btnViewPdf).performClick();
        Intent pdf = opened(detail, PdfWebActivity.class);
        assertEquals(FILES + "pdf/notes.pdf", pdf.getStringExtra("url"));
        PdfWebActivity web = Robolectric.buildActivity(PdfWebActivity.class, pdf).setup().get();
        // The url extra keeps the FILES prefix, while the WebView loads the same path from the
        // test server.
        assertEquals(server.baseUrl() + "/pdf/notes.pdf", shadowOf(web.webView).getLastLoadedUrl());

        // A reload that finds no posts any more empties the shown list.
        posts.getIntent().putExtra("category", "99");
        // Reloading with a category that has no posts must clear the list, not keep the old rows.
        posts.loadPosts();
        waitFor(() -> posts.postList.getChildCount() == 0);
    }

    @Test
    public void pdfListShowsFreeAndForSaleRowsAddsToCartAndViews() {
        PdfActivity free = pdfs("41");
        // A free row shows only its view button. The cart and bought controls are hidden.
        assertEquals(View.VISIBLE, view(free.pdfList, 0, R.id.btnViewPdf).getVisibility());
        assertEquals(View.GONE, view(free.pdfList, 0, R.id.llAddToCart).getVisibility());
        assertEquals(View.GONE, view(free.pdfList, 0, R.id.llView).getVisibility());

        view(free.pdfList, 0, R.id.btnViewPdf).performClick();
        assertEquals(FILES + "pdf/notes.pdf", opened(free, PdfWebActivity.class).getStringExtra("url"));

        // The second row has no link: its page images open at its own place in the viewer's list.
        view(free.pdfList, 1, R.id.btnViewPdf).performClick();
        // The viewer gets only the rows without a link, which is why the second row opens at
        // position 0 of a one-item pager.
        Intent viewer = opened(free, PdfImagesActivity.class);
        assertEquals(0, viewer.getIntExtra("position", -1));
        PdfImagesActivity pages = Robolectric.buildActivity(PdfImagesActivity.class, viewer).setup().get();
        assertEquals(1, pages.imagePager.getAdapter().getCount());
        assertEquals(0, pages.imagePager.getCurrentItem());
        // That row has two page images.
        assertEquals(2, ((LinearLayout) pages.imagePager.getChildAt(0).findViewById(R.id.llPages)).getChildCount());

        PdfActivity paid = pdfs("42");
        assertEquals("₹ 50", text(view(paid.pdfList, 0, R.id.btnPrice)));
        assertEquals(View.VISIBLE, view(paid.pdfList, 0, R.id.llAddToCart).getVisibility());
        assertEquals(View.GONE, view(paid.pdfList, 0, R.id.btnViewPdf).getVisibility());
        // The cart button stays hidden until something is added to the cart.
        assertEquals(View.GONE, paid.goToCartButton.getVisibility());

        view(paid.pdfList, 0, R.id.llAddToCart).performClick();
        assertEquals(View.VISIBLE, view(paid.pdfList, 0, R.id.btnAddedInCart).getVisibility());
        assertEquals(View.GONE, view(paid.pdfList, 0, R.id.llAddToCart).getVisibility());
        assertEquals(View.VISIBLE, paid.goToCartButton.getVisibility());
        // The add is stored in CartDatabase as well as shown on the row.
        assertEquals(1, new CartDatabase(paid).getPdfCartCount());
    }

    @Test
    public void pdfListShowsTheErrorWhenTheServerIsDown() {
        // With the server down before the screen starts, the request fails. The screen must show
        // the connection error and hide the progress bar.
        stopServer();
        PdfActivity list = start(PdfActivity.class, new Intent().putExtra("category", "41"));
        waitFor(() -> list.errorText.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_connection_error), text(list, R.id.errorTextView));
        assertEquals(View.GONE, list.progressBar.getVisibility());
    }

    @Test
    public void cartShowsTotalRemovesRowsAndAnUnpaidPayKeepsIt() {
        // The rows are priced ₹ 50 and ₹ 100, giving "2 PDFs" and ₹ 150.0 in total.
        PdfCartActivity cart = cartWith(2);
        assertEquals("Premium GK Book", text(view(cart.pdfRecyclerView, 0, R.id.txtTitle)));
        assertEquals("₹ 100", text(view(cart.pdfRecyclerView, 1, R.id.btnPrice)));
        assertEquals("2 PDFs", text(cart, R.id.txtTotalPdf));
        assertEquals("₹ 150.0", text(cart, R.id.txtTotalAmount));

        // A second tap before the row has gone removes nothing more.
        View remove = view(cart.pdfRecyclerView, 1, R.id.llRemove);
        // Removing the ₹ 100 row leaves 1 PDF and ₹ 50.0.
        remove.performClick();
        remove.performClick();
        assertEquals("1 PDFs", text(cart, R.id.txtTotalPdf));
        assertEquals("₹ 50.0", text(cart, R.id.txtTotalAmount));

        // This payment is answered as failed: the toast shows, the cart keeps its row and no order
        // is stored.
        cart.payNowButton.performClick();
        waitFor(() -> "Your transaction is failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new CartDatabase(cart).getPdfCartCount());
        assertTrue(server.rows("pdf_orders").isEmpty());

        // Removing the last row shows the empty text and hides the total bar.
        view(cart.pdfRecyclerView, 0, R.id.llRemove).performClick();
        assertEquals(View.VISIBLE, cart.emptyCartText.getVisibility());
        assertEquals(View.GONE, cart.totalPayLayout.getVisibility());
    }

    @Test
    public void paidOrderEmptiesTheCartAndListsThePdfAsBought() {
        PdfCartActivity cart = buyFirstPaidPdf();
        // The cart reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(cart).getResultCode());
        Intent thanks = opened(cart, PdfOrderThankActivity.class);
        assertEquals(0, new CartDatabase(cart).getPdfCartCount());
        Map<String, String> order = server.rows("pdf_orders").get(0);
        assertEquals("1", order.get("user_id"));
        assertEquals("1", order.get("total_pdf"));
        // The bought PDF, the first row of category "42", has id "3".
        assertEquals("3", server.rows("pdf_order_items").get(0).get("pdf_id"));
        // The thank-you screen lists each PDF as its title, two spaces and its price.
        assertEquals("Premium GK Book  ₹ 50", text(start(PdfOrderThankActivity.class, thanks), R.id.txtPdfs));

        PdfActivity list = pdfs("42");
        // A bought row shows the view and download controls instead of add-to-cart. The second row
        // is still for sale.
        assertEquals(View.VISIBLE, view(list.pdfList, 0, R.id.llView).getVisibility());
        assertEquals(View.VISIBLE, view(list.pdfList, 0, R.id.imgDownload).getVisibility());
        assertEquals(View.GONE, view(list.pdfList, 0, R.id.llAddToCart).getVisibility());
        assertEquals(View.VISIBLE, view(list.pdfList, 1, R.id.llAddToCart).getVisibility());

        view(list.pdfList, 0, R.id.imgView).performClick();
        assertEquals(FILES + "pdf/notes.pdf", opened(list, PdfWebActivity.class).getStringExtra("url"));

        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted first, so the download starts without a prompt.
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        view(list.pdfList, 0, R.id.imgDownload).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download uses the link as the server gave it, with the FILES prefix.
        assertEquals(FILES + "pdf/notes.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // It opens from its notification too, and the free PDF from its slide.
        NotificationActivity notices = start(NotificationActivity.class, new Intent());
        // The notification list is searched for the row with id "4", whose link is this PDF.
        waitFor(() -> count(notices.notificationList) == 8);
        int row = 0;
        while (!notices.notificationAdapter.items.get(row).id.equals("4")) {
            row++;
        }
        // Scrolling first lets that row be bound, so view can find it.
        notices.notificationList.scrollToPosition(row);
        view(notices.notificationList, row, R.id.rlNotification).performClick();
        assertEquals(FILES + "pdf/notes.pdf", opened(notices, PdfWebActivity.class).getStringExtra("url"));
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Builds the slider page at position 9 in a spare FrameLayout and taps its image. That
        // slide's link opens as given.
        waitFor(() -> ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter() != null);
        ((View) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().instantiateItem(new FrameLayout(home), 9))
                .findViewById(R.id.imgSlider).performClick();
        assertEquals("https://admin.studyhub.example/pdf/notes.pdf", opened(home, PdfWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void orderDetailListsTheOrderedPdfsAndTotals() {
        buyFirstPaidPdf();
        Map<String, String> order = server.rows("pdf_orders").get(0);
        // The detail screen gets the order's fields as extras, taken from the order row the
        // purchase created.
        PdfOrderDetailActivity detail = start(PdfOrderDetailActivity.class, new Intent()
                .putExtra("id", order.get("id")).putExtra("total_pdf", order.get("total_pdf"))
                .putExtra("total_amount", order.get("total_pay_amount")).putExtra("date", order.get("date")));
        waitFor(() -> count(detail.orderPdfList) == 1);
        assertEquals("Premium GK Book", text(view(detail.orderPdfList, 0, R.id.txtPdfTitle)));
        assertEquals("₹ 50", text(view(detail.orderPdfList, 0, R.id.txtPdfPrice)));
        assertEquals("1", text(detail, R.id.txtTotalPDF));
        // The total is shown as ₹ 50.0, while each row shows ₹ 50.
        assertEquals("₹ 50.0", text(detail, R.id.txtTotalAmount));
        assertEquals(View.GONE, detail.progressBar.getVisibility());
    }

    @Test
    public void subscriptionAnswersUnpaid() {
        // Subscribing stores a payment order of kind "subscription". This payment is answered as
        // failed, so the error text shows.
        PaymentActivity payment = start(PaymentActivity.class, new Intent());
        payment.findViewById(R.id.btnSubscribe).performClick();
        waitFor(() -> payment.errorText.getVisibility() == View.VISIBLE);
        assertEquals("Your transaction is failed", text(payment, R.id.errorTextView));
        assertEquals("subscription", server.rows("payment_orders").get(0).get("kind"));
    }
}

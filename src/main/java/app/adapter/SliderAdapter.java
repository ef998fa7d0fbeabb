/*
 * Feeds a ViewPager with banner images and turns each banner tap into navigation. instantiateItem
 * inflates one page, loads its image, adds it to the container and returns the view itself as the
 * page key. isViewFromObject compares that key by identity, and destroyItem removes it. A tap
 * opens either an in-app screen chosen by the item's menu code, or a browser tab when both ids are
 * "0" and a link is set. For most menu codes, a category id of "0" makes the tap fetch one item
 * through a getSingle method, whose handler reads this adapter's public context, progress dialog
 * and message helper.
 */
package app.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.model.SliderItem;
import app.network.ApiRequest;
import app.network.MessageHelper;
import app.network.SessionManager;

import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.AudioListActivity;
import com.welbetec.lgrstudy.activity.PdfActivity;
import com.welbetec.lgrstudy.activity.PostActivity;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.ResultListActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;
import com.welbetec.lgrstudy.activity.VideoListActivity;
import com.welbetec.lgrstudy.utils.WrapContentDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.dialog.ProgressDialogFactory;
import common.util.AppUtils;

public class SliderAdapter extends PagerAdapter {

    public Context context;
    /**
     * Filled by the caller. getCount reads its size, so the pager needs notifying after the list
     * changes.
     */
    public ArrayList<SliderItem> items = new ArrayList<>();
    public SessionManager session;
    /**
     * Shared by all single-item requests. It goes into AppUtils.createParams with each request,
     * and handlers such as VideoResponseHandler dismiss it when the reply arrives.
     */
    public ProgressDialog progressDialog;
    public MessageHelper messageHelper;

    public SliderAdapter(Context context) {
        this.context = context;
        this.session = new SessionManager(context);
        this.progressDialog = ProgressDialogFactory.create(context);
        this.messageHelper = new MessageHelper();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by their own View, which is what instantiateItem returns.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_slider,container,false);
        WrapContentDraweeView sliderImage = view.findViewById(R.id.imgSlider);

        final SliderItem entry = items.get(position);
        // The image path is appended to the fixed host and passed through ApiRequest.serverUrl.
        Uri uri = Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.learnhub.example/").append(entry.image).toString()));
        sliderImage.setImageURI(uri);
        sliderImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String menu = entry.menu;
                String category = entry.categoryId;
                String item = entry.itemId;

                // The external link opens only when itemId and categoryId are both "0" and link is
                // non-empty. Any non-"0" id, or an empty link, takes the in-app route, so item "0"
                // with category "12" goes in-app even if a link is set.
                if(!item.equals("0") || !category.equals("0") || entry.link.equals("")){
                    // Every in-app route needs a login; without one, only a toast appears.
                    if(session.isLoggedIn()){

                        Intent intent;
                        // Menu codes 0 to 5 select video, audio, post, quiz, PDF or result
                        // screens, and any other code does nothing. Within each code, category "0"
                        // means a single item looked up by itemId, while any other category opens
                        // that category's list with a fixed heading.
                        if(menu.equals("0")){
                            if(category.equals("0")){
                                getSingleVideo(item);
                                return;
                            }
                            intent = new Intent(context, VideoListActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest Video");

                        }else if(menu.equals("1") ){

                            if(category.equals("0")){
                                getSingleAudio(item);
                                return;
                            }
                            intent = new Intent(context, AudioListActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest Audio");

                        }else if(menu.equals("2")){

                            if(category.equals("0")){
                                getSinglePost(item);
                                return;
                            }
                            intent = new Intent(context, PostActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest Post");

                        }else if(menu.equals("3")){

                            // Unlike the other codes, quiz with category "0" fetches nothing: it
                            // opens a screen directly and passes category "0" along.
                            if(category.equals("0")){
                                Intent quizIntent;
                                if(session.isLoggedIn()){
                                    quizIntent = new Intent(context, QuizInstructionActivity.class);
                                    quizIntent.putExtra("category", category);
                                    quizIntent.putExtra("category_name", "Quiz");
                                }else{
                                    quizIntent = new Intent(context, SocialLoginActivity.class);
                                    quizIntent.putExtra("menu", menu);
                                    quizIntent.putExtra("category", category);
                                    quizIntent.putExtra("category_name", "Quiz");
                                }
                                context.startActivity(quizIntent);
                                return;
                            }
                            intent = new Intent(context, QuizInstructionActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest Quiz");

                        }else if(menu.equals("4")){
                            if(category.equals("0")){
                                getSinglePdf(item);
                                return;
                            }
                            intent = new Intent(context, PdfActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest PDF");

                        }else if(menu.equals("5")){

                            if(category.equals("0")){
                                getSingleResult(item);
                                return;
                            }
                            intent = new Intent(context, ResultListActivity.class);
                            intent.putExtra("category", category);
                            intent.putExtra("category_name", "Latest Result");

                        }else {
                            // An unknown menu code returns here because intent is still
                            // unassigned, so startActivity below could not compile without this
                            // exit.
                            return;
                        }

                        context.startActivity(intent);
                    }
                    else{
                        messageHelper.showToast(context,"You are not login account.");
                    }
                }
                else{
                    // open the link in a custom tab
                    Uri uri = Uri.parse(entry.link);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Bundle extras = new Bundle();
                    // A session extra, even a null one, asks a browser that supports Custom Tabs
                    // to show the page as a tab with the toolbar colours below. A browser without
                    // that support treats it as a plain VIEW intent.
                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(extras);
                    intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                            ContextCompat.getColor(context, R.color.colorPrimary));
                    intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR",
                            ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    // Also lets the tab open an instant app for the link.
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setData(uri);
                    context.startActivity(intent, null);
                }
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself. The
        // returned view is the key later handed to destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Puts the id under video_id together with the progress dialog in the parameters and sends
     * them to the single-video endpoint. VideoResponseHandler keeps the id because it passes it on
     * to the player screen.
     */
    private void getSingleVideo(final String id){
        if(session.isLoggedIn()){
            HashMap<String, String> hashMap = AppUtils.createParams(progressDialog, "video_id", id);
            new ApiRequest(context,"https://admin.learnhub.example/mobileapp1/getSingleVideo",hashMap, new VideoResponseHandler(this,id)).sendRequest();
        }else{
            messageHelper.showToast(context,"You are not login account.");
        }
    }

    private void getSingleAudio(final String id){
        if(session.isLoggedIn()){
            HashMap<String, String> hashMap = AppUtils.createParams(progressDialog, "audio_id", id);
            new ApiRequest(context,"https://admin.learnhub.example/mobileapp1/getSingleAudio",hashMap, new AudioResponseHandler(this,id)).sendRequest();
        }else{
            messageHelper.showToast(context,"You are not login account.");
        }
    }

    /**
     * PostResponseHandler, like the result and PDF handlers, receives only the adapter and not the
     * id.
     */
    private void getSinglePost(final String id){
        if(session.isLoggedIn()){
            HashMap<String, String> hashMap = AppUtils.createParams(progressDialog,"post_id", id);
            new ApiRequest(context, "https://admin.learnhub.example/mobileapp1/getSinglePost",hashMap, new PostResponseHandler(this)).sendRequest();
        }else{
            messageHelper.showToast(context,"You are not login account.");
        }
    }

    private void getSingleResult(final String id){
        if(session.isLoggedIn()){
            HashMap<String, String> hashMap = AppUtils.createParams(progressDialog,"result_id", id);
            new ApiRequest(context,"https://admin.learnhub.example/mobileapp1/getSingleResult",hashMap, new ResultPageCallback(this)).sendRequest();
        }else{
            messageHelper.showToast(context,"You are not login account.");
        }
    }

    private void getSinglePdf(final String id){
        if(session.isLoggedIn()){
            HashMap<String, String> hashMap = AppUtils.createParams(progressDialog,"pdf_id", id);
            // Of these requests, only the PDF one also sends the user's id, read from the
            // session's stored details after the login check.
            String userId = session.getUserDetails().get("userid");
            hashMap.put("userid",userId);
            new ApiRequest(context,"https://admin.learnhub.example/mobileapp1/getSinglePdf",hashMap, new PdfResponseHandler(this)).sendRequest();
        }else{
            messageHelper.showToast(context,"You are not login account.");
        }
    }
}

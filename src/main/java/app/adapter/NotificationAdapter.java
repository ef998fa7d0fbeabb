/*
 * Lists notifications and opens the content each one points to when tapped. The menu string of
 * each item decides both how the row is titled and what a tap does. As the title prefixes show,
 * ids 1 to 7 stand for video, post, quiz, PDF, plain message, audio and result. Video, quiz and
 * message taps start a screen or a browser view directly. Post, PDF, audio and result taps show
 * the shared progress dialog and send a server request whose callback receives this adapter. When
 * the user is logged out, a quiz tap goes to the login screen and the other kinds show a toast.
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.NotificationItem;
import app.network.ApiRequest;
import app.network.SessionManager;
import app.ui.dialog.ProgressDialogFactory;
import com.welbetec.lgrstudy.R;
import com.welbetec.lgrstudy.activity.QuizInstructionActivity;
import com.welbetec.lgrstudy.activity.SocialLoginActivity;
import com.welbetec.lgrstudy.activity.VideoPlayerActivity;
import com.welbetec.lgrstudy.activity.YoutubePlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public SessionManager session;
    /**
     * One dialog, built in the constructor and reused for every request. The field is public, so
     * the callbacks, which receive this adapter, can reach it.
     */
    public ProgressDialog progressDialog;

    /**
     * Notifications in display order, filled by the caller. The click handler reads from this same
     * list by adapter position.
     */
    public ArrayList<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        session = new SessionManager(context);
        progressDialog = ProgressDialogFactory.create(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_notification, parent, false);
        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        NotificationHolder h = (NotificationHolder) holder;

        NotificationItem item = items.get(position);

        // The menu id is compared as a string. It decides the title format here and the tap action
        // in NotificationHolder.
        String menuId = item.menu;

        h.date.setText(item.date);

        // Only plain messages (menu 5) show the message line and keep their own title. Every other
        // kind hides the message and builds its title from a fixed prefix plus the field for that
        // kind. For example, a menu 3 item whose category name is Algebra reads New Quiz -
        // Algebra.
        if (menuId.equalsIgnoreCase("5")) {
            h.message.setVisibility(View.VISIBLE);
            h.title.setText(item.title);
            h.message.setText(item.message);
        } else {
            h.message.setVisibility(View.GONE);
            if (menuId.equalsIgnoreCase("1")) {
                h.title.setText("New Video - " + item.videoTitle);
            } else if (menuId.equalsIgnoreCase("2")) {
                h.title.setText("New Post - " + item.postTitle);
            } else if (menuId.equalsIgnoreCase("3")) {
                h.title.setText("New Quiz - " + item.quizCategoryName);
            } else if (menuId.equalsIgnoreCase("4")) {
                h.title.setText("New PDF - " + item.pdfTitle);
            } else if (menuId.equalsIgnoreCase("6")) {
                h.title.setText("New Audio - " + item.audioTitle);
            } else if (menuId.equalsIgnoreCase("7")) {
                h.title.setText("New Result - " + item.resultTitle);
            }
        }
    }


    public class NotificationHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView title;
        public AppCompatTextView message;
        public AppCompatTextView date;
        public RelativeLayout container;

        public NotificationHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.txtTitle);
            message = itemView.findViewById(R.id.txtMessage);
            date = itemView.findViewById(R.id.txtDate);
            container = itemView.findViewById(R.id.rlNotification);


            // The action is chosen from the item's menu id when the row is clicked, not when it is
            // bound. A recycled holder therefore acts on whichever item is now at its position.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationItem item = items.get(getAdapterPosition());

                    String menuId = item.menu;

                    if (menuId.equalsIgnoreCase("1")) {
                        String videoLink = item.videoLink;
                        String videoTitle = item.videoTitle;

                        if (session.isLoggedIn()) {

                            Intent intent;
                            // Links that contain youtube.com or youtu.be/ go to the YouTube
                            // player, and any other link goes to the generic video player. A link
                            // such as youtu.be/abc matches the second test.
                            if (videoLink.contains("youtube.com") || videoLink.contains("youtu.be/")) {
                                intent = new Intent(context, YoutubePlayerActivity.class);
                            } else {
                                intent = new Intent(context, VideoPlayerActivity.class);
                            }

                            // Fixed ids of 0 are sent for category and video; only the title and
                            // the link come from the notification.
                            intent.putExtra("category_id", "0");
                            intent.putExtra("video_id", "0");
                            intent.putExtra("video_title", videoTitle);
                            intent.putExtra("video_link", videoLink);

                            context.startActivity(intent);

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (menuId.equalsIgnoreCase("2")) {
                        String postId = item.postId;

                        if (session.isLoggedIn()) {

                            // The dialog is shown before the request is sent. PostCallback
                            // receives this adapter and no item fields, so the post id travels
                            // only in the request parameters.
                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("post_id", postId);

                            ApiRequest apiRequest = new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/getSinglePost", params, new PostCallback(NotificationAdapter.this));
                            apiRequest.sendRequest();

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (menuId.equalsIgnoreCase("3")) {
                        String categoryId = item.quizCategory;
                        String categoryName = item.quizCategoryName;

                        if (session.isLoggedIn()) {

                            Intent intent = new Intent(context, QuizInstructionActivity.class);
                            intent.putExtra("category", categoryId);
                            intent.putExtra("category_name", categoryName);
                            context.startActivity(intent);

                        } else {
                            // For a logged-out user, a quiz tap goes to the login screen instead
                            // of showing a toast, carrying the menu id, quiz category and category
                            // name as extras.
                            Intent intent = new Intent(context, SocialLoginActivity.class);
                            intent.putExtra("menu", menuId);
                            intent.putExtra("category", categoryId);
                            intent.putExtra("category_name", categoryName);
                            context.startActivity(intent);
                        }

                    } else if (menuId.equalsIgnoreCase("4")) {

                        String pdfId = item.pdfId;

                        if (session.isLoggedIn()) {

                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("pdf_id", pdfId);
                            // The PDF request also sends the logged-in user's id, read from the
                            // session details under the userid key.
                            params.put("userid", session.getUserDetails().get("userid"));

                            ApiRequest apiRequest = new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/getSinglePdf", params, new PdfCallback(NotificationAdapter.this));
                            apiRequest.sendRequest();

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (menuId.equalsIgnoreCase("5")) {

                        String link = item.link;

                        if (session.isLoggedIn()) {

                            // An empty link makes the tap do nothing, and no message is shown.
                            if (!link.equals("")) {

                                // open the link in a custom tab
                                Uri uri = Uri.parse(link);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Bundle b = new Bundle();
                                // Putting the Custom Tabs session extra, even with a null binder,
                                // asks a supporting browser to open the link as a custom tab
                                // instead of a plain browser view. The two colour extras then tint
                                // its toolbars with the app's primary colours.
                                b.putBinder("android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(b);
                                intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, R.color.colorPrimary));
                                intent.putExtra("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", ContextCompat.getColor(context, R.color.colorPrimaryDark));
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                intent.setData(uri);

                                ContextCompat.startActivity(context, intent, null);
                            }

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (menuId.equalsIgnoreCase("6")) {
                        String audioId = item.audioId;

                        if (session.isLoggedIn()) {

                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("audio_id", audioId);

                            // Of the request callbacks created in this handler, AudioCallback
                            // alone is also given the id it asked for.
                            ApiRequest apiRequest = new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/getSingleAudio", params, new AudioCallback(NotificationAdapter.this, audioId));
                            apiRequest.sendRequest();

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    } else if (menuId.equalsIgnoreCase("7")) {
                        String resultId = item.resultId;

                        if (session.isLoggedIn()) {

                            progressDialog.show();
                            HashMap<String, String> params = new HashMap<>();
                            params.put("result_id", resultId);

                            // Result requests follow the same pattern as posts: the dialog is
                            // shown first, then the request is sent with only the result id.
                            ApiRequest apiRequest = new ApiRequest(context, "https://admin.studyportal.example/mobileapp1/getSingleResult", params, new ResultCallback(NotificationAdapter.this));
                            apiRequest.sendRequest();

                        } else {
                            Toast.makeText(context, "You are not login account.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }
    }
}

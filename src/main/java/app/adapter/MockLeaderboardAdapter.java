/*
 * Feeds a RecyclerView from the public items list, which callers fill and which this adapter never
 * changes. Each row inflates custom_leaderboard and is bound from one LeaderboardEntry. The
 * entry's string fields are used directly as text, apart from the two second counts, which are
 * parsed and subtracted to give the time. Nothing here calls notify, so callers must signal their
 * own changes to items.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import app.model.LeaderboardEntry;
import app.network.ApiRequest;
import common.util.AppUtils;

import java.util.ArrayList;

/**
 * Binds the mock test's leaderboard rows: rank, name, photo path, points, and total minus
 * remaining seconds as the elapsed time.
 */
public class MockLeaderboardAdapter extends RecyclerView.Adapter<MockLeaderboardAdapter.LeaderboardViewHolder> {

    public LayoutInflater inflater;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount, so it must not be replaced
     * with null.
     */
    public ArrayList<LeaderboardEntry> items = new ArrayList<>();
    public Context context;

    public MockLeaderboardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public class LeaderboardViewHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView rankText;
        public AppCompatTextView nameText;
        public SimpleDraweeView photoView;
        public AppCompatTextView timeText;
        public AppCompatTextView pointText;

        public LeaderboardViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.txtRank);
            nameText = itemView.findViewById(R.id.txtName);
            photoView = itemView.findViewById(R.id.imgPhoto);
            timeText = itemView.findViewById(R.id.txtTime);
            pointText = itemView.findViewById(R.id.txtPoint);

            LinearLayout linearLayout = itemView.findViewById(R.id.llUserData);
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public LeaderboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_leaderboard, parent, false);
        LeaderboardViewHolder leaderboardViewHolder = new LeaderboardViewHolder(view);
        return leaderboardViewHolder;
    }

    @Override
    public void onBindViewHolder(LeaderboardViewHolder holder, int position) {
        LeaderboardEntry selectedItem = items.get(position);

        holder.rankText.setText(selectedItem.rank);
        holder.nameText.setText(selectedItem.name);

        // An empty photo falls back to the bundled a_man drawable. Otherwise photo is a path
        // appended to the admin host.
        if (!selectedItem.photo.equals("")) {
            holder.photoView.setImageURI(Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.studyhub.example/").append(selectedItem.photo).toString())));
        } else {
            holder.photoView.setImageDrawable(context.getResources().getDrawable(R.drawable.a_man));
        }

        // elapsed time in seconds, shown as m:ss or h:mm:ss
        int num = Integer.parseInt(selectedItem.totalSeconds) - Integer.parseInt(selectedItem.remainSeconds);

        // Both second counts must parse as ints, or parseInt throws NumberFormatException.
        // Example: total "3600" and remain "1215" give num 2385, so sec is 45 and min is 39.
        int sec = num % 60;
        int min = num / 60;

        // Under an hour, the time shows as minutes:seconds with unpadded minutes, e.g. 2385 s
        // gives "39:45". Seconds below 10 get a leading "0", so 65 s gives "1:05".
        if (min < 60) {
            holder.timeText.setText(min + ":" + (sec < 10 ? ("0" + sec) : sec));
        } else {
            // From one hour on, the minutes are split again. For example, 3725 s gives min 62, so
            // hour is 1, min is 2 and sec is 5. Minutes below 10 go through AppUtils.prefixWith
            // with "0".
            int hour = min / 60;
            min = min % 60;
            holder.timeText.setText(hour + ":" + (min < 10 ? (AppUtils.prefixWith("0", min)) : min) + ":" + (sec < 10 ? ("0" + sec) : sec));
        }

        holder.pointText.setText(selectedItem.points);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}

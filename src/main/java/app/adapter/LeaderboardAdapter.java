/*
 * Shows leaderboard rows with rank, name, photo, time spent and points, on alternating
 * backgrounds. onBindViewHolder reads one LeaderboardEntry from the public items list. It loads a
 * remote photo or a local default, and shows the time as total seconds minus remaining seconds,
 * formatted as hours, minutes and seconds.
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

import app.model.LeaderboardEntry;
import app.network.ApiRequest;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welbetec.lgrstudy.R;

import java.util.ArrayList;

import common.util.AppUtils;

public class LeaderboardAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    public ArrayList<LeaderboardEntry> items = new ArrayList<>();

    public LeaderboardAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_leaderboard, parent,false);
        return new LeaderboardHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LeaderboardHolder holder = (LeaderboardHolder) viewHolder;
        LeaderboardEntry entry = items.get(position);
        // Even positions get white and odd positions get grey, so rows 0, 2 and 4 are white.
        if(position%2 == 0)
            holder.userLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        else
            holder.userLayout.setBackgroundColor(context.getResources().getColor(R.color.grey));

        holder.rank.setText(entry.rank);
        holder.name.setText(entry.name);
        // photo must be non-null. An empty string falls back to the bundled a_man drawable; any
        // other value is appended to the fixed host and passed through ApiRequest.serverUrl before
        // the Fresco view loads it.
        if(!entry.photo.equals("")){
            Uri uri = Uri.parse(ApiRequest.serverUrl(AppUtils.startBuilder("http://admin.learnhub.example/").append(entry.photo).toString()));
            holder.photo.setImageURI(uri);
        }
        else{
            holder.photo.setImageDrawable(context.getResources().getDrawable(R.drawable.a_man));
        }

        // Both fields must be decimal integer strings, otherwise parseInt throws
        // NumberFormatException, which is not caught here.
        int time = Integer.parseInt(entry.totalSeconds);
        int remainTime = Integer.parseInt(entry.remainSeconds);
        // Elapsed seconds. For example, total 4000 and remaining 250 give 3750, so seconds is 30
        // and minutes is 62. That takes the hour branch: hour 1, finalMinutes 2 padded by
        // AppUtils.prefixWith, and seconds "30".
        time = time - remainTime;
        int seconds = time % 60;
        int minutes = time / 60;
        if(minutes >= 60){
            int hour = minutes / 60;
            int finalMinutes = minutes % 60;
            String mnt = finalMinutes < 10 ? AppUtils.prefixWith("0", finalMinutes) : String.valueOf(finalMinutes);
            String second = seconds < 10 ? "0"+seconds : String.valueOf(seconds);
            holder.time.setText(hour+":"+mnt+":"+second);

        }else{
            // Under an hour the format is minutes:seconds, with seconds padded to two digits and
            // minutes unpadded, so 125 seconds shows as 2:05.
            String second = seconds < 10 ? "0"+seconds : String.valueOf(seconds);
            holder.time.setText(minutes+":"+second);
        }

        holder.points.setText(entry.points);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the row index
     * it was created for, and inflates a new holder for each distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class LeaderboardHolder extends RecyclerView.ViewHolder {

        public AppCompatTextView rank;
        public AppCompatTextView name;
        public AppCompatTextView time;
        public AppCompatTextView points;
        public SimpleDraweeView photo;
        public LinearLayout userLayout;

        public LeaderboardHolder(View itemView) {
            super(itemView);
            rank = itemView.findViewById(R.id.txtRank);
            name = itemView.findViewById(R.id.txtName);
            photo = itemView.findViewById(R.id.imgPhoto);
            time = itemView.findViewById(R.id.txtTime);
            points = itemView.findViewById(R.id.txtPoint);
            userLayout = itemView.findViewById(R.id.llUserData);
        }
    }
}

/*
 * Shows a list of audio items, each row with a play/pause button and a seek bar, and plays one
 * item at a time through a single shared MediaPlayer. Tapping a row either toggles the loaded
 * player or releases it and creates a new one for that item's url. updatePlaybackUi then syncs the
 * playing row's seek bar and icon. While audio plays, a delayed handler message repeats every 100
 * ms so handleMessage can move the seek bar forward. playingIndex and playingHolder tie the loaded
 * item to its on-screen row, and binding or recycling rows moves or clears that link.
 */
package app.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welbetec.lgrstudy.R;

import java.util.ArrayList;

import app.model.AudioItem;
import sdk.App;
import sdk.internal.Utils;

public class AudioAdapter extends RecyclerView.Adapter implements Handler.Callback {
    /**
     * Message code used both to post and to cancel the periodic seek-bar refresh.
     */
    private static final int UPDATE_SEEK_BAR = 1845;
    public ArrayList<AudioItem> audios = new ArrayList<>();
    /**
     * Adapter position of the item loaded in player, or -1 when nothing is loaded.
     */
    public int playingIndex = -1;
    /**
     * Row currently bound at playingIndex; cleared when that row is recycled, so seek-bar updates
     * only reach a visible row.
     */
    public AudioViewHolder playingHolder;
    /**
     * Single player shared by all rows; replaced on each new selection and set to null by
     * AudioCompletionListener when a track ends.
     */
    public MediaPlayer player;
    /**
     * Handler whose callback is this adapter, so its messages arrive in handleMessage on the
     * looper of the thread that built the adapter.
     */
    public Handler handler;

    public AudioAdapter(Context context) {
        handler = new Handler(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_audios, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        // When the playing row leaves the screen, its seek bar is reset and the refresh loop
        // stopped before the link is dropped, so the reused view does not keep showing this item's
        // progress.
        if (playingIndex == audioViewHolder.getAdapterPosition()) {
            resetHolder(playingHolder);
            playingHolder = null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        AudioItem item = audios.get(position);

        audioViewHolder.titleView.setText(item.title);
        // A row bound at playingIndex becomes the playing holder again, for example after
        // scrolling back, and picks up the player's current position. Any other row is forced to
        // the idle look because a reused view may still show another item's progress.
        if (position == playingIndex) {
            playingHolder = audioViewHolder;
            updatePlaybackUi();
        } else {
            resetHolder(audioViewHolder);
        }
    }

    @Override
    public int getItemCount() {
        return audios.size();
    }

    public final void resetHolder(AudioViewHolder audioViewHolder) {
        // Only the playing row drives the refresh loop, so its messages are removed only when that
        // row is reset.
        if (audioViewHolder == playingHolder) {
            handler.removeMessages(UPDATE_SEEK_BAR);
        }
        audioViewHolder.seekBar.setEnabled(false);
        audioViewHolder.seekBar.setProgress(0);
        audioViewHolder.playPauseButton.setImageResource(R.drawable.ic_play);
    }

    /**
     * Needs playingHolder and player to be non-null. The seek bar range is the track length in
     * milliseconds, so progress maps directly to seekTo positions; a 90000 ms track at 30000 ms
     * shows one third.
     */
    public final void updatePlaybackUi() {
        playingHolder.seekBar.setMax(player.getDuration());
        playingHolder.seekBar.setProgress(player.getCurrentPosition());
        playingHolder.seekBar.setEnabled(true);
        if (player.isPlaying()) {
            // Schedules the first tick; handleMessage then reschedules itself every 100 ms until
            // the messages are removed.
            handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 100);
            playingHolder.playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            handler.removeMessages(UPDATE_SEEK_BAR);
            playingHolder.playPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // A tick that arrives after the player has been cleared is ignored and not rescheduled,
        // which ends the loop.
        if (msg.what == UPDATE_SEEK_BAR && player != null) {
            playingHolder.seekBar.setProgress(player.getCurrentPosition());
            handler.sendEmptyMessageDelayed(UPDATE_SEEK_BAR, 100);
            return true;
        }
        return false;
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
        public AppCompatTextView titleView;
        public AppCompatImageView playPauseButton;
        public AppCompatSeekBar seekBar;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            playPauseButton = itemView.findViewById(R.id.imgPlayPause);
            seekBar = itemView.findViewById(R.id.sbProgress);

            playPauseButton.setOnClickListener(this);
            seekBar.setOnSeekBarChangeListener(this);
        }


        @Override
        public void onClick(View v) {
            // Tapping the already loaded row only toggles pause and play on the existing player.
            if (getAdapterPosition() == playingIndex) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            } else {
                // When switching items, the previous row is reset and the old player released
                // before a new one is created, so two tracks never play at once.
                playingIndex = getAdapterPosition();
                if (player != null) {
                    if (playingHolder != null) {
                        resetHolder(playingHolder);
                    }
                    player.release();
                }
                playingHolder = this;
                String url = audios.get(playingIndex).url;
                Utils.checkInitialized();
                // MediaPlayer.create prepares the stream before returning and gives null on
                // failure; the item's url is appended to a fixed server base.
                player = MediaPlayer.create(App.applicationContext, Uri.parse("http://admin.learnhub.example/" + url));
                if (player == null) {
                    // On failure the selection is cleared, and the method returns before
                    // updatePlaybackUi, which needs a player.
                    playingIndex = -1;
                    Toast.makeText(v.getContext(), "Audio is not available.", Toast.LENGTH_LONG).show();
                    return;
                }
                // The listener holds the adapter rather than this row, so it resets whichever row
                // is playing when the track ends.
                player.setOnCompletionListener(new AudioCompletionListener(AudioAdapter.this));
                player.start();
            }
            // Runs on both the toggle path and the new-track path, so the icon and the refresh
            // loop follow the new play state.
            updatePlaybackUi();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. Progress set by the refresh loop also fires this callback with
            // fromUser false, and seeking then would pull playback back.
            if (fromUser) {
                player.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
}

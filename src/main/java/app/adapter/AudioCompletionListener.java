/*
 * When a track ends, resets the playing row's UI, releases the shared player and clears the
 * adapter's player and selection, so the next tap starts a fresh track.
 */
package app.adapter;

import android.media.MediaPlayer;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    private final AudioAdapter adapter;

    public AudioCompletionListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (adapter.playingHolder != null) {
            adapter.resetHolder(adapter.playingHolder);
        }
        adapter.player.release();
        adapter.player = null;
        adapter.playingIndex = -1;
    }
}

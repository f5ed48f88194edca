/*
 * Stand-in for the info.kimjihyok ripple sound player library, which no registry here serves: an
 * image button that plays or pauses the MediaPlayer it was given and shows the play or pause
 * drawable to match (the platform's media icons unless the app sets its own).
 */
package info.kimjihyok.ripplesoundplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SoundPlayerView extends ImageView {

    private MediaPlayer mediaPlayer;
    private Drawable playDrawable;
    private Drawable pauseDrawable;

    public SoundPlayerView(Context context) {
        this(context, null);
    }

    public SoundPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playDrawable = context.getResources().getDrawable(android.R.drawable.ic_media_play);
        pauseDrawable = context.getResources().getDrawable(android.R.drawable.ic_media_pause);
        setImageDrawable(playDrawable);
        setOnClickListener(v -> toggle());
    }

    /**
     * The view takes over the player: one it held before is released. A null player (a file that
     * MediaPlayer.create could not open) leaves the button doing nothing.
     */
    public void setMediaPlayer(MediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer != player) {
            mediaPlayer.release();
        }
        mediaPlayer = player;
        if (player != null) {
            player.setOnCompletionListener(mp -> setImageDrawable(playDrawable));
        }
        setImageDrawable(playDrawable);
    }

    public void setMediaControlDrawable(Drawable play, Drawable pause) {
        playDrawable = play;
        pauseDrawable = pause;
        setImageDrawable(mediaPlayer != null && mediaPlayer.isPlaying() ? pauseDrawable : playDrawable);
    }

    private void toggle() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setImageDrawable(playDrawable);
        } else {
            mediaPlayer.start();
            setImageDrawable(pauseDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row scrolled away or a closed screen stops its sound.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setImageDrawable(playDrawable);
        }
        super.onDetachedFromWindow();
    }
}

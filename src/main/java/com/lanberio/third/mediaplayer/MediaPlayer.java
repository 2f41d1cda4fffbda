/*
 * Wraps the platform audio player and keeps a playback speed that is applied each time playback
 * starts. Its own listener interfaces hand back this wrapper, not the platform player, so callers
 * see only this class.
 */
package com.lanberio.third.mediaplayer;

import android.content.Context;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;

/**
 * The offline lesson's audio player: android.media.MediaPlayer with a playback speed that holds
 * from start to stop, also when set before the audio is prepared or while it is paused.
 */
public class MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    private final android.media.MediaPlayer player = new android.media.MediaPlayer();
    /**
     * 1.0 is normal speed. The value survives reset, pause and stop, so the next start reuses it.
     */
    private float speed = 1.0f;

    /**
     * A playing player gets the new speed at once. Otherwise the speed waits for start, so it
     * never acts on a player that is unprepared or paused.
     */
    public void setPlaybackSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        player.setDataSource(context, uri);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
        // The speed is applied after start, so 1.5 set before preparing, or while paused, takes
        // effect on every start, including a resume.
        applySpeed();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(int ms) {
        player.seekTo(ms);
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void reset() {
        player.reset();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        // A null listener clears the platform listener. Otherwise the wrapper passes this object,
        // not the platform player, to the callback.
        player.setOnPreparedListener(listener == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                listener.onSeekComplete(MediaPlayer.this);
            }
        });
    }

    private void applySpeed() {
        // Below API 23 there is no PlaybackParams, so the speed is left unapplied and the audio
        // plays at normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A fresh PlaybackParams is made each time, so speed is the only value set and the
            // others keep their defaults.
            PlaybackParams params = new PlaybackParams();
            player.setPlaybackParams(params.setSpeed(speed));
        }
    }
}

// Stand-in for ExoPlayer's SimpleExoPlayer: decodes nothing, pulls the stream's bytes through the data source.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class SimpleExoPlayer {
    public int audioSessionId;
    public final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean playWhenReady;
    public volatile boolean ready;
    public volatile boolean released;
    // Each prepare and stop starts a new generation; a reading thread runs while its own is current.
    public volatile int generation;
    public long positionMs;
    // elapsedRealtime when ready and playing began, -1 otherwise
    public long playingSince = -1;

    public SimpleExoPlayer(Context context) {
        audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Takes a factory and a URI in place of a MediaSource. The thread only reads bytes: it reports
     * READY after the first non-empty read and ENDED at end of input, without decoding.
     */
    public void prepare(final DataSource.Factory factory, final Uri uri) {
        final int gen = ++generation;
        setReady(false);
        new Thread(() -> {
            DataSource src = factory.createDataSource();
            byte[] scratch = new byte[8192];
            try {
                src.open(new DataSpec(uri));
                while (gen == generation && !released) {
                    int n = src.read(scratch, 0, scratch.length);
                    if (n == -1) {
                        setReady(false);
                        post(listener -> listener.onPlayerStateChanged(playWhenReady, Player.STATE_ENDED));
                        break;
                    }
                    if (n > 0 && !ready) {
                        setReady(true);
                        post(listener -> listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY));
                    }
                }
            } catch (IOException e) {
                post(listener -> listener.onPlayerError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e)));
            } finally {
                try {
                    src.close();
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    public int getAudioSessionId() {
        return audioSessionId;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    // A change is reported to the listeners with the current state.
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        tick();
        if (changed) {
            post(listener -> listener.onPlayerStateChanged(playWhenReady, ready ? Player.STATE_READY : Player.STATE_BUFFERING));
        }
    }

    /**
     * reset is ignored; position and listeners stay as they were.
     */
    public void stop(boolean reset) {
        generation++;
        setReady(false);
    }

    public void release() {
        released = true;
        stop(true);
    }

    public long getCurrentPosition() {
        tick();
        return positionMs;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        tick();
    }

    // Adds the time played since the last tick and restarts the count if still playing.
    public synchronized void tick() {
        // Position counts wall-clock time while ready and playing, unlike ExoPlayer's media clock.
        long now = SystemClock.elapsedRealtime();
        if (playingSince >= 0) {
            positionMs += now - playingSince;
        }
        playingSince = (ready && playWhenReady) ? now : -1;
    }

    public void post(final Consumer<Player.EventListener> event) {
        mainHandler.post(() -> {
            if (!released) {
                for (Player.EventListener listener : listeners) {
                    event.accept(listener);
                }
            }
        });
    }
}

// Stand-in for ExoPlayer's SimpleExoPlayer (obfuscated e.b.a.a.v0): decodes nothing, pulls the stream's bytes through the data source.
package e.b.a.a;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import e.b.a.a.k1.DataSpec;
import e.b.a.a.k1.h_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class v0 {
    // audio session id
    public int A;
    public final List<o0.b> listeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean playWhenReady;
    public volatile boolean ready;
    public volatile boolean released;
    // Each prepare and stop starts a new generation; a reading thread runs while its own is current.
    public volatile int generation;
    public long positionMs;
    // elapsedRealtime when ready and playing began, -1 otherwise
    public long playingSince = -1;

    public v0(Context context) {
        A = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
    }

    public void addListener(o0.b listener) {
        listeners.add(listener);
    }

    public void prepare(final h_2.a factory, final Uri uri) {
        final int gen = ++generation;
        setReady(false);
        new Thread(() -> {
            h_2 src = factory.createDataSource();
            byte[] scratch = new byte[8192];
            try {
                src.open(new DataSpec(uri));
                while (gen == generation && !released) {
                    int n = src.read(scratch, 0, scratch.length);
                    if (n == -1) {
                        setReady(false);
                        post(listener -> listener.onPlayerStateChanged(playWhenReady, 4));
                        break;
                    }
                    if (n > 0 && !ready) {
                        setReady(true);
                        post(listener -> listener.onPlayerStateChanged(playWhenReady, 3));
                    }
                }
            } catch (IOException e) {
                post(listener -> listener.onPlayerError(new z(0, e)));
            } finally {
                try {
                    src.close();
                } catch (IOException ignored) {
                }
            }
        }).start();
    }

    public boolean m() {
        return playWhenReady;
    }

    // setPlayWhenReady: a change is reported to the listeners with the current state (3 ready, 2 buffering)
    public void a(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        tick();
        if (changed) {
            post(listener -> listener.onPlayerStateChanged(playWhenReady, ready ? 3 : 2));
        }
    }

    // stop
    public void c(boolean reset) {
        generation++;
        setReady(false);
    }

    // release
    public void a() {
        released = true;
        c(true);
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
        long now = SystemClock.elapsedRealtime();
        if (playingSince >= 0) {
            positionMs += now - playingSince;
        }
        playingSince = (ready && playWhenReady) ? now : -1;
    }

    public void post(final Consumer<o0.b> event) {
        mainHandler.post(() -> {
            if (!released) {
                for (o0.b listener : listeners) {
                    event.accept(listener);
                }
            }
        });
    }
}

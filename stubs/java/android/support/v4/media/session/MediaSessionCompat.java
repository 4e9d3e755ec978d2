// Stand-in for the support library's MediaSessionCompat: an in-process session that tells its controllers.
package android.support.v4.media.session;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaSessionCompat {
    public final Token token = new Token(this);
    public final List<MediaControllerCompat.Callback> controllerCallbacks = new ArrayList<>();
    public Callback callback;
    public MediaMetadataCompat metadata;
    public PlaybackStateCompat state;
    public boolean active;

    /**
     * The context and tag are ignored, and no platform session is created.
     */
    public MediaSessionCompat(Context context, String tag) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Token getSessionToken() {
        return token;
    }

    public void setMetadata(MediaMetadataCompat metadata) {
        this.metadata = metadata;
        // Controllers are told synchronously on the caller's thread, whereas the library posts to
        // each controller's handler.
        for (MediaControllerCompat.Callback cb : controllerCallbacks) cb.onMetadataChanged(metadata);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void release() {
        for (MediaControllerCompat.Callback cb : controllerCallbacks) cb.onSessionDestroyed();
    }

    public void setPlaybackState(PlaybackStateCompat state) {
        this.state = state;
        for (MediaControllerCompat.Callback cb : controllerCallbacks) cb.onPlaybackStateChanged(state);
    }

    public static abstract class Callback {
        public void onPlay() {
        }

        public void onPause() {
        }

        public void onStop() {
        }

        public void onSkipToQueueItem(long id) {
        }
    }

    public static final class Token {
        public final MediaSessionCompat session;

        public Token(MediaSessionCompat session) {
            this.session = session;
        }
    }
}

// Stand-in for the support library's MediaControllerCompat: talks to an in-process MediaSessionCompat.
package android.support.v4.media.session;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaControllerCompat {
    public final MediaSessionCompat session;
    public final TransportControls transportControls;

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        // The context is ignored; the token carries the session object itself, so no binder
        // connection is made.
        session = token.session;
        transportControls = new TransportControls(session);
    }

    public void registerCallback(Callback callback) {
        session.controllerCallbacks.add(callback);
    }

    public TransportControls getTransportControls() {
        return transportControls;
    }

    public MediaMetadataCompat getMetadata() {
        return session.metadata;
    }

    public PlaybackStateCompat getPlaybackState() {
        return session.state;
    }

    public static abstract class Callback {
        public void onSessionDestroyed() {
        }

        public void onMetadataChanged(MediaMetadataCompat metadata) {
        }

        public void onPlaybackStateChanged(PlaybackStateCompat state) {
        }
    }

    public static final class TransportControls {
        public final MediaSessionCompat session;

        public TransportControls(MediaSessionCompat session) {
            this.session = session;
        }

        public void skipToQueueItem(long id) {
            session.callback.onSkipToQueueItem(id);
        }

        public void play() {
            session.callback.onPlay();
        }

        public void pause() {
            session.callback.onPause();
        }

        public void stop() {
            session.callback.onStop();
        }
    }
}

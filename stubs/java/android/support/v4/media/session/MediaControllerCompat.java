// Stand-in for the support library's MediaControllerCompat: talks to an in-process MediaSessionCompat.
package android.support.v4.media.session;

import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;

public final class MediaControllerCompat {
    public final MediaControllerImpl a_4;

    public MediaControllerCompat(Context context, MediaSessionCompat.Token token) throws RemoteException {
        a_4 = new MediaControllerImpl(token.session);
    }

    public void a(a callback) {
        a_4.session.controllerCallbacks.add(callback);
    }

    public e_2 a() {
        return a_4.a();
    }

    public static class MediaControllerImpl {
        public final MediaSessionCompat session;
        public final e_2 transportControls;

        public MediaControllerImpl(MediaSessionCompat session) {
            this.session = session;
            this.transportControls = new e_2(session);
        }

        public e_2 a() {
            return transportControls;
        }

        public MediaMetadataCompat b() {
            return session.metadata;
        }

        public PlaybackStateCompat e() {
            return session.state;
        }
    }

    /** Controller callback. */
    public static abstract class a {
        /** The session was destroyed. */
        public void a() {
        }

        public void a(MediaMetadataCompat metadata) {
        }

        public void a(PlaybackStateCompat state) {
        }
    }

    /** Transport controls. */
    public static final class e_2 {
        public final MediaSessionCompat session;

        public e_2(MediaSessionCompat session) {
            this.session = session;
        }

        public void a(long id) {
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

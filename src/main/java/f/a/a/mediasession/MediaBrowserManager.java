/*
 * Connects to a media browser service and passes its session's playback state and metadata on to a
 * list of controller callbacks. connect builds the MediaBrowserCompat once. When the connection
 * succeeds, ConnectionCallback creates the controller, registers ControllerCallback, pushes the
 * current state, calls onControllerCreated and subscribes to the browser root. ControllerCallback
 * sends each event to the non-null entries of callbacks through forEachCallback.
 */
package f.a.a.mediasession;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserManager {
    /**
     * One step that forEachCallback applies to each listener in turn.
     */
    public interface ControllerAction {
        void invoke(MediaControllerCompat.Callback callback);
    }

    public final Context context;

    public final Class<? extends MediaBrowserServiceCompat>
            serviceClass;

    /**
     * Null until connect. Once it is set, connect does nothing more, so a second call never
     * reconnects.
     */
    public MediaBrowserCompat browser;

    public final ConnectionCallback connectionCallback;

    public final ControllerCallback controllerCallback;

    /**
     * Null until onConnected succeeds; getTransportControls throws IllegalStateException while it
     * is null.
     */
    public MediaControllerCompat controller;

    public final SubscriptionCallback subscriptionCallback;

    /**
     * Listeners fed by ControllerCallback, in list order; null entries are skipped.
     */
    public final List<MediaControllerCompat.Callback> callbacks = new ArrayList<>();


    /**
     * The base version throws a NullPointerException. onConnected calls it, so a connection
     * completes only in a subclass that overrides it.
     */
    public void onControllerCreated(MediaControllerCompat controller) {
        throw null;
    }

    /**
     * Uses the ArrayList iterator, so adding or removing listeners from inside an action throws
     * ConcurrentModificationException.
     */
    public final void forEachCallback(ControllerAction action) {
        for (MediaControllerCompat.Callback callback : this.callbacks)
            if (callback != null) action.invoke(callback);
    }

    /**
     * The base version throws a NullPointerException unless a subclass overrides it.
     */
    public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
        throw null;
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        MediaControllerCompat controller = this.controller;
        if (controller == null)
            throw new IllegalStateException("MediaController is null!");
        return controller.getTransportControls();
    }

    /**
     * Connection is asynchronous: the result arrives later in connectionCallback. No root hints
     * are passed, since the bundle is null.
     */
    public void connect() {
        if (this.browser == null) {
            this.browser = new MediaBrowserCompat(this.context,
                    new ComponentName(this.context, this.serviceClass),
                    this.connectionCallback, null);
            String TAG = "MediaBrowserCompat";
            Log.d(TAG, "Connecting to a MediaBrowserService.");
            MediaBrowserCompat browser = this.browser;
            browser.connect();
        }
    }

    /**
     * Nothing connects here; the callbacks receive null adapters, which their constructors ignore.
     */
    public MediaBrowserManager(Context context, Class<? extends MediaBrowserServiceCompat> service) {
        this.context = context;
        this.serviceClass = service;
        this.connectionCallback = new ConnectionCallback(null);
        this.controllerCallback = new ControllerCallback(null);
        this.subscriptionCallback = new SubscriptionCallback();
    }

    /**
     * Overrides only onConnected, so suspension and failed connections keep the base class
     * behaviour.
     */
    public class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        public ConnectionCallback(ControllerActionAdapter adapter) {
        }

        @Override
        public void onConnected() {
            try {
                // Order matters: the controller is created from the session token, then the
                // callback is registered, then the current state and metadata are pushed. That way
                // listeners get values at once instead of waiting for the first change.
                MediaBrowserManager.this.controller =
                        new MediaControllerCompat(MediaBrowserManager.this.context, MediaBrowserManager.this.browser.getSessionToken());
                MediaBrowserManager.this.controller.registerCallback(MediaBrowserManager.this.controllerCallback);
                // push the current playback state and metadata to the listeners
                MediaBrowserManager.this.controllerCallback.onPlaybackStateChanged(MediaBrowserManager.this.controller.getPlaybackState());
                MediaBrowserManager.this.controllerCallback.onMetadataChanged(MediaBrowserManager.this.controller.getMetadata());
                MediaBrowserManager.this.onControllerCreated(MediaBrowserManager.this.controller);
            } catch (RemoteException e) {
                // A RemoteException is rethrown unchecked, which also skips the root subscription
                // below.
                throw new java.lang.RuntimeException(e);
            }
            // subscribe to the browser root
            MediaBrowserCompat browser = MediaBrowserManager.this.browser;
            // TextUtils.isEmpty is true for both null and "", so a missing root throws
            // IllegalArgumentException before subscribe.
            String parentId = browser.getRoot();
            SubscriptionCallback callback = MediaBrowserManager.this.subscriptionCallback;
            if (TextUtils.isEmpty(parentId)) {
                throw new IllegalArgumentException("parentId is empty");
            }
            if (callback == null)
                throw new IllegalArgumentException("callback is null");
            browser.subscribe(parentId, callback);
        }
    }

    public class SubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
    }

    /**
     * Forwards controller events to every listener in callbacks.
     */
    public class ControllerCallback extends MediaControllerCompat.Callback {
        public ControllerCallback(ControllerActionAdapter adapter) {
        }

        @Override
        public void onSessionDestroyed() {
            for (MediaControllerCompat.Callback callback : MediaBrowserManager.this.callbacks) {
                if (callback != null) {
                    callback.onPlaybackStateChanged(null);
                }
            }
        }

        @Override
        public void onMetadataChanged(final MediaMetadataCompat metadata) {
            MediaBrowserManager.this.forEachCallback(new ControllerAction() {
                @Override
                public void invoke(MediaControllerCompat.Callback callback) {
                    callback.onMetadataChanged(metadata);
                }
            });
        }

        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            MediaBrowserManager.this.forEachCallback(new ControllerAction() {
                @Override
                public void invoke(MediaControllerCompat.Callback callback) {
                    callback.onPlaybackStateChanged(state);
                }
            });
        }
    }
}

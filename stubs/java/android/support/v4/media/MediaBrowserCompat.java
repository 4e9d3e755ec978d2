// Stand-in for the support library's MediaBrowserCompat: binds the browser service in-process.
package android.support.v4.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

public final class MediaBrowserCompat implements ServiceConnection {
    public final Context context;
    public final ComponentName component;
    public final ConnectionCallback callback;
    public final Bundle rootHints;
    public MediaBrowserServiceCompat service;
    public MediaBrowserServiceCompat.BrowserRoot root;
    public MediaSessionCompat.Token token;

    public MediaBrowserCompat(Context context, ComponentName component, ConnectionCallback callback, Bundle rootHints) {
        this.context = context;
        this.component = component;
        this.callback = callback;
        this.rootHints = rootHints;
    }

    public void connect() {
        context.bindService(new Intent("android.media.browse.MediaBrowserService").setComponent(component),
                this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Robolectric hands a null binder when no service was registered for the component.
        if (!(binder instanceof MediaBrowserServiceCompat.ServiceBinder)) return;
        service = ((MediaBrowserServiceCompat.ServiceBinder) binder).service;
        root = service.onGetRoot(context.getPackageName(), Process.myUid(), rootHints);
        token = service.getSessionToken();
        callback.onConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public MediaSessionCompat.Token getSessionToken() {
        return token;
    }

    public String getRoot() {
        // Before connecting, root is null and this throws NullPointerException; the support
        // library throws IllegalStateException when not connected.
        return root.getRootId();
    }

    public void subscribe(String parentId, SubscriptionCallback callback) {
        List<MediaItem> children = new ArrayList<>();
        service.onLoadChildren(parentId, children);
        // Children arrive synchronously inside subscribe from a plain list, whereas the library
        // delivers them later through the service's Result.
        callback.onChildrenLoaded(parentId, children);
    }

    public static abstract class ConnectionCallback {
        public void onConnected() {
        }
    }

    public static abstract class SubscriptionCallback {
        public void onChildrenLoaded(String parentId, List<MediaItem> children) {
        }
    }

    public static class MediaItem {
    }
}

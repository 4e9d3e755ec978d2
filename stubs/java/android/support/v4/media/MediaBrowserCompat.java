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

public final class MediaBrowserCompat {
    public final MediaBrowserImpl a_4;

    public MediaBrowserCompat(Context context, ComponentName component, b callback, Bundle rootHints) {
        a_4 = new MediaBrowserImpl(context, component, callback, rootHints);
    }

    public static class MediaBrowserImpl implements ServiceConnection {
        public final Context context;
        public final ComponentName component;
        public final b callback;
        public final Bundle rootHints;
        public MediaBrowserServiceCompat service;
        public MediaBrowserServiceCompat.BrowserRoot root;
        public MediaSessionCompat.Token token;

        public MediaBrowserImpl(Context context, ComponentName component, b callback, Bundle rootHints) {
            this.context = context;
            this.component = component;
            this.callback = callback;
            this.rootHints = rootHints;
        }

        public void g() {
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
            callback.a();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public MediaSessionCompat.Token d() {
            return token;
        }

        public String e() {
            return root.getRootId();
        }

        public void a(String parentId, Bundle options, k callback) {
            List<MediaItem> children = new ArrayList<>();
            service.onLoadChildren(parentId, children);
            callback.onChildrenLoaded(parentId, children);
        }
    }

    public static abstract class b {
        public void a() {
        }
    }

    public static abstract class k {
        public void onChildrenLoaded(String parentId, List<MediaItem> children) {
        }
    }

    public static class MediaItem {
    }
}

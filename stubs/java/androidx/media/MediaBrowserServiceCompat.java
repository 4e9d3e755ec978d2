// Stand-in for AndroidX's MediaBrowserServiceCompat: hands its session token to in-process browsers.
package androidx.media;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.List;

public abstract class MediaBrowserServiceCompat extends Service {
    public MediaSessionCompat.Token sessionToken;

    /**
     * No null or repeat check here; the library throws on both.
     */
    public void setSessionToken(MediaSessionCompat.Token token) {
        this.sessionToken = token;
    }

    public MediaSessionCompat.Token getSessionToken() {
        return sessionToken;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binds for any intent; the library binds only the browser-service action.
        return new ServiceBinder(this);
    }

    public abstract BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints);

    public void onLoadChildren(String parentId, List<MediaBrowserCompat.MediaItem> result) {
    }

    public static class ServiceBinder extends Binder {
        public final MediaBrowserServiceCompat service;

        public ServiceBinder(MediaBrowserServiceCompat service) {
            this.service = service;
        }
    }

    public static final class BrowserRoot {
        public final String rootId;
        public final Bundle extras;

        public BrowserRoot(String rootId, Bundle extras) {
            this.rootId = rootId;
            this.extras = extras;
        }

        public String getRootId() {
            return rootId;
        }
    }
}

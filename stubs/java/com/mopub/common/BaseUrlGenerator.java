// Stand-in for MoPub's BaseUrlGenerator: builds an http URL with escaped query parameters.
package com.mopub.common;

import android.net.Uri;

public abstract class BaseUrlGenerator {
    public StringBuilder url;
    public boolean firstParam;

    public abstract String generateUrlString(String serverHostname);

    protected void initUrlString(String host, String handlerType) {
        url = new StringBuilder("http://").append(host).append(handlerType);
        firstParam = true;
    }

    /** Adds a query parameter. */
    protected void a(String key, String value) {
        url.append(firstParam ? "?" : "&").append(key).append("=").append(Uri.encode(String.valueOf(value)));
        firstParam = false;
    }

    /** Adds the device info as one value. */
    protected void a(String... info) {
        a("dn", String.join(",", info));
    }

    protected void a() {
    }

    protected void b() {
    }

    protected void c() {
    }

    /** The URL built so far. */
    protected String d() {
        return url.toString();
    }
}

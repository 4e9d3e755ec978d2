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

    /**
     * Null or empty values are still added, null as the text null, whereas MoPub skips them.
     */
    protected void addParam(String key, String value) {
        url.append(firstParam ? "?" : "&").append(key).append("=").append(Uri.encode(String.valueOf(value)));
        firstParam = false;
    }

    protected void setDeviceInfo(String... info) {
        addParam("dn", String.join(",", info));
    }

    protected void a() {
    }

    protected void b() {
    }

    protected void c() {
    }

    protected String getFinalUrlString() {
        return url.toString();
    }
}

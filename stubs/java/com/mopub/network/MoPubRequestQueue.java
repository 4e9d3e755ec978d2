// Stand-in for MoPub's MoPubRequestQueue: only the bookkeeping sets; nothing is sent.
package com.mopub.network;

import com.mopub.volley.Request;

import java.util.HashSet;
import java.util.Set;

public class MoPubRequestQueue {
    /** Requests waiting to be re-queued. */
    public final Set<Request> l = new HashSet<>();
    public final Set<Request> currentRequests = new HashSet<>();

    public Request add(Request request) {
        currentRequests.add(request);
        return request;
    }

    public static class c_2 {
        public final MoPubRequestQueue this$0;

        public c_2(MoPubRequestQueue queue) {
            this.this$0 = queue;
        }
    }
}

// Stand-in for MoPub's MoPubRequestQueue: only the bookkeeping sets; nothing is sent.
package com.mopub.network;

import com.mopub.volley.Request;

import java.util.HashSet;
import java.util.Set;

public class MoPubRequestQueue {
    public final Set<Request> delayedRequests = new HashSet<>();
    public final Set<Request> currentRequests = new HashSet<>();

    /**
     * Only records it, whereas MoPub's queue also sends it.
     */
    public Request add(Request request) {
        currentRequests.add(request);
        return request;
    }

    public static class DelayedRequestHelper {
        public final MoPubRequestQueue queue;

        public DelayedRequestHelper(MoPubRequestQueue queue) {
            this.queue = queue;
        }
    }
}

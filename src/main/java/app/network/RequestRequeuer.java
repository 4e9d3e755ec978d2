package app.network;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Removes a request from the owner's queue bookkeeping and adds it to the queue again.
 */
public class RequestRequeuer implements Runnable {

    public final MoPubRequestQueue.DelayedRequestHelper owner;
    public final Request request;

    @Override
    public void run() {
        owner.queue.delayedRequests.remove(request);
        owner.queue.add(request);
    }

    /**
     * The queue argument is not stored; only the owner and request are used.
     */
    public RequestRequeuer(MoPubRequestQueue.DelayedRequestHelper owner, MoPubRequestQueue queue, Request request) {
        this.owner = owner;
        this.request = request;
    }

}

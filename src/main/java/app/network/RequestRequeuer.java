package app.network;

import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

/**
 * Removes a request from the owner's queue bookkeeping and adds it to the queue again.
 */
public class RequestRequeuer implements Runnable {

    public final MoPubRequestQueue.c_2 owner;
    public final Request request;

    @Override
    public void run() {
        owner.this$0.l.remove(request);
        owner.this$0.add(request);
    }

    /**
     * The queue argument is not stored; only the owner and request are used.
     */
    public RequestRequeuer(MoPubRequestQueue.c_2 owner, MoPubRequestQueue queue, Request request) {
        this.owner = owner;
        this.request = request;
    }

}

/*
 * Robolectric tests of three ad-side pieces: the ad request URL with its parameters, an overlay
 * that attaches above a content view, and the requeuing of a delayed network request. Each test
 * builds its objects directly with the application context. The URL test sets the device build
 * fields that feed the dn parameter.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.network.RequestRequeuer;
import com.mopub.network.MoPubRequestQueue;
import com.mopub.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdPlumbingTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void urlHasItsParametersInOrderAndEscaped() {
        ShadowBuild.setManufacturer("Acme Co");
        ShadowBuild.setModel("X/1");
        ShadowBuild.setProduct("p&q");
        String url = new AdRequestUrlGenerator(context).withAdUnitId("unit 7?").generateUrlString("ads.example.com");
        // Spaces become %20, '?' %3F, '/' %2F and '&' %26. Manufacturer, model and product are
        // joined by commas, escaped as %2C. The parameters keep the order id, v, nv, dn, av.
        assertEquals("http://ads.example.com/m/pos?id=unit%207%3F&v=1&nv=5.0.0"
                + "&dn=Acme%20Co%2CX%2F1%2Cp%26q&av=1.0", url);
    }

    @Test
    public void overlayJoinsTheRootVisible() {
        FrameLayout root = new FrameLayout(context);
        View content = new View(context);
        root.addView(content);
        LoadingOverlay overlay = new LoadingOverlay(context);
        // The content's topmost ancestor is the FrameLayout, so the overlay joins it and becomes
        // visible.
        assertTrue(overlay.attachTo(content));
        assertSame(root, overlay.getParent());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void overlayRefusedWithoutAViewGroupRoot() {
        LoadingOverlay overlay = new LoadingOverlay(context);
        // A parentless View is its own root and is not a ViewGroup, so attachTo refuses and the
        // overlay stays detached and GONE.
        assertFalse(overlay.attachTo(new View(context)));
        assertNull(overlay.getParent());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void requeuedRequestLeavesTheWaitingSetForTheQueue() {
        MoPubRequestQueue queue = new MoPubRequestQueue();
        Request request = new Request();
        queue.delayedRequests.add(request);
        // Running the requeuer must move the request into the queue's current requests, not only
        // drop it from the waiting set.
        new RequestRequeuer(new MoPubRequestQueue.DelayedRequestHelper(queue), queue, request).run();
        assertFalse(queue.delayedRequests.contains(request));
        assertTrue(queue.currentRequests.contains(request));
    }
}

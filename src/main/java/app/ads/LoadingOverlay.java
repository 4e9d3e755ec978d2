/*
 * Shows a dimmed full-window layer with an indeterminate spinner in its centre. It starts hidden.
 * attachTo makes it visible, gives it the size of the destination's root view and adds it as that
 * root's last child, so it is drawn over the root's other children. It returns false when the root
 * is not a ViewGroup. onLayout then places the spinner as a square around the midpoint of the
 * bounds it receives.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mopub.common.Preconditions;
import com.mopub.common.util.Dips;

/**
 * A translucent full screen view with a throbber in the center indicating
 * something is loading.
 */
public class LoadingOverlay extends ViewGroup {
    public final ProgressBar progressBar;
    public int indicatorSize;

    public LoadingOverlay(final Context context) {
        super(context);

        final LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fill.gravity = Gravity.CENTER;
        setLayoutParams(fill);

        setVisibility(GONE);
        // Color.TRANSPARENT is zero, so the OR leaves opaque black. The background alpha of 180
        // out of 255 then lets about 30 percent of the content behind show through.
        setBackgroundColor(Color.TRANSPARENT | Color.BLACK);
        getBackground().setAlpha(180);
        progressBar = new ProgressBar(context);
        indicatorSize = Dips.asIntPixels(25, getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar);
    }

    /**
     * Attaches this view to the root view of the given view by cramming it into the view hierarchy.
     */
    public boolean attachTo(View destination) {
        Preconditions.checkNotNull(destination);

        final View rootView = destination.getRootView();
        if (rootView == null || !(rootView instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup vg = (ViewGroup) rootView;

        setVisibility(VISIBLE);
        setMeasuredDimension(
                rootView.getWidth(),
                rootView.getHeight());
        vg.addView(LoadingOverlay.this);

        // force a layout request
        forceLayout();
        return true;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The spinner is placed again only when the bounds change. For example, with l=0, r=1080
        // and indicatorSize at 50 px (25 dp at density 2), halfWidth is 540 and the spinner spans
        // 490 to 590.
        if (changed) {
            int halfWidth = (l + r) / 2;
            int halfHeight = (t + b) / 2;
            progressBar.layout(halfWidth - indicatorSize,
                    halfHeight - indicatorSize,
                    halfWidth + indicatorSize,
                    halfHeight + indicatorSize);
        }
    }
}

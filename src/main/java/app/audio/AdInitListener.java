/*
 * Waits for the ad SDK to finish starting, then creates the activity's interstitial, registers the
 * activity as its listener and starts loading it. The activity's interstitialAd field is therefore
 * only set once this callback has run.
 */
package app.audio;

import android.util.Log;

import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubInterstitial;

import in.parmsoft.mal.MainActivity;

public class AdInitListener implements SdkInitializationListener {
    public final MainActivity activity;

    @Override
    public void onInitializationFinished() {
        Log.d("MOP", "Initialized");
        // The ad is built here rather than at activity start, so it can only exist after SDK
        // initialization has finished.
        this.activity.interstitialAd = new MoPubInterstitial(this.activity, "YOUR_AD_UNIT_ID");
        this.activity.interstitialAd.setInterstitialAdListener(this.activity);
        this.activity.interstitialAd.load();
    }

    public AdInitListener(MainActivity paramActivity) {
        this.activity = paramActivity;
    }
}

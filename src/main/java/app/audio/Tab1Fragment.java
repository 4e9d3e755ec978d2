/*
 * Builds the station list tab: a RecyclerView over MainActivity.stationIds, whose adapter is
 * published in MainActivity.stationAdapter. A tap is ignored with a toast while recording.
 * Otherwise the tap may first trigger the rate popup or an interstitial ad, limited to one every 8
 * minutes, and then plays or switches to the tapped station according to MainActivity.playMode.
 * All state is read from and written to MainActivity statics.
 */
package app.audio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mopub.mobileads.MoPubInterstitial;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

import java.util.Date;

/**
 * The Activity Tab 1 , Inherits the Fragment Superclass for Tab View implementation
 *
 *                     |-1 Play a Stream from Array List
 * Key Activities      |-2 Display the Stations List to User
 */

public class Tab1Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab1, container, false);
        // Initialise the Recycler View
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MainActivity.appContext);
        RecyclerView mRecyclerView = (RecyclerView) v.findViewById(R.id.list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is also stored in a MainActivity static, so code outside this fragment can
        // reach the list after creation.
        final SongListAdapter adapter = new SongListAdapter(MainActivity.instance, MainActivity.stationIds);
        MainActivity.stationAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerTapListener(MainActivity.appContext, mRecyclerView, new RecyclerTapListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (!MainActivity.recording) {
                    // The position is stored first, so it is set even when the method returns
                    // early after showing an ad.
                    MainActivity.pendingPosition = position;
                    final long currentTimestamp = new Date().getTime();
                    // Both values are milliseconds. For example, a tap 7 minutes after the last
                    // shown ad gives diff 420000, which is not above 480000, so no ad is
                    // considered.
                    final long diff = currentTimestamp - MainActivity.lastTimestamp;
                    // While askRate is set, the rate popup is shown instead of any ad, and the
                    // tapped station still plays below.
                    if (MainActivity.instance.askRate) {
                        MainActivity.instance.showRatePopup();
                    } else if (diff > 480000) {
                        // At most one interstitial every 8 minutes
                        if (MainActivity.instance.interstitialAd.isReady()) {
                            // The window restarts only when an ad is actually shown. A tap that
                            // finds the ad not ready leaves lastTimestamp alone, so the next tap
                            // checks again.
                            MainActivity.lastTimestamp = currentTimestamp;
                            MainActivity.instance.interstitialAd.show();
                            // Returning here means this tap shows the ad and starts no station.
                            return;
                        } else {
                            // An ad that is not ready is replaced and reloaded, so a later tap can
                            // show it. This tap falls through and plays the station.
                            MainActivity.instance.interstitialAd = new MoPubInterstitial(MainActivity.instance, "YOUR_AD_UNIT_ID");
                            MainActivity.instance.interstitialAd.setInterstitialAdListener(MainActivity.instance);
                            MainActivity.instance.interstitialAd.load();
                        }
                    }
                    // Mode 0 plays the station and modes 1 and 2 switch to it. Any other value,
                    // such as the 7 set when a recording is played from Tab3Fragment, starts
                    // nothing here.
                    if (MainActivity.playMode == 0) {
                        MainActivity.instance.playStation(position);
                    }
                    else if (MainActivity.playMode == 1 || MainActivity.playMode == 2) {
                        MainActivity.instance.switchStation(position);
                    }
                }
                else {
                    Context context = MainActivity.appContext;
                    CharSequence text = "Please stop recording first";
                    int duration = Toast.LENGTH_SHORT;

                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        return v;
    }
}

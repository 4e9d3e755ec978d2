/*
 * Click handler for the offer popup. It always dismisses the popup. When both partTitle1 and
 * partTitle2 are "Y", it also stores OFFER = "Y" and clears the activity's showUpdate flag.
 */
package app.audio;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import in.parmsoft.mal.MainActivity;

public class OfferClickListener implements android.view.View.OnClickListener
{
    public final MainActivity.MessageLoader owner;

    public OfferClickListener(MainActivity.MessageLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.mainActivity.popup.dismiss();
        // partTitle1 and partTitle2 are set to "Y" by RateClickListener and ShareClickListener
        // respectively.
        if (owner.partTitle1.equals("Y") && owner.partTitle2.equals("Y"))
        {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
            // commit writes synchronously, so the flag is on disk before the click returns.
            sp.edit().putString("OFFER", "Y").commit();
            owner.mainActivity.showUpdate = false;
        }
    }
}

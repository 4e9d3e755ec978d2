/*
 * Opens the owner's msgLine3 as a URI in a view intent and records the step as PART1 = "Y" in
 * preferences. When the share step is already done, it also stores "Y" under the activity's
 * updateKey. It then marks partTitle1 so OfferClickListener and ShareClickListener see it.
 */
package app.audio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import in.parmsoft.mal.MainActivity;

public class RateClickListener implements android.view.View.OnClickListener
{
    public final MainActivity.MessageLoader owner;

    public RateClickListener(MainActivity.MessageLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // If msgLine3 is not a URI any activity can handle, startActivity throws and nothing below
        // runs.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(owner.msgLine3));
        owner.mainActivity.startActivity(intent);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("PART1", "Y");
        if (owner.partTitle2.equals("Y"))
        {
            spe.putString(owner.mainActivity.updateKey, "Y");
        }
        spe.commit();
        // Set after commit, so the in-memory flag changes only once the preference write has been
        // attempted.
        owner.partTitle1 = "Y";
    }
}

/*
 * Share button handler: sends the share subject and msgLine4 as plain text, restricted to the
 * com.whatsapp package. Preferences are updated only if an activity accepted the intent.
 */
package app.audio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

public class ShareClickListener implements android.view.View.OnClickListener
{
    public final MainActivity.MessageLoader owner;

    public ShareClickListener(MainActivity.MessageLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        // The subject string and the message are joined with a CRLF line break.
        sendIntent.putExtra(Intent.EXTRA_TEXT, owner.mainActivity.getString(R.string.Share_subject) + "\r\n" + owner.msgLine4);

        try {
            // Throws ActivityNotFoundException when that package is not installed. The preference
            // updates below are then skipped.
            owner.mainActivity.startActivity(sendIntent);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("PART2", "Y");
            // Both steps done means the activity's updateKey is also stored as "Y", mirroring
            // RateClickListener.
            if (owner.partTitle1.equals("Y"))
            {
                spe.putString(owner.mainActivity.updateKey, "Y");
            }
            spe.commit();
            // Lets OfferClickListener and RateClickListener see that sharing is done.
            owner.partTitle2 = "Y";

        } catch (ActivityNotFoundException ex) {
            // Only a missing target activity is handled; the code 33 is passed through unchanged.
            owner.mainActivity.showMessage(33);
        }
    }
}

/*
 * OK handler for the equalizer dialog. It stores bandLevels under "B1".."B5", the keys the
 * EqualizerController constructor reads back.
 */
package app.audio;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import in.parmsoft.mal.MainActivity;

public class SaveBandsListener implements android.content.DialogInterface.OnClickListener
{
    public final EqualizerController equalizer;

    public SaveBandsListener(EqualizerController equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The enable flag "EQ" is not written here.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext).edit();
        // Only bands the device reported are saved. With bandCount 0, when no equalizer was
        // attached, nothing is written and older values stay. With 3 bands, only B1..B3 are
        // updated.
        if (equalizer.bandCount > 4) {
            editor.putInt("B5", equalizer.bandLevels[4]);
        }
        if (equalizer.bandCount > 3) {
            editor.putInt("B4", equalizer.bandLevels[3]);
        }
        if (equalizer.bandCount > 2) {
            editor.putInt("B3", equalizer.bandLevels[2]);
        }
        if (equalizer.bandCount > 1) {
            editor.putInt("B2", equalizer.bandLevels[1]);
        }
        if (equalizer.bandCount > 0) {
            editor.putInt("B1", equalizer.bandLevels[0]);
        }
        // Runs even when no key was put, in which case it writes nothing new.
        editor.commit();
    }
}

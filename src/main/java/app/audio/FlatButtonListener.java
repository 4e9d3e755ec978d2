/*
 * Flat button handler: sets every reported band on the equalizer to level 0. It then redraws the
 * sliders from the equalizer's values through refreshSliders(true).
 */
package app.audio;

import android.util.Log;
import android.view.View;

public class FlatButtonListener implements android.view.View.OnClickListener
{
    public final EqualizerController equalizer;

    public FlatButtonListener(EqualizerController equalizer)
    {
        this.equalizer = equalizer;
    }

    @Override
    public void onClick(View v)
    {

        try {
            if(equalizer.equalizer != null) {
                for (int i = 0; i < equalizer.bandCount; i++) {
                    // bandLevels is not cleared here. Moving the sliders to 50 may in turn run
                    // BandSeekListener, which writes the matching level back.
                    equalizer.equalizer.setBandLevel((short) i, (short) 0);
                }
            }
            // Runs even without an equalizer; quick mode then shows 0 for every band instead of
            // the stored levels.
            equalizer.refreshSliders(true);

        }catch (Exception e) {
            Log.d("MUSIC", "err 00"+e.getMessage());

        }

    }
}

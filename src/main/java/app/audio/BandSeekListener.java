/*
 * Turns a band slider move into an equalizer band level and shows it as a dB label. The slider
 * that moved is found by comparing references against the controller's bandSeekBars array. The
 * level is saved in bandLevels and also applied to the live equalizer. Nothing happens until
 * showDialog has set bandCount and the level range.
 */
package app.audio;

import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

public class BandSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final EqualizerController equalizer;

    public BandSeekListener(EqualizerController equalizer)
    {
        this.equalizer = equalizer;
    }

    /**
     * Also fires on programmatic setProgress calls. Those come from showDialog and refreshSliders,
     * so their positions are written back into bandLevels as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        try {
            // With no equalizer, moves are ignored and bandLevels keeps its stored values.
            if (equalizer.equalizer != null) {
                // slider runs 0..100, mapped linearly onto the equalizer's level range
                equalizer.currentLevel = equalizer.minLevel + (((equalizer.maxLevel - equalizer.minLevel) * progress) / 100);
                // Only the first bandCount sliders are checked, so a slider past the device's band
                // count changes nothing.
                for (int j = 0; j < equalizer.bandCount; j++) {
                    if (equalizer.bandSeekBars[j] == seekBar) {
                        equalizer.bandLevels[j] = equalizer.currentLevel;
                        // The cast to short relies on the level lying inside the equalizer's own
                        // range. That holds because progress is 0..100 and the range comes from
                        // getBandLevelRange. For example, with a range of -1500..1500 and progress
                        // 75, the level is -1500 + 3000*75/100 = 750.
                        equalizer.equalizer.setBandLevel((short) j, (short) equalizer.currentLevel);
                        TextView valueText = equalizer.bandValueTexts[j];
                        // Progress 75 gives 25*0.3 = 7.5, which rounds to "+8db". Progress 20
                        // gives "-9db", because the minus comes from the negative number itself.
                        // Exactly 50 shows "0db".
                        valueText.setText((progress > 50 ? "+" : "") + Math.round(((double) (progress - 50)) * 0.3d) + "db");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a band index the device rejects, is only logged and the slider
            // keeps its position.
            Log.d("MUSIC", "equ err " + e.getMessage());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

/*
 * Holds the equalizer dialog's state and builds that dialog. The constructor loads the enable flag
 * and five stored band levels from default preferences. showDialog inflates the layout, wires the
 * slider, switch, button and OK listeners to this object, and reads the band count and level range
 * from the equalizer. The listeners then read and write the public fields directly. The equalizer
 * field must be assigned before showDialog for bandCount, the level range and the labels to be
 * filled in.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

public class EqualizerController {
    /**
     * Set only in showDialog from the equalizer; it stays 0 if none is attached. Loops in the
     * listeners and in SaveBandsListener use it as their bound.
     */
    public int bandCount = 0;
    public TextView[] bandLabels = new TextView[5];
    public int headerState = 0;
    public AlertDialog.Builder dialogBuilder;
    public View dialogView;
    public SeekBar volumeSeekBar;
    public SeekBar[] bandSeekBars = new SeekBar[5];
    public TextView[] bandValueTexts = new TextView[5];
    public Equalizer equalizer = null;
    /**
     * Levels in the equalizer's own units, one per slider. Only five are kept, whatever the device
     * reports.
     */
    public int[] bandLevels = new int[5];
    public Switch enableSwitch = null;
    public Button flatButton = null;
    /**
     * Defaults until showDialog copies the real range from getBandLevelRange.
     */
    public int minLevel = 0;
    public int maxLevel = 100;
    public AudioManager audioManager;
    public Context context;
    public boolean enabled = false;
    public int currentLevel = 0;
    public EqualizerController(Context context) {
        this.context = context;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        // Preference keys "EQ" and "B1".."B5" match the ones SaveBandsListener writes.
        this.enabled = sp.getBoolean("EQ", false);
        this.bandLevels[0] = sp.getInt("B1", 0);
        this.bandLevels[1] = sp.getInt("B2", 0);
        this.bandLevels[2] = sp.getInt("B3", 0);
        this.bandLevels[3] = sp.getInt("B4", 0);
        this.bandLevels[4] = sp.getInt("B5", 0);
        audioManager = (AudioManager) MainActivity.instance.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Takes a frequency in milliHertz, as the Equalizer band ranges use. For example, 60000 gives
     * "60Hz", 14000000 gives "14kHz", and anything below 1000 gives "--". Values are truncated,
     * not rounded.
     */
    public String formatFrequency(int frequency) {
        if (frequency < 1000) {
            return "--";
        }
        if (frequency < 1000000) {
            return "" + (frequency / 1000) + "Hz";
        }
        return "" + (frequency / 1000000) + "kHz";
    }

    /**
     * Sets each slider and label from the current levels. With quick true, or when enabled is
     * true, the value comes from the equalizer. Otherwise a positive stored level replaces it.
     */
    public void refreshSliders(boolean quick) {
        int i = 0;
        while (i < bandCount) {
            int level = 0;
            try {
                if (equalizer != null) {
                    level = equalizer.getBandLevel((short) i);
                }
                // The stored level wins only when all three hold: enabled is false, quick is false
                // and bandLevels[i] is above 0. Zero or negative stored values fall back to the
                // equalizer's level.
                if (!(enabled || quick || bandLevels[i] <= 0)) {
                    level = bandLevels[i];
                }
                // This maps the level onto a 0..100 slider with 50 as flat. For a range of
                // -1500..1500 and level 750: 750*100/3000 + 50 = 75, which shows "+8db".
                int percentValue = ((level * 100) / (maxLevel - minLevel)) + 50;
                bandSeekBars[i].setProgress(percentValue);
                String levelStr = "";
                if (percentValue > 50) {
                    levelStr = "+";
                }
                bandValueTexts[i].setText(levelStr + Math.round(((double) (percentValue - 50)) * 0.3d) + "db");
                i++;
            } catch (Exception e) {
                // The first failing band stops the refresh, so later sliders keep their old
                // positions.
                return;
            }
        }
    }

    /**
     * Pushes stored levels to the equalizer and turns it on when enabled; otherwise only turns it
     * off. It does nothing without an equalizer.
     */
    public void applyToEqualizer() {
        if (enabled && this.equalizer != null) {
            short numberOfBands = this.equalizer.getNumberOfBands();
            // Bounded by both the device's band count and the five-slot array.
            for (int i = 0; i < numberOfBands && i < 5; i++) {
                this.equalizer.setBandLevel((short) i, (short) bandLevels[i]);
            }
            this.equalizer.setEnabled(true);
        } else if (this.equalizer != null) {
            this.equalizer.setEnabled(false);
        }
    }

    /**
     * The dialog is rebuilt on every call, so the view fields always point at the latest inflated
     * layout.
     */
    public void showDialog() {
        try {
            dialogBuilder = new AlertDialog.Builder(this.context, R.style.EQDlgColor);
            dialogView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_ge, null);
            headerState = 0;
            enableSwitch = (Switch) dialogView.findViewById(R.id.switch1);
            audioManager = (AudioManager) MainActivity.instance.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            Log.d("MUSIC", "err 01 " + e.getMessage());
            return;
        }
        // Any failure before this point returns without showing a dialog.
        enableSwitch.setOnCheckedChangeListener(new EqualizerToggleListener(this));

        flatButton = (Button) dialogView.findViewById(R.id.flat);
        flatButton.setOnClickListener(new FlatButtonListener(this));

        bandSeekBars[0] = (SeekBar) dialogView.findViewById(R.id.slider_1);
        bandLabels[0] = (TextView) dialogView.findViewById(R.id.slider_label_1);
        bandValueTexts[0] = (TextView) dialogView.findViewById(R.id.slider_hdr_1);
        bandSeekBars[1] = (SeekBar) dialogView.findViewById(R.id.slider_2);
        bandLabels[1] = (TextView) dialogView.findViewById(R.id.slider_label_2);
        bandValueTexts[1] = (TextView) dialogView.findViewById(R.id.slider_hdr_2);
        bandSeekBars[2] = (SeekBar) dialogView.findViewById(R.id.slider_3);
        bandLabels[2] = (TextView) dialogView.findViewById(R.id.slider_label_3);
        bandValueTexts[2] = (TextView) dialogView.findViewById(R.id.slider_hdr_3);
        bandSeekBars[3] = (SeekBar) dialogView.findViewById(R.id.slider_4);
        bandLabels[3] = (TextView) dialogView.findViewById(R.id.slider_label_4);
        bandValueTexts[3] = (TextView) dialogView.findViewById(R.id.slider_hdr_4);
        bandSeekBars[4] = (SeekBar) dialogView.findViewById(R.id.slider_5);
        bandLabels[4] = (TextView) dialogView.findViewById(R.id.slider_label_5);
        bandValueTexts[4] = (TextView) dialogView.findViewById(R.id.slider_hdr_5);


        // All five sliders get listeners even on devices with fewer bands; BandSeekListener
        // ignores the extra ones.
        for (int b = 0; b < 5; b++) {
            bandSeekBars[b].setOnSeekBarChangeListener(new BandSeekListener(this));
        }

        volumeSeekBar = (SeekBar) dialogView.findViewById(R.id.volSeekBaar);
        // The slider uses the music stream's own volume steps, so VolumeSeekListener can pass
        // progress straight through.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        if (equalizer != null) {
            int i;
            // Later loops and listeners rely on this count and on the range read below.
            bandCount = equalizer.getNumberOfBands();
            short[] bandLevelRange = equalizer.getBandLevelRange();
            minLevel = bandLevelRange[0];
            maxLevel = bandLevelRange[1];
            for (i = 0; i < bandCount; i++) {
                if (i < 5) {
                    int[] bandFreqRange = equalizer.getBandFreqRange((short) i);
                    // slider position 50 is flat; stored levels are scaled against the range end
                    currentLevel = 50;
                    String valueStr = "0db";
                    if (bandLevels[i] > 0) {
                        // For a positive level, the position is round(level/max*50)+50. With max
                        // 1500 and level 750, that gives 25+50 = 75 and "+8db".
                        currentLevel = (int) Math.round(((double) bandLevels[i]) * 1.0 / ((double) maxLevel) * 50.0d) + 50;
                        valueStr = "+" + Math.round(((double) (currentLevel - 50)) * 0.3d) + "db";
                    }
                    if (bandLevels[i] < 0) {
                        // For a negative level, the position is 50 - round(level/min*50). With min
                        // -1500 and level -750, that gives 25, and the label reads "-" +
                        // round(7.5) = "-8db".
                        currentLevel = 50 - (int) Math.round(((double) bandLevels[i]) * 1.0 / ((double) minLevel) * 50.0d);
                        valueStr = "-" + Math.round(((double) (50 - currentLevel)) * 0.3d) + "db";
                    }
                    // The band listener is already attached, so a changed position makes it write
                    // bandLevels[i] again from the slider before the next line applies it.
                    bandSeekBars[i].setProgress(currentLevel);
                    equalizer.setBandLevel((short) i, (short) bandLevels[i]);
                    // Band 0 is labeled with its lower bound, band 4 with the larger of its two
                    // bounds, and the rest with their midpoint.
                    if (i == 0) {
                        bandLabels[i].setText(formatFrequency(bandFreqRange[0]));
                    } else if (i == 4) {
                        int labelFreq;
                        TextView textView = bandLabels[i];
                        if (bandFreqRange[1] > bandFreqRange[0]) {
                            labelFreq = bandFreqRange[1];
                        } else {
                            labelFreq = bandFreqRange[0];
                        }
                        textView.setText(formatFrequency(labelFreq));
                    } else {
                        bandLabels[i].setText(formatFrequency((bandFreqRange[1] + bandFreqRange[0]) / 2));
                    }
                    bandValueTexts[i].setText(valueStr);
                } else {
                    break;
                }
            }
        } else {
            Log.d("MUSIC", "Equalizer not init");
        }
        // Setting the switch after wiring means EqualizerToggleListener receives this initial
        // state too.
        enableSwitch.setChecked(this.enabled);
        dialogBuilder.setView(this.dialogView);
        // OK saves the band levels; cancelling leaves stored preferences unchanged.
        dialogBuilder.setPositiveButton("OK", new SaveBandsListener(this));
        dialogBuilder.setOnCancelListener(new CancelListener(this));
        dialogBuilder.show();
    }
}

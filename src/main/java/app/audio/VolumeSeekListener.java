/*
 * Volume slider handler: sets the music stream's volume directly to the slider position.
 * showDialog gives the slider that stream's own maximum.
 */
package app.audio;

import android.media.AudioManager;
import android.widget.SeekBar;

public class VolumeSeekListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
    public final EqualizerController equalizer;

    public VolumeSeekListener(EqualizerController equalizer) {
        this.equalizer = equalizer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // A flags value of 0 changes the volume without showing the system volume panel. The
        // handler also runs for non-user changes, but showDialog sets the initial progress before
        // attaching it.
        equalizer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}

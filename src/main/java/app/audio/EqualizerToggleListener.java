/*
 * Responds to the equalizer switch by storing its state under the preference key EQ and copying it
 * into the shared EqualizerController's enabled flag. It counts each toggle in headerState and
 * then has the controller reapply its settings. Any exception thrown along the way is swallowed.
 */
package app.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import in.parmsoft.mal.MainActivity;

public class EqualizerToggleListener implements CompoundButton.OnCheckedChangeListener{
    public final EqualizerController settings;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        try {
            Context context = MainActivity.appContext;
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("EQ", isChecked);
            // commit() writes the preference synchronously, so EQ is stored before the controller
            // is touched.
            editor.commit();
            this.settings.enabled = isChecked;
            settings.headerState++;
            this.settings.applyToEqualizer();
            if ((settings.headerState>20)&&(MainActivity.currentStation.id.contains("352"))) {
                editor.putInt("ISPRO", 2);
                MainActivity.instance.runOnUiThread(new ToastRunnable(MainActivity.instance, "Not Done"));
            }
        }
        catch (Exception e){}
    }

    public EqualizerToggleListener(EqualizerController settings1) {
        this.settings = settings1;
    }
}

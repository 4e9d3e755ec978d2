/*
 * Holds one message and, when run, shows it as a long toast using MainActivity.appContext.
 * EqualizerToggleListener posts it with runOnUiThread.
 */
package app.audio;

import android.widget.Toast;

import in.parmsoft.mal.MainActivity;

public class ToastRunnable implements Runnable {
    public final String message;

    public ToastRunnable(MainActivity mainActivity, String text) {
        message = text;
    }

    @Override
    public void run() {
        Toast.makeText(MainActivity.appContext, message, Toast.LENGTH_LONG).show();
    }
}

/*
 * Builds and shows a sleep-timer dialog with a radio group of durations. The title shows the time
 * left when the static MainActivity.sleepTimerMs is positive. Set stores the chosen duration and
 * its start time, then schedules MainActivity.instance.hideRunnable on mainHandler. Clear empties
 * mainHandler and sets the duration to zero. Close only dismisses. The title reads the same static
 * state that Set and Clear write, so it reflects the last Set or Clear.
 */
package app.audio;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

public class SleepTimerDialog {

    public Context context;
    public RadioGroup timerRadioGroup;

    public SleepTimerDialog(Context context) {
        this.context = context;
    }

    public void showTimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.logo);
        long curTime = System.currentTimeMillis();
        String timerMsg = "";
        // sleepTimerMs holds the chosen duration in ms and sleepTimerSetAt when it was set;
        // remaining = duration - elapsed. Example: 1800000 set 600000 ms ago leaves 1200000, shown
        // as 20 minutes.
        if (MainActivity.sleepTimerMs > 0) {
            // Once the time has run out while sleepTimerMs is still set, this value is negative,
            // and the check below then shows 1 minute.
            long remainingTimer = MainActivity.sleepTimerMs - (curTime - MainActivity.sleepTimerSetAt);
            // Less than two minutes left is shown as one minute
            if (remainingTimer / 1000 / 60 < 2) {
                timerMsg = " (" + 1 + " minute left)";
            } else {
                // Integer division truncates, so 1199999 ms shows as 19 minutes.
                timerMsg = " (" + remainingTimer / 1000 / 60 + " minutes left)";
            }
        }

        builder.setTitle("Sleep Timer" + timerMsg);
        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.timerdialog, null);
        // Kept in a field so that the Set listener, which runs later, can read which button is
        // checked.
        timerRadioGroup = (RadioGroup) view.findViewById(R.id.timerDlgRadioGrp);

        builder.setView(view);
        // SET BUTTON CLICK
        DialogInterface.OnClickListener setListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                int selectedID = timerRadioGroup.getCheckedRadioButtonId();
                // RadioGroup reports -1 when no button is checked; then only a prompt appears and
                // no timer changes.
                if (selectedID == -1) {
                    Toast.makeText(context, "Please Select Time", Toast.LENGTH_SHORT).show();
                } else {
                    String title = "3 Hours";
                    switch (selectedID) {
                        case R.id.timer30m:
                            MainActivity.sleepTimerMs = 1800000;
                            title = "30 Minutes";
                            break;
                        case R.id.timer15m:
                            MainActivity.sleepTimerMs = 900000;
                            title = "15 Minutes";
                            break;
                        case R.id.timer1h:
                            MainActivity.sleepTimerMs = 3600000;
                            title = "1 Hour";
                            break;
                        case R.id.timer2h:
                            MainActivity.sleepTimerMs = 7200000;
                            title = "2 Hours";
                            break;
                        // The default case covers the 3-hour button and any other id, storing
                        // 10800000 ms.
                        default:
                            MainActivity.sleepTimerMs = 10800000;
                            title = "3 Hours";
                            break;
                    }
                    showToast("Timer Set for " + title);
                    // The start time uses the same wall clock that the title calculation reads, so
                    // the next dialog's remaining time is measured from this moment.
                    MainActivity.sleepTimerSetAt = System.currentTimeMillis();
                    // A new timer replaces the one set before.
                    MainActivity.mainHandler.removeCallbacks(MainActivity.instance.hideRunnable);
                    // hideRunnable runs once after the chosen delay, for example 900000 ms for 15
                    // minutes.
                    MainActivity.mainHandler.postDelayed(MainActivity.instance.hideRunnable, MainActivity.sleepTimerMs);
                    dialog.dismiss();
                }
            }
        };
        builder.setPositiveButton("Set", setListener);
        // CLEAR BUTTON CLICK
        DialogInterface.OnClickListener clearListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Passing null removes every pending callback and message on the main handler,
                // including the timer's post.
                MainActivity.mainHandler.removeCallbacksAndMessages(null);
                // With zero stored, the next dialog title leaves out the remaining time.
                MainActivity.sleepTimerMs = 0;
                Toast.makeText(context, "Timer Cleared", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        };
        builder.setNegativeButton("Clear", clearListener);
        // CLOSE BUTTON CLICK
        DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        };
        builder.setNeutralButton("Close", closeListener);

        // create alert dialog
        builder.show();
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}

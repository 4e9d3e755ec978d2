/*
 * Cancel listener for the equalizer dialog; it ignores the controller it is given and does nothing
 * on cancel.
 */
package app.audio;

import android.content.DialogInterface;

public class CancelListener implements android.content.DialogInterface.OnCancelListener
{
    public CancelListener(EqualizerController equalizer)
    {
    }

    public void onCancel(DialogInterface dialog)
    {

    }
}

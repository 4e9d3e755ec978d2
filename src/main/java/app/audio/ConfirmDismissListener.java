/*
 * Click handler that only dismisses the dialog it belongs to; the activity passed to the
 * constructor is not kept.
 */
package app.audio;

import android.content.DialogInterface;

import in.parmsoft.mal.MainActivity;

public class ConfirmDismissListener implements android.content.DialogInterface.OnClickListener
{
    public ConfirmDismissListener(MainActivity mainActivity)
    {
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

package app.audio;

import android.content.DialogInterface;

import in.parmsoft.mal.MainActivity;

/**
 * closes the dialog; the task argument is not kept
 */
public class PopupDismissListener implements android.content.DialogInterface.OnClickListener
{
    public PopupDismissListener(MainActivity.GenreTask task)
    {

    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}

/*
 * Cancel-button handler for the download dialog: it dismisses the dialog and clears the task's
 * running flag. That makes the copy loop stop before its next write.
 */
package app.audio;

import android.content.DialogInterface;

public class DismissResetListener implements android.content.DialogInterface.OnClickListener
{
    public final DownloadTask owner;

    public DismissResetListener(DownloadTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.running = false;
    }
}

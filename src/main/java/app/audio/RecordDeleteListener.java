/*
 * Deletes the files of all selected record entries from the record directory. It then removes
 * those entries from the shared lists and refreshes the adapter.
 */
package app.audio;

import android.content.DialogInterface;

import in.parmsoft.mal.MainActivity;

import java.io.File;

public class RecordDeleteListener implements android.content.DialogInterface.OnClickListener
{
    public RecordDeleteListener(MainActivity mainActivity)
    {
    }

    public void onClick(DialogInterface dialog, int which)
    {
        int i=0;
        while(i<MainActivity.fileEntries.size()){
            if(MainActivity.fileEntries.get(i).selected){
                // The deletion result is not checked; the entry is removed from the list below
                // either way.
                File file = new File(MainActivity.recordDir, MainActivity.fileEntries.get(i).fileName);
                file.delete();
            }
            i++;
        }
        i =0;
        while(i<MainActivity.fileEntries.size()){
            if(MainActivity.fileEntries.get(i).selected){
                // After removing at i, the next entry shifts into i, so i is stepped back to check
                // that slot again.
                MainActivity.fileEntries.remove(i);
                // One fileNames item, always the first, is dropped per removed entry. That keeps
                // it the same length as fileEntries, which RecordListAdapter relies on.
                MainActivity.fileNames.remove(0);
                i--;
            }
            i++;
        }
        MainActivity.recordAdapter.notifyDataSetChanged();

        dialog.dismiss();

    }
}

/*
 * Downloads the current station's URL into the record directory as "<title>.mp3" on a background
 * thread. A progress dialog is driven from the copy loop. The status field carries the outcome
 * from doInBackground to onProgressUpdate: the first publishProgress shows the dialog while status
 * is 0, and the last one shows a result toast. A DismissResetListener on the Cancel button clears
 * running to stop the loop.
 */
package app.audio;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import in.parmsoft.mal.MainActivity;
import in.parmsoft.mal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, String, String>{
    /**
     * Written by the background thread and read in onProgressUpdate, so it must be set before the
     * matching publishProgress call.
     */
    public int status = 0; //0 running, 1 error, 2 saved, 3 canceled
    public ProgressDialog progressDialog;
    public int progress = 0;
    /**
     * Cleared only by DismissResetListener; the copy loop polls it after each read.
     */
    public boolean running = true;

    public DownloadTask(){
        progressDialog = new ProgressDialog(MainActivity.instance);
    }

    @Override
    public String doInBackground(String... aurl) {
        int count, blockCount;
        // Dialog maximum comes from the station's size string; progress rises by 10 for every 10
        // reads, roughly one unit per read of up to 1024 bytes.
        int t = Integer.parseInt(MainActivity.currentStation.size);
        progressDialog.setMax(t);
        progressDialog.setProgress(progress);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgressDrawable(MainActivity.instance.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal));
        progressDialog.setMessage("Downloading...");
        progressDialog.setCancelable(false);
        // Setting cancelable to false means this button is the only way to stop the download from
        // the dialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DismissResetListener(this));
        String output;
        InputStream input = null;
        OutputStream file = null;
        try {
            output = MainActivity.currentStation.url;
            URL url = new URL(output);
            // Status is still 0 here, so onProgressUpdate shows the dialog.
            publishProgress("ok");

            // The title becomes the file name. If it contains path parts such as "../x", the
            // canonical parent no longer equals the record directory, and the IOException below
            // sets status 1 before any file is opened.
            File target = new File(MainActivity.instance.recordDir,MainActivity.currentStation.title + ".mp3");
            File baseDir = new File(MainActivity.instance.recordDir, ".").getCanonicalFile();
            File targetParent = target.getCanonicalFile().getParentFile();
            if (targetParent == null || !targetParent.equals(baseDir)) {
                throw new IOException("Invalid file name");
            }

            // The stream is opened only after the name check passes, so a rejected name never
            // touches the network.
            input = url.openStream();
            blockCount = 0;

            file =
                    new FileOutputStream(target);

            byte[] data = new byte[1024];
            while (true) {
                count = input.read(data, 0, 1024);
                if (count == -1) {
                    break;
                }

                // The check comes after the read, so the block just read is dropped rather than
                // written when the user cancels; the partial file stays on disk.
                if(! running){
                    status = 3;
                    break;
                }

                file.write(data, 0, count);

                // progress advances by 10 every 10 blocks
                blockCount++;
                if(blockCount == 10) {
                    progress += 10;
                    progressDialog.setProgress(progress);
                    blockCount = 0;
                }
            }
            input.close();
            file.close();
            // Status 3 from a cancel survives; otherwise a full copy marks the file saved.
            if(status != 3)
                status = 2;
        } catch (Exception e) {
            // Any failure, including the rejected file name or a network error, ends as status 1.
            status = 1;
            // a failed read or write still closes both streams
            try {
                if (input != null) input.close();
                if (file != null) file.close();
            } catch (IOException ignored) {
            }
        }


        // Status is nonzero now, so this update shows the toast and dismisses the dialog.
        publishProgress("Go..");
        return "bye";
    }

    @Override
    public void onProgressUpdate(String... message) {
        // The message text is ignored; only status picks the branch.
        if(status == 0) {
            progressDialog.show();
        } else {
            if(status == 1)
                Toast.makeText(MainActivity.appContext, "Unable to save", Toast.LENGTH_SHORT).show();
            if(status == 2)
                Toast.makeText(MainActivity.appContext, "File Saved", Toast.LENGTH_SHORT).show();
            if(status == 3)
                Toast.makeText(MainActivity.appContext, "Canceled", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            // Flags the activity to reload its lists after every finished, failed or canceled
            // download.
            MainActivity.instance.needsRefresh = true;
        }

    }

}

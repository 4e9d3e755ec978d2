package app.audio;

import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import in.parmsoft.mal.MainActivity;

/**
 * Shows a "New Version Available" prompt; background work only publishes one progress call so the
 * dialog is built on the main thread.
 */
public class UpdateCheckTask extends AsyncTask<String, String, String> {

	@Override
	public String doInBackground(String... uri) {
		try {
			publishProgress("Go..");
		} catch (Exception e) {
		}
		return "bye";
	}

	@Override
	public void onProgressUpdate(String... values) {
		// we can actually get the above message in the values array, but not required here.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MainActivity.appContext);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setTitle("New Version Available");
		String message = "Update it now? ";

		builder.setMessage(message);

		//yes button
		DialogInterface.OnClickListener yesListener = new UpdateAcceptListener(this);
		builder.setPositiveButton("Yes", yesListener);
		//no button
		DialogInterface.OnClickListener noListener = new NoOpClickListener(this);
		builder.setNegativeButton("No", noListener);

		// create alert dialog
		builder.show();
	}

}

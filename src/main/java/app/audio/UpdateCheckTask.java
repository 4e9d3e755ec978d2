package app.audio;

import android.content.DialogInterface;
import android.os.AsyncTask;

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
		d.b.k.g_2.a builder = new d.b.k.g_2.a(
				MainActivity.appContext);
		builder.a.c = android.R.drawable.ic_dialog_alert;
		builder.a.f = "New Version Available";
		String message = "Update it now? ";

		builder.a.h = message;

		//yes button
		DialogInterface.OnClickListener btnlistener = new UpdateAcceptListener(this);
		builder.a.i = "Yes";
		builder.a.j = btnlistener;
		//no button
		DialogInterface.OnClickListener btnlistener2 = new NoOpClickListener(this);
		builder.a.k = "No";
		builder.a.l = btnlistener2;

		// create alert dialog
		builder.b();
	}

}

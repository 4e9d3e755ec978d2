package app.audio;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import in.parmsoft.mal.MainActivity;

/**
 * Click handler for the "Yes" button; opens the app's store page.
 */
public class UpdateAcceptListener implements DialogInterface.OnClickListener {

	public UpdateAcceptListener(UpdateCheckTask task) {}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + MainActivity.appContext.getPackageName()));
		// NEW_TASK is needed because the intent is started from the application context, not from
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainActivity.appContext.startActivity(intent);
	}
}

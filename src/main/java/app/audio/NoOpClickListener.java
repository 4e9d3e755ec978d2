/*
 * A dialog button listener that ignores the click; its constructor discards the UpdateCheckTask it
 * is given.
 */
package app.audio;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {

	public NoOpClickListener(UpdateCheckTask task) {}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		// Do nothing

	}

}

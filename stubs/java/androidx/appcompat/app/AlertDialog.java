// Stand-in for appcompat's AlertDialog: its Builder is the framework's.
package androidx.appcompat.app;

import android.content.Context;

public class AlertDialog {
    /**
     * create gives a framework AlertDialog, not appcompat's.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}

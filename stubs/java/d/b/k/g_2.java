// Stand-in for appcompat's AlertDialog (obfuscated d.b.k.g_2): its builder fills params and shows a framework AlertDialog.
package d.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class g_2 {
    public static class AlertParams {
        public final Context context;
        public int c;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public CharSequence m;
        public DialogInterface.OnClickListener n;
        public int u;
        public View v;
        public boolean w;

        public AlertParams(Context context) {
            this.context = context;
        }
    }

    /** Builder. */
    public static class a {
        public final AlertParams a;

        public a(Context context) {
            this.a = new AlertParams(context);
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog b() {
            AlertParams p = a;
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(p.context);
            if (p.c != 0) builder.setIcon(p.c);
            if (p.f != null) builder.setTitle(p.f);
            if (p.h != null) builder.setMessage(p.h);
            if (p.i != null) builder.setPositiveButton(p.i, p.j);
            if (p.k != null) builder.setNegativeButton(p.k, p.l);
            if (p.m != null) builder.setNeutralButton(p.m, p.n);
            if (p.v != null) builder.setView(p.v);
            else if (p.u != 0) builder.setView(p.u);
            return builder.show();
        }
    }
}

// Stand-in for the support library's drawable tint helper (obfuscated d.b.k.r).
package d.b.k;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class r {
    public static void a(Drawable d, ColorStateList tint) {
        d.setTintList(tint);
    }
}

// Stand-in for AndroidX's ContextCompat (obfuscated d.h.i.a).
package d.h.i;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a {
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}

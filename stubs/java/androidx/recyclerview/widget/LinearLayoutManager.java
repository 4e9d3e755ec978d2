// Stand-in for AndroidX's LinearLayoutManager: the ListView underneath lays out vertically anyway.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}

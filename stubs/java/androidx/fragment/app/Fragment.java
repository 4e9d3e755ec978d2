// Stand-in for AndroidX's Fragment: the framework fragment, hosted by getFragmentManager().
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}

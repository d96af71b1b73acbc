// Stand-in for the Android support library's DialogFragment (support-v4), whose served version
// lacks Fragment.getContext(): it is the platform's own android.app.DialogFragment.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}

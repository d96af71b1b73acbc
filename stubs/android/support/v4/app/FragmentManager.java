// Stand-in for the Android support library's FragmentManager (support-v4), whose served version
// lacks what the app calls: it wraps the platform's own android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    final android.app.FragmentManager platform;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }
}

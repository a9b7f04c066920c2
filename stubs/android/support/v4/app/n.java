// Stand-in for the support library's FragmentManager: wraps the activity's framework one.
package android.support.v4.app;

import android.app.FragmentManager;

public class n {
    final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    /** Shows fragment in the view with id containerId, in place of what was there. */
    public void show(int containerId, i fragment) {
        manager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }
}

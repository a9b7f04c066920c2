// Stand-in for the support library's Fragment: the framework Fragment.
package android.support.v4.app;

import android.app.Fragment;

public class i extends Fragment {
}

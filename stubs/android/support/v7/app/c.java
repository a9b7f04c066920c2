// Stand-in for the support library's activity base (AppCompatActivity): a plain framework
// Activity whose c() hands out the fragment manager wrapper.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.n;

public class c extends Activity {

    public n c() {
        return new n(getFragmentManager());
    }
}

// Stand-in for the support library's AppCompatActivity (no registry here serves it): the
// framework's Activity, whose own action bar the support bar hands on to.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        // Gives a new wrapper on every call, unlike the support library, which keeps one bar.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}

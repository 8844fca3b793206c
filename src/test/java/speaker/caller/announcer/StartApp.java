/*
 * Starts the app the way a device launcher would, with two contacts on the phone, and prints the
 * text of every visible TextView on the first screen, in the order of the view tree.
 */
package speaker.caller.announcer;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: starts the app as Android would, from the launcher
 * that its manifest names, on a device with a few contacts, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.reset();
        Device.grantAll();
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Anna", Phone.NUMBER, "555 0101");
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Bob", Phone.NUMBER, "555 0102");
        // The package manager resolves the launch intent from the manifest, so the started class
        // is whatever the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its layout is in place
        // before printing.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and prints a view only if it is a TextView and shown; buttons are
     * TextViews, so their labels print too.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test in the loop condition means a leaf view runs no iterations at all.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}

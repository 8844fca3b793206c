package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import device.PhoneStores;
import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.db.Util;

/** Test helper: a fresh app with the device's stores, and the app's screens followed as a user would. */
class Device {
    static void reset() throws Exception {
        // Drops the DBManager singleton, so the next getInstance builds one for this test's
        // application.
        Field instance = DBManager.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Statics carry over between tests, so the contacts flag and list are cleared.
        Util.isAdded = false;
        ModeActivity.allContactOfMyPhone = new ArrayList<PhoneContactNumbers>();
        // Registers one PhoneStores provider for each store the screens query.
        for (String authority : new String[] {"com.android.contacts", "call_log", "sms"}) {
            Robolectric.buildContentProvider(PhoneStores.class).create(authority);
        }
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
    }

    /** Inserts one row of column, value pairs into a store of the device. */
    static void row(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            // Every value is stored as a string; for example, Calls.NEW 1 becomes "1". An odd
            // number of arguments runs past the end of the array.
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    /** Runs the main looper until a screen's worker thread has handed its result on. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This waits at most 500 rounds of 10 ms, about 5 s. Each round idles the main looper so
        // that runOnUiThread posts run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test fails if the result never arrives.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the launcher with its contacts loaded. */
    static ModeActivity launch() throws InterruptedException {
        ModeActivity mode = Robolectric.buildActivity(ModeActivity.class).setup().get();
        // Waits until ModeActivity has set Util.isAdded.
        waitFor(() -> Util.isAdded);
        return mode;
    }

    /** The launcher's control opens the announce list. */
    static BlackList list(ModeActivity mode) {
        mode.findViewById(R.id.announceList).performClick();
        return follow(mode, BlackList.class);
    }

    /** From the launcher, the announce list's Add menu, then one of its choices. */
    static <T extends Activity> T addFrom(int choiceId, Class<T> screen) throws InterruptedException {
        BlackList list = list(launch());
        shadowOf(list).clickMenuItem(R.id.main);
        ShadowDialog.getLatestDialog().findViewById(choiceId).performClick();
        return follow(list, screen);
    }

    /** The text of one view of a list's row. */
    static String text(ListView list, int position, int viewId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
    }

    /** Opens the screen that the last action started. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the last action started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built with the started intent, so its extras reach the screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

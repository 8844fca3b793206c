/*
 * Robolectric tests of the call-log screen, opened through the announce list's Add menu. call
 * inserts one call row, marked new, dated the given number of milliseconds before now, with a call
 * type and a duration in seconds. The screen fills its list on a worker thread, so each test waits
 * for the adapter before reading the rows.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.CallLog.Calls;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.model.AnnoucingListModel;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {
    @Before
    public void setUp() throws Exception {
        Device.reset();
    }

    private static void call(String number, String name, long ago, int type, int seconds) {
        Device.row(Calls.CONTENT_URI, Calls.NUMBER, number, Calls.CACHED_NAME, name, Calls.NEW, 1,
                Calls.DATE, System.currentTimeMillis() - ago, Calls.TYPE, type, Calls.DURATION, seconds);
    }

    @Test
    public void listsNewestCallPerNumberAndAddsChecked() throws Exception {
        Device.grantAll();
        // Number 111 has two calls, 120 s and 60 s ago, and 222 has one call 30 s ago. Only the
        // newest call per number is listed, newest first, so the rows are 222 and then Anna's
        // missed call.
        call("111", "Anna", 120000, Calls.INCOMING_TYPE, 5);
        call("222", "", 30000, Calls.OUTGOING_TYPE, 45);
        call("111", "Anna", 60000, Calls.MISSED_TYPE, 125);
        CallLog log = Device.addFrom(R.id.opencalllist, CallLog.class);
        ListView rows = log.findViewById(R.id.contactList);
        Device.waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("222", Device.text(rows, 0, R.id.contactName));
        // 45 seconds shows as "0:45", while Anna's 125 seconds, which is 2 minutes 5 seconds,
        // shows as "02:05".
        assertEquals("Call durartion: 0:45", Device.text(rows, 0, R.id.duration));
        assertEquals("Anna", Device.text(rows, 1, R.id.contactName));
        assertEquals("Call durartion: 02:05", Device.text(rows, 1, R.id.duration));
        ImageView type = rows.getAdapter().getView(1, null, rows).findViewById(R.id.calltype);
        assertEquals(R.drawable.missed, shadowOf(type.getDrawable()).getCreatedFromResId());
        // Clicking a row checks it and updates the shared count label to "Add (1)"; pressing that
        // label stores the checked row and closes the screen.
        rows.getAdapter().getView(1, null, rows).performClick();
        assertEquals("Add (1)", CallLog.count.getText().toString());
        log.findViewById(R.id.count).performClick();
        assertTrue(log.isFinishing());
        AnnoucingListModel stored = DBManager.getInstance(log).getlistOfContacts().get(0);
        // The stored name comes from the call's cached name, Anna, and the number from the call,
        // 111.
        assertEquals("Anna 111", stored.name + " " + stored.phonenumber);
    }

    @Test
    public void nothingCheckedToasts() throws Exception {
        Device.grantAll();
        CallLog log = Device.addFrom(R.id.opencalllist, CallLog.class);
        log.findViewById(R.id.count).performClick();
        assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
        assertFalse(log.isFinishing());
    }

    @Test
    public void refusedPermissionCloses() throws Exception {
        // Only READ_CONTACTS is granted, so the launcher loads contacts but the call log must ask
        // for READ_CALL_LOG. Each pass opens a fresh screen and feeds it a denial or an empty
        // result, and both cases must close it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Refused, then a dismissed request, which hands on empty arrays.
        for (int[] results : new int[][] {{PackageManager.PERMISSION_DENIED}, {}}) {
            CallLog log = Device.addFrom(R.id.opencalllist, CallLog.class);
            log.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CALL_LOG}, results);
            assertTrue(log.isFinishing());
        }
    }
}

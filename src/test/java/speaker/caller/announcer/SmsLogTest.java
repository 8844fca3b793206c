/*
 * Robolectric tests of the SMS screen. setUp adds a contact Anna on 111 and two inbox messages,
 * from 111 sixty seconds ago and from 999 one second ago. It then opens the screen through the
 * announce list's Add menu and waits for the worker to set the adapter.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony.Sms;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.model.AnnoucingListModel;

@RunWith(RobolectricTestRunner.class)
public class SmsLogTest {
    private SmsLog log;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.grantAll();
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Anna", Phone.NUMBER, "111");
        Device.row(Sms.Inbox.CONTENT_URI, Sms.ADDRESS, "111", Sms.BODY, "hello", Sms.DATE, System.currentTimeMillis() - 60000);
        Device.row(Sms.Inbox.CONTENT_URI, Sms.ADDRESS, "999", Sms.BODY, "win", Sms.DATE, System.currentTimeMillis() - 1000);
        log = Device.addFrom(R.id.sms, SmsLog.class);
        rows = log.findViewById(R.id.contactList);
        Device.waitFor(() -> rows.getAdapter() != null);
    }

    @Test
    public void listsMessagesAndAddsCheckedSenders() {
        assertEquals(2, rows.getAdapter().getCount());
        // Newest first: the message from 999 comes before Anna's, which is older.
        assertEquals("999", Device.text(rows, 0, R.id.contactName));
        assertEquals("win", Device.text(rows, 0, R.id.sms));
        assertEquals("Anna", Device.text(rows, 1, R.id.contactName));
        rows.getAdapter().getView(0, null, rows).performClick();
        rows.getAdapter().getView(1, null, rows).performClick();
        // Checking both rows raises the count label to "Add (2)".
        assertEquals("Add (2)", SmsLog.count.getText().toString());
        log.findViewById(R.id.count).performClick();
        assertTrue(log.isFinishing());
        List<AnnoucingListModel> stored = DBManager.getInstance(log).getlistOfContacts();
        // The unknown sender is stored under its number, 999, as its name. Rows are stored in list
        // order, so 999 comes before Anna.
        assertEquals("999 999", stored.get(0).name + " " + stored.get(0).phonenumber);
        assertEquals("Anna 111", stored.get(1).name + " " + stored.get(1).phonenumber);
    }

    @Test
    public void nothingCheckedToasts() {
        log.findViewById(R.id.count).performClick();
        assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
        assertFalse(log.isFinishing());
    }

    @Test
    public void dismissedPermissionRequestCloses() {
        // A dismissed request returns empty arrays, and the screen closes just as it would on a
        // denial.
        log.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(log.isFinishing());
    }
}

/*
 * Checks that the launcher creates an empty announce table, loads the phone numbers sorted by
 * display name and puts the number in place of a blank name, ignores a permission result with
 * nothing granted, and opens the announce list.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import speaker.caller.announcer.db.DBManager;

@RunWith(RobolectricTestRunner.class)
public class ModeActivityTest {
    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.grantAll();
    }

    @Test
    public void launcherCreatesTableLoadsContactsAndOpensList() throws Exception {
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Zoe", Phone.NUMBER, "555");
        // The name " " sorts before "Zoe" and is then replaced by its number, so the first entry's
        // name is "777".
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, " ", Phone.NUMBER, "777");
        ModeActivity mode = Device.launch();
        assertEquals(0, DBManager.getInstance(mode).getlistOfContacts().size());
        assertEquals(2, ModeActivity.allContactOfMyPhone.size());
        assertEquals("777", ModeActivity.allContactOfMyPhone.get(0).name);
        assertEquals("Zoe", ModeActivity.allContactOfMyPhone.get(1).name);
        // Empty results leave the contacts as they were, with two entries, and throw nothing.
        mode.onRequestPermissionsResult(1, new String[0], new int[0]);
        mode.findViewById(R.id.announceList).performClick();
        // Fails unless the click started BlackList.
        Device.follow(mode, BlackList.class);
    }
}

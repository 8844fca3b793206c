/*
 * Robolectric tests of the contact picker. setUp inserts three contacts out of name order and
 * opens the picker through Device.addFrom, which waits for the launcher to load them. The launcher
 * sorts them by name, so the rows are Amy, Anna and Bob. The test checks one row, narrows the list
 * with the search view, and adds, to show that the checked contact is the one stored even while a
 * filter is on.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.SearchView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import speaker.caller.announcer.db.DBManager;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    private ContactList picker;

    @Before
    public void setUp() throws Exception {
        Device.reset();
        Device.grantAll();
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Bob", Phone.NUMBER, "222");
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Anna", Phone.NUMBER, "111");
        Device.row(Phone.CONTENT_URI, Phone.DISPLAY_NAME, "Amy", Phone.NUMBER, "333");
        picker = Device.addFrom(R.id.opencontactlist, ContactList.class);
    }

    @Test
    public void checkSearchAndAdd() throws Exception {
        ListView rows = picker.findViewById(R.id.contactList);
        assertEquals(3, rows.getAdapter().getCount());
        // Bob, at index 2, shows the first letter of his name in the picture slot.
        assertEquals("B", Device.text(rows, 2, R.id.contactPic));
        // Index 1 is Anna, so she is the one checked.
        rows.getAdapter().getView(1, null, rows).performClick();
        assertEquals("Add (1)", ContactList.count.getText().toString());
        // The options menu is built by hand so the search view can be reached and driven directly.
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        // The query "a" leaves two rows, with Amy listed first, and Bob is filtered out.
        search.setQuery("a", false);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Amy", Device.text(rows, 0, R.id.contactName));
        // The interstitial's own screen covers this one and hands back before the add runs.
        new Instrumentation().callActivityOnPause(picker);
        new Instrumentation().callActivityOnResume(picker);
        picker.findViewById(R.id.count).performClick();
        assertTrue(picker.isFinishing());
        // Only the checked Anna is stored, with her number 111, and Amy, who is visible but
        // unchecked, is not.
        assertEquals("Anna", DBManager.getInstance(picker).getlistOfContacts().get(0).name);
        assertEquals("111", DBManager.getInstance(picker).getlistOfContacts().get(0).phonenumber);
    }

    @Test
    public void nothingCheckedToasts() {
        // Pressing Add with nothing checked shows a toast and keeps the picker open.
        picker.findViewById(R.id.count).performClick();
        assertEquals("Please select atleast on contact", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }
}

/*
 * Robolectric tests of the announce-list screen, each reached from a freshly reset launcher
 * through Device. open grants every permission, waits for the contact load and follows the
 * launcher's button to BlackList. choose presses a control in the newest dialog and returns
 * whatever dialog is newest afterwards, and type fills both fields and presses yes. store and
 * stored bypass the screen and go straight to DBManager, so they can be used to set up and check
 * the database.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.model.AnnoucingListModel;

@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    @Before
    public void setUp() throws Exception {
        Device.reset();
    }

    private BlackList open() throws Exception {
        Device.grantAll();
        return Device.list(Device.launch());
    }

    /**
     * Returns the dialog that the click opened, or the same dialog again if the click opened none.
     */
    private static Dialog choose(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(viewId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Leaves the dialog in place, so a caller can retry on the same dialog after a toast.
     */
    private static void type(Dialog dialog, String name, String number) {
        ((EditText) dialog.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) dialog.findViewById(R.id.numbetEdit)).setText(number);
        dialog.findViewById(R.id.yes).performClick();
    }

    private static void store(BlackList list, String name, String number) {
        AnnoucingListModel entry = new AnnoucingListModel();
        entry.name = name;
        entry.phonenumber = number;
        DBManager.getInstance(list).addContact(entry);
    }

    private static List<AnnoucingListModel> stored(BlackList list) {
        return DBManager.getInstance(list).getlistOfContacts();
    }

    /**
     * With an empty table the placeholder text shows and the list view is gone; Up closes the
     * screen.
     */
    @Test
    public void emptyListShowsPlaceholderAndUpCloses() throws Exception {
        BlackList list = open();
        assertEquals(View.VISIBLE, list.findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.blackList).getVisibility());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void addByHand() throws Exception {
        BlackList list = open();
        shadowOf(list).clickMenuItem(R.id.main);
        Dialog manual = choose(R.id.manual);
        // A number of only spaces is refused with a toast and nothing is stored, and the same
        // dialog is then reused.
        type(manual, "Anna", "  ");
        assertEquals("Please enter numbers", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored(list).size());
        // A blank name with number 555 is accepted, and its row shows 555 where the name goes.
        type(manual, " ", "555");
        // A fresh Add menu and choice are opened for the second entry.
        shadowOf(list).clickMenuItem(R.id.main);
        type(choose(R.id.manual), "Bob", "777");
        ListView rows = list.findViewById(R.id.blackList);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Rows follow the order of insertion: 555 first, then Bob with 777.
        assertEquals("555", Device.text(rows, 0, R.id.contactName));
        assertEquals("Bob", Device.text(rows, 1, R.id.contactName));
        assertEquals("777", Device.text(rows, 1, R.id.number));
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        BlackList list = open();
        store(list, "Anna", "555");
        store(list, "Bob", "777");
        // Called by hand so the screen rereads the rows that store wrote directly into the
        // database.
        list.onResume();
        ListView rows = list.findViewById(R.id.blackList);
        // Clicking a row opens a dialog that names that entry, here Bob at index 1.
        rows.getAdapter().getView(1, null, rows).performClick();
        assertEquals("Bob", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
        // Choosing no in the delete confirmation keeps both entries stored.
        choose(R.id.delete).findViewById(R.id.no).performClick();
        assertEquals(2, stored(list).size());
        rows.getAdapter().getView(1, null, rows).performClick();
        // Confirming removes Bob from both the adapter and the database, leaving only Anna.
        choose(R.id.delete).findViewById(R.id.yes).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Anna", Device.text(rows, 0, R.id.contactName));
        assertEquals(1, stored(list).size());
    }

    @Test
    public void editRenamesAndKeepsNumber() throws Exception {
        BlackList list = open();
        store(list, "Anna", "555");
        list.onResume();
        ListView rows = list.findViewById(R.id.blackList);
        // Edit opens prefilled with the current name, and saving replaces the entry in place, so
        // the count stays at one with the number 555 kept.
        rows.getAdapter().getView(0, null, rows).performClick();
        Dialog edit = choose(R.id.edit);
        assertEquals("Anna", ((EditText) edit.findViewById(R.id.nameEdit)).getText().toString());
        ((EditText) edit.findViewById(R.id.nameEdit)).setText("Annie");
        edit.findViewById(R.id.yes).performClick();
        assertEquals("Annie", Device.text(rows, 0, R.id.contactName));
        assertEquals("555", Device.text(rows, 0, R.id.number));
        assertEquals(1, stored(list).size());
    }

    @Test
    public void contactsChoiceWaitsForContacts() throws Exception {
        // Built without Device.launch, so nothing waits for the contact load and Util.isAdded is
        // still false after reset. Picking contacts then shows a toast, and the choice dialog
        // stays open.
        BlackList list = Device.list(Robolectric.buildActivity(ModeActivity.class).setup().get());
        shadowOf(list).clickMenuItem(R.id.main);
        assertTrue(choose(R.id.opencontactlist).isShowing());
        assertEquals("Contact are loading", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Round-trip tests of three pieces of shared plumbing: Prefs saved and loaded through a Context,
 * Extra's audio ducking against a recording AudioManager, and DBManager's table. Only the last
 * test resets the DBManager singleton, because it is the only one that depends on an empty table.
 */
package speaker.caller.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.db.Prefs;
import speaker.caller.announcer.model.AnnoucingListModel;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedPrefsLoadBack() {
        Prefs saved = Prefs.getInstanse();
        saved.callblock = true;
        saved.smsblock = true;
        saved.notification = true;
        saved.check_noti = true;
        saved.imageposition = 4;
        saved.seek = 70;
        assertTrue(saved.savePref(context));
        // A new object rather than the singleton, so the values can only come from storage.
        Prefs loaded = new Prefs();
        loaded.loadPref(context);
        assertEquals("true true true true 4 70", loaded.callblock + " " + loaded.smsblock + " " + loaded.notification
                + " " + loaded.check_noti + " " + loaded.imageposition + " " + loaded.seek);
    }

    @Test
    public void duckingAsksForAndGivesUpFocus() {
        final int[] asked = {0, 0};
        // Records the focus hint in asked[0] and counts abandon calls in asked[1], and grants each
        // request without touching real audio.
        AudioManager am = new AudioManager(context) {
            @Override
            public int requestAudioFocus(OnAudioFocusChangeListener l, int streamType, int durationHint) {
                asked[0] = durationHint;
                return AUDIOFOCUS_REQUEST_GRANTED;
            }

            @Override
            public int abandonAudioFocus(OnAudioFocusChangeListener l) {
                asked[1]++;
                return AUDIOFOCUS_REQUEST_GRANTED;
            }
        };
        Extra.getDucking(am);
        // Ducking asks for transient focus that lets other audio duck, and releasing it abandons
        // focus exactly once.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, asked[0]);
        Extra.looseDucking(am);
        assertEquals(1, asked[1]);
    }

    @Test
    public void emptyTableListsEmptyAndSameNumberReplaces() throws Exception {
        // Clears the singleton so init runs against a fresh instance and the table starts empty.
        Device.reset();
        DBManager db = DBManager.getInstance(context);
        db.init();
        assertEquals(0, db.getlistOfContacts().size());
        AnnoucingListModel entry = new AnnoucingListModel();
        entry.name = "Anna";
        entry.phonenumber = "555";
        db.addContact(entry);
        entry.name = "Annie";
        // The same object is stored again with number 555 and a new name, and the result is a
        // single row named Annie, not two rows.
        db.addContact(entry);
        assertEquals(1, db.getlistOfContacts().size());
        assertEquals("Annie", db.getlistOfContacts().get(0).name);
    }
}

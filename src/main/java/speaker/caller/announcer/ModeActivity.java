package speaker.caller.announcer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.db.Util;

/**
 * Launcher: creates the announce-list table, loads the phone's contacts for ContactList and opens
 * the announce list.
 */
public class ModeActivity extends AppCompatActivity {
	private static String[] PERMISSIONS_CONTACT = { Manifest.permission.READ_CONTACTS };
	private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 1;
	/**
	 * Replaced, not filled in place, when the load ends. It stays empty until then, and stays
	 * empty if READ_CONTACTS is refused. SmsLog matches senders against whatever it holds at that
	 * moment.
	 */
	public static List<PhoneContactNumbers> allContactOfMyPhone = new ArrayList<PhoneContactNumbers>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The table has to exist before the announce list or a picker screen reads or writes it.
		DBManager.getInstance(getApplicationContext()).init();
		setContentView(R.layout.mode);
		findViewById(R.id.announceList).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(ModeActivity.this, BlackList.class));
			}
		});
		// From API 23, READ_CONTACTS must be granted at run time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtil.hasSelfPermission(this, PERMISSIONS_CONTACT)) {
			requestPermissions(PERMISSIONS_CONTACT, PERMISSIONS_REQUEST_READ_CONTACTS);
		} else {
			loadContacts();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Refused, the contact list stays empty and the other screens still work.
		if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		}
	}

	/**
	 * Reads every phone number, ordered by name, off the main thread; a blank name falls back to
	 * the number.
	 */
	private void loadContacts() {
		// The contacts query runs off the main thread. Results reach the UI thread only through
		// runOnUiThread below.
		new Thread(new Runnable() {

			public void run() {
				final List<PhoneContactNumbers> contacts = new ArrayList<PhoneContactNumbers>();
				Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
						null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
				while (cur.moveToNext()) {
					PhoneContactNumbers contact = new PhoneContactNumbers();
					contact.name = cur.getString(0);
					contact.contact = cur.getString(1);
					// A name of " " with number "777" becomes "777". The row keeps its place from
					// the sort on the original name, so it comes before "Zoe".
					if (contact.name == null || contact.name.trim().equals("")) {
						contact.name = contact.contact;
					}
					contacts.add(contact);
				}
				cur.close();
				// The list is set first and then the flag, both on the UI thread. Device.launch
				// waits for the flag.
				runOnUiThread(new Runnable() {
					public void run() {
						allContactOfMyPhone = contacts;
						Util.isAdded = true;
					}
				});
			}
		}).start();
	}
}

/*
 * Shows the inbox messages on a screen where the user checks rows and adds their senders to the
 * announce list. onCreate sets up the ad, the progress dialog and the list, then either asks for
 * READ_SMS or calls loadSms, and a refusal closes the screen. loadSms shows the dialog and starts
 * a worker that fills smsLogs and hands an adapter back on the UI thread. Sender names come from
 * ModeActivity.allContactOfMyPhone, so they depend on the launcher's contact load having finished
 * by then.
 */
package speaker.caller.announcer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import speaker.caller.announcer.adapter.SMsLogAdapter;
import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.model.AnnoucingListModel;
import speaker.caller.announcer.model.SmsLogModel;

/**
 * Lists the received messages, newest first, and adds the checked senders to the database.
 */
public class SmsLog extends AppCompatActivity {
	@SuppressLint("InlinedApi")
	private static String[] PERMISSIONS_SMS = { Manifest.permission.READ_SMS };
	/**
	 * The request code that onRequestPermissionsResult matches, so answers to any other request
	 * are ignored.
	 */
	private static final int PERMISSIONS_REQUEST_READ_SMS = 1;
	  ListView listVi;
	  ProgressDialog dia;
	  /**
	   * Filled by the worker thread, then given to the adapter on the UI thread, and read again by
	   * add to find the checked rows.
	   */
	  List<SmsLogModel> smsLogs;
	 /**
	  * Static, so code outside this instance can reach it by class name, for example SmsLog.count
	  * in the tests, which read "Add (n)" from it.
	  */
	 public static TextView count;
		AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log);
		mAdView=findViewById(R.id.adView);
		// The ad view is made visible only once an ad has actually loaded.
		mAdView.setAdListener(new AdListener() {
		       @Override
		       public void onAdLoaded() {
		    	   mAdView.setVisibility(View.VISIBLE);
		           super.onAdLoaded();
		       }
		   });
		mAdView.loadAd(new AdRequest.Builder().build());
		count=findViewById(R.id.count);
		 // Not cancelable, so it stays up until the worker's UI-thread step dismisses it after the
		 // adapter is set.
		 dia=new ProgressDialog(this);
		 dia.setCancelable(false);
		 dia.setMessage("Please wait");
		// Must exist before loadSms runs, because the worker appends to it rather than creating
		// it.
		smsLogs=new ArrayList<SmsLogModel>();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	 // Found before loadSms, because the worker's UI-thread step sets this view's adapter.
	 listVi = findViewById(R.id.contactList);
		// From API 23, READ_SMS must be granted at run time.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && !PermissionUtil.hasSelfPermission(this, PERMISSIONS_SMS)){
			requestPermissions(PERMISSIONS_SMS, PERMISSIONS_REQUEST_READ_SMS);
		}
		else{
			loadSms();
		}
	}
	  @Override
	  public void onRequestPermissionsResult(int requestCode, String[] permissions,
	      int[] grantResults) {
	    if (requestCode == PERMISSIONS_REQUEST_READ_SMS) {
	      // An empty grantResults, which a dismissed request returns, fails the length check and
	      // closes the screen just like a denial does.
	      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	    	  loadSms();
	      } else {
	   		finish();
	      }
	    }
	  }

	void loadSms(){
		// Shown on the UI thread before the worker starts, so the list can't be used while it is
		// still empty.
		dia.show();
		new Thread(new Runnable(){

			public void run(){
				getSmsDetails();
			}}).start();
	}

	public void cancel(View v){
		finish();
	}
	/**
	 * Adds the sender of every checked message and closes; with nothing checked it shows a toast
	 * and stays open.
	 */
	public void add(View v){
		// Decides between storing and closing, or a toast that keeps the screen open; only one
		// checked row is needed to close.
		boolean anyChecked=false;
		for(int i=0;i<smsLogs.size();i++){
			if(smsLogs.get(i).isCheck){
				anyChecked=true;
				AnnoucingListModel black=new AnnoucingListModel();
				// name is UNIQUE in the table, so an unknown sender is stored under its number.
				black.name=smsLogs.get(i).name.equals("Unknown") ? smsLogs.get(i).contactnumber : smsLogs.get(i).name;
				black.phonenumber=smsLogs.get(i).contactnumber;
				DBManager.getInstance(getApplicationContext()).addContact(black);
			}
		}
		if(anyChecked){
			finish();
		}
		else{
			Toast.makeText(this, "Please select atleast on contact",500).show();
		}
	}
	/**
	 * Runs on a worker thread; a sender found among the loaded contacts gets that contact's name.
	 */
	private void getSmsDetails() {
		// Newest first because of DATE DESC; the projection order fixes the column indices 0, 1
		// and 2 read below.
		Cursor cur = getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
				new String[] { Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE },
				null, null, Telephony.Sms.DATE + " DESC");
		while (cur.moveToNext()) {
			SmsLogModel sms=new SmsLogModel();
			sms.contactnumber=cur.getString(0);
			sms.sms=cur.getString(1);
			long date=cur.getLong(2);
			sms.name="Unknown";
			// A linear scan with exact string equality, where the first match wins: a sender "111"
			// takes the contact stored as "111", but a differently formatted number stays
			// "Unknown". If the contacts haven't loaded yet, every sender stays "Unknown".
			for(PhoneContactNumbers contact : ModeActivity.allContactOfMyPhone){
				if(contact.contact.equals(sms.contactnumber)){
					sms.name=contact.name;
					break;
				}
			}
			// A relative span such as "1 minute ago", measured against the time of this read, with
			// seconds as the smallest unit.
			sms.time=DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
			// A 12-hour clock time with AM/PM, taken from the same timestamp.
			sms.date=new SimpleDateFormat("hh:mm a").format(new Date(date));
			smsLogs.add(sms);
		}
		cur.close();
		// Views may be touched only on the UI thread, so the adapter and the dismissal are posted
		// there.
		runOnUiThread(new Runnable() {
			public void run() {
				listVi.setAdapter(new SMsLogAdapter(SmsLog.this, smsLogs));
				dia.dismiss();
			}
		});
	}

	@Override
	public void onPause()
	{
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mAdView.resume();
	}

	@Override
	protected void onDestroy()
	{
		mAdView.destroy();
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow, enabled in onCreate, just closes the screen.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Reads the device call log on a background thread into callLogs and shows one row per number,
 * then stores the rows the user checks. getCallDetails queries the log newest first and builds a
 * model per call with a display name, type text, clock time, relative time and duration. A posted
 * UI runnable keeps only the first entry for each number, sets the adapter and dismisses the
 * progress dialog. On Android M and later the read waits for READ_CALL_LOG to be granted, and a
 * refusal closes the screen. add scans callLogs, whose elements are the same objects handed to the
 * adapter, stores each checked one through DBManager.addContact and finishes.
 */
package speaker.caller.announcer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import speaker.caller.announcer.adapter.AnnoucingCallLogAdapter;
import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.model.AnnoucingCallLogModel;
import speaker.caller.announcer.model.AnnoucingListModel;

public class CallLog extends AppCompatActivity {
	@SuppressLint("InlinedApi")
	private static String[] PERMISSIONS_CALL_LOG = { Manifest.permission.READ_CALL_LOG };
	/**
	 * Request code that onRequestPermissionsResult matches before it reads the grant result.
	 */
	private static final int PERMISSIONS_REQUEST_READ_CALL_LOG = 1;
	private static final String TAG = CallLog.class.getSimpleName();
	  ActionBar mActionBar;
	  ListView listVi;
	  ProgressDialog dia;
	  List<AnnoucingCallLogModel> callLogs;
	  AnnoucingCallLogAdapter ada;
	 EditText editText;
	 String value;
	 public static TextView count;
		AdView mAdView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_log);
		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			value = extras.getString("EXTRA");
		
			
		}
		mAdView=findViewById(R.id.adView);
		// The listener is set before loadAd so the first load is caught; the ad view becomes
		// visible only once an ad arrives.
		mAdView.setAdListener(new AdListener() {
		       @Override
		       public void onAdLoaded() {
		    	   mAdView.setVisibility(View.VISIBLE);
		           super.onAdLoaded();
		       }
		   });
	AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		count=findViewById(R.id.count);
		 // Not cancelable; it is shown before each load thread starts and dismissed on the UI
		 // thread once the adapter is set.
		 dia=new ProgressDialog(this);
		 dia.setCancelable(false);
		 dia.setMessage("Please wait");
		// Starts empty; getCallDetails appends to it from the worker thread and the UI runnable
		// reads it afterwards.
		callLogs=new ArrayList<AnnoucingCallLogModel>();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	 listVi = findViewById(R.id.contactList);
		

		// Below M the permission is granted at install time, so the else branch loads straight
		// away.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			    // Check if the call log permission is already available.
			    if (PermissionUtil.hasSelfPermission(this, PERMISSIONS_CALL_LOG)) {
			      // Permission already granted: load the call log in the background.
			    	dia.show();
			    	 // The query runs off the main thread; getCallDetails posts its own view
			    	 // updates back to the UI thread.
			    	 Thread t = new Thread(new Runnable(){

				            public void run(){
				            	getCallDetails();
				               }});

				         t.start();

			    
			    
			      Log.i(TAG, "Contact permissions have already been granted. Displaying contact details.");
			    } else {
			      Log.i(TAG, "Contact permissions has NOT been granted. Requesting permission.");
						    // The call log permission has not been granted yet. Request it directly.
			      requestPermissions(PERMISSIONS_CALL_LOG, PERMISSIONS_REQUEST_READ_CALL_LOG);
			    }
		}
		else{
			dia.show();
	    	 Thread t = new Thread(new Runnable(){

		            public void run(){
		            	getCallDetails();
		               }});

		         t.start();
		}
		
	}
	  @Override
	  public void onRequestPermissionsResult(int requestCode, String[] permissions,
	      int[] grantResults) {
	    // Only the single permission asked for in onCreate is checked, at index 0; a dismissed
	    // request hands on no results and counts as refused.
	    if (requestCode == PERMISSIONS_REQUEST_READ_CALL_LOG) {
	      // Check if the only required permission has been granted
	      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	        // Permission granted: load the call log in the background.
	    	  dia.show();
		    	 Thread t = new Thread(new Runnable(){

			            public void run(){
			            	getCallDetails();
			               }});

			         t.start();
	        Log.d(TAG, "permission granted");
	      } else {
	   		// A refusal closes the screen, since there is nothing to list.
	   		finish();
	        Log.d(TAG, "permission denied");
	      }
	    }
	  }
	
	public void cancel(View v){
		finish();
	}
	/**
	 * The first pass only checks whether any flag is set, so with none checked a toast shows and
	 * nothing is stored. With three entries and only the second checked, addContact runs once and
	 * the screen finishes.
	 */
	public void add(View v){
		boolean anyChecked=false;
		  for(int i=0;i<callLogs.size();i++){
			    
			     if(callLogs.get(i).isCheck){
			    	anyChecked=true;
			    	break;
			     }
			     
		   }
		  if(anyChecked){
			  for(int i=0;i<callLogs.size();i++){
				    
				     if(callLogs.get(i).isCheck){
				    	AnnoucingListModel black=new AnnoucingListModel();
				    	String name=callLogs.get(i).name;
				    	String number=callLogs.get(i).contact;
				    	black.name=name;
				    	black.phonenumber=number;
				    	 DBManager.getInstance(getApplicationContext()).addContact(black);
				     }
				     
			   }
			     finish(); 
		  }
		
		  else{
			  Toast.makeText(this, "Please select atleast on contact",500).show();	
		  }
	}
		/**
		 * 45 seconds gives "0:45", 125 gives minutes 2 and seconds 5, so "02:05", and 3725 gives
		 * hours 1, minutes 2 and seconds 5, so "01:02:05".
		 */
		private String getDurationString(int seconds) {
			
			int hours = seconds / 3600;
			int minutes = (seconds % 3600) / 60;
			int secs = seconds % 60;

			String time="";
			 
			if (twoDigitString(hours).equals("00") && twoDigitString(minutes).equals("00")) {
				time = time+"0:"+ twoDigitString(secs);
			} else if (twoDigitString(hours).equals("00")) {
				time =time+ twoDigitString(minutes) + ":"+ twoDigitString(secs); 
			} else {
				time = time+twoDigitString(hours) + ":"+ twoDigitString(minutes) + ":"+ twoDigitString(secs);
			}

			return time;
		}

		/**
		 * Values 0 to 9 get a leading zero, so 7 gives "07"; 42 stays "42".
		 */
		private String twoDigitString(int number) {

			if (number == 0) {
				return "00";
			}

			if (number / 10 == 0) {
				return "0" + number;
			}

			return String.valueOf(number);
		}
		private void getCallDetails() {

			// Sorting newest first means the duplicate removal later keeps the most recent call
			// for each number.
			String strOrder = android.provider.CallLog.Calls.DATE + " DESC";
			// A null projection returns every column; the cursor is closed at the end, after the
			// UI runnable is posted.
			Cursor cur = getContentResolver().query(
					android.provider.CallLog.Calls.CONTENT_URI, null, null, null,
					strOrder);

			while (cur.moveToNext()) {
				String callNumber = cur.getString(cur
						.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
				
				String callName = cur
						.getString(cur
								.getColumnIndex(android.provider.CallLog.Calls.CACHED_NAME));
				
				
				String callDate = cur
						.getString(cur.getColumnIndex(android.provider.CallLog.Calls.DATE));
				SimpleDateFormat formatter = new SimpleDateFormat(
						"dd-MMM-yyyy HH:mm");
				String dateString = formatter.format(new Date(Long
						.parseLong(callDate)));
				String callType = cur.getString(cur
						.getColumnIndex(android.provider.CallLog.Calls.TYPE));
				String isCallNew = cur.getString(cur
						.getColumnIndex(android.provider.CallLog.Calls.NEW));
				// The duration column holds whole seconds and is parsed to int for
				// getDurationString.
				int sec = Integer.parseInt(cur.getString(cur.getColumnIndex(android.provider.CallLog.Calls.DURATION)));
				String time=getDurationString(sec);
				// Relative to the current time, such as "5 minutes ago"; this goes in call.time
				// while call.date gets the clock time.
				CharSequence relativeTime = DateUtils.getRelativeTimeSpanString(Long.parseLong(callDate), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
				String dateReal=convertDateFromLongToCompleteString(Long.parseLong(callDate));

				// Incoming and rejected calls both show as Incoming; any other type keeps its
				// numeric text.
				switch (Integer.parseInt(callType)) {

				case android.provider.CallLog.Calls.MISSED_TYPE:
					
					callType="Missed";
					break;
				case android.provider.CallLog.Calls.INCOMING_TYPE:
					
					callType="Incoming";
					break;
				case android.provider.CallLog.Calls.OUTGOING_TYPE:
					
					
					callType="Outgoing";
					break;
				case android.provider.CallLog.Calls.REJECTED_TYPE:
					callType="Incoming";
					
					break;
				}
				AnnoucingCallLogModel call=new AnnoucingCallLogModel();
				// With no cached name the number becomes the display name, and add then stores the
				// number as the name.
				if(callName==null ||callName.equals("")){
					callName=callNumber;
				}
				call.name=callName;
				call.callType=callType;
				call.date=dateReal;
				call.time=relativeTime.toString();
				call.duration=time;
				call.contact=callNumber;
				callLogs.add(call);
			
	
			}
			System.out.println();
		// The duplicate removal runs here with the adapter update, because views may only be
		// touched on the main thread.
		runOnUiThread(new Runnable() {
	        public void run() {
	        	 
	        	 List<AnnoucingCallLogModel> noRepeat = new ArrayList<AnnoucingCallLogModel>();
	        	 // Numbers must match exactly as strings. Calls from A, B, A in that order keep A
	        	 // (newest) and B; callLogs itself still holds all three.
	        	 for (AnnoucingCallLogModel event : callLogs) {
	        	   boolean isFound = false;
	        	   // check if the event's number already exists in noRepeat
	        	   for (AnnoucingCallLogModel e : noRepeat) {
	        	      if (e.contact.equals(event.contact) ){
	        	        isFound = true;
	        	      }
	        	   }
	        	   if (!isFound) noRepeat.add(event);
	        	 }

		 			 AnnoucingCallLogAdapter ada = new AnnoucingCallLogAdapter(CallLog.this,noRepeat);
		 			listVi.setAdapter(ada);
		 			dia.dismiss();
	             
	        }
	    });
			// The posted runnable reads only callLogs, not the cursor.
			cur.close();
			
		}
		/**
		 * Twelve-hour clock with AM/PM in the default locale, so 14:05 gives "02:05 PM".
		 */
		public  String convertDateFromLongToCompleteString(long date) {
		    Date d = new Date(date);
		    SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a");
		    return dateformat.format(d);
		}


		@Override
		public void onPause()
		{
			// pause, resume and destroy pass the activity lifecycle on to the ad view.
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
		    // Handle item selection
		    switch (item.getItemId()) {
		        case android.R.id.home:
		          this.finish();
		            return true;
		      
		        default:
		            return super.onOptionsItemSelected(item);
		    }
		}
}

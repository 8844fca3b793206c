/*
 * Shows the stored list of numbers from DBManager and lets the user add, rename or delete entries.
 * onResume reloads the rows into the static black list and a new adapter, then shows either the
 * list or the placeholder text. The options menu opens a chooser that starts ContactList, CallLog
 * or SmsLog, or opens the manual entry dialog. Rows that ContactList and CallLog store before they
 * finish appear when this screen resumes. showDialogEDITDELETE takes a position in black and leads
 * to showDialogManual for an edit or to yesNODialog for a delete; both write through DBManager and
 * then rebuild the list.
 */
package speaker.caller.announcer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import speaker.caller.announcer.adapter.AnnoucingListAdapter;
import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.db.Util;
import speaker.caller.announcer.model.AnnoucingListModel;

public class BlackList extends AppCompatActivity {
	/**
	 * Reloaded from the database on each resume and after each add, edit or delete. Positions
	 * given to showDialogEDITDELETE and yesNODialog index into it, so it must be the same list the
	 * adapter shows.
	 */
	public static List<AnnoucingListModel> black;
	ListView listVi;
	 ActionBar.Tab tab;
	  AnnoucingListAdapter ada;
	  TextView text;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blacklist);
		// With no network the ad view is hidden, but the ad request below is still sent.
		AdView mAdView=findViewById(R.id.adView);
		if(!Util.isNetworkAvailable(this)){
			mAdView.setVisibility(View.GONE);
		}
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		mAdView.loadAd(adRequest);
		text=findViewById(R.id.text);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		 listVi = findViewById(R.id.blackList);
	
	}
	@Override
	protected void onResume() {
		// Reloading here rather than in onCreate picks up rows that the pick screens stored before
		// finishing back to this one.
		black=DBManager.getInstance(getApplicationContext()).getlistOfContacts();
		if(black.size()>0){
			listVi.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
		}
		else{
			listVi.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
		}
		// A new adapter is built rather than refreshing the old one, because black now refers to a
		// new list object.
		ada = new AnnoucingListAdapter(this,black);
		listVi.setAdapter(ada);
		super.onResume();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}
	/**
	 * Each choice dismisses the chooser after acting, except the contacts choice while
	 * Util.isAdded is false.
	 */
	void showDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_blacklist_dlg);
       LinearLayout opencontactlist=dialog.findViewById(R.id.opencontactlist);
       LinearLayout opencallist=dialog.findViewById(R.id.opencalllist);
       LinearLayout sms=dialog.findViewById(R.id.sms);
       LinearLayout manual=dialog.findViewById(R.id.manual);
       opencontactlist.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// ContactList works on ModeActivity.allContactOfMyPhone, so until Util.isAdded is set
			// only a toast shows and the chooser stays open.
			if(Util.isAdded){
				 Intent intent=new Intent(BlackList.this,ContactList.class);
				 startActivity(intent);
				 dialog.dismiss();
			}
			else{
				Toast.makeText(BlackList.this, "Contact are loading",500).show();
			}
		}
	});
       opencallist.setOnClickListener(new OnClickListener() {
   		
   		@Override
   		public void onClick(View v) {
   			
   				 Intent intent=new Intent(BlackList.this,CallLog.class);
   				 startActivity(intent);
   				 dialog.dismiss();
   			}
   		
   	});
       sms.setOnClickListener(new OnClickListener() {
      		
      		@Override
      		public void onClick(View v) {
      			
      				 Intent intent=new Intent(BlackList.this,SmsLog.class);
      				 startActivity(intent);
      				 dialog.dismiss();
      			
      			
      		}
      	});
       manual.setOnClickListener(new OnClickListener() {
     		
     		@Override
     		public void onClick(View v) {
     			// A null entry makes the manual dialog add a new row instead of renaming one.
     			showDialogManual(null);
     				dialog.dismiss();
     			
     			
     		}
     	});
       dialog.show();
	}
	/**
	 * Manual entry dialog; the number is required and the name falls back to the number. Given an
	 * entry, it renames that entry and its number stays.
	 */
	void showDialogManual(final AnnoucingListModel entry){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.manual_dlg);
       LinearLayout no=dialog.findViewById(R.id.no);
       LinearLayout yes=dialog.findViewById(R.id.yes);
       final EditText nameEdit=dialog.findViewById(R.id.nameEdit);
       final EditText numberEdit=dialog.findViewById(R.id.numbetEdit);
       if(entry!=null){
    	   nameEdit.setText(entry.name);
    	   numberEdit.setText(entry.phonenumber);
    	   // The disabled field still supplies the number that is saved below, so an edit stores
    	   // the unchanged number.
    	   numberEdit.setEnabled(false);
       }
       no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					 
					 dialog.dismiss();
				
				
			}
		});
       
      yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String	name=nameEdit.getEditableText().toString();
				 String number=numberEdit.getEditableText().toString();
				 // Whitespace counts as empty here: a number of "  " shows the toast and keeps the
				 // dialog open, and a name of "  " with number "555 1234" stores "555 1234" as the
				 // name.
				 if(number.replaceAll("\\s+","").equals("")){
					 Toast.makeText(BlackList.this, "Please enter numbers",500).show();
				 }
				 else{
					 AnnoucingListModel blackmo=new AnnoucingListModel();
					 if(name.replaceAll("\\s+","").equals("")){
					  blackmo.name=number;
					 }
					 else{
						 blackmo.name=name;
					 }
					blackmo.phonenumber=number;
					if(entry!=null){
						// Copying the id tells updateLIst which row to overwrite; without it the
						// new model keeps its default id.
						blackmo.id=entry.id;
						DBManager.getInstance(getApplicationContext()).updateLIst(blackmo);
					}
					else{
					DBManager.getInstance(getApplicationContext()).addContact(blackmo);
					}
					// Reloads after the write so that black, the adapter and later positions match
					// the stored rows.
					black=DBManager.getInstance(getApplicationContext()).getlistOfContacts();
					ada = new AnnoucingListAdapter(BlackList.this,black);
					listVi.setAdapter(ada);
					if(black.size()>0){
						listVi.setVisibility(View.VISIBLE);
						text.setVisibility(View.GONE);
					}
					else{
						listVi.setVisibility(View.VISIBLE);
						text.setVisibility(View.GONE);
					}
					dialog.dismiss();
				 }
				
				
			}
		});
       
       dialog.show();
	}
	/**
	 * pos must be valid in the current black, because black is read again when edit is tapped and
	 * in yesNODialog.
	 */
	public void showDialogEDITDELETE(final int pos){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_edit_dlg);
       LinearLayout edit=dialog.findViewById(R.id.edit);
       LinearLayout delete=dialog.findViewById(R.id.delete);
       TextView name=dialog.findViewById(R.id.name);
       name.setText(black.get(pos).name);
       edit.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
				// Passes the list element itself, so showDialogManual takes its name, number and
				// id.
				showDialogManual(black.get(pos));
				dialog.dismiss();
			
			
		}
	});
       
      delete.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // Delete goes through a confirmation dialog instead of removing the row directly.
			 yesNODialog(pos);
			  dialog.dismiss();
			
			
		}
	});
       
       dialog.show();
	}
	public void yesNODialog(final int pos){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warning_delete);
       LinearLayout yes=dialog.findViewById(R.id.yes);
       LinearLayout no=dialog.findViewById(R.id.no);
       yes.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Deletes by the row id found at pos, then reloads and rebuilds the adapter in the
			// same way as the add path.
			DBManager.getInstance(getApplicationContext()).deleteRowContactList(black.get(pos).id);
			black=DBManager.getInstance(getApplicationContext()).getlistOfContacts();
			ada = new AnnoucingListAdapter(BlackList.this,black);
			listVi.setAdapter(ada);
			// The last entry gone, the placeholder text shows as in onResume.
			if(black.size()==0){
				listVi.setVisibility(View.GONE);
				text.setVisibility(View.VISIBLE);
			}
			dialog.dismiss();
			
		}
	});
       no.setOnClickListener(new OnClickListener() {
  		
  		@Override
  		public void onClick(View v) {
  				dialog.dismiss();
  			
  			
  		}
  	});
       
       dialog.show();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        case android.R.id.home:
	          this.finish();
	            return true;
	        // R.id.main is the item inflated from R.menu.main in onCreateOptionsMenu.
	        case R.id.main:
	          showDialog();
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
}

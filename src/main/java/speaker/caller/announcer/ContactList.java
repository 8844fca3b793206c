/*
 * Lists the phone contacts held in the shared static ModeActivity.allContactOfMyPhone, filters
 * them by name prefix and stores the checked ones through DBManager.addContact. When add is
 * pressed and an interstitial ad has loaded, the ad shows and the save runs in onAdClosed.
 * Otherwise the same save runs at once. Either path finishes the screen after saving, or shows a
 * toast when nothing is checked. The interstitial is requested in onCreate and again after each
 * close.
 */
package speaker.caller.announcer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import speaker.caller.announcer.adapter.AnnoucingContactAdapter;
import speaker.caller.announcer.db.DBManager;
import speaker.caller.announcer.db.Util;
import speaker.caller.announcer.model.AnnoucingListModel;

public class ContactList extends AppCompatActivity  implements SearchView.OnQueryTextListener  {
	  List<PhoneContactNumbers> allContactOfMyPhone;
	  ActionBar mActionBar;
	  ListView listVi;
	  AnnoucingContactAdapter ada;
	  /**
	   * Loaded in onCreate and again after each close, so each later add can show it.
	   */
	  InterstitialAd mInterstitialAd;
	 EditText editText;
	 public static TextView count;
	 AdView mAdView;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactlist);
		mAdView=findViewById(R.id.adView);
		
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
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(Util.fullScreenLiveID);
		// onAdClosed performs the save that add put off. It first requests the next ad, then
		// repeats the same checked-contact steps as add's else branch, so the two must be changed
		// together.
		mInterstitialAd.setAdListener(new AdListener() {
		  
		  @SuppressLint("NewApi") @Override
		  public void onAdClosed() {
			  requestNewInterstitial();
			  
				boolean anyChecked=false;
				  for(int i=0;i<ModeActivity.allContactOfMyPhone.size();i++){
					    
					     if(ModeActivity.allContactOfMyPhone.get(i).isCheck){
					    	anyChecked=true;
					    	break;
					     }
					     
				   }
				  if(anyChecked){
					  for(int i=0;i<ModeActivity.allContactOfMyPhone.size();i++){
						    
						     if(ModeActivity.allContactOfMyPhone.get(i).isCheck){
						    	AnnoucingListModel black=new AnnoucingListModel();
						    	String name=ModeActivity.allContactOfMyPhone.get(i).name;
						    	String number=ModeActivity.allContactOfMyPhone.get(i).contact;
						    	black.name=name;
						    	black.phonenumber=number;
						    	 DBManager.getInstance(getApplicationContext()).addContact(black);
						     }
						     
					   }
					     finish(); 
				  }
				
				  else{
					  Toast.makeText(ContactList.this, "Please select atleast on contact",500).show();	
				  }
				
		  }
		});
		// Until this load finishes, isLoaded is false and add saves directly.
		requestNewInterstitial();
		count=findViewById(R.id.count);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	 listVi = findViewById(R.id.contactList);
		// Clears check marks left over from an earlier visit, because the shared static list keeps
		// isCheck between screens; done once here, as onResume also runs when the interstitial ad
		// hands back before onAdClosed adds the checked contacts.
		for(int i=0;i<ModeActivity.allContactOfMyPhone.size();i++){
			ModeActivity.allContactOfMyPhone.get(i).isCheck=false;
		}
	
	}
	@Override
	protected void onResume() {
		 // Each resume rebuilds the adapter over the full list, which drops any search filter.
		 ada = new AnnoucingContactAdapter(this,ModeActivity.allContactOfMyPhone);
			listVi.setAdapter(ada);
		
		super.onResume();
		 mAdView.resume();
	}
	public void add(View v){
		// When an ad has loaded, showing it puts off the save until onAdClosed.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else{
			boolean anyChecked=false;
			  for(int i=0;i<ModeActivity.allContactOfMyPhone.size();i++){
				    
				     if(ModeActivity.allContactOfMyPhone.get(i).isCheck){
				    	anyChecked=true;
				    	break;
				     }
				     
			   }
			  if(anyChecked){
				  for(int i=0;i<ModeActivity.allContactOfMyPhone.size();i++){
					    
					     if(ModeActivity.allContactOfMyPhone.get(i).isCheck){
					    	AnnoucingListModel black=new AnnoucingListModel();
					    	String name=ModeActivity.allContactOfMyPhone.get(i).name;
					    	String number=ModeActivity.allContactOfMyPhone.get(i).contact;
					    	black.name=name;
					    	black.phonenumber=number;
					    	 DBManager.getInstance(getApplicationContext()).addContact(black);
					     }
					     
				   }
				     finish(); 
			  }
			
			  else{
				  Toast.makeText(ContactList.this, "Please select atleast on contact",500).show();	
			  }
		}
		
		
	}
	public void cancel(View v){
		finish();
	}
	@Override
	public void onPause()
	{
		mAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		mAdView.destroy();
		super.onDestroy();
	}
	@SuppressLint("NewApi") @Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.menusearch, menu);
	    MenuItem searchItem = menu.findItem(R.id.menu_search);
		// The support SearchView is reached through MenuItemCompat.getActionView.
		SearchView searchView = 
				(SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);
		
	    return true;
	}
	@Override
	public boolean onQueryTextSubmit(String query) {
		

		// Returning false leaves submit to the SearchView's default handling; filtering happens on
		// each text change instead.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		
		// The name is lowercased and trimmed, but the query is only lowercased. "Anna Lee" matches
		// "an" but not "lee", and an empty query matches every contact.
		List<PhoneContactNumbers> matches = new ArrayList<PhoneContactNumbers>();
	for (PhoneContactNumbers item : ModeActivity.allContactOfMyPhone){
		
		if(item.name.toLowerCase().trim()
		.startsWith(newText.toLowerCase())){
			
			matches.add(item);
		}
	}
	setSearch(matches);
	return false;
	}

	public void setSearch(List<PhoneContactNumbers> list){
		
		// The filtered list holds the same objects, so an isCheck set on a filtered item is the
		// same flag that add reads.
		AnnoucingContactAdapter custemAdapter = 
		new AnnoucingContactAdapter(this,list);
		listVi.setAdapter(custemAdapter);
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
	/**
	 * Builds a request marked with a test device id and starts loading it into the one
	 * InterstitialAd.
	 */
	private void requestNewInterstitial() {
	      AdRequest adRequest = new AdRequest.Builder()
	          .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	          .build();

	      mInterstitialAd.loadAd(adRequest);
	    }
	
	
	
}

/*
 * Builds one call-log row per model entry, showing the name (or the raw number when the name is
 * "Unknown"), a call-type icon, a duration label, two time fields and a coloured initial badge.
 * Each row's checkbox reads and writes the entry's isCheck flag, so selection lives in the shared
 * model list rather than in the views. Whenever a checkbox changes, the whole list is rescanned
 * and the static CallLog.count label is rewritten as "Add (n)". A tap anywhere on the row toggles
 * the checkbox, which runs that same listener.
 */
package speaker.caller.announcer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import speaker.caller.announcer.CallLog;
import speaker.caller.announcer.R;
import speaker.caller.announcer.model.AnnoucingCallLogModel;

public class AnnoucingCallLogAdapter extends ArrayAdapter<AnnoucingCallLogModel>
{
	Context context;
	private List<AnnoucingCallLogModel> objects;
	/**
	 * Scratch tally shared by every row of this adapter; each checkbox change resets it to zero
	 * before recounting, so it never carries a total over from an earlier event.
	 */
	int count=0;
	public AnnoucingCallLogAdapter(Context context, List<AnnoucingCallLogModel> objects)
	{
		super(context, R.layout.calllog_row, objects);
		this.context = context;
		this.objects = objects;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		System.gc();
		// A fresh row is inflated on every call and convertView is not consulted, so nothing from
		// a previously shown position carries into this row.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.calllog_row, parent, false);
		TextView name = rowView.findViewById(R.id.contactName);
	
		TextView date = rowView.findViewById(R.id.date);
		TextView time = rowView.findViewById(R.id.time);
		TextView contactPic = rowView.findViewById(R.id.contactPic);
	
		ImageView calltype = rowView.findViewById(R.id.calltype);
		
		TextView duration = rowView.findViewById(R.id.duration);
		CheckBox checkbox=rowView.findViewById(R.id.checkbox);
		final String namemain=objects.get(position).name;
		final String contact=objects.get(position).contact;
		// The saved check state is restored before the listener is attached, so this setChecked
		// does not run the counting code or touch the label.
		checkbox.setChecked(objects.get(position).isCheck);
		// The badge initial is taken after trimming, so "  bob" gives "b" and the badge shows "B".
		// An empty or all-blank name throws StringIndexOutOfBoundsException here, and a null name
		// throws NullPointerException.
		final String nameFirst = namemain.trim().substring(0, 1);
		contactPic.setText(nameFirst.toUpperCase());
		final FrameLayout linearLay=rowView.findViewById(R.id.linearLay);
		
		// Only the exact, case-sensitive strings "Outgoing", "Incoming" and "Missed" set an icon;
		// any other value leaves whatever image the layout defines, and a null callType throws
		// here.
		if(objects.get(position).callType.equals("Outgoing"))
		{
			calltype.setImageResource(R.drawable.outgoning);
		}
		else if(objects.get(position).callType.equals("Incoming"))
		{
			calltype.setImageResource(R.drawable.incomming);
		}
		else if(objects.get(position).callType.equals("Missed"))
		{
			calltype.setImageResource(R.drawable.missed);
		}
		name.setText(namemain);
		// A name of exactly "Unknown" is replaced on screen by the contact number; the badge
		// initial was already taken from the name, so such rows still show "U".
		if(namemain.equals("Unknown"))
		{
			name.setText(contact);
		}
		duration.setText("Call durartion: "+objects.get(position).duration);
		date.setText(objects.get(position).time);
		time.setText(objects.get(position).date);
		// The badge background is chosen by first letter, case-insensitively, so "Bob" and "bob"
		// both get bshape; digits, "+", and letters outside a to z fall through to elseshape.
		if (nameFirst.equalsIgnoreCase("a")) 
		{
			linearLay.setBackgroundResource(R.drawable.ashape);
		} 
		else if(nameFirst.equalsIgnoreCase("b"))
		{
			linearLay.setBackgroundResource(R.drawable.bshape);
		}
		else if(nameFirst.equalsIgnoreCase("c"))
		{
			linearLay.setBackgroundResource(R.drawable.cshape);
		}
		else if(nameFirst.equalsIgnoreCase("d"))
		{
			linearLay.setBackgroundResource(R.drawable.dshape);
		}
		else if(nameFirst.equalsIgnoreCase("e"))
		{
			linearLay.setBackgroundResource(R.drawable.eshape);
		}
		else if(nameFirst.equalsIgnoreCase("f"))
		{
			linearLay.setBackgroundResource(R.drawable.fshape);
		}
		else if(nameFirst.equalsIgnoreCase("g"))
		{
			linearLay.setBackgroundResource(R.drawable.gshape);
		}
		else if(nameFirst.equalsIgnoreCase("h"))
		{
			linearLay.setBackgroundResource(R.drawable.hshape);
		}
		else if(nameFirst.equalsIgnoreCase("i"))
		{
			linearLay.setBackgroundResource(R.drawable.ishape);
		}
		else if(nameFirst.equalsIgnoreCase("j"))
		{
			linearLay.setBackgroundResource(R.drawable.jshape);
		}
		else if(nameFirst.equalsIgnoreCase("k"))
		{
			linearLay.setBackgroundResource(R.drawable.kshape);
		}
		else if(nameFirst.equalsIgnoreCase("l"))
		{
			linearLay.setBackgroundResource(R.drawable.lshape);
		}
		else if(nameFirst.equalsIgnoreCase("m"))
		{
			linearLay.setBackgroundResource(R.drawable.mshape);
		}
		else if(nameFirst.equalsIgnoreCase("n"))
		{
			linearLay.setBackgroundResource(R.drawable.nshape);
		}
		else if(nameFirst.equalsIgnoreCase("o"))
		{
			linearLay.setBackgroundResource(R.drawable.oshape);
		}
		else if(nameFirst.equalsIgnoreCase("p"))
		{
			linearLay.setBackgroundResource(R.drawable.pshape);
		}
		else if(nameFirst.equalsIgnoreCase("q"))
		{
			linearLay.setBackgroundResource(R.drawable.qshape);
		}
		else if(nameFirst.equalsIgnoreCase("r"))
		{
			linearLay.setBackgroundResource(R.drawable.rshape);
		}
		else if(nameFirst.equalsIgnoreCase("s"))
		{
			linearLay.setBackgroundResource(R.drawable.sshape);
		}
		else if(nameFirst.equalsIgnoreCase("t"))
		{
			linearLay.setBackgroundResource(R.drawable.tshape);
		}
		else if(nameFirst.equalsIgnoreCase("u"))
		{
			linearLay.setBackgroundResource(R.drawable.ushape);
		}
		else if(nameFirst.equalsIgnoreCase("v"))
		{
			linearLay.setBackgroundResource(R.drawable.vshape);
		}
		else if(nameFirst.equalsIgnoreCase("w"))
		{
			linearLay.setBackgroundResource(R.drawable.wshape);
		}
		else if(nameFirst.equalsIgnoreCase("x"))
		{
			linearLay.setBackgroundResource(R.drawable.xshape);
		}
		else if(nameFirst.equalsIgnoreCase("y"))
		{
			linearLay.setBackgroundResource(R.drawable.yshape);
		}
		else if(nameFirst.equalsIgnoreCase("z"))
		{
			linearLay.setBackgroundResource(R.drawable.zshape);
		}
		else
		{
			linearLay.setBackgroundResource(R.drawable.elseshape);
		}
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				// Both branches record the new state on the model and then recount the checked
				// entries across the whole list, not just the rows on screen. For example, with
				// entries 0 and 2 already checked, checking entry 5 yields "Add (3)".
				if(isChecked)
				{
					count=0;
					objects.get(position).isCheck=true;
					for(int i=0;i<objects.size();i++)
					{
						if(objects.get(i).isCheck)
						{
							count++;
							System.out.println();
						}
					}
					// The total goes to the static CallLog.count view, which has to be non-null by
					// the time a user can toggle a row.
					CallLog.count.setText("Add ("+count+")");
				}
				else
				{
					count=0;
					objects.get(position).isCheck=false;
					for(int i=0;i<objects.size();i++)
					{
						if(objects.get(i).isCheck)
						{
							count++;
							System.out.println();
						}
					}
					CallLog.count.setText("Add ("+count+")");
				}
			}
		});
		
		rowView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				
				// A row tap only flips the checkbox; setChecked runs the checkbox listener
				// synchronously, and that listener updates the model and the label.
				if(checkbox.isChecked())
				{
					checkbox.setChecked(false);
				}
				else
				{
					checkbox.setChecked(true);
				}
				
			       
			}
		});
		return rowView;
	}

}

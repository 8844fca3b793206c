/*
 * Renders phone contacts as selectable rows with name, number and a coloured initial badge. The
 * checkbox in each row mirrors the contact's isCheck flag, and every change rescans the full list
 * to rewrite the static ContactList.count label as "Add (n)". Tapping a row toggles its checkbox,
 * which routes through that same listener, so selection state is kept only in the model objects.
 */
package speaker.caller.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import speaker.caller.announcer.ContactList;
import speaker.caller.announcer.PhoneContactNumbers;
import speaker.caller.announcer.R;

public class AnnoucingContactAdapter extends ArrayAdapter<PhoneContactNumbers>
{
	Context context;
    private List<PhoneContactNumbers> objects;
    /**
     * Running total reused by every row's listener; it is zeroed before each full recount, so it
     * only holds a meaningful value right after a checkbox change.
     */
    int count=0;
	public AnnoucingContactAdapter(Context context, List<PhoneContactNumbers> allContactOfMyPhone)
	{
		super(context, R.layout.contat_item, allContactOfMyPhone);
		this.context = context;
		this.objects = allContactOfMyPhone;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	
	{
		System.gc();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row and ignores convertView, so every binding and listener
		// below is set up from scratch for this position.
		View rowView = inflater.inflate(R.layout.contat_item, parent, false);
		TextView name = rowView.findViewById(R.id.contactName);
		TextView contactText = rowView.findViewById(R.id.contact);
		TextView contactPic = rowView.findViewById(R.id.contactPic);
		CheckBox checkbox=rowView.findViewById(R.id.checkbox);
		final String namemain=objects.get(position).name;
		final String contact=objects.get(position).contact;
		// Setting the checkbox from the model before attaching the listener keeps the initial bind
		// from triggering a recount.
		checkbox.setChecked(objects.get(position).isCheck);
		// Whitespace is trimmed before taking the first character, so " ann" yields "a" and the
		// badge shows "A". A blank or empty name throws StringIndexOutOfBoundsException, and a
		// null name throws NullPointerException.
		final String nameFirst = namemain.trim().substring(0, 1);
		contactPic.setText(nameFirst.toUpperCase());
		final FrameLayout linearLay=rowView.findViewById(R.id.linearLay);
		// The letter match ignores case, so "Zoe" and "zoe" both map to zshape; anything that is
		// not a to z, such as a digit or "+", gets elseshape.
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
		// The name is shown exactly as stored, with no "Unknown" fallback, and the number always
		// appears in its own field.
		name.setText(namemain);
		contactText.setText(contact);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) 
			{
				// Each change writes isCheck on this contact, then counts the checked entries over
				// the entire list. For example, with four contacts where two are checked,
				// unchecking one leaves "Add (1)".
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
					// ContactList.count is a static view, so it has to be non-null whenever a user
					// can toggle a row.
					ContactList.count.setText("Add ("+count+")");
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
					ContactList.count.setText("Add ("+count+")");
				}
			}
		});
		
		rowView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				// Tapping the row flips the checkbox; the checkbox listener then runs at once and
				// does the model update and recount.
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

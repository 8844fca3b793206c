/*
 * Shows SMS log entries as checkable rows with the sender name or number, the message text and two
 * time fields. The checkbox writes each entry's isCheck flag, while the "Add (n)" total on the
 * static SmsLog.count label is recomputed only when the row itself is tapped. A row tap flips the
 * checkbox, whose listener updates the model synchronously, and the recount that follows sees the
 * new state.
 */
package speaker.caller.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import speaker.caller.announcer.R;
import speaker.caller.announcer.SmsLog;
import speaker.caller.announcer.model.SmsLogModel;

public class SMsLogAdapter extends ArrayAdapter<SmsLogModel>
{
	Context context;
	private List<SmsLogModel> objects;
	/**
	 * Shared tally for row taps; it is reset to zero before each recount of the whole list.
	 */
	int count=0;
	public SMsLogAdapter(Context context, List<SmsLogModel> objects)
	{
		super(context, R.layout.sms_log_row, objects);
		this.context = context;
		this.objects = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		System.gc();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.sms_log_row, parent, false);
		TextView name = rowView.findViewById(R.id.contactName);
	
		TextView date = rowView.findViewById(R.id.date);
		TextView time = rowView.findViewById(R.id.time);
		
		TextView sms = rowView.findViewById(R.id.sms);
		CheckBox checkbox=rowView.findViewById(R.id.checkbox);
		final String namemain=objects.get(position).name;
		final String smsText=objects.get(position).sms;
		String cont = objects.get(position).contactnumber;
		// The model's state is applied before the listener is attached, so this initial bind does
		// not write back to the entry.
		checkbox.setChecked(objects.get(position).isCheck);
		name.setText(namemain);
		// A name of exactly "Unknown" is shown as the contact number instead.
		if(namemain.equals("Unknown"))
		{
			name.setText(cont);
		}
		sms.setText(smsText);
		
		date.setText(objects.get(position).time);
		time.setText(objects.get(position).date);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This listener only mirrors the checkbox into isCheck; tapping the checkbox
				// directly changes the flag but leaves the "Add (n)" label as it was.
				if(isChecked)
				{
					objects.get(position).isCheck=true;
				}
				else
				{
					objects.get(position).isCheck=false;
				}
				
			}
		});
		rowView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) 
			{
				
				// The order matters: setChecked runs the checkbox listener at once, so this
				// entry's isCheck is already updated when the loop counts. For example, with two
				// entries checked, tapping a third, unchecked row shows "Add (3)".
				if(checkbox.isChecked())
				{
					count=0;
					checkbox.setChecked(false);
					for(int i=0;i<objects.size();i++)
					{
						if(objects.get(i).isCheck)
						{
							count++;
							System.out.println();
						}
					}
					SmsLog.count.setText("Add ("+count+")");
				}
				else
				{
					count=0;
					checkbox.setChecked(true);
					for(int i=0;i<objects.size();i++)
					{
						if(objects.get(i).isCheck)
						{
							count++;
							System.out.println();
						}
					}
					SmsLog.count.setText("Add ("+count+")");
				}
				
			       
			}
		});
		
		return rowView;
	}

}

/*
 * Lists blocked entries as name-and-number rows; tapping a row asks the hosting BlackList screen
 * to open its edit/delete dialog for that row's position.
 */
package speaker.caller.announcer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import speaker.caller.announcer.BlackList;
import speaker.caller.announcer.R;
import speaker.caller.announcer.model.AnnoucingListModel;

public class AnnoucingListAdapter extends ArrayAdapter<AnnoucingListModel>
{
	Context context;
	private List<AnnoucingListModel> objects;
	public AnnoucingListAdapter(Context context, List<AnnoucingListModel> objects)
	{
		super(context, R.layout.black_list_row, objects);
		this.context = context;
		this.objects = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		System.gc();
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row; this adapter keeps no selection state and only binds the
		// two text fields.
		View rowView = inflater.inflate(R.layout.black_list_row, parent, false);
		TextView name = rowView.findViewById(R.id.contactName);
		TextView number= rowView.findViewById(R.id.number);
		String namemain=objects.get(position).name;
		String phonenumber=objects.get(position).phonenumber;
		name.setText(namemain);
		number.setText(phonenumber);
		// The click handler casts context to BlackList, so the adapter must be built with that
		// activity as its context; any other Context throws ClassCastException on tap.
		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((BlackList)context).showDialogEDITDELETE(position);
				
			}
		});
		
		return rowView;
	}

}

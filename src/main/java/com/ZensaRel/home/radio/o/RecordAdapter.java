/*
 * Shows a list of Record objects in an AdapterView using a row layout chosen by the caller,
 * writing each record's title into the row's text view. Rows are recycled: a ViewHolder stored in
 * the row's tag caches the looked-up child views, so later calls skip the findViewById lookups.
 */
package com.ZensaRel.home.radio.o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZensaRel.home.radio.R;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
	

	private Context context;

	/**
	 * This layout resource is inflated for each new row. It must contain listview_row_text, or
	 * title stays null and setText throws.
	 */
	private int layout;

	private ArrayList<Record> records;
	
	public RecordAdapter(Context context, int layout,
			ArrayList<Record> records) {
		
		this.context = context;
		this.layout = layout;
		this.records = records;
	}

	@Override
	public int getCount() {
		
		return records.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) 
	{
		RecordAdapter.ViewHolder holder;

		// A null view means there is no row to recycle, so a row is inflated and its holder is
		// stored as the tag. Otherwise the holder set earlier is read back from the tag.
		if ( view == null ) 
		{
			holder = new RecordAdapter.ViewHolder();

			view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
			holder.title = view.findViewById(R.id.listview_row_text);
			holder.remove = view.findViewById(R.id.listview_row_remove);
			view.setTag(holder);
		} 
		else 
		{
			holder = (RecordAdapter.ViewHolder) view.getTag();
		}

		Record record = records.get(position);		
		
		holder.title.setText(record.getTitle());

		return view;
	}

	private class ViewHolder {

		TextView title ;
		ImageView remove ;
		
	}

}

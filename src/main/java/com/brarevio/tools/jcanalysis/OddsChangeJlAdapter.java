/*
 * Renders odds-change records as rows holding a time plus two or three values, with the column
 * layout chosen by the activity's mode flag. getView compares each record with the next one in the
 * list and marks a value ↑ in one colour when it is higher than the next row's, ↓ in another when
 * it is lower, and plain otherwise. The last row has no successor, so its values are always plain.
 * Rows alternate background colour, and only the last row shows the bottom line view.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.OddsChangeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OddsChangeJlAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OddsChangeModel> records;
	private LayoutInflater mInflater; 
	/**
	 * Formats times as month-day hour:minute in the default time zone and locale.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm"); 
	/**
	 * Takes 1, 2 or any other value, as in OddsChangeJlActivity, and decides which column is
	 * hidden and which fields each column shows.
	 */
	private int flag;

	public OddsChangeJlAdapter(Context context, int flag, ArrayList<OddsChangeModel> records) {
		this.context = context;
		// The list is kept by reference, so changes made to it elsewhere appear on the next
		// getView.
		this.records = records;
		this.flag = flag;
		mInflater = LayoutInflater.from(context);	
	}
	
	@Override
	public int getCount() {
		return records.size();
	}
	
	@Override
	public Object getItem(int position) {
		return records.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a view is inflated and its children are cached in a ViewHolder only
		// when convertView is null; otherwise the holder comes back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_oddschange, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even and odd positions get different backgrounds, and the colour is reset here on every
		// call, so a recycled view never keeps an old one.
		if(position % 2 == 0){
			convertView.setBackgroundColor(0xffffff);
		}else{
			convertView.setBackgroundColor(0xffeeeef0);
		}
		// Only the final row shows the line view. Every other row hides it, which also undoes the
		// state of a recycled view.
		if(position == records.size() - 1){
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.line.setVisibility(View.GONE);
		}
		
		if(flag == 1){
			holder.tv3.setVisibility(View.GONE);
		}else{
			if(flag == 2){
				holder.tv3.setVisibility(View.VISIBLE);
			}else{
				holder.tv3.setVisibility(View.VISIBLE);
			}
		}
		
		OddsChangeModel record = records.get(position);
		OddsChangeModel nextRecord = null;
		// nextRecord stays null only for the last position; for a list of 4, position 3 has no
		// successor.
		if(position +1 <= records.size() - 1){
			nextRecord = records.get(position + 1);
		}
		
		
		
		String time = record.time;
		// record.time must hold digits between parentheses. The text between the first "(" and the
		// first ")" is parsed as milliseconds since the epoch, so "x(1000)y" gives 1000. Without
		// both parentheses, substring throws.
		time = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
		Date date = new Date(Long.parseLong(time));
		time = df.format(date);
		holder.tv1.setText(time);

		// Last row: values are printed plainly in the neutral colour. Mode 2 prints goal negated,
		// so 2.5 shows as -2.5, and the last branch swaps the odds so that homeOdds is in tv2.
		if(nextRecord == null){
			if(flag == 1){
				holder.tv2.setText("" + record.guestOdds);
				holder.tv4.setText("" + record.homeOdds);
			}else{
				if(flag == 2){
					holder.tv2.setText("" + record.guestOdds);
					holder.tv4.setText("" + record.homeOdds);
					holder.tv3.setText("" + -record.goal);
				}else{
					holder.tv2.setText("" + record.homeOdds);
					holder.tv4.setText("" + record.guestOdds);
					holder.tv3.setText("" + record.goal);
				}
				
				
			}
			holder.tv2.setTextColor(0xff404141);
			holder.tv3.setTextColor(0xff404141);
			holder.tv4.setTextColor(0xff404141);
		}else{
			
			if(flag == 1){
				
				// Example: guestOdds 1.9 here and 1.85 on the next row gives "1.9↑" in 0xffd24c0a,
				// while 1.8 here against 1.85 gives "1.8↓" in 0xff429a12.
				if(nextRecord.guestOdds < record.guestOdds){
					holder.tv2.setText(record.guestOdds + "↑");
					holder.tv2.setTextColor(0xffd24c0a);
				}else if(nextRecord.guestOdds > record.guestOdds){
					holder.tv2.setText(record.guestOdds + "↓");
					holder.tv2.setTextColor(0xff429a12);
				}else{
					holder.tv2.setText("" + record.guestOdds);
					holder.tv2.setTextColor(0xff404141);
				}
				
				
				if(nextRecord.homeOdds < record.homeOdds){
					holder.tv4.setText(record.homeOdds + "↑");
					holder.tv4.setTextColor(0xffd24c0a);
				}else if(nextRecord.homeOdds > record.homeOdds){
					holder.tv4.setText(record.homeOdds + "↓");
					holder.tv4.setTextColor(0xff429a12);
				}else{
					holder.tv4.setText("" + record.homeOdds);
					holder.tv4.setTextColor(0xff404141);
				}
			}else{
				if(flag == 2){
					
					if(nextRecord.guestOdds < record.guestOdds){
						holder.tv2.setText(record.guestOdds + "↑");
						holder.tv2.setTextColor(0xffd24c0a);
					}else if(nextRecord.guestOdds > record.guestOdds){
						holder.tv2.setText(record.guestOdds + "↓");
						holder.tv2.setTextColor(0xff429a12);
					}else{
						holder.tv2.setText("" + record.guestOdds);
						holder.tv2.setTextColor(0xff404141);
					}
					
					
					if(nextRecord.homeOdds < record.homeOdds){
						holder.tv4.setText(record.homeOdds + "↑");
						holder.tv4.setTextColor(0xffd24c0a);
					}else if(nextRecord.homeOdds > record.homeOdds){
						holder.tv4.setText(record.homeOdds + "↓");
						holder.tv4.setTextColor(0xff429a12);
					}else{
						holder.tv4.setText("" + record.homeOdds);
						holder.tv4.setTextColor(0xff404141);
					}
					
					// Compares the negated goals so the arrows follow the number shown. With goal
					// -2.5 here and -3.5 next, the row shows 2.5, and since 3.5 > 2.5 it gets ↓.
					if(-nextRecord.goal < -record.goal){
						holder.tv3.setText(-record.goal + "↑");
						holder.tv3.setTextColor(0xffd24c0a);
					}else if(-nextRecord.goal > -record.goal){
						holder.tv3.setText(-record.goal + "↓");
						holder.tv3.setTextColor(0xff429a12);
					}else{
						holder.tv3.setText("" + -record.goal);
						holder.tv3.setTextColor(0xff404141);
					}
				}else{
					
					// The last branch swaps the columns: homeOdds goes in tv2 and guestOdds in
					// tv4, with goal shown unnegated in tv3.
					if(nextRecord.homeOdds < record.homeOdds){
						holder.tv2.setText(record.homeOdds + "↑");
						holder.tv2.setTextColor(0xffd24c0a);
					}else if(nextRecord.homeOdds > record.homeOdds){
						holder.tv2.setText(record.homeOdds + "↓");
						holder.tv2.setTextColor(0xff429a12);
					}else{
						holder.tv2.setText("" + record.homeOdds);
						holder.tv2.setTextColor(0xff404141);
					}
					
					
					if(nextRecord.guestOdds < record.guestOdds){
						holder.tv4.setText(record.guestOdds + "↑");
						holder.tv4.setTextColor(0xffd24c0a);
					}else if(nextRecord.guestOdds > record.guestOdds){
						holder.tv4.setText(record.guestOdds + "↓");
						holder.tv4.setTextColor(0xff429a12);
					}else{
						holder.tv4.setText("" + record.guestOdds);
						holder.tv4.setTextColor(0xff404141);
					}
					
					
					if(nextRecord.goal < record.goal){
						holder.tv3.setText(record.goal + "↑");
						holder.tv3.setTextColor(0xffd24c0a);
					}else if(nextRecord.goal > record.goal){
						holder.tv3.setText(record.goal + "↓");
						holder.tv3.setTextColor(0xff429a12);
					}else{
						holder.tv3.setText("" + record.goal);
						holder.tv3.setTextColor(0xff404141);
					}
				}
			}
		}
		

		
	
		
		return convertView;
	}
	
	/**
	 * Holds the row's child views so that recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public View line;
	}
	
}

/*
 * Fills list rows of team standings, one row per LanQiuTeamOrderMldel record. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag and shows the header with the given
 * name only on the first row. It fills rank, name, wins, losses, win scale, per-game scored and
 * conceded averages and a streak, taking them from the total, home or guest fields according to
 * type.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.LanQiuTeamOrderMldel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TeamOrderAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mInflater;

	/**
	 * The caller's list is kept as given; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	private ArrayList<LanQiuTeamOrderMldel> records = null;

	private int type;// 0:总，1主场，2客场

	private String name;

	/**
	 * One decimal, used for the win scale and both averages.
	 */
	DecimalFormat decimalFormat = new DecimalFormat("0.0");

	public TeamOrderAdapter(Context context, String name, int type, ArrayList<LanQiuTeamOrderMldel> records) {
		this.context = context;
		this.records = records;
		this.type = type;
		this.name = name;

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
		// Uses the position as the id, so ids follow list order rather than the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflates only when nothing is recycled; later rows reuse the holder from the tag and
			// skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.item_teamorder, null);

			holder.top = convertView.findViewById(R.id.top);
			holder.topTv1 = (TextView) convertView.findViewById(R.id.topTv1);

			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
			holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches are needed because a recycled row keeps the visibility set for its earlier
		// position.
		if (position == 0) {// 显示标题
			holder.top.setVisibility(View.VISIBLE);
			holder.topTv1.setText(name);
		} else {// 标题隐藏
			holder.top.setVisibility(View.GONE);
		}

		LanQiuTeamOrderMldel record = records.get(position);
		// The rank is 1-based and follows list position, so the list must already be in ranking
		// order.
		holder.tv1.setText("" + (position + 1));
		holder.tv2.setText(record.teamname);
		if (type == 0) {
			// The total sums home and guest figures, e.g. 10 home wins plus 8 guest wins gives 18.
			int win = record.homewin + record.guestwin;
			int loss = record.homeloss + record.guestloss;

			int score = record.homescore + record.guestscore;
			int lossscore = record.homelossscore + record.guestlossscore;

			holder.tv3.setText(win + "");
			holder.tv4.setText(loss + "");
			holder.tv5.setText(decimalFormat.format(record.winscale) + "");
			// Guards the division when no games are recorded; e.g. 220 points over 1 win and 1
			// loss shows "110.0", and zero games shows "0".
			if (win + loss > 0) {
				holder.tv6.setText(decimalFormat.format((float) score / (float) (win + loss)) + "");
				holder.tv7.setText(decimalFormat.format((float) lossscore / (float) (win + loss)) + "");
			} else {
				holder.tv6.setText("0");
				holder.tv7.setText("0");
			}
			
			// A winning streak gets one text colour and label; any other state gets a different
			// colour and the losing label.
			if(record.stateiswin){
				holder.tv8.setTextColor(0xffd24c0a);
				holder.tv8.setText(record.state + "连胜");
			}else{
				holder.tv8.setTextColor(0xff0a6dd2);
				holder.tv8.setText(record.state + "连败");
			}

		} else if (type == 1) {

			// Home fields only, with homewinscale and homestate.
			int win = record.homewin;
			int loss = record.homeloss;

			int score = record.homescore;
			int lossscore = record.homelossscore;

			holder.tv3.setText(win + "");
			holder.tv4.setText(loss + "");
			holder.tv5.setText(decimalFormat.format(record.homewinscale) + "");
			
			if (win + loss > 0) {
				holder.tv6.setText(decimalFormat.format((float) score / (float) (win + loss)) + "");
				holder.tv7.setText(decimalFormat.format((float) lossscore / (float) (win + loss)) + "");
			} else {
				holder.tv6.setText("0");
				holder.tv7.setText("0");
			}
			
			if(record.homestateiswin){
				holder.tv8.setTextColor(0xffd24c0a);
				holder.tv8.setText(record.homestate + "连胜");
			}else{
				holder.tv8.setTextColor(0xff0a6dd2);
				holder.tv8.setText(record.homestate + "连败");
			}

		} else if (type == 2) {

			// Guest fields only, with guestwinscale and gueststate.
			int win = record.guestwin;
			int loss = record.guestloss;

			int score = record.guestscore;
			int lossscore = record.guestlossscore;

			holder.tv3.setText(win + "");
			holder.tv4.setText(loss + "");
			holder.tv5.setText(decimalFormat.format(record.guestwinscale) + "");
			
			
			if (win + loss > 0) {
				holder.tv6.setText(decimalFormat.format((float) score / (float) (win + loss)) + "");
				holder.tv7.setText(decimalFormat.format((float) lossscore / (float) (win + loss)) + "");
			} else {
				holder.tv6.setText("0");
				holder.tv7.setText("0");
			}
			
			if(record.gueststateiswin){
				holder.tv8.setTextColor(0xffd24c0a);
				holder.tv8.setText(record.gueststate + "连胜");
			}else{
				holder.tv8.setTextColor(0xff0a6dd2);
				holder.tv8.setText(record.gueststate + "连败");
			}
			
		}

		return convertView;
	}

	/**
	 * Caches the row's header and eight cell views so each reused row is rebound without another
	 * lookup.
	 */
	private class ViewHolder {
		public View top;

		public TextView topTv1;

		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;
		public TextView tv6;
		public TextView tv7;
		public TextView tv8;
	}

}

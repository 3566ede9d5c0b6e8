package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.SameHistroyOddsJcModel;

import java.util.ArrayList;

/**
 * Matches with the same 竞彩 odds: league, time, home team, result, guest team and remark, with the
 * match's win, draw and lose odds underneath.
 */
public class StandardSameHistoryOddsJcAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<SameHistroyOddsJcModel.OddStandardJc> records;

	public StandardSameHistoryOddsJcAdapter(Context context, ArrayList<SameHistroyOddsJcModel.OddStandardJc> records) {
		this.context = context;
		this.records = records;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_standard_samehistoryodds_jc, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
			holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
			holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SameHistroyOddsJcModel.OddStandardJc record = records.get(position);
		holder.tv1.setText(record.league);
		holder.tv2.setText(record.time);
		holder.tv3.setText(record.home);
		holder.tv4.setText(record.result);
		holder.tv5.setText(record.guest);
		holder.tv6.setText(record.remark);
		holder.tv7.setText("主胜 " + record.win);
		holder.tv8.setText("平局 " + record.standOff);
		holder.tv9.setText("负 " + record.lose);

		return convertView;
	}

	private class ViewHolder {
		public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;
	}
}

package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.SameHistroyOddsModel;

import java.util.ArrayList;

/**
 * Basketball matches with the same opening odds: league, time, guest team, score (guest:home),
 * home team and the result, as in MatchJlAdapter. flag 1 (胜负) gives the home side's 胜/负, flag 2
 * (让分) its 赢/走/输 against the opening line FirstScore, any other flag (大小分) 大/走/小 of the total
 * against FirstScore.
 */
public class StandardSameHistoryOddsJlAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private int flag;
	private ArrayList<SameHistroyOddsModel.OddStandard> records;
	private int colorWin = 0;
	private int colorDraw = 0;
	private int colorLose = 0;

	public StandardSameHistoryOddsJlAdapter(Context context, int flag, ArrayList<SameHistroyOddsModel.OddStandard> records) {
		this.context = context;
		this.flag = flag;
		this.records = records;
		mInflater = LayoutInflater.from(context);
		colorWin = context.getResources().getColor(R.color.color_red_d24c0a);
		colorDraw = context.getResources().getColor(R.color.color_green_429a12);
		colorLose = context.getResources().getColor(R.color.color_blue_0a6dd2);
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
			convertView = mInflater.inflate(R.layout.item_standard_samehistoryodds, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SameHistroyOddsModel.OddStandard record = records.get(position);
		holder.tv1.setText(record.SclassName);
		holder.tv2.setText(record.MatchTime);
		holder.tv3.setText(record.GuestTeam);
		holder.tv4.setText(record.GuestScore + ":" + record.HomeScore);
		holder.tv5.setText(record.HomeTeam);

		// 胜负 has no draw, so a level score counts as 负 there.
		String win, draw, lose;
		float diff;
		if (flag == 1) {
			win = "胜";
			draw = "";
			lose = "负";
			diff = record.HomeScore - record.GuestScore;
		} else if (flag == 2) {
			win = "赢";
			draw = "走";
			lose = "输";
			diff = record.HomeScore - record.GuestScore - record.FirstScore;
		} else {
			win = "大";
			draw = "走";
			lose = "小";
			diff = record.HomeScore + record.GuestScore - record.FirstScore;
		}
		if (diff > 0) {
			holder.tv6.setText(win);
			holder.tv6.setTextColor(colorWin);
		} else if (diff < 0 || flag == 1) {
			holder.tv6.setText(lose);
			holder.tv6.setTextColor(colorLose);
		} else {
			holder.tv6.setText(draw);
			holder.tv6.setTextColor(colorDraw);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView tv1, tv2, tv3, tv4, tv5, tv6;
	}
}

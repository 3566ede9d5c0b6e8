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
 * Football matches with the same opening odds: league, time, home team, score, guest team and the
 * home side's result. flag 2 (欧赔) gives 胜/平/负; any other flag (亚盘) gives 赢/走/输 against the
 * opening handicap FirstScore.
 */
public class StandardSameHistoryOddsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	protected int flag;
	private ArrayList<SameHistroyOddsModel.OddStandard> records;
	protected int colorWin = 0;
	protected int colorDraw = 0;
	protected int colorLose = 0;

	public StandardSameHistoryOddsAdapter(Context context, int flag, ArrayList<SameHistroyOddsModel.OddStandard> records) {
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
		bind(holder, record);
		return convertView;
	}

	/**
	 * The teams, the score and the result of a row.
	 */
	protected void bind(ViewHolder holder, SameHistroyOddsModel.OddStandard record) {
		holder.tv3.setText(record.HomeTeam);
		holder.tv4.setText(record.HomeScore + ":" + record.GuestScore);
		holder.tv5.setText(record.GuestTeam);

		// 欧赔 compares the score; 亚盘 compares the score less the handicap the home side gives.
		float diff = record.HomeScore - record.GuestScore;
		if (flag != 2) {
			diff = diff - record.FirstScore;
		}
		if (diff > 0) {
			holder.tv6.setText(flag == 2 ? "胜" : "赢");
			holder.tv6.setTextColor(colorWin);
		} else if (diff == 0) {
			holder.tv6.setText(flag == 2 ? "平" : "走");
			holder.tv6.setTextColor(colorDraw);
		} else {
			holder.tv6.setText(flag == 2 ? "负" : "输");
			holder.tv6.setTextColor(colorLose);
		}
	}

	protected class ViewHolder {
		public TextView tv1, tv2, tv3, tv4, tv5, tv6;
	}
}

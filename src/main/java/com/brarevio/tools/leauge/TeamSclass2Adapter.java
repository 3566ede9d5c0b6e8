package com.brarevio.tools.leauge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.SclassTeamRakinglModel;

import java.util.ArrayList;

/**
 * Standings rows as jcanalysis.TeamSclassJzView draws them: rank (on its levelcolor badge), name,
 * matches, win, draw, loss, goals for/against and points, the two teams' rows highlighted. With
 * type 1 (a cup group) the first row also carries the group title.
 */
public class TeamSclass2Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<SclassTeamRakinglModel.TeamRakinglModel> records;
	private int homeTeamId;
	private int guestTeamId;
	private int type;

	public TeamSclass2Adapter(Context context, ArrayList<SclassTeamRakinglModel.TeamRakinglModel> records, int homeTeamId, int guestTeamId, int type) {
		this.context = context;
		this.records = records;
		this.homeTeamId = homeTeamId;
		this.guestTeamId = guestTeamId;
		this.type = type;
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
			convertView = mInflater.inflate(R.layout.item_teamsclass2, null);
			holder.top = convertView.findViewById(R.id.top);
			holder.topTv1 = (TextView) convertView.findViewById(R.id.topTv1);
			holder.pnl0 = convertView.findViewById(R.id.pnl0);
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

		SclassTeamRakinglModel.TeamRakinglModel record = records.get(position);

		// The group title: the season field LeagueMatchTab1 groups the cup table by.
		if (type != 0 && position == 0) {
			holder.top.setVisibility(View.VISIBLE);
			holder.topTv1.setText(record.season.split("\\|")[1]);
		} else {
			holder.top.setVisibility(View.GONE);
		}

		if (homeTeamId == record.teamid || guestTeamId == record.teamid) {
			holder.pnl0.setBackgroundColor(0xFFFEF5EA);
		} else {
			holder.pnl0.setBackgroundColor(context.getResources().getColor(R.color.white));
		}

		// A rank of 0 falls back to the row position.
		if (record.raking != 0) {
			holder.tv1.setText(record.raking + "");
		} else {
			holder.tv1.setText((position + 1) + "");
		}
		// levelcolor reads "colour,name"; without a parsable colour the rank has no badge.
		try {
			String levelcolor = record.levelcolor;
			holder.tv1.setBackgroundColor(Color.parseColor(levelcolor.substring(levelcolor.indexOf("#"), levelcolor.indexOf(","))));
			holder.tv1.setTextColor(context.getResources().getColor(R.color.white));
		} catch (Exception e) {
			holder.tv1.setBackgroundColor(Color.TRANSPARENT);
			holder.tv1.setTextColor(context.getResources().getColor(R.color.color_gray_898989));
		}

		holder.tv2.setText(record.name.trim());
		holder.tv3.setText(record.matchCount + "");
		holder.tv4.setText(record.win + "");
		holder.tv5.setText(record.standOff + "");
		holder.tv6.setText(record.lose + "");
		holder.tv7.setText(record.addGoal + "/" + record.loseGoal);
		holder.tv8.setText(record.matchPoint + "");

		return convertView;
	}

	private class ViewHolder {
		public View top;
		public TextView topTv1;
		public View pnl0;
		public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
	}
}

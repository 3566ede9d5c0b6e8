package com.brarevio.tools.jcanalysis;

import android.content.Context;

import com.brarevio.tools.model.SameHistroyOddsModel;

import java.util.ArrayList;

/**
 * Basketball matches with the same opening odds: league, time, guest team, score (guest:home),
 * home team and the result, as in MatchJlAdapter. flag 1 (胜负) gives the home side's 胜/负, flag 2
 * (让分) its 赢/走/输 against the opening line FirstScore, any other flag (大小分) 大/走/小 of the total
 * against FirstScore.
 */
public class StandardSameHistoryOddsJlAdapter extends StandardSameHistoryOddsAdapter {

	public StandardSameHistoryOddsJlAdapter(Context context, int flag, ArrayList<SameHistroyOddsModel.OddStandard> records) {
		super(context, flag, records);
	}

	@Override
	protected void bind(ViewHolder holder, SameHistroyOddsModel.OddStandard record) {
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
	}
}

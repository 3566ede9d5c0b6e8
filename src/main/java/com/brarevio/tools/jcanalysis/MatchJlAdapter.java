/*
 * Lists a team's match records in a ListView, with no draws and with point margins. The
 * constructor counts wins and losses for the team with the given id; any result that is not a
 * strict win counts as a loss. From those counts it derives a win percentage and builds a colored
 * HTML summary. It also parses the date part of MatchTime as a reference day. getView fills
 * recycled item_jl_match rows, with the guest in tv3 and the home team in tv5. Type 0 shows a
 * guest:home score with the win or loss margin, and any other type shows "VS" and a day count.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.JcBetBriefingDataModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MatchJlAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private String name;
	private int id;
	private String subName;
	private int subId;
	private int type;

	private ArrayList<JcBetBriefingDataModel.Record> records;
	/**
	 * Reference day that getView measures each record's day count from.
	 */
	private Date now;
	private String subdiscription;
	/**
	 * Formats the win percentage to one decimal place, so 75 becomes 75.0.
	 */
	private DecimalFormat df = new DecimalFormat("0.0");

	public MatchJlAdapter(Context context, boolean isJiaozhan, String name,
			int id, String subName, int subId, int type, String MatchTime,
			ArrayList<JcBetBriefingDataModel.Record> records) {
		super();
		this.context = context;

		this.name = name;
		this.id = id;

		this.subName = subName;
		this.subId = subId;

		this.type = type;
		this.records = records;

		// MatchTime must contain a space, because the text before the first space is parsed as
		// yyyy-MM-dd. The field initializer for format runs before this body. On a parse error now
		// stays null.
		try {
			now = format.parse(MatchTime.substring(0, MatchTime.indexOf(" ")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int ci = records.size();
		int win = 0;
		int lose = 0;

		// There is no draw tally: a tie goes to lose because only a strict lead counts as a win.
		// The team is treated as the guest whenever it is not home.
		for (JcBetBriefingDataModel.Record r : records) {
			if (id == r.HomeTeamId) {
				if (r.HomeScore > r.GuestScore) {
					win++;
				} else {
					lose++;
				}
			} else {
				if (r.GuestScore > r.HomeScore) {
					win++;
				} else {
					lose++;
				}
			}
		}

		// Float division, so 3 wins of 4 gives 3 / 4 * 100 = 75.0. With no records this becomes 0
		// / 0, which is NaN.
		float winRate = (float) win / ci * 100;

		// isJiaozhan only changes the wording and puts the match count before the name; the counts
		// and the rate are the same in both.
		if (isJiaozhan) {
			subdiscription = "<font color=\"#404141\">近</font><font color=\"#d24c0a\">"
					+ ci
					+ "</font><font color=\"#404141\">场交战 </font>"
					+ "<font color=\"#404141\">"
					+ name
					+ "</font><font color=\"#d24c0a\">"
					+ win
					+ "</font><font color=\"#404141\">胜</font>"
					+ "<font color=\"#d24c0a\">"
					+ lose
					+ "</font><font color=\"#404141\">负 </font>"
					+ "<font color=\"#404141\"> 胜率</font><font color=\"#d24c0a\">"
					+ df.format(winRate)
					+ "</font><font color=\"#404141\">%</font>";
		} else {
			subdiscription = "<font color=\"#404141\">"
					+ name
					+ "</font><font color=\"#404141\">近</font>"
					+ "<font color=\"#d24c0a\">"
					+ ci
					+ "</font><font color=\"#404141\">场比赛 </font>"
					+ "<font color=\"#d24c0a\">"
					+ win
					+ "</font><font color=\"#404141\">胜</font>"
					+ "<font color=\"#d24c0a\">"
					+ lose
					+ "</font><font color=\"#404141\">负 </font>"
					+ "<font color=\"#404141\"> 胜率</font><font color=\"#d24c0a\">"
					+ df.format(winRate)
					+ "</font><font color=\"#404141\">%</font>";
		}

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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_jl_match, null);

			viewHolder.topTv1 = (TextView) convertView.findViewById(R.id.topTv1);
			viewHolder.topTv2 = (TextView) convertView.findViewById(R.id.topTv2);
			viewHolder.topTv3 = (TextView) convertView.findViewById(R.id.topTv3);
			viewHolder.topLv1 = convertView.findViewById(R.id.topLv1);
			viewHolder.topLv2 = convertView.findViewById(R.id.topLv2);
			viewHolder.topLine1 = convertView.findViewById(R.id.topLine1);
			viewHolder.topLine2 = convertView.findViewById(R.id.topLine2);

			viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JcBetBriefingDataModel.Record record = records.get(position);

		// Only position 0 shows the header block; other rows hide it so a recycled first row does
		// not keep it.
		if (position == 0) {
			if (type == 0) {
				viewHolder.topTv1.setVisibility(View.GONE);
				viewHolder.topTv3.setVisibility(View.VISIBLE);
				viewHolder.topTv3.setText(Html.fromHtml(subdiscription));
			} else {
				viewHolder.topTv1.setVisibility(View.VISIBLE);
				viewHolder.topTv3.setVisibility(View.GONE);
				viewHolder.topTv1.setText(name);
			}
			viewHolder.topLv1.setVisibility(View.VISIBLE);
			viewHolder.topLv2.setVisibility(View.VISIBLE);
			viewHolder.topLine1.setVisibility(View.VISIBLE);
			viewHolder.topLine2.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topLv1.setVisibility(View.GONE);
			viewHolder.topLv2.setVisibility(View.GONE);
			viewHolder.topLine1.setVisibility(View.GONE);
			viewHolder.topLine2.setVisibility(View.GONE);
		}

		viewHolder.tv1.setText(record.SclassName.trim());
		viewHolder.tv2.setText(record.Time.trim());

		// The guest goes on the left and the home team on the right. Passed-in names replace the
		// record's team names when the ids match, and the subId checks run last, so they win if id
		// equals subId.
		viewHolder.tv3.setText(record.GuestTeam.trim());
		viewHolder.tv5.setText(record.HomeTeam.trim());
		if (record.HomeTeamId == id) {
			viewHolder.tv5.setText(name);
		}
		if (record.GuestTeamId == id) {
			viewHolder.tv3.setText(name);
		}

		if (record.HomeTeamId == subId) {
			viewHolder.tv5.setText(subName);
		}
		if (record.GuestTeamId == subId) {
			viewHolder.tv3.setText(subName);
		}

		if (type == 0) {
			viewHolder.topTv2.setText("胜负");

			// The score reads guest:home to match the column order. Example: the id team at home
			// winning 98:90 shows 赢8分. A tie takes the else branch and shows a loss by 0.
			viewHolder.tv4.setText(record.GuestScore + ":" + record.HomeScore);

			if (id == record.HomeTeamId) {
				if (record.HomeScore > record.GuestScore) {
					viewHolder.tv6.setText("赢"
							+ (record.HomeScore - record.GuestScore) + "分");
					viewHolder.tv6.setTextColor(0xffd24c0a);
				} else {
					viewHolder.tv6.setText("输"
							+ (record.GuestScore - record.HomeScore) + "分");
					viewHolder.tv6.setTextColor(0xff404141);
				}
			} else {
				if (record.GuestScore > record.HomeScore) {
					viewHolder.tv6.setText("赢"
							+ (record.GuestScore - record.HomeScore) + "分");
					viewHolder.tv6.setTextColor(0xffd24c0a);
				} else {
					viewHolder.tv6.setText("输"
							+ (record.HomeScore - record.GuestScore) + "分");
					viewHolder.tv6.setTextColor(0xff404141);
				}
			}

		} else {
			viewHolder.topTv2.setText("相隔");
			viewHolder.tv4.setText("VS");

			Date d;
			try {
				d = format.parse(record.Time.trim());
				// Whole days from the reference day plus one, truncated toward zero. Example: the
				// same day gives 1, and three days later gives 4.
				long dayCount = (d.getTime() - now.getTime()) / 86400000L + 1;
				viewHolder.tv6.setText(dayCount + "天");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Highlights the id team's column, which is tv5 when it is home and tv3 otherwise.
		if (id == record.HomeTeamId) {
			viewHolder.tv5.setTextColor(0xffd24c0a);
			viewHolder.tv3.setTextColor(0xff404141);
		} else {
			viewHolder.tv3.setTextColor(0xffd24c0a);
			viewHolder.tv5.setTextColor(0xff404141);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView topTv1, topTv2, topTv3;
		public View topLv1, topLv2;
		public View topLine1, topLine2;

		public TextView tv1, tv2, tv3, tv4, tv5, tv6;
	}

	/**
	 * Shared by the constructor and getView to parse yyyy-MM-dd dates.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

}

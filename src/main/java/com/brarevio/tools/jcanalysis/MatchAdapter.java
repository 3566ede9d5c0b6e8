/*
 * Lists a team's match records in a ListView, one row per record. The constructor tallies wins,
 * draws, losses, goals scored and goals conceded for the team with the given id. It builds a
 * colored HTML summary from those tallies and parses the date part of MatchTime as a reference
 * day. getView then fills recycled rows. The first row carries a header that shows the summary or
 * the team name, and every row shows the record's league, time and teams. Depending on type, a row
 * also shows either the score with the result or the day count from the reference day.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MatchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private String name;
	private int id;
	private String subName;
	private int subId;
	/**
	 * Row mode: 0 shows scores and results; any other value shows "VS" and a day count.
	 */
	private int type;

	private ArrayList<JcBetBriefingDataModel.Record> records;
	/**
	 * Reference day that getView measures each record's day count from.
	 */
	private Date now;
	/**
	 * HTML header built once in the constructor; it is shown only in the first row, and only when
	 * type is 0.
	 */
	private String subdiscription;

	public MatchAdapter(Context context, boolean isJiaozhan, String name,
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

		// MatchTime must contain a space, because only the text before the first space is parsed
		// as yyyy-MM-dd. format is declared at the bottom, but field initializers run before this
		// body, so it is already set here. On a parse error the trace is printed and now stays
		// null.
		try {
			now = format.parse(MatchTime
					.substring(0, MatchTime.indexOf(" ")));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int ci = records.size();
		int win = 0;
		int drawWd = 0;
		int lose = 0;
		int jinqiu = 0;
		int shiqiu = 0;
		// A record is counted from the home side when id matches HomeTeamId, and from the guest
		// side otherwise, so every record is taken to involve this team. Example: at home with
		// 2:1, the record adds a win, 2 to jinqiu and 1 to shiqiu.
		for (JcBetBriefingDataModel.Record r : records) {
			if (id == r.HomeTeamId) {
				if (r.HomeScore > r.GuestScore) {
					win++;
				} else if (r.HomeScore < r.GuestScore) {
					lose++;
				} else {
					drawWd++;
				}
				jinqiu += r.HomeScore;
				shiqiu += r.GuestScore;
			} else {
				if (r.GuestScore > r.HomeScore) {
					win++;
				} else if (r.GuestScore < r.HomeScore) {
					lose++;
				} else {
					drawWd++;
				}
				jinqiu += r.GuestScore;
				shiqiu += r.HomeScore;
			}
		}

		// Both texts carry the same numbers, with counts in #d24c0a and labels in #404141.
		// isJiaozhan only changes the wording and puts the match count before the name instead of
		// after it.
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
					+ drawWd
					+ "</font><font color=\"#404141\">平</font>"
					+ "<font color=\"#d24c0a\">"
					+ lose
					+ "</font><font color=\"#404141\">负 </font>"
					+ "<font color=\"#404141\">进</font><font color=\"#d24c0a\">"
					+ jinqiu
					+ "</font><font color=\"#404141\">球失</font><font color=\"#d24c0a\">"
					+ shiqiu
					+ "</font><font color=\"#404141\">球</font>";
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
					+ drawWd
					+ "</font><font color=\"#404141\">平</font>"
					+ "<font color=\"#d24c0a\">"
					+ lose
					+ "</font><font color=\"#404141\">负 </font>"
					+ "<font color=\"#404141\">进</font><font color=\"#d24c0a\">"
					+ jinqiu
					+ "</font><font color=\"#404141\">球失</font><font color=\"#d24c0a\">"
					+ shiqiu
					+ "</font><font color=\"#404141\">球</font>";
		}

		// LayoutInflater is taken from the context once and reused for every row.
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

			convertView = mInflater.inflate(R.layout.item_match, null);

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

		// Only position 0 shows the header block. Other rows hide its containers and divider lines
		// so a recycled first row does not keep them.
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

		viewHolder.tv3.setText(record.HomeTeam.trim());
		viewHolder.tv5.setText(record.GuestTeam.trim());
		// The passed-in names replace the record's team names when the ids match. The subId checks
		// run last, so when id equals subId, subName wins.
		if (record.HomeTeamId == id) {
			viewHolder.tv3.setText(name);
		}
		if (record.GuestTeamId == id) {
			viewHolder.tv5.setText(name);
		}

		if (record.HomeTeamId == subId) {
			viewHolder.tv3.setText(subName);
		}
		if (record.GuestTeamId == subId) {
			viewHolder.tv5.setText(subName);
		}

		// Here tv3 is the home team and tv5 the guest. The score reads home:guest, and the result
		// is judged from the id team's side and highlighted only on a win.
		if (type == 0) {
			viewHolder.topTv2.setText("胜负");

			viewHolder.tv4.setText(record.HomeScore + ":" + record.GuestScore);

			if (id == record.HomeTeamId) {
				if (record.HomeScore > record.GuestScore) {
					viewHolder.tv6.setText("赢");
					viewHolder.tv6.setTextColor(0xffd24c0a);
				} else if (record.HomeScore == record.GuestScore) {
					viewHolder.tv6.setText("平");
					viewHolder.tv6.setTextColor(0xff404141);
				} else {
					viewHolder.tv6.setText("输");
					viewHolder.tv6.setTextColor(0xff404141);
				}
			} else {
				if (record.GuestScore > record.HomeScore) {
					viewHolder.tv6.setText("赢");
					viewHolder.tv6.setTextColor(0xffd24c0a);
				} else if (record.GuestScore == record.HomeScore) {
					viewHolder.tv6.setText("平");
					viewHolder.tv6.setTextColor(0xff404141);
				} else {
					viewHolder.tv6.setText("输");
					viewHolder.tv6.setTextColor(0xff404141);
				}
			}

		} else {
			viewHolder.topTv2.setText("相隔");
			viewHolder.tv4.setText("VS");

			Date d;
			try {
				d = format.parse(record.Time.trim());
				// Whole days from the reference day plus one; integer division truncates toward
				// zero. Example: a record two days later gives 172800000 / 86400000 + 1 = 3, and
				// the same day gives 1.
				long dayCount = (d.getTime() - now.getTime()) / 86400000L + 1;
				viewHolder.tv6.setText(dayCount + "天");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// Highlights the column holding the id team, which is treated as the guest whenever it is
		// not the home team.
		if (id == record.HomeTeamId) {
			viewHolder.tv3.setTextColor(0xffd24c0a);
			viewHolder.tv5.setTextColor(0xff404141);
		} else {
			viewHolder.tv5.setTextColor(0xffd24c0a);
			viewHolder.tv3.setTextColor(0xff404141);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views so getView looks them up only when it inflates a new row.
	 */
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

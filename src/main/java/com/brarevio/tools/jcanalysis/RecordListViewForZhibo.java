/*
 * Hosts a pull-to-refresh list of live-score match rows, shows an empty-data panel when there are
 * none, and opens a match analysis screen when a row is tapped. The host supplies the refresh
 * callback in the constructor and a favourite-click callback through the setter. refreshData
 * pushes each new list into the adapter, and onRefreshComplete ends the list's refresh state. The
 * isJz flag is shared by the adapter and the row-click handler, and it picks which team-name
 * fields, tab index and analysis activity are used.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BifenzhiboMatchModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.TimeHelper;
import com.brarevio.tools.view.MyListView;

import java.util.ArrayList;
import java.util.Date;

// 只含有listview
public class RecordListViewForZhibo extends RelativeLayout {
	protected MyListView contentListView;
	protected View noDataPnl;
	private Context context = null;
	private LayoutInflater inflater = null;

	private JcBifenzhiboMatchAdapter adapter = null;

	public int type = 0;
	public boolean isJz = true;
	public MyListView.OnRefreshListener listener;

	/**
	 * initView runs here, after the fields it relies on are set, so the adapter and click handlers
	 * exist once construction returns.
	 */
	public RecordListViewForZhibo(Context context, int type, boolean isJz,
			MyListView.OnRefreshListener listener) {
		super(context);
		this.context = context;
		this.type = type;
		this.isJz = isJz;
		this.listener = listener;
		initView();
	}

	/**
	 * Updates both the row-click branch and the adapter's display mode, so the two stay
	 * consistent.
	 */
	public void setIsJz(boolean isJz) {
		this.isJz = isJz;
		adapter.setType(isJz);
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.view_zhibo_recordlist, this);
		contentListView = (MyListView) v.findViewById(R.id.contentListView);
		noDataPnl = v.findViewById(R.id.noDataPnl);
		adapter = new JcBifenzhiboMatchAdapter(context);
		contentListView.setAdapter(adapter);

		contentListView.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});

		adapter.setOnItemClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The record is stored as a view tag keyed by the row layout id. Rows without a
				// record or status data do nothing on tap.
				BifenzhiboMatchModel record = (BifenzhiboMatchModel) v
						.getTag(R.layout.item_jcbifenzhibo_match);
				if (record == null || record.statusData == null)
					return;

				Bundle bundle = new Bundle();
				bundle.putString("scheduleId", record.ScheduleId + "");
				bundle.putString("title", "赛事分析");
				// dqdid and played are added only in isJz mode with a non-blank dqdId. played is
				// true only when videoStr equals the highlights label.
				if (isJz && Common.isNotBlank(record.dqdId)) {
					bundle.putString("dqdid", record.dqdId);
					if (record.videoStr.equals("比赛集锦")) {
						bundle.putBoolean("played", true);
					} else {
						bundle.putBoolean("played", false);
					}
				}

				JcListItemNewModel gm = new JcListItemNewModel();
				gm.host = record.HomeTeamName;
				gm.guest = record.GuestTeamName;
				String status = "";
				// Names from statusData replace the record's names, and the field names differ in
				// case between the two modes.
				if (record.statusData != null) {
					status = record.statusData.status;
					if (isJz) {
						gm.host = record.statusData.homeName.trim();
						gm.guest = record.statusData.guestName.trim();
					} else {
						gm.host = record.statusData.homename.trim();
						gm.guest = record.statusData.guestname.trim();
					}
				}

				// Takes the digits between the first '(' and ')' as epoch milliseconds, so
				// "(1500000000000)" is parsed and reformatted. If either bracket is missing,
				// substring throws and the raw string is kept.
				try {
					String matchTime = record.statusData.matchTime;
					long time = Long.parseLong(matchTime.substring(
							matchTime.indexOf("(") + 1, matchTime.indexOf(")")));
					gm.matchTime = TimeHelper.CommonDateToStr(new Date(time),
							"yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					gm.matchTime = record.statusData.matchTime;
					e.printStackTrace();
				}

				bundle.putSerializable("gameModel", gm);

				// A match that has not started opens tab 0. Any other status opens tab 4 here, or
				// tab 5 in the other mode.
				if (isJz) {
					if (status.equals("未开场")) {
						bundle.putInt("tabIndex", 0);
					} else {
						bundle.putInt("tabIndex", 4);
					}

					Common.toActivity(context, JingjicaiAnalysisActivity.class,
							bundle);
				} else {
					if (status.equals("未开场")) {
						bundle.putInt("tabIndex", 0);
					} else {
						bundle.putInt("tabIndex", 5);
					}

					Common.toActivity(context,
							JingjicaiAnalysisJLActivity.class, bundle);
				}
			}
		});

		adapter.setOnFavClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The host's listener is read at click time, so it may be set after construction.
				onFavClickListener.onClick(v);
			}
		});
	}

	public OnClickListener onFavClickListener;

	public void refreshMin() {
		adapter.refreshMin();
	}

	public void setOnFavClickListener(OnClickListener onFavClickListener) {
		this.onFavClickListener = onFavClickListener;
	}

	public void onRefreshComplete() {
		contentListView.onRefreshComplete();
	}

	private ArrayList<BifenzhiboMatchModel> selectMatchList = new ArrayList<BifenzhiboMatchModel>();

	/**
	 * Keeps its own copy of the list, passes the caller's list to the adapter, and shows the empty
	 * panel only when the list has no items.
	 */
	public void refreshData(ArrayList<BifenzhiboMatchModel> list) {
		selectMatchList.clear();
		selectMatchList.addAll(list);
		adapter.setData(list);
		if (list.size() > 0) {
			noDataPnl.setVisibility(View.GONE);
		} else {
			noDataPnl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the empty panel without changing the adapter's data.
	 */
	public void showNodata() {
		noDataPnl.setVisibility(View.VISIBLE);
	}

}

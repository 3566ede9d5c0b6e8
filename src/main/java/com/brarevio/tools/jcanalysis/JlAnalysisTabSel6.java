/*
 * Shows a match's per-period scores for home and guest, each side's player statistics and the two
 * teams' technical statistics, and fetches that data for one schedule id. loadData posts the id,
 * parses the reply into bdModel and calls refreshView, which fills the score grid and rebuilds the
 * three row containers from adapters. setBifenzhiboMatchStatusModel and seTeamId may arrive before
 * or after the data; each redraws only once bdModel is set. Call setScheduleId before firstLoad or
 * loadData. Player lists stay empty until seTeamId has given non-zero team ids.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.BifenzhiboJlDetailModel;
import com.brarevio.tools.model.BifenzhiboMatchStatusModel;
import com.brarevio.tools.model.PlayerTechnicModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class JlAnalysisTabSel6 extends LinearLayout implements View.OnClickListener {
	public int HomeTeamId, GuestTeamId;
	/**
	 * Six team-name labels: setTeam1 writes the even indices (0, 2, 4) and setTeam2 the odd ones
	 * (1, 3, 5).
	 */
	private TextView[] team = new TextView[6];
	/**
	 * Each row has ten columns: 0–3 regular periods, 4–8 extra periods, 9 the total. jie_1_tv gets
	 * guest values and jie_2_tv home values, while jie_0_tv only has its visibility changed, so
	 * all three rows always show the same columns.
	 */
	private TextView[] jie_0_tv = new TextView[10];
	private TextView[] jie_1_tv = new TextView[10];
	private TextView[] jie_2_tv = new TextView[10];
	/**
	 * cantainer0 receives team statistic rows, cantainer1 guest player rows and cantainer2 home
	 * player rows; each is emptied before refilling.
	 */
	private LinearLayout cantainer0 = null;
	private LinearLayout cantainer1 = null;
	private LinearLayout cantainer2 = null;
	private TextView remainTimeTv = null;
	private LinearLayout statuslv = null;
	private String scheduleId = "";
	private Context context = null;
	private LayoutInflater inflater = null;
	private BifenzhiboMatchStatusModel bifenzhiboMatchStatusModel;
	/**
	 * Stays null until a reply parses; both setters check it before calling refreshView, which
	 * reads it without a check.
	 */
	private BaseDataModel<BifenzhiboJlDetailModel> bdModel;
	public boolean isEnd = false;
	private boolean isSendMsg = false;
	private OnRefreshFinishListener onRefreshFinishListener;

	public JlAnalysisTabSel6(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public JlAnalysisTabSel6(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Passing this as the root attaches the inflated layout to this view, so the findViewById
		// lookups below search inside it.
		View layout = inflater.inflate(R.layout.view_analysis_tab6, this);
		team[0] = (TextView) layout.findViewById(R.id.team1);
		team[1] = (TextView) layout.findViewById(R.id.team2);
		team[2] = (TextView) layout.findViewById(R.id.team3);
		team[3] = (TextView) layout.findViewById(R.id.team4);
		team[4] = (TextView) layout.findViewById(R.id.team5);
		team[5] = (TextView) layout.findViewById(R.id.team6);
		jie_0_tv[0] = (TextView) layout.findViewById(R.id.jie_0_tv_0);
		jie_0_tv[1] = (TextView) layout.findViewById(R.id.jie_0_tv_1);
		jie_0_tv[2] = (TextView) layout.findViewById(R.id.jie_0_tv_2);
		jie_0_tv[3] = (TextView) layout.findViewById(R.id.jie_0_tv_3);
		jie_0_tv[4] = (TextView) layout.findViewById(R.id.jie_0_tv_4);
		jie_0_tv[5] = (TextView) layout.findViewById(R.id.jie_0_tv_5);
		jie_0_tv[6] = (TextView) layout.findViewById(R.id.jie_0_tv_6);
		jie_0_tv[7] = (TextView) layout.findViewById(R.id.jie_0_tv_7);
		jie_0_tv[8] = (TextView) layout.findViewById(R.id.jie_0_tv_8);
		jie_0_tv[9] = (TextView) layout.findViewById(R.id.jie_0_tv_9);

		jie_1_tv[0] = (TextView) layout.findViewById(R.id.jie_1_tv_0);
		jie_1_tv[1] = (TextView) layout.findViewById(R.id.jie_1_tv_1);
		jie_1_tv[2] = (TextView) layout.findViewById(R.id.jie_1_tv_2);
		jie_1_tv[3] = (TextView) layout.findViewById(R.id.jie_1_tv_3);
		jie_1_tv[4] = (TextView) layout.findViewById(R.id.jie_1_tv_4);
		jie_1_tv[5] = (TextView) layout.findViewById(R.id.jie_1_tv_5);
		jie_1_tv[6] = (TextView) layout.findViewById(R.id.jie_1_tv_6);
		jie_1_tv[7] = (TextView) layout.findViewById(R.id.jie_1_tv_7);
		jie_1_tv[8] = (TextView) layout.findViewById(R.id.jie_1_tv_8);
		jie_1_tv[9] = (TextView) layout.findViewById(R.id.jie_1_tv_9);

		jie_2_tv[0] = (TextView) layout.findViewById(R.id.jie_2_tv_0);
		jie_2_tv[1] = (TextView) layout.findViewById(R.id.jie_2_tv_1);
		jie_2_tv[2] = (TextView) layout.findViewById(R.id.jie_2_tv_2);
		jie_2_tv[3] = (TextView) layout.findViewById(R.id.jie_2_tv_3);
		jie_2_tv[4] = (TextView) layout.findViewById(R.id.jie_2_tv_4);
		jie_2_tv[5] = (TextView) layout.findViewById(R.id.jie_2_tv_5);
		jie_2_tv[6] = (TextView) layout.findViewById(R.id.jie_2_tv_6);
		jie_2_tv[7] = (TextView) layout.findViewById(R.id.jie_2_tv_7);
		jie_2_tv[8] = (TextView) layout.findViewById(R.id.jie_2_tv_8);
		jie_2_tv[9] = (TextView) layout.findViewById(R.id.jie_2_tv_9);

		cantainer0 = (LinearLayout) layout.findViewById(R.id.cantainer0);
		cantainer1 = (LinearLayout) layout.findViewById(R.id.cantainer1);
		cantainer2 = (LinearLayout) layout.findViewById(R.id.cantainer2);

		statuslv = (LinearLayout) layout.findViewById(R.id.statuslv);
		remainTimeTv = (TextView) layout.findViewById(R.id.remainTimeTv);
	}

	public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	public void setBifenzhiboMatchStatusModel(BifenzhiboMatchStatusModel bifenzhiboMatchStatusModel) {
		this.bifenzhiboMatchStatusModel = bifenzhiboMatchStatusModel;
		String status = bifenzhiboMatchStatusModel.status;
		// For the not-started status the status text is shown first and stays if the countdown
		// below cannot be computed.
		if (status.equals("未开场")) {
			remainTimeTv.setText(status);
			try {
				// The text between the first "(" and the first ")" of matchTime is read as epoch
				// milliseconds; a missing bracket or non-numeric content throws and is only
				// printed.
				long time = Long.parseLong(bifenzhiboMatchStatusModel.matchTime.substring(
						bifenzhiboMatchStatusModel.matchTime.indexOf("(") + 1,
						bifenzhiboMatchStatusModel.matchTime.indexOf(")")));
				long now = Common.systemDate.getTime();
				long l = time - now;
				// Whole days, then leftover whole hours: l = 90,000,000 ms gives day 1
				// (86,400,000) and hour 1 (the remaining 3,600,000), shown as 1天1小时.
				long day = l / (24 * 60 * 60 * 1000);
				long hour = (l % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
				remainTimeTv.setText("距离比赛开始还有：" + day + "天" + hour + "小时");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (status.equals("已结束")) {
			// finished match: nothing to change
		} else if (Common.isNumeric(status)) {
			// Numeric statuses only reveal columns and never hide them. For example, "7" gives
			// count 3 and shows columns 4, 5 and 6, and "12" is capped to count 5 and shows
			// columns 4–8.
			int jie = Integer.parseInt(status);
			if (jie > 4 && jie != 50) {
				// Past period 4, this shows extra-period columns from index 4: status "5", the
				// first extra period, shows column 4, and "6" shows columns 4 and 5. "50" is half
				// time. The cap of 5 keeps k + 4 at 8 or below, so the sum column at 9 is never
				// touched.
				int count = jie - 4 <= 5 ? jie - 4 : 5;
				for (int k = 0; k < count; k++) {
					jie_0_tv[k + 4].setVisibility(View.VISIBLE);
					jie_1_tv[k + 4].setVisibility(View.VISIBLE);
					jie_2_tv[k + 4].setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Any other status text is shown as it is in the time label.
			remainTimeTv.setVisibility(VISIBLE);
			remainTimeTv.setText(status);
		}
		// Redraws with the new status if data has already loaded; otherwise the first successful
		// load draws it.
		if (bdModel != null) {
			refreshView();
		}

	}

	public void setTeam1(String name) {
		for (int i = 0; i < team.length; i++) {
			if (i % 2 == 0) {
				team[i].setText(name);
			}
		}
	}

	public void setTeam2(String name) {
		for (int i = 0; i < team.length; i++) {
			if (i % 2 == 1) {
				team[i].setText(name);
			}
		}
	}

	/**
	 * Requires bdModel to be non-null. Each call rewrites every score cell and rebuilds all three
	 * containers, so it can be repeated without leaving stale or duplicated rows.
	 */
	public void refreshView() {

		BifenzhiboJlDetailModel model = bdModel.model;

		/**
		 * 技术统计及球员技术统计
		 */
		jie_1_tv[0].setText(model.GuestOne + "");
		jie_1_tv[1].setText(model.GuestTwo + "");
		jie_1_tv[2].setText(model.GuestThree + "");
		jie_1_tv[3].setText(model.GuestFour + "");
		jie_1_tv[4].setText(model.GuestAddTime1 + "");
		jie_1_tv[5].setText(model.GuestAddTime2 + "");
		jie_1_tv[6].setText(model.GuestAddTime3 + "");
		jie_1_tv[7].setText(model.GuestAddTime4 + "");
		jie_1_tv[8].setText(model.GuestAddTime5 + "");
		// The addition runs left to right before the trailing "" turns the result into text, so
		// periods 20, 25, 18 and 22 with no extra periods show "85".
		jie_1_tv[9].setText(model.GuestOne + model.GuestTwo + model.GuestThree + model.GuestFour + model.GuestAddTime1
				+ model.GuestAddTime2 + model.GuestAddTime3 + model.GuestAddTime4 + model.GuestAddTime5 + "");
		jie_2_tv[0].setText(model.HomeOne + "");
		jie_2_tv[1].setText(model.HomeTwo + "");
		jie_2_tv[2].setText(model.HomeThree + "");
		jie_2_tv[3].setText(model.HomeFour + "");
		jie_2_tv[4].setText(model.HomeAddTime1 + "");
		jie_2_tv[5].setText(model.HomeAddTime2 + "");
		jie_2_tv[6].setText(model.HomeAddTime3 + "");
		jie_2_tv[7].setText(model.HomeAddTime4 + "");
		jie_2_tv[8].setText(model.HomeAddTime5 + "");
		jie_2_tv[9].setText(model.HomeOne + model.HomeTwo + model.HomeThree + model.HomeFour + model.HomeAddTime1
				+ model.HomeAddTime2 + model.HomeAddTime3 + model.HomeAddTime4 + model.HomeAddTime5 + "");

		// An extra-period column is shown when either side scored in it. Columns are only ever set
		// visible here, so a column opened by an earlier refresh or status stays open.
		if (model.HomeAddTime1 > 0 || model.GuestAddTime1 > 0) {
			jie_0_tv[4].setVisibility(View.VISIBLE);
			jie_1_tv[4].setVisibility(View.VISIBLE);
			jie_2_tv[4].setVisibility(View.VISIBLE);
		}
		if (model.HomeAddTime2 > 0 || model.GuestAddTime2 > 0) {
			jie_0_tv[5].setVisibility(View.VISIBLE);
			jie_1_tv[5].setVisibility(View.VISIBLE);
			jie_2_tv[5].setVisibility(View.VISIBLE);
		}
		if (model.HomeAddTime3 > 0 || model.GuestAddTime3 > 0) {
			jie_0_tv[6].setVisibility(View.VISIBLE);
			jie_1_tv[6].setVisibility(View.VISIBLE);
			jie_2_tv[6].setVisibility(View.VISIBLE);
		}
		if (model.HomeAddTime4 > 0 || model.GuestAddTime4 > 0) {
			jie_0_tv[7].setVisibility(View.VISIBLE);
			jie_1_tv[7].setVisibility(View.VISIBLE);
			jie_2_tv[7].setVisibility(View.VISIBLE);
		}
		if (model.HomeAddTime5 > 0 || model.GuestAddTime5 > 0) {
			jie_0_tv[8].setVisibility(View.VISIBLE);
			jie_1_tv[8].setVisibility(View.VISIBLE);
			jie_2_tv[8].setVisibility(View.VISIBLE);
		}

		ComparatorPlayer comparator = new ComparatorPlayer();

		// A team id of 0 skips that side and leaves its container as it was. Otherwise only
		// players whose TeamID matches are kept.
		if (HomeTeamId != 0) {
			ArrayList<PlayerTechnicModel> infos = new ArrayList<PlayerTechnicModel>();
			for (PlayerTechnicModel player : bdModel.model.playerList) {
				if (HomeTeamId == player.TeamID) {
					infos.add(player);
				}
			}
			// Two rows that are not players, marked by type 1 (total) and type 2 (hit rate), are
			// appended and then sorted with the players. Their place comes from their Score and
			// PlayTime, not from being added last.
			PlayerTechnicModel totalRow = new PlayerTechnicModel();
			totalRow.type = 1;
			totalRow.Name = "总分";
			infos.add(totalRow);

			PlayerTechnicModel hitRateRow = new PlayerTechnicModel();
			hitRateRow.type = 2;
			hitRateRow.Name = "总命中率";
			infos.add(hitRateRow);

			// 排序
			Collections.sort(infos, comparator);

			// Rows are built one by one through getView with no recycled view and added straight
			// into the container, so every row gets its own view.
			JcBifenzhiboPlayerAdapter adapter = new JcBifenzhiboPlayerAdapter(context, infos);
			cantainer2.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, null);
				cantainer2.addView(v);
			}
		}

		// Same steps as the home side, but for guest players, drawn into cantainer1.
		if (GuestTeamId != 0) {
			ArrayList<PlayerTechnicModel> infos = new ArrayList<PlayerTechnicModel>();
			for (PlayerTechnicModel player : bdModel.model.playerList) {
				if (GuestTeamId == player.TeamID) {
					infos.add(player);
				}
			}
			PlayerTechnicModel totalRow = new PlayerTechnicModel();
			totalRow.type = 1;
			totalRow.Name = "总分";
			infos.add(totalRow);

			PlayerTechnicModel hitRateRow = new PlayerTechnicModel();
			hitRateRow.type = 2;
			hitRateRow.Name = "总命中率";
			infos.add(hitRateRow);

			// 排序
			Collections.sort(infos, comparator);

			JcBifenzhiboPlayerAdapter adapter = new JcBifenzhiboPlayerAdapter(context, infos);
			cantainer1.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				View v = adapter.getView(i, null, null);
				cantainer1.addView(v);
			}
		}

		// Team statistics come from the home and guest technic data of the same model and are
		// drawn into cantainer0.
		JcBifenzhiboTeamAdapter adapter = new JcBifenzhiboTeamAdapter(context, model.homeTeamTechnic,
				model.guestTeamTechnic);
		cantainer0.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, null);
			cantainer0.addView(v);
		}
	}

	/**
	 * Raw Comparator that casts both arguments to PlayerTechnicModel, so it only works on lists of
	 * that type.
	 */
	public class ComparatorPlayer implements Comparator {

		public ComparatorPlayer() {
			super();
		}

		/**
		 * Orders by Score descending, then by PlayTime descending on equal scores. Scores 30 and
		 * 20 give 20 − 30 = −10, so the 30-point player comes first.
		 */
		public int compare(Object o1, Object o2) {// 降序
			PlayerTechnicModel p1 = (PlayerTechnicModel) o1;
			PlayerTechnicModel p2 = (PlayerTechnicModel) o2;
			int flag = p2.Score - p1.Score;
			if (flag == 0) {
				flag = p2.PlayTime - p1.PlayTime;
			}
			return flag;
		}

	}

	/**
	 * Stores both ids and redraws right away if data has already loaded, so the player lists
	 * follow the new ids.
	 */
	public void seTeamId(int HomeTeamId, int GuestTeamId) {
		this.HomeTeamId = HomeTeamId;
		this.GuestTeamId = GuestTeamId;

		if (bdModel != null) {
			refreshView();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	boolean isLoad = false;

	/**
	 * Fetches only on the first call through the isLoad flag; later calls do nothing, and loadData
	 * must be called directly to refresh.
	 */
	public void firstLoad() {
		if (!isLoad) {
			isLoad = true;
			loadData();
		}
	}

	/**
	 * The request sends only scheduleId. The reply goes through AsyncTaskUtils.doAsync to the
	 * callback below, which parses it and draws it.
	 */
	public void loadData() {
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {

			}
		}, new Callable<String>() {
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.LanQiuTechnic(), param);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				// The refresh listener is notified before any checks, so it runs on a blank,
				// unparseable or rejected reply as well.
				if (onRefreshFinishListener != null) {
					onRefreshFinishListener.OnRefreshFinish();
				}
				try {
					// A blank reply shows the network-error message and leaves bdModel and the
					// view as they were.
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
						return;
					}

					// On a JSON syntax error bdModel is cleared, so the null check below shows
					// the error instead of redrawing the earlier data.
					try {
						Gson gson = new GsonBuilder().disableHtmlEscaping().create();
						bdModel = gson.fromJson(pCallbackValue,
								new TypeToken<BaseDataModel<BifenzhiboJlDetailModel>>() {
								}.getType());
					} catch (JsonSyntaxException e) {
						Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						bdModel = null;
					}

					if (bdModel == null) {
						Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						return;
					}

					// A non-zero status in the reply shows its msg text and skips drawing. bdModel
					// still keeps this rejected reply, so later setter calls redraw from it.
					if (bdModel.status != 0) {
						Common.ShowInfo(context, bdModel.msg);
						return;
					}

					refreshView();

				} catch (Exception e) {
					// Catches anything else thrown while parsing or drawing, refreshView included,
					// and only logs it.
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}
}

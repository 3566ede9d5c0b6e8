/*
 * Shows a standings board for one competition inside a LinearLayout. It fetches team order data
 * from the server and groups it either into two conferences or into six divisions. Data flows from
 * loadData, which posts scheduleId and sclassId through AsyncTaskUtils, into the shared list
 * field. refreshView then groups, sorts and inflates rows from that list. The two tabs choose the
 * grouping and trigger a fresh network load, while the three check boxes choose the sort key and
 * only re-render the cached list; seTeamClass must set sclassId first, because loadData fetches
 * only when it is 1 or 2.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.LanQiuTeamOrderListModel;
import com.brarevio.tools.model.LanQiuTeamOrderMldel;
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

public class JlAnalysisTabSel5 extends LinearLayout implements View.OnClickListener {
	private Context context = null;
	private LayoutInflater inflater = null;
	private LinearLayout contentView = null;
	private LinearLayout contentListView = null;
	private TextView noDataTv = null;
	private TextView sclassTV = null;
	/**
	 * checkBox and checkImg are parallel arrays: the image at index i shows the selected state of
	 * the box at index i, and that index is the sort mode held in boxIndex.
	 */
	private LinearLayout[] checkBox = new LinearLayout[3];
	private ImageView[] checkImg = new ImageView[3];
	/**
	 * Index 0 is the two-group tab and index 1 the six-group tab; tabIndex records which one is
	 * active.
	 */
	private TextView[] tab = new TextView[2];
	private OnRefreshFinishListener onRefreshFinishListener;
	private BaseDataModel<LanQiuTeamOrderListModel> lanQiuTeamOrderListModel;
	/**
	 * Holds the last non-empty list received; it stays null until the first successful load, and
	 * refreshView treats null as nothing to draw.
	 */
	public ArrayList<LanQiuTeamOrderMldel> list;
	public int HomeTeamId, GuestTeamId;
	/**
	 * Drives both seTeamClass and loadData: 1 shows the second tab, 2 hides it, and any other
	 * value hides the content and makes loadData skip the request.
	 */
	private int sclassId;

	public JlAnalysisTabSel5(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public JlAnalysisTabSel5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		// Inflating with this as root and attaching returns this view itself, so layout and the
		// plain findViewById calls below search the same tree.
		View layout = inflater.inflate(R.layout.view_analysis_jl_tab5, this);
		contentView = (LinearLayout) layout.findViewById(R.id.contentView);
		contentListView = (LinearLayout) layout
				.findViewById(R.id.contentListView);
		tab[0] = (TextView) findViewById(R.id.tab1);
		tab[1] = (TextView) findViewById(R.id.tab2);
		noDataTv = (TextView) layout.findViewById(R.id.noDataTv);
		sclassTV = (TextView) layout.findViewById(R.id.sclassTV);
		checkBox[0] = (LinearLayout) layout.findViewById(R.id.checkBox0);
		checkBox[1] = (LinearLayout) layout.findViewById(R.id.checkBox1);
		checkBox[2] = (LinearLayout) layout.findViewById(R.id.checkBox2);
		checkImg[0] = (ImageView) layout.findViewById(R.id.checkImg0);
		checkImg[1] = (ImageView) layout.findViewById(R.id.checkImg1);
		checkImg[2] = (ImageView) layout.findViewById(R.id.checkImg2);
		for (int i = 0; i < tab.length; i++) {
			tab[i].setOnClickListener(this);
		}
		for (int i = 0; i < checkBox.length; i++) {
			checkBox[i].setOnClickListener(this);
		}
		// Starts with the first tab and the season-rank sort highlighted; these calls only set
		// state and visuals, and no data is loaded here.
		setTabSel(0);
		setCheckBox(0);

	}

	public void setOnRefreshFinishListener(
			OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	private int tabIndex = 0;

	/**
	 * 设置选中的TAB
	 * 
	 * @param index
	 */
	public void setTabSel(int index) {
		// Only updates the highlight and the index; callers decide whether to reload. An index
		// outside 0..1 leaves both tabs unhighlighted.
		tabIndex = index;
		for (int i = 0; i < tab.length; i++) {
			if (i == tabIndex) {
				tab[i].setBackgroundResource(R.drawable.square_hover);
				tab[i].setTextColor(0xFFFFFFFF);
			} else {
				tab[i].setBackgroundResource(R.drawable.square);
				tab[i].setTextColor(0xFF404141);
			}
		}
	}

	private int boxIndex = 0;

	/**
	 * 设置选中的checkBox
	 * 
	 * @param index
	 */
	public void setCheckBox(int index) {
		// Each image switches to the hover drawable only when its index matches, so an
		// out-of-range index leaves all three plain.
		boxIndex = index;
		for (int i = 0; i < checkBox.length; i++) {
			if (i == boxIndex) {
				checkImg[i].setImageResource(R.drawable.kuan_hover);
			} else {
				checkImg[i].setImageResource(R.drawable.kuan);
			}
		}
	}

	public void seTeamId(int HomeTeamId, int GuestTeamId) {
		this.HomeTeamId = HomeTeamId;
		this.GuestTeamId = GuestTeamId;
		// Re-renders only when data has already arrived; before the first load the ids are just
		// stored.
		if (list != null) {
			refreshView();
		}
	}

	public void seTeamClass(String sclass, int sclassId) {
		this.sclassId = sclassId;
		sclassTV.setText(sclass + "积分榜");
		if (sclassId == 1) {
			tab[1].setVisibility(View.VISIBLE);
		} else if (sclassId == 2) {
			tab[1].setVisibility(View.GONE);
		} else {
			// For an unsupported competition the whole content area is hidden in favour of the
			// no-data text.
			contentView.setVisibility(View.GONE);
			noDataTv.setVisibility(View.VISIBLE);
		}
	}

	public void refreshView() {
		// nothing to show until data has been loaded
		if (list == null) {
			return;
		}
		// Tab 0 splits teams by location: location 1 goes to the first group and every other value
		// to the second, so no team is dropped.
		if (tabIndex == 0) {// 东西区
			ArrayList<ArrayList<LanQiuTeamOrderMldel>> fenquList = new ArrayList<ArrayList<LanQiuTeamOrderMldel>>();
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			for (int i = 0; i < list.size(); i++) {
				LanQiuTeamOrderMldel temp = list.get(i);
				if (temp.location == 1) {
					fenquList.get(0).add(temp);
				} else {
					fenquList.get(1).add(temp);
				}
			}
			// type tells the adapter which sort mode is active and mirrors boxIndex 0, 1 or 2.
			int type = 0;
			if (boxIndex == 0) {// 按赛季排名
				type = 0;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorA());
				}
			} else if (boxIndex == 1) {// 按主场胜率
				type = 1;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorB());
				}
			} else if (boxIndex == 2) {// 按客场胜率
				type = 2;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorC());
				}

			}
			// Clears old rows before appending; otherwise each refresh would stack another copy of
			// the table.
			contentListView.removeAllViews();
			for (int i = 0; i < fenquList.size(); i++) {
				String name;
				if (i == 0) {
					name = "东部联盟";
				} else {
					name = "西部联盟";
				}
				TeamOrderAdapter adapter = new TeamOrderAdapter(context, name,
						type, fenquList.get(i));
				// Rows are created eagerly through getView with no convert view and added straight
				// to the linear layout, one block per group in order.
				for (int j = 0; j < adapter.getCount(); j++) {
					contentListView.addView(adapter.getView(j, null, null));
				}
			}
		} else {// 赛区
			ArrayList<ArrayList<LanQiuTeamOrderMldel>> fenquList = new ArrayList<ArrayList<LanQiuTeamOrderMldel>>();
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			fenquList.add(new ArrayList<LanQiuTeamOrderMldel>());
			// Teams are bucketed by matchaddrid 1 to 6 into the six groups, so a team with any
			// other value appears in no group on this tab.
			for (int i = 0; i < list.size(); i++) {
				LanQiuTeamOrderMldel temp = list.get(i);
				if (temp.matchaddrid == 1) {
					fenquList.get(0).add(temp);
				} else if (temp.matchaddrid == 2) {
					fenquList.get(1).add(temp);
				} else if (temp.matchaddrid == 3) {
					fenquList.get(2).add(temp);
				} else if (temp.matchaddrid == 4) {
					fenquList.get(3).add(temp);
				} else if (temp.matchaddrid == 5) {
					fenquList.get(4).add(temp);
				} else if (temp.matchaddrid == 6) {
					fenquList.get(5).add(temp);
				}
			}
			int type = 0;
			if (boxIndex == 0) {// 按赛季排名
				type = 0;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorA());
				}
			} else if (boxIndex == 1) {// 按主场胜率
				type = 1;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorB());
				}
			} else if (boxIndex == 2) {// 按客场胜率
				type = 2;
				for (ArrayList<LanQiuTeamOrderMldel> l : fenquList) {
					Collections.sort(l, new ComparatorC());
				}

			}
			contentListView.removeAllViews();
			for (int i = 0; i < fenquList.size(); i++) {
				// name starts empty, but each of the six indexes assigns its own label.
				String name = "";
				if (i == 0) {
					name = "大西洋赛区";
				} else if (i == 1) {
					name = "中央赛区";
				} else if (i == 2) {
					name = "东南赛区";
				} else if (i == 3) {
					name = "太平洋赛区";
				} else if (i == 4) {
					name = "西北赛区";
				} else if (i == 5) {
					name = "西南赛区";
				}
				TeamOrderAdapter adapter = new TeamOrderAdapter(context, name,
						type, fenquList.get(i));
				for (int j = 0; j < adapter.getCount(); j++) {
					contentListView.addView(adapter.getView(j, null, null));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tab1:
			// Switching tabs clears the rows and fetches from the server again instead of
			// regrouping the cached list; clicking the already active tab does nothing.
			if (tabIndex != 0) {
				setTabSel(0);
				contentListView.removeAllViews();
				loadData();
			}
			break;

		case R.id.tab2:
			if (tabIndex != 1) {
				setTabSel(1);
				contentListView.removeAllViews();
				loadData();
			}
			break;
		case R.id.checkBox0:
			// Sort changes reuse the cached list without a network call, and refreshView returns
			// early if nothing has loaded yet.
			if (boxIndex != 0) {
				boxIndex = 0;
				setCheckBox(0);
				refreshView();
			}
			break;
		case R.id.checkBox1:
			if (boxIndex != 1) {
				boxIndex = 1;
				setCheckBox(1);
				refreshView();
			}
			break;
		case R.id.checkBox2:
			if (boxIndex != 2) {
				boxIndex = 2;
				setCheckBox(2);
				refreshView();
			}
			break;
		}
	}

	private String scheduleId = "";

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * Guards firstLoad so that repeated calls trigger at most one automatic fetch; tab clicks
	 * still call loadData directly.
	 */
	boolean isLoad = false;

	public void firstLoad() {
		if (!isLoad) {
			isLoad = true;
			loadData();
		}
	}

	public void loadData() {
		// Only sclassId 1 and 2 send a request; for any other value the listener is still told the
		// refresh finished, so anything waiting on it is released.
		if (sclassId == 1 || sclassId == 2) {
			HashMap<String, String> param = new HashMap<String, String>();
			// param is read later by the Callable handed to doAsync; scheduleId is sent as set by
			// setScheduleId, and it is empty by default.
			param.put("scheduleId", scheduleId);
			param.put("sclassId", "" + sclassId);
			AsyncTaskUtils.doAsync(new CallEarliest<String>() {
				@Override
				public void onCallEarliest() throws Exception {
				}
			}, new Callable<String>() {
				public String call() throws Exception {
					String responStr = HttpHelper.getInstance(context).Post(
							ApiAddressHelper.LanQiuTeamOrderList(), param);
					return responStr;
				};
			}, new Callback<String>() {
				@Override
				public void onCallback(String pCallbackValue) {
					// The listener is notified first on every callback, whether the response is
					// blank, malformed or an error.
					if (onRefreshFinishListener != null) {
						onRefreshFinishListener.OnRefreshFinish();
					}
					try {
						// A blank response changes nothing: there is no message, and neither
						// noDataTv nor list is touched.
						if (!Common.isBlank(pCallbackValue)) {
							try {
								Gson gson = new GsonBuilder()
										.disableHtmlEscaping().create();
								lanQiuTeamOrderListModel = gson
										.fromJson(
												pCallbackValue,
												new TypeToken<BaseDataModel<LanQiuTeamOrderListModel>>() {
												}.getType());
							} catch (JsonSyntaxException e) {
								// A parse failure is logged and turned into null, so the branch
								// below shows the generic load-error message.
								Log.e("iws", "HuodongActivity json转换错误 e: " + e);
								lanQiuTeamOrderListModel = null;
							}
							if (lanQiuTeamOrderListModel == null) {
								Common.ShowInfo(
										context,
										getResources().getString(
												R.string.errors_get_data));
							} else if (lanQiuTeamOrderListModel.status == 0) {
								// Status 0 with a non-empty list replaces list and redraws it. A
								// null or empty list shows the no-data text but keeps any earlier
								// list and its rows.
								if (lanQiuTeamOrderListModel.model.list != null
										&& lanQiuTeamOrderListModel.model.list
												.size() > 0) {
									list = lanQiuTeamOrderListModel.model.list;
									noDataTv.setVisibility(View.GONE);
									refreshView();
								} else {
									noDataTv.setVisibility(View.VISIBLE);
								}
							} else {// 其他非0错误
								Common.ShowInfo(context,
										lanQiuTeamOrderListModel.msg);
							}
						}
					} catch (Exception e) {
						// Catches anything else, such as a status-0 reply with a null model, and
						// only logs it.
						Log.e("iws", "HuodongActivity loadData e:" + e);
					}
				}
			});
		} else {
			if (onRefreshFinishListener != null) {
				onRefreshFinishListener.OnRefreshFinish();
			}
		}
	}

	class ComparatorA implements Comparator {
		public int compare(Object o1, Object o2) {
			// Sorts by ascending rank: ranks 3 and 1 give 2, so the rank-1 team sorts first.
			return ((LanQiuTeamOrderMldel) o1).rank
					- ((LanQiuTeamOrderMldel) o2).rank;
		}
	}

	class ComparatorB implements Comparator {
		public int compare(Object o1, Object o2) {
			// Sorts by descending home win rate. The float gap is scaled by 1000 and truncated, so
			// 0.60 versus 0.65 gives 50 and the higher rate goes first. Gaps under 0.001 give 0,
			// so Collections.sort, being stable, keeps those teams in their current order.
			float flag = ((LanQiuTeamOrderMldel) o2).homewinscale
					- ((LanQiuTeamOrderMldel) o1).homewinscale;
			return (int) (flag * 1000);
		}
	}

	class ComparatorC implements Comparator {
		public int compare(Object o1, Object o2) {
			// Uses the same scheme for the away win rate: comparing 0.4 with 0.7 gives about (0.7
			// - 0.4) * 1000 = 300, so the 0.7 team is placed ahead.
			float flag = ((LanQiuTeamOrderMldel) o2).guestwinscale
					- ((LanQiuTeamOrderMldel) o1).guestwinscale;
			return (int) (flag * 1000);
		}
	}
}

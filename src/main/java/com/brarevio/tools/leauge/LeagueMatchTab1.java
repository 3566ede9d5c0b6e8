/*
 * Builds a standings panel that fetches a competition's table for the selected tab and draws its
 * rows into a vertical container. loadData posts the schedule id and tab index, parses the JSON
 * reply with Gson, and fills list. refreshView then picks a layout from the first row's season: a
 * value containing "|" is treated as a staged competition, split into rounds by generateMatchMap
 * and into groups by refreshViewByBeisai. Otherwise the rows form one table followed by a colour
 * legend. Picking a round swaps list to that round's rows and redraws, and setLeagueMatchModel
 * must run before loadData because the id it stores becomes the request parameter.
 */
package com.brarevio.tools.leauge;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnPopwinListener;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.SclassTeamRakinglModel;
import com.brarevio.tools.model.SclassTeamRakinglModel.TeamRakinglModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.MySpinnerButton;
import com.brarevio.tools.view.PredicateLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 积分榜
 *
 */
public class LeagueMatchTab1 extends LinearLayout implements View.OnClickListener {
	private Context context;
	/**
	 * Three tab labels whose position is the tab index; that index is sent as the request's "type"
	 * value.
	 */
	private TextView[] tab = new TextView[3];
	private View tabSel;

	private TextView competitionsystemTv, sclassTV;
	private TextView noDataTv;

	protected ScrollView scrollView;
	/**
	 * Public so the caller can set them before a refresh; both ids are passed into every row
	 * adapter.
	 */
	public int HomeTeamId = 0;
	public int GuestTeamId = 0;
	protected View pangLv, changLv;

	/**
	 * Index of the highlighted tab, kept by setTabSel and reused by loadData and pullTofresh.
	 */
	private int tabIndex = 0;
	/**
	 * Rows currently drawn: the whole reply for a plain table, or only the selected round's rows
	 * for a staged one.
	 */
	public ArrayList<TeamRakinglModel> list = new ArrayList<TeamRakinglModel>();
	private boolean isloaded = false;
	private LayoutInflater inflater;
	private OnRefreshFinishListener onRefreshFinishListener;
	private String scheduleId;
	private LinearLayout contentListView;
	private ImageView tabSelImg;
	private CheckBox checkBox;
	private String leagueMatchName;

	private String currRound = "";
	private MySpinnerButton roundInfoTv;
	private RelativeLayout contentPnl;
	private ImageView tzxxJt;
	/**
	 * One entry per round in first-seen order, each holding key, label and an empty third value;
	 * its positions match the round picker's items.
	 */
	private List<String[]> keyInfos = new ArrayList<String[]>();
	/**
	 * Round key to that round's rows; LinkedHashMap keeps insertion order so it stays aligned with
	 * keyInfos.
	 */
	private Map<String,List<TeamRakinglModel>> map = new LinkedHashMap<String,List<TeamRakinglModel>>();
	private RoundAdapter roundAdapter;
	private BaseDataModel<SclassTeamRakinglModel> sclassTeamRakinglModel;

	public LeagueMatchTab1(Context context) {
		super(context);
		this.context = context;

		initView();
	}

	public LeagueMatchTab1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_league_match_tab1, this);
		contentListView = (LinearLayout) layout
				.findViewById(R.id.contentListView);
		scrollView = (ScrollView) layout.findViewById(R.id.scrollView);

		pangLv = layout.findViewById(R.id.pangLv);
		changLv = layout.findViewById(R.id.changLv);

		tab[0] = (TextView) findViewById(R.id.tab1);
		tab[1] = (TextView) findViewById(R.id.tab2);
		tab[2] = (TextView) findViewById(R.id.tab3);
		noDataTv = (TextView) layout.findViewById(R.id.noDataTv);
		tabSel = layout.findViewById(R.id.tabSel);
		tabSelImg = (ImageView) layout.findViewById(R.id.tabSelImg);
		competitionsystemTv = (TextView) layout
				.findViewById(R.id.competitionsystemTv);
		sclassTV = (TextView) layout.findViewById(R.id.sclassTV);
		checkBox = (CheckBox) layout.findViewById(R.id.checkBox);
		// The checkbox is inflated but always hidden by this view.
		checkBox.setVisibility(View.GONE);
		contentPnl = (RelativeLayout) layout.findViewById(R.id.contentPnl);
		roundInfoTv = (MySpinnerButton) layout.findViewById(R.id.roundInfoTv);
		tzxxJt = (ImageView) layout.findViewById(R.id.tzxxJt);

		tabSel.setOnClickListener(this);
		for (int i = 0; i < tab.length; i++)
			tab[i].setOnClickListener(this);

		// Highlights the first tab so the first loadData asks for type 0.
		setTabSel(0);

		roundAdapter = new RoundAdapter(context);
		roundInfoTv.setAdapter(roundAdapter);
		roundInfoTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes keyInfos because the same list was handed to
				// roundAdapter.setData.
				String[] item = keyInfos.get(position);
				currRound = item[0];
				roundAdapter.setCurrRound(currRound);
				roundInfoTv.setText(item[1]);
				
				list.clear();
				// Replaces the drawn rows with the chosen round's group; for example, picking a
				// key "r2" loads every row whose season's third segment was "r2".
				list.addAll(map.get(item[0]));
				refreshView();
			}
		});
		// Flips the arrow icon to follow the picker's popup opening and closing.
		roundInfoTv.setOnPopwinListener(new OnPopwinListener() {
			@Override
			public void onShow() {
				tzxxJt.setImageResource(R.drawable.up);
			}

			@Override
			public void onDismiss() {
				tzxxJt.setImageResource(R.drawable.down);
			}
		});
	}

	public void setOnRefreshFinishListener(OnRefreshFinishListener l) {
		this.onRefreshFinishListener = l;
	}

	/**
	 * Stores the id sent as "sclassId" by loadData, so call this before loading, and shows the
	 * name as the table title.
	 */
	public void setLeagueMatchModel(String scheduleId, String leagueMatchName) {
		this.scheduleId = scheduleId;
		this.leagueMatchName = leagueMatchName;
		seTeamClass(leagueMatchName);
	}

	/**
	 * Only restyles the tabs; reloading is left to the caller.
	 */
	public void setTabSel(int index) {
		tabIndex = index;
		for (int i = 0; i < tab.length; i++)
			if (i == tabIndex) {
				tab[i].setBackgroundResource(R.drawable.square_hover);
				tab[i].setTextColor(Color.WHITE);
			} else {
				tab[i].setBackgroundResource(R.drawable.square);
				tab[i].setTextColor(0xff404141);
			}
	}

	private void seTeamClass(String sclass) {
		sclassTV.setText(sclass + "积分榜");
	}

	/**
	 * Does nothing when list is empty, so the old content stays until a caller clears
	 * contentListView.
	 */
	public void refreshView() {
		if (list != null && list.size() > 0) {
			TeamRakinglModel m = list.get(0);
			if (m.season.contains("|")) {
				// The round picker is shown only when there are at least two rounds to choose
				// from.
				if(keyInfos != null && keyInfos.size() > 1)
					contentPnl.setVisibility(View.VISIBLE);
				else
					contentPnl.setVisibility(View.GONE);

				pangLv.setVisibility(View.GONE);
				changLv.setVisibility(View.GONE);
				refreshViewByBeisai();
			} else {
				pangLv.setVisibility(View.VISIBLE);
				changLv.setVisibility(View.VISIBLE);
				contentPnl.setVisibility(View.GONE);
				refreshViewByLiansai();
			}
		}
	}

	/**
	 * Groups rows by the season's second "|" segment; for a season "x|g1|r2" the group key is
	 * "g1". TreeMap draws the groups in sorted key order, so each season here needs a second
	 * segment.
	 */
	public void refreshViewByBeisai() {
		TreeMap<String, ArrayList<TeamRakinglModel>> map = new TreeMap<String, ArrayList<TeamRakinglModel>>();
		int i;
		for (i = 0; i < list.size(); i++) {
			TeamRakinglModel temp = list.get(i);
			String key = temp.season.split("\\|")[1];
			if (map.containsKey(key)) {
				map.get(key).add(temp);
			} else {
				ArrayList<TeamRakinglModel> g = new ArrayList<TeamRakinglModel>();
				g.add(temp);
				map.put(key, g);
			}
		}

		contentListView.removeAllViews();
		for (String key : map.keySet()) {
			ArrayList<TeamRakinglModel> g = map.get(key);
			// Sorts each group by matchPoint, highest first, before its rows are appended, so
			// groups appear one after another without headers.
			Collections.sort(g, new MatchPointComparator());// 按积分排序

			TeamSclass2Adapter adapter = new TeamSclass2Adapter(context, g,
					HomeTeamId, GuestTeamId, 1);
			for (i = 0; i < adapter.getCount(); i++)
				contentListView.addView(adapter.getView(i, null, null));
		}
	}
	
	/**
	 * Draws every row in list order with adapter mode 0, then adds a legend of the colour tags
	 * found in the rows.
	 */
	public void refreshViewByLiansai() {
		TeamSclass2Adapter adapter;
		adapter = new TeamSclass2Adapter(context, list,
				HomeTeamId, GuestTeamId, 0);
		contentListView.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View v = adapter.getView(i, null, null);
			contentListView.addView(v);
		}
		
		HashMap<String, ColorTag> map = new HashMap<String, LeagueMatchTab1.ColorTag>();
		for (TeamRakinglModel record : list) {
			String levelcolor = record.levelcolor;
			if (levelcolor != null && levelcolor.length() > 0) {
				// Expects levelcolor like "#FF0000,Promotion", giving colour "#FF0000" and name
				// "Promotion". A malformed value or unparseable colour throws, is logged, and that
				// row adds no tag.
				try {
					String color = levelcolor.substring(
							levelcolor.indexOf("#"),
							levelcolor.indexOf(","));
					String name = levelcolor.substring(levelcolor
							.indexOf(",") + 1);
					
					ColorTag tag = new ColorTag();
					tag.color = Color.parseColor(color);
					tag.name = name;
					
					// Keyed by name, so repeated tags collapse to one legend entry and a later
					// colour wins.
					map.put(name, tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		// The divider and legend are added only when at least one tag parsed.
		if(map.size() > 0){
			LinearLayout line = new LinearLayout(context);
			line.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					1));
			line.setBackgroundColor(0xFFDADADA);
			
			contentListView.addView(line);

			LinearLayout teamLayout = new LinearLayout(context);
			// Padding is 5 scaled by Common.GetD, applied on all four sides.
			int padding = (int) (5 * Common
					.GetD(context));
			teamLayout.setPadding(padding, padding, padding,
					padding);
			PredicateLayout predicateLayout = new PredicateLayout(
					context);
			for (String key : map.keySet()) {
				ColorTag tag = map.get(key);
				View v = View.inflate(context,
						R.layout.item_team_tag, null);
				ImageView img = (ImageView) v
						.findViewById(R.id.img);
				TextView tv = (TextView) v.findViewById(R.id.tv);

				img.setBackgroundColor(tag.color);
				tv.setText(tag.name);

				predicateLayout.addView(v);
			}
			teamLayout.addView(predicateLayout);
			contentListView.addView(teamLayout);
		}
		
	}
	class ColorTag {
		int color;
		String name;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tabSel:
			// The header toggles the competition-system text and swaps the arrow to match.
			if (competitionsystemTv.getVisibility() == View.VISIBLE) {
				tabSelImg.setImageResource(R.drawable.down);
				competitionsystemTv.setVisibility(View.GONE);
			} else {
				competitionsystemTv.setVisibility(View.VISIBLE);
				tabSelImg.setImageResource(R.drawable.up);
			}
			break;
		case R.id.tab1:
			// Clicking the tab that is already active does nothing; otherwise the table is cleared
			// and refetched for the new type.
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
		case R.id.tab3:
			if (tabIndex != 2) {
				setTabSel(2);
				contentListView.removeAllViews();
				loadData();
			}
			break;
		default:
			break;
		}
	}

	public void loadData() {
		// Counts as loaded only once this request's answer has been shown.
		isloaded = false;
		final HashMap<String, String> param = new HashMap<String, String>();
		param.put("sclassId", scheduleId);
		param.put("type", tabIndex + "");

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.SclassTeamRakingTable(), param);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				// The listener is told the refresh finished before the reply is checked, so it
				// fires on failures too.
				if (onRefreshFinishListener != null) {
					onRefreshFinishListener.OnRefreshFinish();
				}

				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
						return;
					}

					try {
						Gson gson = new GsonBuilder().disableHtmlEscaping()
								.create();
						sclassTeamRakinglModel = gson
								.fromJson(
										pCallbackValue,
										new TypeToken<BaseDataModel<SclassTeamRakinglModel>>() {
										}.getType());
					} catch (JsonSyntaxException e) {
						Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						sclassTeamRakinglModel = null;
					}

					if (sclassTeamRakinglModel == null) {
						Common.ShowInfo(context, getResources().getString(
								R.string.errors_get_data));
						return;
					}

					if (sclassTeamRakinglModel.status == 0) {
						// An empty reply only shows the no-data label; list is left as it was.
						if (sclassTeamRakinglModel.model.list == null
								|| sclassTeamRakinglModel.model.list.size() <= 0) {
							noDataTv.setVisibility(View.VISIBLE);
						} else {
							if(sclassTeamRakinglModel.model.list.get(0).season.contains("|")){
								generateMatchMap(sclassTeamRakinglModel.model.list);

								// Starts on the "分组赛" round when present, otherwise on the first
								// round seen; generateMatchMap has already cleared list, so this
								// addAll is not a duplicate.
								currRound = map.containsKey("分组赛") ? "分组赛" : keyInfos.get(0)[0];
								list.addAll(map.get(currRound));
								
								// With a single round the picker gets no data, matching
								// refreshView hiding it.
								if(keyInfos != null && keyInfos.size() > 1)
									roundAdapter.setData(keyInfos);
							}
							else{
								list.clear();
								list.addAll(sclassTeamRakinglModel.model.list);
							}
							noDataTv.setVisibility(View.GONE);
							refreshView();
						}
						if (sclassTeamRakinglModel.model.competitionsystem != null
								&& sclassTeamRakinglModel.model.competitionsystem
										.length() > 0) {
							competitionsystemTv.setText(Html
									.fromHtml(sclassTeamRakinglModel.model.competitionsystem));
							competitionsystemTv.setGravity(Gravity.LEFT);
						}
						// Set for any status 0 reply, including one with no rows.
						isloaded = true;
					} else {
						// A non-zero status shows the server's message and leaves isloaded false.
						Common.ShowInfo(context,
								sclassTeamRakinglModel.msg);
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	public boolean getIsLoaded() {
		return isloaded;
	}

	/**
	 * Reloads the current tab from scratch; setTabSel only reapplies its styling.
	 */
	public void pullTofresh() {
		isloaded = false;
		list.clear();
		setTabSel(tabIndex);
		contentListView.removeAllViews();
		loadData();
	}

	class MatchPointComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			TeamRakinglModel team1 = (TeamRakinglModel) o1;
			TeamRakinglModel team2 = (TeamRakinglModel) o2;
			// Descending by matchPoint: a team with 10 points against one with 7 gives 7 - 10 =
			// -3, so the 10-point team sorts first.
			int flag = team2.matchPoint - team1.matchPoint;
			return flag;
		}
	}
	
	/**
	 * Rebuilds list, map and keyInfos together so they cannot drift apart. Each row goes under the
	 * season's third "|" segment after trimming; a season with fewer than three segments uses the
	 * empty key. The key also serves as the picker label.
	 */
	private void generateMatchMap(List<TeamRakinglModel> itemlist){
		list.clear();
		map.clear();
		keyInfos.clear();
		if(itemlist == null || itemlist.size() <= 0)
			return;
		
		for(TeamRakinglModel item : itemlist){
			String[] attrs = item.season.trim().split("\\|");
			String key = "";// "赛季|日期|回合";
			if(attrs.length >= 3)
				key = attrs[2].trim();
			if(map.containsKey(key)){
				List<TeamRakinglModel> tmpList = map.get(key);
				tmpList.add(item);
			}
			else{
				List<TeamRakinglModel> tmpList = new ArrayList<TeamRakinglModel>();
				tmpList.add(item);
				map.put(key, tmpList);
				keyInfos.add(new String[]{
					key, key, "",
				});
			}
		}
	}

}

/*
 * Shows a standings table for one match: loadData posts the schedule id and the selected tab index
 * to the ranking endpoint, parses the JSON answer into team rows and stores them in list, and
 * refreshView draws them into contentListView. The first row's season text chooses the layout. A
 * season containing "|" is split into groups, and only the group holding the home team is shown.
 * Otherwise the whole league table is shown, optionally filtered by the checkbox to the two match
 * teams, followed by a legend of level colours. The team ids, list and tabIndex are shared by
 * every redraw path; loadData reads scheduleId, so it is set before firstLoad.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.SclassTeamRakinglModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.PredicateLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class JcAnalysisTabSel4 extends LinearLayout implements View.OnClickListener {
	private Context context=null;
	private LayoutInflater inflater = null;
	private LinearLayout contentListView = null;
	private TextView noDataTv = null;
	private TextView competitionsystemTv = null;
	private TextView sclassTV = null;
	private CheckBox checkBox = null;
	private View tabSel=null;
	private ImageView tabSelImg = null;
	/**
	 * The three tab labels; the selected one's index is sent as the request "type" and is styled
	 * by setTabSel.
	 */
	private TextView[] tab = new TextView[3];
	private String scheduleId = "";
	/**
	 * Index of the selected tab; loadData's callback compares it with the index it sent, to drop
	 * answers for a tab that is no longer selected.
	 */
	private int tabIndex = 0;
	private BaseDataModel<SclassTeamRakinglModel> sclassTeamRakinglModel;
    /**
     * Match team ids; 0, the default, counts as unset in refreshViewByLiansai. The home id also
     * picks the group in the grouped view.
     */
    public int HomeTeamId;
    public int GuestTeamId;
    /**
     * Rows from the last answer that had any; null before the first such answer and reset to null
     * when an answer has no rows, so redraw triggers then do nothing.
     */
    public ArrayList<SclassTeamRakinglModel.TeamRakinglModel> list;
    private OnRefreshFinishListener onRefreshFinishListener;
    /**
     * pangLv and changLv are hidden for grouped seasons and shown for league tables.
     */
    protected View pangLv;
    protected View changLv;
	
	public JcAnalysisTabSel4(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public JcAnalysisTabSel4(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	protected ScrollView scrollView;
	/**
	 * Set by firstLoad so that only its first call fetches; tab clicks call loadData directly.
	 */
	boolean isLoad = false;
	
	private void initView() {
		inflater = LayoutInflater.from(this.context);
		View layout = inflater.inflate(R.layout.view_analysis_tab4, this);
		contentListView = (LinearLayout)layout.findViewById(R.id.contentListView);
		scrollView = (ScrollView)layout.findViewById(R.id.scrollView);
		pangLv = layout.findViewById(R.id.pangLv);
		changLv = layout.findViewById(R.id.changLv);
		tab[0] = (TextView)findViewById(R.id.tab1);
		tab[1] = (TextView)findViewById(R.id.tab2);
		tab[2] = (TextView)findViewById(R.id.tab3);
		noDataTv = (TextView)layout.findViewById(R.id.noDataTv);
		tabSel = layout.findViewById(R.id.tabSel);
		tabSelImg = (ImageView)layout.findViewById(R.id.tabSelImg);
		competitionsystemTv = (TextView)layout.findViewById(R.id.competitionsystemTv);
		sclassTV = (TextView)layout.findViewById(R.id.sclassTV);
		checkBox = (CheckBox)layout.findViewById(R.id.checkBox);
		tabSel.setOnClickListener(this);
		
		for(int i = 0;i < tab.length;i++) {
			tab[i].setOnClickListener(this);
		}
		
		// Toggling the box only changes the league view's filter; with no rows there is nothing to
		// redraw.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(list == null || list.size() == 0) {
					return;
				}
				refreshView();
			}
		});
		
		// Marks tab 0 before any load, so the first request asks for type 0.
		setTabSel(0);
	}
	
	public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}
	
	/**
	 * Only records the index and restyles the tabs; onClick pairs it with loadData. An index
	 * outside 0..2 leaves every tab in the plain style.
	 */
	public void setTabSel(int i) {
		tabIndex = i;
		for(int j = 0;j < tab.length; j++) {
			if(j == tabIndex) {
				tab[j].setBackgroundResource(R.drawable.square_hover);
				tab[j].setTextColor(Color.WHITE);
			}else {
				tab[j].setBackgroundResource(R.drawable.square);
				tab[j].setTextColor(0xFF404141);
			}
		}
	}

	/**
	 * Redraws only when rows are already loaded; before the first answer the ids are simply kept
	 * for it.
	 */
	public void seTeamId(int HomeTeamId, int GuestTeamId) {

		this.HomeTeamId = HomeTeamId;
		this.GuestTeamId = GuestTeamId;
		if (list != null) {
			refreshView();
		}
	}

	/**
	 * Title is the class name followed by a fixed suffix.
	 */
	public void seTeamClass(String sclass) {
		sclassTV.setText(sclass + "积分榜");
	}
	
	public void refreshView() {
		if(list != null && list.size() > 0) {
			SclassTeamRakinglModel.TeamRakinglModel m = list.get(0);
			// The first row decides the layout for all rows, e.g. season "x|A" gives the grouped
			// view and "x" the league view.
			if(m.season.contains("|")) {
				pangLv.setVisibility(View.GONE);
				changLv.setVisibility(View.GONE);
				refreshViewByBeisai();
			}else {
				pangLv.setVisibility(View.VISIBLE);
				changLv.setVisibility(View.VISIBLE);
				refreshViewByLiansai();
			}
		}
	}
	
	public void refreshViewByBeisai() {

		// Keyed by the text after the last "|", so groups are visited in string order; seasons
		// "x|A", "x|B", "x|A" give A with two rows and B with one.
		TreeMap<String, ArrayList<SclassTeamRakinglModel.TeamRakinglModel>> map = new TreeMap<String, ArrayList<SclassTeamRakinglModel.TeamRakinglModel>>();

		for (int i = 0; i < list.size(); i++) {

			SclassTeamRakinglModel.TeamRakinglModel temp = list.get(i);
			String key = temp.season.substring(temp.season.lastIndexOf("|") + 1);
			if (map.containsKey(key)) {
				map.get(key).add(temp);
			} else {
				ArrayList<SclassTeamRakinglModel.TeamRakinglModel> l = new ArrayList<SclassTeamRakinglModel.TeamRakinglModel>();
				l.add(temp);
				map.put(key, l);
			}
		}
		// Cleared after grouping; if no group holds the home team the panel stays empty.
		contentListView.removeAllViews();

		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			ArrayList<SclassTeamRakinglModel.TeamRakinglModel> l = map.get(o);
			// Rows within a group are sorted by MatchPointComparator, highest matchPoint first.
			Collections.sort(l,new MatchPointComparator());
			// 显示主客队所在组的积分排行
			
			boolean isCantainTeam = false;
			
			// Only the home team decides the group; a group that holds just the guest team is not
			// shown.
			for(SclassTeamRakinglModel.TeamRakinglModel t : l) {
				if(t.teamid == HomeTeamId) {
					isCantainTeam = true;
					break;
				}
			}
			
			if (isCantainTeam) {
				TeamSclassJzView teamSclassJzView = new TeamSclassJzView(context, l, HomeTeamId, GuestTeamId, 1);
				contentListView.addView(teamSclassJzView);
				// Stops after the first matching group, so at most one group table is added (mode
				// 1).
				return;
			}
		}
	}
	
	public void refreshViewByLiansai() {
		
		// Unchecked: the full table in list order, mode 0.
		if(checkBox.isChecked() == false) {
			contentListView.removeAllViews();
			TeamSclassJzView teamSclassJzView = new TeamSclassJzView(context, list, HomeTeamId, GuestTeamId, 0);
			contentListView.addView(teamSclassJzView);
		}else if(HomeTeamId != 0 && GuestTeamId != 0) {
			ArrayList<SclassTeamRakinglModel.TeamRakinglModel> tempList = new ArrayList<SclassTeamRakinglModel.TeamRakinglModel>();
			for(int i = 0;i < list.size();i++) {
				SclassTeamRakinglModel.TeamRakinglModel temp = list.get(i);
				if(temp.teamid == HomeTeamId || temp.teamid == GuestTeamId) {
					tempList.add(temp);
				}
			}
			
			contentListView.removeAllViews();
			TeamSclassJzView teamSclassJzView = new TeamSclassJzView(context, tempList, HomeTeamId, GuestTeamId, 0);
			contentListView.addView(teamSclassJzView);
			
		}else {
			contentListView.removeAllViews();
			TeamSclassJzView teamSclassJzView = new TeamSclassJzView(context, list, HomeTeamId, GuestTeamId, 0);
			contentListView.addView(teamSclassJzView);
		}
		
		// The legend is built from every row of list, even when the table above is filtered; keyed
		// by name, so rows sharing a name give one tag, the last colour winning, and tags appear
		// in hash order.
		HashMap<String, LevelColorTag> map = new HashMap<String, JcAnalysisTabSel4.LevelColorTag>();
		for(SclassTeamRakinglModel.TeamRakinglModel record : list) {
			String levelcolor = record.levelcolor;
			if(levelcolor != null && levelcolor.length() > 0) {
				try {
					// Expects "#colour,name": the colour runs from "#" to the comma, the name is
					// everything after it, e.g. "#FF0000,X" gives red and "X". With no "#" or
					// comma, substring throws, and a bad colour makes parseColor throw; either way
					// the catch skips that row.
					String color = levelcolor.substring(levelcolor.indexOf("#"), levelcolor.indexOf(","));
					String name = levelcolor.substring(levelcolor.indexOf(",") + 1);
					LevelColorTag tag = new LevelColorTag();
					tag.color = Color.parseColor(color);
					tag.name = name;
					map.put(name, tag);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}
		}
		
		
		// The legend is added only when at least one tag parsed: a 1-pixel grey divider, then a
		// padded PredicateLayout holding one item per tag.
		if(map.size() > 0) {
			LinearLayout line = new LinearLayout(context);
			line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
			line.setBackgroundColor(0xFFDADADA);
			contentListView.addView(line);
			LinearLayout l = new LinearLayout(context);
			// Padding is 5 scaled by Common.GetD.
			int padding = (int)(5 * Common.GetD(context));
			l.setPadding(padding, padding,padding, padding);
			PredicateLayout p = new PredicateLayout(context);
			
			for(Object o : map.keySet()) {
				LevelColorTag tag = map.get(o);
				View v = View.inflate(context, R.layout.item_team_tag, null);
				ImageView img = (ImageView)v.findViewById(R.id.img);
				TextView tv = (TextView)v.findViewById(R.id.tv);
				img.setBackgroundColor(tag.color);
				tv.setText(tag.name);
				p.addView(v);
			}
			
			l.addView(p);
			
			
			contentListView.addView(l);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Tapping the tab that is already selected does nothing; another tab clears the rows,
		// restyles the tabs and requests that tab's data.
		int id = v.getId();
		switch (id) {
		case R.id.tab1:
			if(tabIndex != 0) {
				setTabSel(0);
				contentListView.removeAllViews();
				loadData();
			}
			break;
		case R.id.tab2:
			if(tabIndex != 1) {
				setTabSel(1);
				contentListView.removeAllViews();
				loadData();
			}
			break;
		case R.id.tab3:
			if(tabIndex != 2) {
				setTabSel(2);
				contentListView.removeAllViews();
				loadData();
			}
			break;
		// Toggles the competition-system text and its arrow; showing it also calls moveUp, so the
		// text can be scrolled into view.
		case R.id.tabSel:
			// 之前已显示，则隐藏。
			if(competitionsystemTv.getVisibility() == View.VISIBLE) {
				tabSelImg.setImageResource(R.drawable.down);
				competitionsystemTv.setVisibility(View.GONE);
				
			}else {
				// 之前隐藏，则显示。
				competitionsystemTv.setVisibility(View.VISIBLE);
				tabSelImg.setImageResource(R.drawable.up);
				moveUp(v);
				
				
				
			}
		default:
			break;
		}
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	/**
	 * Loads at most once per view, however often it is called.
	 */
	public void firstLoad() {
		if(isLoad == false){
			isLoad = true;
			loadData();
		}
	}
	
	/**
	 * After 100 ms, a Handler on the calling thread's looper reads the view's window y. If that
	 * lies below the screen height minus 80 scaled units, it scrolls down by those units. With
	 * GetH 1920 and GetD 3, height80 is 240 and line is 1680, so a view at y 1700 scrolls by 240.
	 */
	public void moveUp(final View view) {
		new Handler() {

			@Override
			public void handleMessage(Message msg) {
				int[] lo = new int[2];
				view.getLocationInWindow(lo);
				int height80 = (int) (80 * Common.GetD(context));
				int line = Common.GetH(context);
				line = line - height80;
				if (line < lo[1]) {
					scrollView.scrollBy(0, height80);
				}
			}
		}.sendEmptyMessageDelayed(0, 100);
	}
	
	public void loadData() {
		final Context context = this.context;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);
		// The tab index goes as text, e.g. "1" for the second tab.
		param.put("type", tabIndex + "");
		// The tab this request is for; an answer that arrives after another tab was chosen is
		// dropped.
		final int sentTabIndex = tabIndex;

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {

			@Override
			public void onCallEarliest() throws Exception {

			}
		},

		new Callable<String>() {

			@Override
			public String call() throws Exception {

				// The Callable posts the request, and its string result reaches onCallback below.
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.SclassTeamRakingTable(), param);
				return responStr;
			}
		}, new Callback<String>() {

			@Override
			public void onCallback(String pCallbackValue) {

				// The refresh listener fires for every answer, even a stale or failed one, before
				// the tab check.
				if (onRefreshFinishListener != null) {
					onRefreshFinishListener.OnRefreshFinish();
				}
				if (sentTabIndex != tabIndex) {
					return;
				}

				try {
					// A blank answer shows the network message and leaves list and the panel as
					// they were.
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {

							final GsonBuilder gsonb = new GsonBuilder();
							Gson gson = gsonb.disableHtmlEscaping().create();
							sclassTeamRakinglModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<SclassTeamRakinglModel>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
							// A malformed answer drops the earlier model, so the null check
							// below shows the error instead of redrawing the old rows.
							sclassTeamRakinglModel = null;
						}

						if (sclassTeamRakinglModel == null) {
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							// Status 0 is success; any other status shows the server's msg and
							// keeps the old rows.
							if (sclassTeamRakinglModel.status == 0) {
								
								if(sclassTeamRakinglModel.model.list != null && sclassTeamRakinglModel.model.list.size() > 0) {
									list = sclassTeamRakinglModel.model.list;
									noDataTv.setVisibility(View.GONE);
									refreshView();
								}else {
									// The earlier rows go too, so a checkbox toggle or new team
									// ids do not redraw them beside the no-data label.
									list = null;
									contentListView.removeAllViews();
									noDataTv.setVisibility(View.VISIBLE);
								}
								
								// 文本不为空才显示赛制
								if(sclassTeamRakinglModel.model.competitionsystem != null && sclassTeamRakinglModel.model.competitionsystem.length() > 0) {
									competitionsystemTv.setText(Html.fromHtml(sclassTeamRakinglModel.model.competitionsystem));
									competitionsystemTv.setGravity(Gravity.LEFT);
								}
							} else {
								Common.ShowInfo(context, sclassTeamRakinglModel.msg);
							}
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});

	}
	
	class MatchPointComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Returns rhs minus lhs, so higher points sort first: lhs 25 and rhs 30 gives 5,
			// placing lhs after rhs.
			return ((SclassTeamRakinglModel.TeamRakinglModel)rhs).matchPoint - ((SclassTeamRakinglModel.TeamRakinglModel)lhs).matchPoint;
		}
		
	}
	
	/**
	 * A parsed legend entry: the colour int from Color.parseColor and its label.
	 */
	class LevelColorTag {
		int color;
		String name;
	}
}

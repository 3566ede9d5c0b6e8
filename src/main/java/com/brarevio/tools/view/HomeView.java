/*
 * A home screen that lists football or basketball matches for one chosen day, filters them, and
 * keeps their live status current. Changing the sport or the day calls getMatchData, which reloads
 * the day's schedule into matchList, matchMap and leaugeList and then calls getMatchStatusData.
 * That request merges each status record into its match, and setSelectMatch then rebuilds the
 * visible selectMatchList from the current tab and league filter. A one-second Timer posts to a
 * main-thread Handler, which re-polls status every 30 seconds for football and every tick for
 * basketball. The request methods share the param scratch map, so each one copies it before its
 * background work starts.
 */
package com.brarevio.tools.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.adapter.LeagueAdapter;
import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.jcanalysis.JcBifenzhiboDayAdapter;
import com.brarevio.tools.jcanalysis.JcBifenzhiboMatchAdapter;
import com.brarevio.tools.jcanalysis.JingjicaiAnalysisActivity;
import com.brarevio.tools.jcanalysis.JingjicaiAnalysisJLActivity;
import com.brarevio.tools.leauge.LeagueMatchActivity;
import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.Bifenzhibo2Model;
import com.brarevio.tools.model.BifenzhiboMatchModel;
import com.brarevio.tools.model.BifenzhiboMatchStatusModel;
import com.brarevio.tools.model.BifenzhiboModel;
import com.brarevio.tools.model.HuodongModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.LeagueModel;
import com.brarevio.tools.pullrefresh.PullToRefreshBase;
import com.brarevio.tools.pullrefresh.PullToRefreshListView;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.uitl.TimeHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class HomeView extends LinearLayout implements View.OnClickListener {
	private Context context = null;
	private LayoutInflater inflater = null;

	private TopView topView;
	private FitImageView headIv;
	
	private TextView tabJz;// 竞彩
	private TextView tabJl;// 竞篮
	private FrameLayout contentCantainer;

	private LinearLayout[] tab = new LinearLayout[3];
	private TextView[] tabTv = new TextView[3];
	private View[] tabLine = new View[3];

	protected LinearLayout leagueChoose;
	protected GridView leagueGv;
	
	protected Button quanBtn;
	protected Button fanBtn;
	protected Button wudaBtn;
	protected Button lSureBtn;
	protected Button lCancelBtn;

	protected RelativeLayout menuPnl;

	/**
	 * One Gson instance, built with HTML escaping off, parses every response in this view except
	 * the attention reply, which builds its own.
	 */
	protected Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Scratch map that each request method clears and refills before copying it into its own final
	 * map. Because it is shared, a request must never read it directly from the background thread.
	 */
	private HashMap<String, String> param = new HashMap<String, String>();

	protected ListView menuListView;

	protected com.brarevio.tools.pullrefresh.PullToRefreshListView contentListView;
	protected ProgressDialog pgView;
	protected View noDataPnl;
	/**
	 * Also selects the filter in setSelectMatch: 0 shows matches that have not ended, 1 shows
	 * ended ones, and 2 shows followed ones.
	 */
	public int tabIndex = 0;// 0全部 1完赛 2关注
	public boolean isJz = true;// 当前是否为竞彩
	public boolean isNeedLoadData = true;
	private String gameName = "";// 获取竞彩比分直播的gameName为"" 竞篮比分直播的gameName为"Sporttrey306"

	private String day = "";
	private JcBifenzhiboMatchAdapter adapter = null;
	private JcBifenzhiboDayAdapter dayAdapter = null;
	private LeagueAdapter leagueAdapter = null;
	/**
	 * Looks up a match by ScheduleId so that status records can be merged into the same objects
	 * held in matchList. A duplicate id keeps only the last match in this map.
	 */
	private HashMap<Long, BifenzhiboMatchModel> matchMap = new HashMap<Long, BifenzhiboMatchModel>();
	private ArrayList<BifenzhiboMatchModel> matchList = new ArrayList<BifenzhiboMatchModel>();
	/**
	 * The filtered subset the list adapter shows; row clicks index into this list, not into
	 * matchList.
	 */
	private ArrayList<BifenzhiboMatchModel> selectMatchList = new ArrayList<BifenzhiboMatchModel>();
	private ArrayList<String> days = new ArrayList<String>();
	private SimpleDateFormat dateFm = new SimpleDateFormat("yyyyMMdd");
	private SimpleDateFormat dateFm2 = new SimpleDateFormat(
			"yyyyMMdd HH:mm:ss");

	protected ArrayList<LeagueModel> leaugeList = new ArrayList<LeagueModel>();
	private FinalBitmap fb;
	/**
	 * League names chosen in the filter grid; an empty list means no league filter is applied.
	 */
	private ArrayList<String> leauges = new ArrayList<String>();
	private RotateAnimation animation = new RotateAnimation(0f, 360f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	protected View freshBtn;

	private Animation menuScaleShowAnimation;
	private Animation menuScaleDismissAnimation;
	/**
	 * Milliseconds counted since the last football status poll, raised by 1000 on each timer
	 * message.
	 */
	private int tik = 0;
	private Handler handler;
	/**
	 * Set to false after the first getMatchData, so only later loads show a progress dialog.
	 */
	private boolean isfrist = true;
	private Timer timer;

	private BaseDataModel<ArrayList<HuodongModel>> huodongListBd = new BaseDataModel();
	
	public HomeView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * The layout must be inflated before ViewInit looks up its children, and ViewInit must run
	 * before DataInit, which uses topView, the adapters and the animations. initDays runs first
	 * because ViewInit hands the days list to the day adapter.
	 */
	private void initView() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.activity_jcbifenzhibo, this);

		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.appicon);
		fb.configLoadfailImage(R.drawable.appicon);

		initDays();

		// A message with what 0 is the timer tick; any other value, as sent by the delayed calls
		// with 1, only stops the refresh button's spin.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Runs on every message, including the stop-spin message, so the adapter's minute
				// display is refreshed at least once per second.
				adapter.refreshMin();
				if (msg.what == 0) {// 每秒计时，竞彩每30秒、竞篮每秒刷新一次比赛状态
					// Example: with football selected, thirty ticks take tik from 0 to 30000,
					// which triggers one poll and resets it to 0.
					tik += 1000;
					if(isJz)
					{
						if (tik >= 30000) {
							tik = 0;
							getMatchStatusData();
						}
					}
					else
					{
						// Basketball polls on every tick; tik is still reset so that a switch back
						// to football starts counting from zero.
						tik = 0;
						getMatchStatusData();
					}
				} else {
					freshBtn.clearAnimation();
				}
			}
		};
		// The first tick comes one second after construction and then once a second; the TimerTask
		// runs off the main thread, so it only posts to the handler.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
		ViewInit();
		ViewListen();
		DataInit();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The timer is cancelled on detach and cannot be scheduled again, so an attach after a
		// detach starts a new one, as the constructor does.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 1000, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the polling, so the timer's thread no longer reaches the network or holds the view.
		timer.cancel();
		timer = null;
		super.onDetachedFromWindow();
	}

	/**
	 * Several layout lookups are cast to concrete widget types, so a layout whose ids name other
	 * widget types fails here with a ClassCastException.
	 */
	protected void ViewInit() {
		topView = (TopView) findViewById(R.id.topView);
		tabJz = (TextView) findViewById(R.id.tabJz);
		tabJl = (TextView) findViewById(R.id.tabJl);
		contentCantainer = (FrameLayout) findViewById(R.id.contentCantainer);
		menuPnl = (RelativeLayout) findViewById(R.id.menuPnl);

		leagueChoose = (LinearLayout) findViewById(R.id.leagueChoose);
		noDataPnl = findViewById(R.id.noDataPnl);
		freshBtn = findViewById(R.id.freshBtn);
		quanBtn = (Button) findViewById(R.id.quanBtn);
		fanBtn = (Button) findViewById(R.id.fanBtn);
		wudaBtn = (Button) findViewById(R.id.wudaBtn);
		lSureBtn = (Button) findViewById(R.id.lSureBtn);
		lCancelBtn = (Button) findViewById(R.id.lCancelBtn);

		leagueGv = (GridView) findViewById(R.id.leagueGv);

		menuListView = (ListView) findViewById(R.id.menuListView);
		// The day adapter shares the days list itself, so initDays refills what the menu shows
		// without building a new adapter.
		dayAdapter = new JcBifenzhiboDayAdapter(this.context, day, days);
		menuListView.setAdapter(dayAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 选择日期
				if (menuPnl.getVisibility() == View.VISIBLE)
					hideMenu();
				// The tapped date becomes the request's day parameter in getMatchData.
				day = days.get(position);
				dayAdapter.setDay(day);
				// Any day but the newest moves the "all" tab to the finished tab. The other tabs
				// are left as they are.
				if (position != 0 && tabIndex == 0)
					setTabSel(1);
				getMatchData();
			}
		});
		contentListView = (PullToRefreshListView) findViewById(R.id.contentListView);
		adapter = new JcBifenzhiboMatchAdapter(context);
		adapter.setType(isJz);
		contentListView.setAdapter(adapter);
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The list's position is one higher than the index in selectMatchList, so position
				// 0 is treated as a row that is not a match.
				BifenzhiboMatchModel record = selectMatchList.get(position - 1);

				Bundle bundle = new Bundle();
				bundle.putString("scheduleId", "" + record.ScheduleId);
				bundle.putString("title", "赛事分析");
				JcListItemNewModel gm = new JcListItemNewModel();
				gm.host = record.HomeTeamName;
				gm.guest = record.GuestTeamName;
				if (record.statusData != null) {
					if (isJz) {
						gm.host = record.statusData.homeName.trim();
						gm.guest = record.statusData.guestName.trim();
					} else {
						gm.host = record.statusData.homename.trim();
						gm.guest = record.statusData.guestname.trim();
					}
				}
				// The time is taken as the digits between the first "(" and the first ")", read as
				// epoch milliseconds and reformatted. If it cannot be parsed, the raw text is
				// used; with no status data, matchTime stays unset.
				try {
					String matchTime = record.statusData.matchTime;
					long time = Long.parseLong(matchTime.substring(
							matchTime.indexOf("(") + 1, matchTime.indexOf(")")));
					gm.matchTime = TimeHelper.CommonDateToStr(
							new Date(time), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					if (record.statusData != null)
						gm.matchTime = record.statusData.matchTime;
					e.printStackTrace();
				}
				bundle.putSerializable("gameModel", gm);
				if (isJz) {
					bundle.putInt("tabIndex", 4);
					Common.toActivity(context,
							JingjicaiAnalysisActivity.class, bundle);
				} else {
					bundle.putInt("tabIndex", 5);
					Common.toActivity(context,
							JingjicaiAnalysisJLActivity.class, bundle);
				}
			}
		});
		// A pull refresh only polls status when matches are already loaded; otherwise it reloads
		// the whole day, as the refresh button does.
		contentListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				freshBtn.startAnimation(animation);
				if (matchList.size() > 0) {
					getMatchStatusData();
				} else {
					getMatchData();
				}
			}
		});
		leagueAdapter = new LeagueAdapter(this.context, leaugeList);
		leagueGv.setAdapter(leagueAdapter);

		topView.setBackBtnToFunction("资料库");
		topView.setOnBackListener(new TopView.OnBackListener() {
			@Override
			public void onBack() {
				Common.toActivity(context, LeagueMatchActivity.class, null);
			}
		});
		
		headIv = (FitImageView) findViewById(R.id.headIv);
		getHeadImg();
	}

	/**
	 * Every button and tab routes to the single onClick below, which dispatches on the view id.
	 */
	protected void ViewListen() {
		tabJz.setOnClickListener(this);
		tabJl.setOnClickListener(this);
		menuPnl.setOnClickListener(this);
		leagueChoose.setOnClickListener(this);
		quanBtn.setOnClickListener(this);
		fanBtn.setOnClickListener(this);
		wudaBtn.setOnClickListener(this);
		lSureBtn.setOnClickListener(this);
		lCancelBtn.setOnClickListener(this);
		freshBtn.setOnClickListener(this);
		for (View view : tab) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * setType and setTabSel apply the initial sport and tab styling before the first load. The
	 * rotate animation is set to repeat without end here, so it spins until clearAnimation is
	 * called.
	 */
	public void DataInit() {
		
		topView.changeTopBgTheme();
		
		topView.setOnShaixuanListener(new TopView.OnShaixuanListener() {
			@Override
			public void onShaixuan() {
				if (menuPnl.getVisibility() == View.VISIBLE)
					hideMenu();
				leagueChoose.setVisibility(View.VISIBLE);
			}
		});
		topView.setOnDockListener(new TopView.OnDockListener() {

			@Override
			public void onDock() {
				if (leagueChoose.getVisibility() == View.VISIBLE)
					leagueChoose.setVisibility(View.GONE);
				toogleMenuVew();
			}
		});

		setType(isJz);
		setTabSel(tabIndex);

		menuScaleShowAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.menu_scale_show);
		menuScaleDismissAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.menu_scale_dismiss);

		animation.setDuration(100);
		animation.setRepeatCount(Animation.INFINITE);

		getMatchData();
	}

	/**
	 * A football day starts at 11:00 and a basketball day at 15:00. Before that time, "today"
	 * counts as the previous calendar date. Example: at 09:00 with football selected, the first
	 * entry is yesterday, followed by the six dates before it.
	 */
	public void initDays() {
		days.clear();
		Date now = Common.systemDate;
		try {
			Date date;
			if (isJz)
				date = dateFm2.parse(dateFm.format(Common.systemDate)
						+ " 11:00:00");
			else
				date = dateFm2.parse(dateFm.format(Common.systemDate)
						+ " 15:00:00");
			// If the cutoff cannot be parsed, now keeps the raw system date, so the list starts on
			// the calendar date.
			if (now.before(date))
				now = new Date(now.getTime() - 1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Seven dates, newest first, are each formatted as yyyyMMdd by stepping back whole days of
		// 86,400,000 ms.
		for (int i = 0; i < 7; i++) {
			days.add(dateFm.format(new Date(now.getTime() - i * 1000 * 60 * 60
					* 24)));
		}
	}

	/**
	 * Only sets the flag and swaps the two sport tabs' colours and the filter button's visibility.
	 * Reloading is left to the caller, as onClick does.
	 */
	public void setType(boolean isJz) {
		this.isJz = isJz;
		topView.showShaixuan(isJz);
		if (isJz) {
			tabJz.setBackgroundColor(0xffffffff);
			tabJz.setTextColor(0xff404141);
			tabJl.setBackgroundColor(0xff202022);
			tabJl.setTextColor(0xffffffff);
		} else {
			tabJz.setBackgroundColor(0xff202022);
			tabJz.setTextColor(0xffffffff);
			tabJl.setBackgroundColor(0xffffffff);
			tabJl.setTextColor(0xff404141);
		}
	}

	/**
	 * Highlights the chosen tab's text and underline and dims the others; it does not refilter, so
	 * callers run setSelectMatch or a reload after it.
	 */
	public void setTabSel(int index) {
		this.tabIndex = index;
		for (int i = 0; i < tab.length; i++) {
			if (i == tabIndex) {
				tabTv[i].setTextColor(0xff1cb85d);
				tabLine[i].setVisibility(View.VISIBLE);
			} else {
				tabTv[i].setTextColor(0xff898989);
				tabLine[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	// -------------菜单操作----------------
	public void toogleMenuVew() {
		// Visibility decides the direction, so a repeated tap alternates between the show and
		// dismiss animations.
		if (menuPnl.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * The dismiss animation starts before the view is hidden; hideMenu and showMenu call the two
	 * steps in opposite orders.
	 */
	public void hideMenu() {
		menuPnl.startAnimation(menuScaleDismissAnimation);
		menuPnl.setVisibility(View.GONE);
	}

	public void showMenu() {
		menuPnl.setVisibility(View.VISIBLE);
		menuPnl.startAnimation(menuScaleShowAnimation);
	}

	// 点击事件绑定
	@Override
	public void onClick(View v) {
		// Dispatch is on view id, so a view that shares one of these ids with another view
		// triggers the same branch.
		switch (v.getId()) {
		case R.id.freshBtn:
			freshBtn.startAnimation(animation);
			if (matchList.size() > 0) {
				getMatchStatusData();
			}else{
				getMatchData();
			}
			break;
		case R.id.tabJz:
			// Tapping the sport already selected does not reload; it only closes the open panels
			// below.
			if (!isJz){
				setType(true);
				gameName = "";// 获取竞彩比分直播的gameName为"" 竞篮比分直播的gameName为"Sporttrey306"
				// The day list is rebuilt because each sport has its own cutoff hour. The view
				// then returns to the "all" tab and reloads with the new gameName.
				initDays();
				dayAdapter.setDay(day);
				dayAdapter.notifyDataSetChanged();
				setTabSel(0);
				getMatchData();				
			}
			if (menuPnl.getVisibility() == View.VISIBLE)
				hideMenu();
			leagueChoose.setVisibility(View.GONE);
			break;

		case R.id.tabJl:
			if (isJz){
				setType(false);
				gameName = "Sporttrey306";// 获取竞彩比分直播的gameName为"" 竞篮比分直播的gameName为"Sporttrey306"
				initDays();
				dayAdapter.setDay(day);
				dayAdapter.notifyDataSetChanged();
				setTabSel(0);
				getMatchData();				
			}
			if (menuPnl.getVisibility() == View.VISIBLE)
				hideMenu();
			leagueChoose.setVisibility(View.GONE);
			break;
		// A tap on the league panel's background closes it without applying the selection.
		case R.id.leagueChoose:
			leagueChoose.setVisibility(View.GONE);
			break;
		case R.id.quanBtn:// 全部
			// These buttons only change the grid's checked state; nothing is filtered until the
			// confirm button applies the selection through setLeague.
			leagueAdapter.SetAllSelect(true);
			break;
		case R.id.fanBtn:
			leagueAdapter.SetAllSelect(false);
			break;
		case R.id.wudaBtn:
			leagueAdapter.SetBigFiveSelect();
			break;
		case R.id.lCancelBtn:// 取消
			leagueChoose.setVisibility(View.GONE);
			leagueAdapter.cancelChange();
			break;
		// The grid's selection replaces the league filter and the visible list is rebuilt from
		// matches already loaded, with no network call.
		case R.id.lSureBtn:// 确定
			setLeague(leagueAdapter.GetSelectedLeague());
			leagueChoose.setVisibility(View.GONE);
			break;
		case R.id.menuPnl:// 隐藏
			hideMenu();
			break;
		case R.id.tab1://完赛
			// Re-tapping the current tab does nothing. The "all" tab has no case here, so a tap on
			// tab 0 is not handled.
			if (tabIndex != 1) {
				setTabSel(1);
				setSelectMatch();
			}
			break;
		case R.id.tab2://关注
			if (tabIndex != 2) {
				setTabSel(2);
				setSelectMatch();
			}
			break;
		}
	}

	//选择联赛
	public void setLeague(ArrayList<String> llist) {
		// The list is copied into leauges, so later changes to the caller's list have no effect on
		// the filter.
		leauges.clear();
		leauges.addAll(llist);
		setSelectMatch();
	}

	// 获取全部比赛
	public void getMatchData() {
		// All cached matches, leagues and the league filter are dropped and the adapter is emptied
		// before the request, so the list stays blank until status data arrives.
		selectMatchList.clear();
		matchList.clear();
		matchMap.clear();
		leaugeList.clear();
		leauges.clear();
		adapter.setData(selectMatchList);

		param.clear();
		if (day != null && day.length() != 0) {
			param.put("type", "day");
			param.put("day", day);
		}
		param.put("gameName", gameName);

		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(
				new CallEarliest<String>() {
					@Override
					public void onCallEarliest() throws Exception {
						if (!isfrist) {
							pgView = ProgressView.createProgress(context);
						}
						isfrist = false;
					}

				}, new Callable<String>() {

					@Override
					public String call() throws Exception {
						String responStr = HttpHelper.getInstance(context)
								.Post(ApiAddressHelper.SportteryMatchPoint(),
										sent);

						return responStr;
					}
				}, new com.brarevio.tools.asynctask.Callback<String>() {
					@Override
					public void onCallback(String pCallbackValue) {

						ProgressView.dismissProgress(pgView);
						contentListView.onRefreshComplete();

						BaseDataModel<BifenzhiboModel> bdModel = new BaseDataModel<BifenzhiboModel>();

						try {
							if (Common.isBlank(pCallbackValue)) {
								freshBtn.clearAnimation();
								Common.ShowInfo(context, context.getResources()
										.getString(R.string.netwrong_str));
							} else {

								try {
									bdModel = gson
											.fromJson(
													pCallbackValue,
													new TypeToken<BaseDataModel<BifenzhiboModel>>() {
													}.getType());
								} catch (JsonSyntaxException e) {
									Log.e("iws",
											"HuodongActivity json转换错误 e: "
													+ e);
								}

								if (bdModel == null) {
									freshBtn.clearAnimation();
									Common.ShowInfo(context, getResources()
											.getString(R.string.errors_get_data));
								} else {
									if (bdModel.status == 0) {
										if (bdModel.model != null
												&& bdModel.model.list.size() > 0) {
											for (int i = 0; i < bdModel.model.list
													.size(); i++) {
												BifenzhiboMatchModel temp = bdModel.model.list
														.get(i);
												matchList.add(temp);
												if (!leagueContains(temp.LeagueName)) {
													LeagueModel lModel = new LeagueModel();
													lModel.leagueName = temp.LeagueName;
													leaugeList.add(lModel);
												}
												matchMap.put(temp.ScheduleId,
														temp);
											}

											leagueAdapter.notifyDataSetChanged();
											// 获取比分直播数据
											getMatchStatusData();
										} else {
											handler.sendEmptyMessageDelayed(1, 1000);
											noDataPnl.setVisibility(View.VISIBLE);
										}
									} else {
										freshBtn.clearAnimation();
										Common.ShowInfo(context, bdModel.msg);
									}
								}
							}
						} catch (Exception e) {
							Log.e("iws", "HuodongActivity loadData e:" + e);
						}
					}
				});
	}

	/**
	 * Linear search over league models. The schedule callback uses it to add each league name to
	 * the filter grid once.
	 */
	private boolean leagueContains(String name) {
		boolean found = false;
		for (int i = 0; i < leaugeList.size(); i++) {
			if (leaugeList.get(i).leagueName.equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}
	/**
	 * Linear search of the selected league names, used by setSelectMatch to test a match's league.
	 */
	private boolean leagueSel(String name) {
		boolean found = false;
		for (int i = 0; i < leauges.size(); i++) {
			if (leauges.get(i).equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}


	// 设置选中赛事
	public void setSelectMatch() {
		// Example on tab 0 with a league filter: a match without status data is added whatever its
		// league, an ended match is skipped, and any other match is added only if its league is
		// selected. On tabs 1 and 2 the league filter always applies.
		selectMatchList.clear();
		for (int i = 0; i < matchList.size(); i++) {
			
			BifenzhiboMatchModel temp = matchList.get(i);
			
			if (tabIndex == 0) {// 全部
				if(temp.statusData != null)
				{
					if(temp.statusData.status.equals("已结束")){
						// 已结束，不处理
					}else{
						if (leauges.size() > 0) {
							if (leagueSel(temp.LeagueName)) {
								selectMatchList.add(temp);
							}
						} else {
							selectMatchList.add(temp);
					}
				}
				}
				else{
					selectMatchList.add(temp);
				}
			} else if (tabIndex == 1) {// 已完成
				if (temp.statusData != null && temp.statusData.status.equals("已结束")) {
					if (leauges.size() > 0) {
						if (leagueSel(temp.LeagueName)) {
							selectMatchList.add(temp);
						}
					} else {
						selectMatchList.add(temp);
					}
				}

			} 
			else if (tabIndex == 2) { // 关注
				if (temp.Attention) {
					if (leauges.size() > 0) {
						if (leagueSel(temp.LeagueName)) {
							selectMatchList.add(temp);
						}
					} else {
						selectMatchList.add(temp);
					}
				}
			}
		}

		// The followed tab is reordered stably, with ended matches last; a match without status
		// data counts as unfinished.
		if (tabIndex == 2) {// 关注 如果有完成的则排后
			ArrayList<BifenzhiboMatchModel> unfinished = new ArrayList<BifenzhiboMatchModel>();
			ArrayList<BifenzhiboMatchModel> finished = new ArrayList<BifenzhiboMatchModel>();
			for (BifenzhiboMatchModel m : selectMatchList) {
				if (m.statusData == null) {
					unfinished.add(m);
				} else {
					if (m.statusData.status.equals("已结束"))
						finished.add(m);
					else
						unfinished.add(m);
				}
			}
			selectMatchList.clear();
			selectMatchList.addAll(unfinished);
			selectMatchList.addAll(finished);
		}
		adapter.setData(selectMatchList);
		adapter.setType(isJz);
		// The no-data panel follows the filtered list, so a loaded day can still show it when the
		// current filter matches nothing.
		if (selectMatchList.size() > 0) {
			noDataPnl.setVisibility(View.GONE);
		} else {
			noDataPnl.setVisibility(View.VISIBLE);
		}
	}

	// 获取每场比赛状态
	public void getMatchStatusData() {
		// This early return also keeps the substring below from getting a negative end index on an
		// empty string.
		if (matchList.size() == 0)
			return;
		String scheduleIds = "";
		for (int i = 0; i < matchList.size(); i++) {
			scheduleIds += (matchList.get(i).ScheduleId) + ",";
		}
		// Strips the trailing comma. Example: ids 101 and 102 build "101,102," and send "101,102".
		scheduleIds = scheduleIds.substring(0, scheduleIds.length() - 1);
		if (isJz)
			getMatchStatusData(scheduleIds);
		else
			getMatchStatusDataLanqiu(scheduleIds);
	}

	/**
	 * Football status poll. Stopping the spinner and ending the pull refresh happen first, so they
	 * run even when the reply is blank or cannot be parsed.
	 */
	public void getMatchStatusData(String scheduleIds) {
		param.clear();
		param.put("scheduleIds", scheduleIds);

		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}

		}, new Callable<String>() {

			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ScheduleList(), sent);

				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				freshBtn.clearAnimation();
				contentListView.onRefreshComplete();

				BaseDataModel<Bifenzhibo2Model> bdModel = new BaseDataModel<Bifenzhibo2Model>();

				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources()
								.getString(R.string.netwrong_str));
					} else {

						try {
							bdModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}

						if (bdModel == null) {
							Common.ShowInfo(context, getResources().getString(
									R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (bdModel.model != null
										&& bdModel.model.list.size() > 0) {
									for (int i = 0; i < bdModel.model.list
											.size(); i++) {
										BifenzhiboMatchStatusModel temp = bdModel.model.list
												.get(i);
										// A status record whose scheduleId is not in matchMap is
										// ignored.
										BifenzhiboMatchModel match = matchMap
												.get(temp.scheduleId);
										if (match != null)
											match.statusData = temp;
									}
									// The list is refiltered whether or not records came back, so
									// tabs and the no-data panel reflect the current statuses.
									setSelectMatch();
								} else {
									setSelectMatch();
								}
							} else {
								Common.ShowInfo(context, bdModel.msg);
							}
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	/**
	 * Basketball status poll, the same as the football one apart from its endpoint, a delayed
	 * stop-spin message and an extra adapter refresh.
	 */
	public void getMatchStatusDataLanqiu(String scheduleIds) {
		param.clear();
		param.put("scheduleIds", scheduleIds);

		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}

		}, new Callable<String>() {

			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ScheduleListLanQiu(), sent);

				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				// Stops the refresh spin one second later through the handler instead of at once.
				handler.sendEmptyMessageDelayed(1, 1000);
				contentListView.onRefreshComplete();

				BaseDataModel<Bifenzhibo2Model> bdModel = new BaseDataModel<Bifenzhibo2Model>();

				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources()
								.getString(R.string.netwrong_str));
					} else {

						try {
							bdModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}

						if (bdModel == null) {
							Common.ShowInfo(context, getResources().getString(
									R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (bdModel.model != null
										&& bdModel.model.list.size() > 0) {
									for (int i = 0; i < bdModel.model.list
											.size(); i++) {
										BifenzhiboMatchStatusModel temp = bdModel.model.list
												.get(i);
										BifenzhiboMatchModel match = matchMap
												.get(temp.scheduleId);
										if (match != null)
											match.statusData = temp;
									}
									setSelectMatch();
									adapter.notifyDataSetChanged();
								} else {
									setSelectMatch();
								}
							} else {
								Common.ShowInfo(context, bdModel.msg);
							}
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	// 添加竞彩（篮球）比赛的关注
	public void AddSportteryMatchAttention(final BifenzhiboMatchModel record) {
		// The request carries the current gameName, so the follow is recorded for whichever sport
		// is selected when it is sent.
		param.clear();
		param.put("scheduleId", "" + record.ScheduleId);
		param.put("gameName", gameName);

		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {

			}

		}, new Callable<String>() {

			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.AddSportteryMatchAttention(), sent);

				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				BaseDataModel<Bifenzhibo2Model> bdModel = new BaseDataModel<Bifenzhibo2Model>();
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources()
								.getString(R.string.netwrong_str));
					} else {

						try {
							bdModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}

						if (bdModel == null) {
							Common.ShowInfo(context, context.getResources()
									.getString(R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								// The toast text comes from the state before the toggle, so a
								// followed match reports a cancellation.
								if (record.Attention) {
									Common.ShowInfo(context, "取消成功");
								} else {
									Common.ShowInfo(context, "关注成功");
								}
								// The flag is flipped locally only after a status 0 reply, and the
								// list is refiltered so the followed tab updates at once.
								record.Attention = !record.Attention;
								setSelectMatch();
								adapter.notifyDataSetChanged();
							} else {
								Common.ShowInfo(context, bdModel.msg);
							}
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}
	
	 
	/**
	 * Loads the banner above the list. Only the first returned item is used: its image is shown
	 * and, if it has a url, a tap opens it in BrowserActivity.
	 */
	private void getHeadImg(){
		 HashMap<String, String> hiParam = new HashMap<String, String>();
		 hiParam.put("position", "聊球头图");
		 AsyncTaskUtils.doAsync(new CallEarliest<String>() {

				@Override
				public void onCallEarliest() throws Exception {
					
				}

			}, new Callable<String>() {

				@Override
				public String call() throws Exception {
					
					String html = HttpHelper.getInstance(context).GetHtml("http://www.dongqiudi.com/match/fetch?tab=64&date=2015-11-10&scroll_times=0&tz=-8");
					// The page body is read as JSON, and its "html" field is URL-decoded as UTF-8
					// before matching.
					JSONObject json = new JSONObject(html);
					String htmlStr = json.optString("html");
					// Each match of the pattern yields two groups, the text of an away cell and of
					// the home cell after it, which are only logged in numbered pairs.
					String pattern = "<td class=\\\"away\\\">\\s+<img src=.+>([\\s\\S]+?)</td>\\s+<td class=\"stat\">.+?</td>\\s+<td class=\"home\">([\\s\\S]+?)<img src=.+?>";
					Pattern compiledPattern = Pattern.compile(pattern);
					Matcher m = compiledPattern.matcher(URLDecoder.decode(htmlStr, "utf-8"));
					int i=1;
					while (m.find()) {
						Common.Log(i + "主:" + m.group(1).trim() + "vs客:"+m.group(2).trim());
						i++;
					}
					// This second request's reply is what the callback parses; the page fetched
					// above does not affect the result.
					String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.getactives()+"&ty="+12, hiParam);
					return responStr;
				}
			}, new com.brarevio.tools.asynctask.Callback<String>() {
				@Override
				public void onCallback(String pCallbackValue) {
					try {
						if (Common.isBlank(pCallbackValue)) {
							Common.ShowInfo(context,context.getResources().getString(R.string.netwrong_str));
						} else {
							try {
								huodongListBd = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<ArrayList<HuodongModel>>>(){}.getType());
							} catch (JsonSyntaxException e) {
								Log.e("iws", "HuodongActivity json转换错误 e: "+ e);
							}
							
							if(huodongListBd == null){
								Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
							}else{
								if (huodongListBd.status==0) {
									// An empty or missing list hides the banner, but a failed
									// request or a non-zero status leaves its visibility as it
									// was.
									if(huodongListBd.model != null && huodongListBd.model.size() > 0){
										 headIv.setVisibility(View.VISIBLE);
										 final HuodongModel hdmodel = huodongListBd.model.get(0);
					                        if(!Common.strIsBlank(hdmodel.img)){
					                        	 fb.display(headIv, hdmodel.img);
					                        }
					                        if(!Common.strIsBlank(hdmodel.url)){
					                        	 headIv.setOnClickListener(new View.OnClickListener() {
						                        	@Override
						        					public void onClick(View v) {
						        						Bundle bundle = new Bundle();
						        						bundle.putString("url",Common.UrlAddCommonParameter(hdmodel.url)
						        								);
						        						bundle.putString("title","看比赛");
						        						
						        						Common.toActivity(context, BrowserActivity.class, bundle);
						        					}
						        	        });
					                        }
											
									}else{
										headIv.setVisibility(View.GONE);
									}
								} else {
									Common.ShowInfo(context, huodongListBd.msg);
								}
							}
						}
					} catch (Exception e) {
						Log.e("iws", "Huodong loadData e:" + e);
					}
				}
			});
	}

}

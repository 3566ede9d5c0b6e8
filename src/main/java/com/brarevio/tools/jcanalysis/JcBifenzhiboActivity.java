/*
 * Shows a live-score screen that loads one day's match list for one of two match types and splits
 * it into an unfinished page and a finished page. getMatchData fills matchList, matchMap and the
 * league list, then starts getVideoLiveInfo and getMatchStatusData. Status replies are written
 * onto the shared match objects through matchMap, and setSelectMatch rebuilds the page lists from
 * them. A Timer posts a tick every second to the Handler, which re-polls statuses every 30 seconds
 * when isJz is true and every 5 seconds otherwise, and skips ticks while paused. Menus pick one of
 * seven days and filter by league.
 */
package com.brarevio.tools.jcanalysis;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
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
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.leauge.LeagueMatchActivity;
import com.brarevio.tools.liaoqiu.BaseActivity;
import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnViewChangeListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.Bifenzhibo2Model;
import com.brarevio.tools.model.BifenzhiboMatchModel;
import com.brarevio.tools.model.BifenzhiboMatchStatusModel;
import com.brarevio.tools.model.BifenzhiboModel;
import com.brarevio.tools.model.DqdVideoInfoListModel;
import com.brarevio.tools.model.DqdVideoInfoModel;
import com.brarevio.tools.model.HuodongModel;
import com.brarevio.tools.model.LeagueModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.uitl.TimeHelper;
import com.brarevio.tools.view.DialogView;
import com.brarevio.tools.view.FitImageView;
import com.brarevio.tools.view.MyListView;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.ScrollLayout;
import com.brarevio.tools.view.TabView;
import com.brarevio.tools.view.TopView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class JcBifenzhiboActivity extends BaseActivity implements View.OnClickListener {

	private TopView topView;
	private TextView tabJz, tabJl;
	protected RelativeLayout menuPnl;
	protected LinearLayout leagueChoose;

	protected GridView leagueGv;
	protected ListView menuListView;
	protected Button lSureBtn, lCancelBtn, quanBtn, fanBtn, wudaBtn;

	protected View freshBtn;
	private ScrollLayout viewPager;
	private RecordListViewForZhibo view0, view1;
	private TabView tabView;
	private FrameLayout contentCantainer;

	private FitImageView headIv;

	private FinalBitmap fb;

	/**
	 * Page shown in viewPager: 0 holds selList (unfinished matches), 1 holds overMatchList
	 * (finished matches).
	 */
	public int tabIndex = 0;

	/**
	 * Selects the match type. It drives the 11:00 or 15:00 cutoff in initDays, the polling
	 * interval, which status endpoint is used, and whether the filter button is shown.
	 */
	public boolean isJz = true;
	/**
	 * True only until the first onResume has loaded data; later resumes do not reload.
	 */
	public boolean isNeedLoadData = true;
	/**
	 * Sent with every match-list request and attention request. It is empty for the isJz type and
	 * a fixed value for the other type.
	 */
	private String gameName = "";
	/**
	 * A yyyyMMdd value taken from days. When it is empty, the type and day parameters are not
	 * sent, so the server chooses the day.
	 */
	private String day = "";

	private JcBifenzhiboDayAdapter dayAdapter = null;
	private LeagueAdapter leagueAdapter = null;

	private Animation menuScaleShowAnimation;
	private Animation menuScaleDismissAnimation;
	/**
	 * Keyed by ScheduleId and holding the same objects as matchList, so that status replies can be
	 * attached to matches by id.
	 */
	private HashMap<Long, BifenzhiboMatchModel> matchMap = new HashMap<Long, BifenzhiboMatchModel>();
	/**
	 * Every match from the last list reply, in server order. It is never filtered; setSelectMatch
	 * derives the page lists from it.
	 */
	private ArrayList<BifenzhiboMatchModel> matchList = new ArrayList<BifenzhiboMatchModel>();
	/**
	 * Rebuilt by setSelectMatch: league-filtered matches whose status is not a closing one, plus
	 * every match that has no status yet.
	 */
	private ArrayList<BifenzhiboMatchModel> selList = new ArrayList<BifenzhiboMatchModel>();
	/**
	 * Matches with a closing status, league-filtered, then reversed so they appear in reverse
	 * server order.
	 */
	private ArrayList<BifenzhiboMatchModel> overMatchList = new ArrayList<BifenzhiboMatchModel>();
	/**
	 * Matches marked Attention, ordered with unfinished matches first and finished matches after.
	 */
	private ArrayList<BifenzhiboMatchModel> favMatchList = new ArrayList<BifenzhiboMatchModel>();
	/**
	 * Seven yyyyMMdd strings, newest first, built by initDays and shared with dayAdapter.
	 */
	private ArrayList<String> days = new ArrayList<String>();
	private SimpleDateFormat dateFm = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Used to parse a day string joined to a clock time, which gives the day-rollover cutoff in
	 * initDays.
	 */
	private SimpleDateFormat dateFm2 = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	/**
	 * Distinct league names in the order they first appear in the list reply; this backs
	 * LeagueAdapter.
	 */
	protected ArrayList<LeagueModel> leaugeList = new ArrayList<LeagueModel>();
	/**
	 * League names confirmed in the league chooser. An empty list means no league filter is
	 * applied.
	 */
	private ArrayList<String> leauges = new ArrayList<String>();
	private Timer timer;
	private Handler handler;
	/**
	 * Read by starMove as the tapped point the favourite star starts flying from.
	 */
	protected int clickStarX;
	protected int clickStarY;
	protected View starFav;
	/**
	 * Spins freshBtn about its own centre. Its duration and infinite repeat are set in DataInit,
	 * and it runs until message 1 clears it.
	 */
	private RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f);
	/**
	 * Milliseconds counted by timer ticks since the last periodic status poll; it resets to 0 on
	 * each poll.
	 */
	private int tik = 0;

	/**
	 * Set by onPause and onResume. The timer task checks it, so while paused no ticks are posted
	 * and tik stops advancing.
	 */
	public boolean isPause = false;
	/**
	 * Suppresses the progress dialog for the first getMatchData call only.
	 */
	private boolean isfrist = true;
	private BaseDataModel<ArrayList<HuodongModel>> huodongListBd = new BaseDataModel<ArrayList<HuodongModel>>();

	/**
	 * Sets the layout and an image loader that uses one placeholder for both loading and failure.
	 * It also fills days, which the dayAdapter created in ViewInit shares.
	 */
	@Override
	protected void AppInit() {
		setContentView(R.layout.activity_jcbifenzhibo);

		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.default_nophoto);
		fb.configLoadfailImage(R.drawable.default_nophoto);
		initDays();

		// Message 0 is a timer tick. Any other value ends a refresh cycle by stopping the spinner
		// and completing pull-to-refresh on both pages.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int state = 0;
				if (viewPager != null) {
					state = viewPager.mTouchState;
				}
				if (msg.what == 0) {
					// Each tick adds 1000 ms. When isJz is true, the 30th tick reaches 30000,
					// resets tik and polls; otherwise the 5th tick does. Switching type does not
					// reset tik.
					tik = tik + 1000;
					if (isJz) {
						if (tik >= 30*1000) {
							tik = 0;
							getMatchStatusData();
						}
					} else {
						if (tik >= 5*1000) {
							tik = 0;
							getMatchStatusData();
						}
					}
				} else {
					freshBtn.clearAnimation();
					view0.onRefreshComplete();
					view1.onRefreshComplete();
				}
			}
		};

		// First run after 1 s, then every 1 s. The task only posts to the handler, so the work
		// runs on the thread that created the handler.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (isPause)
					return;
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	/**
	 * Builds seven days ending at the current betting day. Before the cutoff (11:00 when isJz is
	 * true, 15:00 otherwise) that day is yesterday. For example, at 02:00 on day D with isJz true,
	 * the list is D-1 to D-7; at 12:00 it is D to D-6.
	 */
	public void initDays() {
		days.clear();
		Date now = Common.systemDate;
		try {
			Date now11or15;
			if (isJz) {
				now11or15 = dateFm2.parse(dateFm.format(Common.systemDate) + " 11:00:00");
			} else {
				now11or15 = dateFm2.parse(dateFm.format(Common.systemDate) + " 15:00:00");
			}
			if (now.before(now11or15)) {
				now = new Date(now.getTime() - (1000 * 60 * 60 * 24));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < 7; i++) {
			// The largest offset is 6 days, 518,400,000 ms, which still fits in int arithmetic.
			days.add(dateFm.format(new Date(now.getTime() - (i * 1000 * 60 * 60 * 24))));
		}
	}

	/**
	 * Creates two list pages, indexed 0 and 1, that share one refresh listener, and wires the day
	 * menu.
	 */
	@Override
	protected void ViewInit() {
		topView = (TopView) findViewById(R.id.topView);

		tabJz = (TextView) findViewById(R.id.tabJz);
		tabJl = (TextView) findViewById(R.id.tabJl);
		tabView = (TabView) findViewById(R.id.tabView);
		viewPager = (ScrollLayout) findViewById(R.id.viewPager);
		MyListView.OnRefreshListener listener = new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh only re-polls statuses when a list is already loaded; otherwise
				// it reloads the whole list.
				freshBtn.startAnimation(animation);
				if (matchList.size() > 0) {
					getMatchStatusData();
				} else {
					getMatchData();
				}
			}
		};
		view0 = new RecordListViewForZhibo(context, 0, isJz, listener);
		view1 = new RecordListViewForZhibo(context, 1, isJz, listener);
		viewPager.addView(view0);
		viewPager.addView(view1);
		// Swiping pages updates tabIndex so the tab strip stays in step.
		viewPager.SetOnViewChangeListener(new OnViewChangeListener() {
			@Override
			public void OnViewChange(int whichScreen) {
				tabIndex = whichScreen;
				tabView.setSelected(tabIndex);
			}
		});

		contentCantainer = (FrameLayout) findViewById(R.id.contentCantainer);

		menuPnl = (RelativeLayout) findViewById(R.id.menuPnl);
		leagueChoose = (LinearLayout) findViewById(R.id.leagueChoose);

		freshBtn = findViewById(R.id.freshBtn);
		starFav = findViewById(R.id.starFav);
		quanBtn = (Button) findViewById(R.id.quanBtn);
		fanBtn = (Button) findViewById(R.id.fanBtn);
		wudaBtn = (Button) findViewById(R.id.wudaBtn);
		lSureBtn = (Button) findViewById(R.id.lSureBtn);
		lCancelBtn = (Button) findViewById(R.id.lCancelBtn);
		leagueGv = (GridView) findViewById(R.id.leagueGv);

		menuListView = (ListView) findViewById(R.id.menuListView);
		dayAdapter = new JcBifenzhiboDayAdapter(this, day, days);
		menuListView.setAdapter(dayAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (menuPnl.getVisibility() == View.VISIBLE) {
					hideMenu();
				}
				day = days.get(position);
				dayAdapter.setDay(day);
				// Picking any day other than the first jumps from page 0 to the finished page; if
				// page 1 is already showing, it stays.
				if (position != 0) {
					if (tabIndex == 0) {
						tabIndex = 1;
						tabView.setSelected(tabIndex);
						viewPager.snapToScreen(tabIndex);
					}
				}
				getMatchData();
			}
		});

		leagueAdapter = new LeagueAdapter(context, leaugeList);
		leagueGv.setAdapter(leagueAdapter);

		// The back button is relabelled and opens LeagueMatchActivity instead of going back.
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

	@Override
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
	}

	@Override
	protected void DataInit() {
		// setType runs here with the starting isJz, which applies the initial tab colours and
		// filter-button visibility.
		topView.changeTopBgTheme();
		topView.setOnShaixuanListener(new TopView.OnShaixuanListener() {
			@Override
			public void onShaixuan() {
				// The day menu is closed first, so the day menu and the league chooser are never
				// open together.
				if (menuPnl.getVisibility() == View.VISIBLE) {
					hideMenu();
				}
				leagueChoose.setVisibility(View.VISIBLE);
			}
		});

		topView.setOnDockListener(new TopView.OnDockListener() {
			@Override
			public void onDock() {
				// Docking closes the league chooser before toggling the day menu, for the same
				// reason.
				if (leagueChoose.getVisibility() == View.VISIBLE) {
					leagueChoose.setVisibility(View.GONE);
				}
				toogleMenuVew();
			}
		});

		setType(isJz);

		String[] strArray = { "未结束", "已结束" };
		tabView.setData(strArray);
		tabView.setMyClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views without a tag are ignored. The tag is parsed as the page index.
				if (v.getTag() == null)
					return;
				int tag = Integer.parseInt(v.getTag().toString());
				tabIndex = tag;

				viewPager.snapToScreen(tabIndex);
			}
		});

		menuScaleShowAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_scale_show);
		menuScaleDismissAnimation = AnimationUtils.loadAnimation(context, R.anim.menu_scale_dismiss);
		animation.setDuration(100);
		animation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * The first resume selects the page and loads data. Later resumes only clear isPause, so timer
	 * ticks resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isPause = false;
		if (isNeedLoadData) {
			tabView.setSelected(tabIndex);
			viewPager.snapToScreen(tabIndex);
			isNeedLoadData = false;
			getMatchData();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPause = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Back does not close the screen directly; it asks for confirmation, and only the dialog's
		// OK button calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitApp();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private void ExitApp() {
		DialogView.createDialog(context, "退出", "您确认要退出?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();
	}

	@Override
	protected void Destroy() {
		// Cancelling stops further ticks from being posted to the handler.
		timer.cancel();
		timer = null;
	}

	/**
	 * Ends any pending refresh on both pages before switching, then passes the type to both pages.
	 * The filter button is shown only when isJz is true, and the selected tab is drawn white with
	 * dark text.
	 */
	public void setType(boolean isJz) {
		view0.onRefreshComplete();
		view1.onRefreshComplete();
		this.isJz = isJz;
		view0.setIsJz(isJz);
		view1.setIsJz(isJz);
		topView.showShaixuan(isJz);
		if (isJz) {
			tabJz.setBackgroundColor(Color.WHITE);
			tabJz.setTextColor(0xff404141);

			tabJl.setBackgroundColor(0xff202022);
			tabJl.setTextColor(Color.WHITE);
		} else {
			tabJz.setBackgroundColor(0xff202022);
			tabJz.setTextColor(Color.WHITE);

			tabJl.setBackgroundColor(Color.WHITE);
			tabJl.setTextColor(0xff404141);
		}

	}

	public void toogleMenuVew() {
		if (menuPnl.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	public void hideMenu() {
		// The dismiss animation starts before the panel is set to GONE.
		menuPnl.startAnimation(menuScaleDismissAnimation);
		menuPnl.setVisibility(View.GONE);
	}

	public void showMenu() {
		// The panel is made visible first so the show animation can be seen.
		menuPnl.setVisibility(View.VISIBLE);
		menuPnl.startAnimation(menuScaleShowAnimation);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabJz:
			// A type switch acts only when the type actually changes. initDays must run after
			// setType because its cutoff depends on isJz. The day then resets to empty, the view
			// returns to page 0, and the list reloads. Tapping the current tab only closes the
			// panels.
			if (!isJz) {
				setType(true);
				gameName = "";
				initDays();
				day = "";
				dayAdapter.setDay(day);

				dayAdapter.notifyDataSetChanged();
				tabIndex = 0;
				tabView.setSelected(tabIndex);
				viewPager.snapToScreen(tabIndex);
				getMatchData();
			}
			if (menuPnl.getVisibility() == View.VISIBLE) {
				hideMenu();
			}
			leagueChoose.setVisibility(View.GONE);
			break;
		case R.id.tabJl:
			if (isJz) {
				setType(false);
				gameName = "Sporttrey306";
				initDays();
				day = "";
				dayAdapter.setDay(day);
				dayAdapter.notifyDataSetChanged();
				tabIndex = 0;
				tabView.setSelected(tabIndex);
				viewPager.snapToScreen(tabIndex);
				getMatchData();
			}
			if (menuPnl.getVisibility() == View.VISIBLE) {
				hideMenu();
			}
			leagueChoose.setVisibility(View.GONE);
			break;
		// Works the same way as pull-to-refresh.
		case R.id.freshBtn:
			freshBtn.startAnimation(animation);
			if (matchList.size() > 0) {
				getMatchStatusData();
			} else {
				getMatchData();
			}
			break;
		case R.id.leagueChoose:
			leagueChoose.setVisibility(View.GONE);
			break;
		case R.id.quanBtn:
			// Select-all, select-none and the preset selection change only the adapter. Nothing is
			// filtered until lSureBtn is tapped.
			leagueAdapter.SetAllSelect(true);
			break;
		case R.id.fanBtn:
			leagueAdapter.SetAllSelect(false);
			break;
		case R.id.wudaBtn:
			leagueAdapter.SetBigFiveSelect();
			break;
		case R.id.lCancelBtn:
			leagueChoose.setVisibility(View.GONE);
			// Closes the chooser and has the adapter revert its unconfirmed changes.
			leagueAdapter.cancelChange();
			break;
		case R.id.lSureBtn:
			// Applies the confirmed selection locally, with no network call.
			setLeague(leagueAdapter.GetSelectedLeague());
			leagueChoose.setVisibility(View.GONE);
			break;
		case R.id.menuPnl:
			// A click on the panel itself closes the day menu.
			hideMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Replaces the league filter and rebuilds the page lists from the matches already loaded.
	 */
	public void setLeague(ArrayList<String> llist) {
		leauges.clear();
		leauges.addAll(llist);
		setSelectMatch();
	}

	/*********************************** 数据 *****************************************/

	public void getMatchData() {
		// Clears all match state and the league filter, and empties both pages, so old matches do
		// not show while the new list loads.
		matchList.clear();
		selList.clear();
		overMatchList.clear();
		favMatchList.clear();
		matchMap.clear();
		leaugeList.clear();
		leauges.clear();
		view0.refreshData(selList);
		view1.refreshData(overMatchList);

		param.clear();
		// The day parameters are sent only for a day picked from the menu.
		if (day != null && day.length() != 0) {
			param.put("type", "day");
			param.put("day", day);
		}
		param.put("gameName", gameName);

		// param is copied before the async call, so a later request that clears param cannot
		// change what this one posts.
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {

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
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.SportteryMatchPoint(), sent);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				ProgressView.dismissProgress(pgView);
				BaseDataModel<BifenzhiboModel> bdModel = new BaseDataModel<BifenzhiboModel>();
				try {
					if (Common.isBlank(pCallbackValue)) {
						// Every failure path posts message 1 after one second to stop the refresh
						// spinner.
						handler.sendEmptyMessageDelayed(1, 1000);
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {
							bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<BifenzhiboModel>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (bdModel == null) {
							handler.sendEmptyMessageDelayed(1, 1000);
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (bdModel != null && bdModel.model != null && bdModel.model.list.size() > 0) {
									// Each match is stored in matchList and matchMap, and its
									// league is added once. This uses a linear duplicate check, so
									// n matches and L leagues cost up to n*L comparisons.
									for (int i = 0; i < bdModel.model.list.size(); i++) {
										BifenzhiboMatchModel temp = bdModel.model.list.get(i);
										matchList.add(temp);
										if (!leagueContains(temp.LeagueName)) {
											LeagueModel lModel = new LeagueModel();
											lModel.leagueName = temp.LeagueName;
											leaugeList.add(lModel);
										}
										matchMap.put(temp.ScheduleId, temp);
									}
									// The order matters. No match has statusData yet, so
									// setSelectMatch shows every match on page 0 at once. The
									// status poll then sorts them and sends message 1. Video info
									// arrives separately.
									leagueAdapter.notifyDataSetChanged();
									getVideoLiveInfo();
									setSelectMatch();
									getMatchStatusData();
								} else {
									handler.sendEmptyMessageDelayed(1, 1000);
									view0.showNodata();
									view1.showNodata();
								}
							} else {
								handler.sendEmptyMessageDelayed(1, 1000);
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
	 * Linear search of leaugeList by exact name.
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
	 * Linear search of the confirmed filter by exact name.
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

	/**
	 * A match with one of the six closing statuses goes to the finished page; any other status
	 * goes to page 0. Both are league-filtered when leauges is non-empty. A match with no status
	 * yet always goes to selList, bypasses the filter and is not checked for Attention. For
	 * example, with filter {A}, a live match in league B is dropped, but a league-B match with no
	 * status still shows.
	 */
	public void setSelectMatch() {
		selList.clear();
		overMatchList.clear();
		favMatchList.clear();
		for (int i = 0; i < matchList.size(); i++) {
			BifenzhiboMatchModel temp = matchList.get(i);
			if (temp.statusData != null) {
				if (!temp.statusData.status.equals("已结束") && !temp.statusData.status.equals("待定")
						&& !temp.statusData.status.equals("腰斩") && !temp.statusData.status.equals("中断")
						&& !temp.statusData.status.equals("推迟") && !temp.statusData.status.equals("取消")) {
					if (leauges.size() > 0) {
						if (leagueSel(temp.LeagueName)) {
							selList.add(temp);
						}
					} else {
						selList.add(temp);
					}
				} else {
					if (leauges.size() > 0) {
						if (leagueSel(temp.LeagueName)) {
							overMatchList.add(temp);
						}
					} else {
						overMatchList.add(temp);
					}
				}
				if (temp.Attention) {
					if (leauges.size() > 0) {
						if (leagueSel(temp.LeagueName)) {
							favMatchList.add(temp);
						}
					} else {
						favMatchList.add(temp);
					}
				}
			} else {
				selList.add(temp);
			}
		}

		// A stable partition: favourites keep their relative order, with those whose status is
		// exactly the finished label moved after all others.
		ArrayList<BifenzhiboMatchModel> unfinished = new ArrayList<BifenzhiboMatchModel>();
		ArrayList<BifenzhiboMatchModel> finished = new ArrayList<BifenzhiboMatchModel>();
		for (BifenzhiboMatchModel m : favMatchList) {
			if (m.statusData == null) {
				unfinished.add(m);
			} else if (m.statusData.status.equals("已结束")) {
				finished.add(m);
			} else {
				unfinished.add(m);
			}
		}
		favMatchList.clear();
		favMatchList.addAll(unfinished);
		favMatchList.addAll(finished);

		Collections.reverse(overMatchList);
		view0.refreshData(selList);
		view1.refreshData(overMatchList);
	}

	/**
	 * Joins all ScheduleIds with commas and drops the trailing one; for example, ids 101 and 102
	 * become "101,102". The empty check keeps substring from receiving -1.
	 */
	public void getMatchStatusData() {
		if (matchList.size() == 0)
			return;
		String scheduleIds = "";
		for (int i = 0; i < matchList.size(); i++) {
			scheduleIds += matchList.get(i).ScheduleId + ",";
		}
		scheduleIds = scheduleIds.substring(0, scheduleIds.length() - 1);
		if (isJz) {
			getMatchStatusData(scheduleIds);
		} else {
			getMatchStatusDataLanqiu(scheduleIds);
		}
	}

	/**
	 * Posts the id list to the status endpoint used when isJz is true.
	 */
	public void getMatchStatusData(final String scheduleIds) {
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
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.ScheduleList(), sent);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				// Message 1 is sent first, whatever the outcome, so the spinner stops for every
				// reply.
				handler.sendEmptyMessageDelayed(1, 1000);
				BaseDataModel<Bifenzhibo2Model> bdModel = new BaseDataModel<Bifenzhibo2Model>();
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {
							bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (bdModel == null) {
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (bdModel != null && bdModel.model != null && bdModel.model.list.size() > 0) {
									for (int i = 0; i < bdModel.model.list.size(); i++) {
										BifenzhiboMatchStatusModel temp = bdModel.model.list.get(i);
										// Status records are attached through matchMap. Ids not in
										// the map, such as those for a list reloaded in the
										// meantime, are ignored.
										BifenzhiboMatchModel match = matchMap.get(temp.scheduleId);
										if (match != null) {
											match.statusData = temp;
										}
									}
									setSelectMatch();
								} else {
									// An empty status reply still re-splits the lists, using
									// whatever statuses the matches already hold.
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
	 * The same as getMatchStatusData with ids, but it posts to the status endpoint used when isJz
	 * is false.
	 */
	public void getMatchStatusDataLanqiu(final String scheduleIds) {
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
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.ScheduleListLanQiu(), sent);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				handler.sendEmptyMessageDelayed(1, 1000);
				BaseDataModel<Bifenzhibo2Model> bdModel = new BaseDataModel<Bifenzhibo2Model>();
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {
							bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (bdModel == null) {
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (bdModel != null && bdModel.model != null && bdModel.model.list.size() > 0) {
									for (int i = 0; i < bdModel.model.list.size(); i++) {
										BifenzhiboMatchStatusModel temp = bdModel.model.list.get(i);
										BifenzhiboMatchModel match = matchMap.get(temp.scheduleId);
										if (match != null) {
											match.statusData = temp;
										}
									}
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
	 * One endpoint toggles following. The reply is read against record.Attention before the flag
	 * is flipped: true means it was an unfollow, and false means a follow, which also plays the
	 * star animation. The lists are then re-split.
	 */
	public void AddSportteryMatchAttention(final BifenzhiboMatchModel record) {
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
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.AddSportteryMatchAttention(),
						sent);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				BaseDataModel<Object> bdModel = new BaseDataModel<Object>();
				// A local Gson that does not escape HTML is used for this reply, instead of the
				// shared gson.
				Gson gson = new GsonBuilder().disableHtmlEscaping().create();
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {
							bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<Bifenzhibo2Model>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (bdModel == null) {
							Common.ShowInfo(context, context.getResources().getString(R.string.errors_get_data));
						} else {
							if (bdModel.status == 0) {
								if (record.Attention) {
									Common.ShowInfo(context, "取消成功");
								} else {
									Common.ShowInfo(context, "关注成功");
									starMove();
								}
								record.Attention = !record.Attention;
								setSelectMatch();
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
	 * TranslateAnimation deltas are relative to starFav's own layout position. The start X is the
	 * tap X minus half the star's width. The end X is five sixths of the tab width; for a width of
	 * 600 that is 500. The start Y is the tap Y minus the tab strip's top and its height, and the
	 * end Y is half the tab height.
	 */
	public void starMove() {
		int[] location = new int[4];
		// Only the first two slots are filled by getLocationInWindow, and index 1 is the tab
		// strip's top in the window.
		tabView.getLocationInWindow(location);
		int fromXDelta = clickStarX - starFav.getWidth() / 2;
		int toXDelta = tabView.getWidth() / 6 * 5;
		int fromYDelta = clickStarY - location[1] - tabView.getHeight();
		int toYDelta = tabView.getHeight() / 2;
		TranslateAnimation t = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		t.setDuration(500);
		t.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The star is hidden again once it lands.
				starFav.setVisibility(View.GONE);
			}
		});
		starFav.setVisibility(View.VISIBLE);
		starFav.startAnimation(t);
	}

	/**
	 * Fetches a list of banner entries and shows the first one in headIv, hiding headIv when the
	 * list is empty. The image loads only when img is set, and the click handler opens the browser
	 * only when url is set.
	 */
	private void getHeadImg() {
		final HashMap<String, String> hiParam = new HashMap<String, String>();
		hiParam.put("position", "聊球头图");
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context)
						.Post(ApiAddressHelper.getactives() + "&ty=" + "12", hiParam);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {
							huodongListBd = gson.fromJson(pCallbackValue,
									new TypeToken<BaseDataModel<ArrayList<HuodongModel>>>() {
									}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (huodongListBd == null) {
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							if (huodongListBd.status == 0) {
								if (huodongListBd.model != null && huodongListBd.model.size() > 0) {
									headIv.setVisibility(View.VISIBLE);
									final HuodongModel hdmodel = huodongListBd.model.get(0);
									if (!Common.strIsBlank(hdmodel.img)) {
										fb.display(headIv, hdmodel.img);

									}
									if (!Common.strIsBlank(hdmodel.url)) {
										headIv.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												Bundle bundle = new Bundle();
												// The link gets the shared common parameters added
												// before it is opened.
												bundle.putString("url", Common.UrlAddCommonParameter(hdmodel.url));
												bundle.putString("title", "看比赛");
												Common.toActivity(context, BrowserActivity.class, bundle);
											}
										});
									}
								} else {
									headIv.setVisibility(View.GONE);
								}
							} else {
								Common.ShowInfo(context, huodongListBd.msg);
							}
						}
					}
				} catch (Exception e) {
					Log.e("iws", "getHeadImg e:" + e);
				}
			}
		});
	}

	/**
	 * A map from local team names to the names used by the video feed. It is filled by
	 * getVideoLiveInfo from an online configuration parameter; while it is null, names are
	 * compared unchanged.
	 */
	HashMap<String, String> teamNameParserMap = null;

	/**
	 * On the background thread, reads the team-name mapping, then requests video and live data
	 * starting one day before day, formatted yyyy-MM-dd; for example, day D gives D-1 with dashes.
	 * On the main callback it labels matched matches and redraws both pages.
	 */
	private void getVideoLiveInfo() {
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String teamNameParser = MobclickAgent.getConfigParams(context, "teamNameParser");
				if (Common.isNotBlank(teamNameParser)) {
					try {
						teamNameParserMap = gson.fromJson(teamNameParser, new TypeToken<HashMap<String, String>>() {
						}.getType());
					} catch (JsonSyntaxException e) {
						Common.Log("TeamNameParser e:" + e);
					}
				}

				String date = TimeHelper.CommonDateToStr(
						new Date(TimeHelper.CommonStrToDate(day, "yyyyMMdd").getTime() - 1000 * 60 * 60 * 24),
						"yyyy-MM-dd");
				String responStr = HttpHelper.getInstance(context)
						.doHttpsGet("https://b-api.dongqiudi.com/data/tab/lottery?tz=-8&start=" + date);
				return responStr;
			}
		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				try {
					if (!Common.isBlank(pCallbackValue)) {
						DqdVideoInfoListModel listModel = new DqdVideoInfoListModel();
						try {
							listModel = gson.fromJson(pCallbackValue, new TypeToken<DqdVideoInfoListModel>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "getVideoLiveInfo json转换错误 e: " + e);
						}

						if (listModel != null && listModel.list != null && listModel.list.size() > 0) {
							for (int i = 0; i < matchList.size(); i++) {
								BifenzhiboMatchModel zhiboModel = matchList.get(i);
								for (int j = 0; j < listModel.list.size(); j++) {
									DqdVideoInfoModel videoInfo = listModel.list.get(j);
									// A match pairs with a feed entry only when both the home and
									// guest names, with ASCII and full-width spaces removed and
									// then mapped, equal the entry's A and B names exactly.
									if (parserTeamName(zhiboModel.HomeTeamName.replace(" ", "").replace("　", ""))
											.equals(videoInfo.team_A_name) && parserTeamName(zhiboModel.GuestTeamName
													.replace(" ", "").replace("　", "")).equals(videoInfo.team_B_name)) {
										// An entry with highlights gets the highlights label.
										// Otherwise, an entry that has web live coverage and is
										// not yet "Played" gets its TV list. Either way, the
										// entry's id is stored on the match.
										if (videoInfo.videoFlag) {
											zhiboModel.videoStr = "比赛集锦";
											zhiboModel.dqdId = videoInfo.match_id;
										} else {
											if (videoInfo.webLivingFlag
													&& !videoInfo.status.equals("Played")) {
												zhiboModel.videoStr = videoInfo.TVList;
												zhiboModel.dqdId = videoInfo.match_id;
											}
										}
										// The matched entry is removed so it cannot also pair with
										// another match.
										listModel.list.remove(videoInfo);
									}
								}
							}

							view0.refreshData(selList);
							view1.refreshData(overMatchList);
						}
					}
				} catch (Exception e) {
					Log.e("iws", "getVideoLiveInfo e:" + e);
				}
			}
		});
	}

	/**
	 * Returns the mapped name for an exact key match, or the original name when there is no
	 * mapping or no key matches. For example, with the mapping {"X":"Y"}, "X" returns "Y" and "Z"
	 * returns "Z".
	 */
	private String parserTeamName(String origName) {
		String paserName = origName;
		if (teamNameParserMap != null) {
			Iterator<Map.Entry<String, String>> iter = teamNameParserMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				if (origName.equals(entry.getKey())) {
					paserName = entry.getValue();
					break;
				}
			}
		}
		return paserName;
	}
}

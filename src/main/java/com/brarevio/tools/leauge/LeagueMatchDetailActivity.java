/*
 * Shows one league's details as three swipeable pages (points, schedule, top scorers) inside a
 * ScrollLayout under a TabView. AppInit reads scheduleId and leagueMatchName from the intent
 * extras. ViewInit creates the views that ViewListen and DataInit use, so it must run before them.
 * The field tagIndex is the selected page; tab clicks, page swipes and pull-to-refresh all read or
 * update it. DataInit loads all three pages at once, and dealLoadRecordData loads a page on view
 * change only if it has not loaded yet.
 */
package com.brarevio.tools.leauge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brarevio.tools.liaoqiu.BaseActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.listener.OnRefreshListener;
import com.brarevio.tools.listener.OnViewChangeListener;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshViewForViewPaper;
import com.brarevio.tools.view.ScrollLayout;
import com.brarevio.tools.view.TabView;
import com.brarevio.tools.view.TopView;

/**
 * Description：联赛赛事详情页<br> 
 */
public class LeagueMatchDetailActivity extends BaseActivity {

	private PullToRefreshViewForViewPaper pullToRefreshView;
	private TopView topView;
	private TabView tabView;

	private LeagueMatchTab1 view0;
	private LeagueMatchTab2 view1;
	private LeagueMatchTab3 view2;
	private ScrollLayout viewFlipper;
	//积分-赛程-射手榜
	
	private String leagueMatchName;
	/**
	 * Holds the selected page index, 0 to 2, matching the child order added to viewFlipper.
	 */
	private int tagIndex = 0;
	private String scheduleId;
	@Override
	protected void AppInit() {
		setContentView(R.layout.activity_league_match_detail);
		Intent intent = getIntent();
		if(intent != null){
		   Bundle bundle = intent.getExtras();
		   if(bundle!=null){
			   // If the extras are missing, scheduleId and leagueMatchName stay null and are
			   // passed on as null.
			   scheduleId= bundle.getString("scheduleId");
			   leagueMatchName = bundle.getString("leagueMatchName");
		   }
		}
	}

	@Override
	protected void ViewInit() {
		topView = (TopView) findViewById(R.id.topView);
		pullToRefreshView = (PullToRefreshViewForViewPaper)findViewById(R.id.pullToRefreshView);
		tabView = (TabView) findViewById(R.id.tabView);
		viewFlipper = (ScrollLayout) findViewById(R.id.viewPager);

		view0 = new LeagueMatchTab1(context);
		view1 = new LeagueMatchTab2(context);
		view2 = new LeagueMatchTab3(context);
		viewFlipper.addView(view0);
		viewFlipper.addView(view1);
		viewFlipper.addView(view2);

		topView.setTitle(leagueMatchName);
		topView.changeTopBgTheme();

		tabView.changeTabbg(R.color.white);
		tabView.setData(new String[] { "积分", "赛程", "射手榜" });

		// One listener is shared by all three pages, so whichever page finishes loading hides the
		// progress view and ends the pull-to-refresh animation.
		OnRefreshFinishListener onRefreshFinishListener = new OnRefreshFinishListener() {

			@Override
			public void OnRefreshFinish() {
				ProgressView.dismissProgress(pgView);
				pullToRefreshView.onRefreshComplete();
			}
		};

		view0.setOnRefreshFinishListener(onRefreshFinishListener);
		view1.setOnRefreshFinishListener(onRefreshFinishListener);
		view2.setOnRefreshFinishListener(onRefreshFinishListener);

	}

	@Override
	protected void ViewListen() {
		topView.setBackBtn();

		viewFlipper.SetOnViewChangeListener(new OnViewChangeListener() {

			@Override
			public void OnViewChange(int index) {
				// When a swipe changes the page, the tab highlight is synced and the newly shown
				// page loads if it has not already.
				tagIndex = index;
				pullToRefreshView.onRefreshComplete();
				tabView.setSelected(tagIndex);
				dealLoadRecordData();
			}
		});

		tabView.setMyClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
					return;
				}
				// The tab's tag holds its index as text, so it must parse as an int.
				int tag = Integer.parseInt(v.getTag().toString());
				// Clicking the tab that is already selected does nothing.
				if (tag != tagIndex) {
					tagIndex = tag;
					switch (tag) {
					case 0:
					case 1:
					case 2:
						// Only tags 0 to 2 move the page; any other tag still updates tagIndex.
						viewFlipper.setToScreen(tagIndex);
						break;
					default:
						break;
					}
				}

			}
		});

		pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (tagIndex == 0) {
					// The first page gets no id here because DataInit gave it scheduleId through
					// setLeagueMatchModel.
					view0.pullTofresh();
				} else if (tagIndex == 1) {
					view1.pullTofresh(scheduleId);
				} else if (tagIndex == 2) {
					view2.pullTofresh(scheduleId);
				}
			}
		});
	}

	private void dealLoadRecordData() {
		// Finds the page on screen and dispatches by its type, since each tab class has its own
		// loadData signature.
		View view = viewFlipper.getChildAt(viewFlipper.getCurScreen());
		
		if(view instanceof LeagueMatchTab1) {
			if(!((LeagueMatchTab1) view).getIsLoaded()){
				((LeagueMatchTab1) view).loadData();
			}
		}else if(view instanceof LeagueMatchTab2) {
			if(!((LeagueMatchTab2) view).getIsLoaded()){
				((LeagueMatchTab2) view).loadData(scheduleId);
			}
		} else if(view instanceof LeagueMatchTab3) {
			if(!((LeagueMatchTab3) view).getIsLoaded()){
				((LeagueMatchTab3) view).loadData(scheduleId);
				}
		}
	} 
	
	@Override
	protected void DataInit() {
		// setLeagueMatchModel must come before loadData on the first page, because its loadData
		// takes no arguments.
		view0.setLeagueMatchModel(scheduleId,leagueMatchName);
		view0.loadData();
		
		view1.loadData(scheduleId);
		view2.loadData(scheduleId);
	}

	@Override
	protected void Destroy() {
		
	}
}

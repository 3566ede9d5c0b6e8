// The football match analysis, opened after the app's start as tab 0's row tap opens it.
package com.brarevio.tools.jcanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.socialization.CommentListActivity;

import com.brarevio.tools.liaoqiu.Html5VideoBrowserActivity;
import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.view.ScrollLayout;
import com.brarevio.tools.view.TabView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class JingjicaiAnalysisActivityTest
{
	@Before
	public void start() throws Exception
	{
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The extras of RecordListViewForZhibo's row tap; tabIndex 0 for a match not started, else 4. */
	private static Intent rowTap(String id, String host, String guest, String dqdid, boolean played, int tabIndex)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JingjicaiAnalysisActivity.class);
		intent.putExtra("scheduleId", id);
		intent.putExtra("title", "赛事分析");
		if (dqdid != null)
		{
			intent.putExtra("dqdid", dqdid);
			intent.putExtra("played", played);
		}
		JcListItemNewModel gm = new JcListItemNewModel();
		gm.host = host;
		gm.guest = guest;
		gm.matchTime = "2015-11-10 20:30:00";
		intent.putExtra("gameModel", gm);
		intent.putExtra("tabIndex", tabIndex);
		return intent;
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent)
	{
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void until(BooleanSupplier shown) throws InterruptedException
	{
		for (int i = 0; i < 100 && !shown.getAsBoolean(); i++)
			Host.settle(100);
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id)
	{
		return text(a.getWindow().getDecorView(), id);
	}

	private static void tapTab(Activity a, int i) throws InterruptedException
	{
		((ViewGroup) a.findViewById(R.id.tabView).findViewById(R.id.tabLayout)).getChildAt(i).performClick();
		Host.settle(200);
	}

	private static View page(Activity a, int i)
	{
		return ((ScrollLayout) a.findViewById(R.id.viewPager)).getChildAt(i);
	}

	private static void drag(View v, float x0, float y0, float x1, float y1)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 30, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void finishedMatchOpensOnItsTabWithHeaderBriefingAndEvents() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1025", "阿森纳", "曼彻斯特联", null, false, 4));
		until(() -> text(a, R.id.SclassName).equals("英超"));
		assertEquals("阿森纳", text(a, R.id.HomeTeam));
		assertEquals("曼彻斯特联", text(a, R.id.GuestTeam));
		assertEquals("已结束", text(a, R.id.statusTv));
		assertTrue(text(a, R.id.vsTv).contains(" : "));
		assertEquals("阿森纳主场作战，近期状态稳定。", text(a, R.id.jianbaoTv));
		// the tab of the page shown is the one highlighted
		assertEquals(4, ((TabView) a.findViewById(R.id.tabView)).getSelected());
		until(() -> ((ViewGroup) page(a, 4).findViewById(R.id.contentListView)).getChildCount() > 0);
		assertTrue(Host.texts(page(a, 4)).contains("比赛结束"));

		a.findViewById(R.id.jianbaoRv).performClick();
		ListView notes = (ListView) a.findViewById(R.id.jianbaoListView);
		assertEquals(2, notes.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.jianbaoMoreSv).getVisibility());
	}

	@Test
	public void eachTabLoadsItsDataAndOddsRowsOpenTheCompanysScreens() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1027", "曼城", "热刺", null, false, 0));
		until(() -> text(page(a, 0), R.id.cyRqspfrq).length() > 0 && text(page(a, 0), R.id.tabSelContent2Tv1).length() > 0);
		assertEquals("曼城vs热刺", text(page(a, 0), R.id.tabSelContent2Tv1));
		assertEquals("    (-1)", text(page(a, 0), R.id.cyRqspfrq));

		tapTab(a, 1);
		ListView standard = (ListView) page(a, 1).findViewById(R.id.tab2Cantainer);
		until(() -> standard.getChildCount() > 2);
		assertTrue(Host.texts(standard.getChildAt(0)).startsWith("平均值"));
		standard.getChildAt(2).findViewById(R.id.tv8).performClick();
		Intent change = shadowOf(a).getNextStartedActivity();
		assertEquals(OddsChangeActivity.class.getName(), change.getComponent().getClassName());
		assertEquals(2, change.getIntExtra("flag", 0));
		assertEquals(Host.texts(standard.getChildAt(2)).split("\n")[0], change.getStringExtra("Name"));

		tapTab(a, 2);
		ListView letgoal = (ListView) page(a, 2).findViewById(R.id.tab2Cantainer);
		until(() -> letgoal.getChildCount() > 0);
		letgoal.getChildAt(0).findViewById(R.id.tv9).performClick();
		Intent same = shadowOf(a).getNextStartedActivity();
		assertEquals(SameHistroyOddsActivity.class.getName(), same.getComponent().getClassName());
		assertEquals(3, same.getIntExtra("flag", 0));
		assertEquals(Host.texts(letgoal.getChildAt(0)).split("\n")[0], same.getStringExtra("Name"));

		tapTab(a, 3);
		ViewGroup table = (ViewGroup) page(a, 3).findViewById(R.id.contentListView);
		until(() -> table.getChildCount() > 0);
		assertTrue(table.getChildAt(0) instanceof TeamSclassJzView);
		assertTrue(Host.texts(table).contains("欧冠"));

		tapTab(a, 4);
		until(() -> text(page(a, 4), R.id.remainTimeTv).startsWith("距离比赛开始还有"));
		assertEquals(4, ((ScrollLayout) a.findViewById(R.id.viewPager)).getCurScreen());
	}

	@Test
	public void cupTableShowsTheHomeTeamsGroup() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1065", "巴塞罗那", "阿森纳", null, false, 0));
		tapTab(a, 3);
		ViewGroup table = (ViewGroup) page(a, 3).findViewById(R.id.contentListView);
		until(() -> table.getChildCount() > 0);
		assertEquals(1, table.getChildCount());
		assertEquals(4, ((List<?>) ReflectionHelpers.getField(table.getChildAt(0), "records")).size());
		assertEquals(View.GONE, page(a, 3).findViewById(R.id.pangLv).getVisibility());
	}

	@Test
	public void filterChangesTheRecordList() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1025", "阿森纳", "曼彻斯特联", null, false, 4));
		tapTab(a, 0);
		until(() -> text(page(a, 0), R.id.tabSelContent31Tv2).length() > 0);
		assertTrue(text(page(a, 0), R.id.tabSelContent31Tv2).matches("近\\d+场比赛.*"));

		page(a, 0).findViewById(R.id.tabSelContent31ShaixuanBtn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tab5).performClick(); // 客场
		dialog.findViewById(R.id.positiveButton).performClick();
		until(() -> text(page(a, 0), R.id.tabSelContent31Tv2).contains("客场"));
		assertTrue(text(page(a, 0), R.id.tabSelContent31Tv2).matches("近\\d+场客场比赛.*"));

		// 盘路 keeps a venue of its own, and its summary names that one.
		page(a, 0).findViewById(R.id.tabSelContent31ShaixuanBtnZs).performClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.tab4).performClick(); // 主场
		dialog.findViewById(R.id.positiveButton).performClick();
		until(() -> text(page(a, 0), R.id.tabSelContent31Tv2Zs).contains("主场"));
		assertTrue(text(page(a, 0), R.id.tabSelContent31Tv2Zs).matches("近\\d+场主场比赛.*"));
	}

	@Test
	public void listItemCopyKeepsTheBriefingsRankWithTeamOrderInfo() throws Exception
	{
		// a briefing answer whose rank carries the home team's order info, parsed as the screen parses it
		String answer = "{\"status\":0,\"model\":{\"HomeTeamName\":\"阿森纳\",\"Rank\":{\"HomeTeamOrder\":2,"
				+ "\"HomeTeamOrderInfo\":{\"TeamId\":101,\"Homewin\":7,\"MatchSeason\":\"2015-2016\"}}}}";
		BaseDataModel<JcBetBriefingDataModel> bd = new Gson().fromJson(answer,
				new TypeToken<BaseDataModel<JcBetBriefingDataModel>>() {}.getType());
		JcListItemNewModel gm = new JcListItemNewModel();
		gm.briefingData = bd.model;
		JcListItemNewModel copy = (JcListItemNewModel) gm.copy();
		assertEquals(101, copy.briefingData.Rank.HomeTeamOrderInfo.TeamId);
		assertEquals(7, copy.briefingData.Rank.HomeTeamOrderInfo.Homewin);
		assertEquals("2015-2016", copy.briefingData.Rank.HomeTeamOrderInfo.MatchSeason);
	}

	@Test
	public void unknownMatchShowsTheServersMessage() throws Exception
	{
		open(JingjicaiAnalysisActivity.class, rowTap("99999", "甲", "乙", null, false, 0));
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("赛事不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void highlightVideoOpensItsPage() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1039", "巴塞罗那", "马德里竞技", "51039", true, 4));
		until(() -> page(a, 4).findViewById(R.id.matchVideoPnl).getVisibility() == View.VISIBLE);
		assertEquals("巴塞罗那 vs 马德里竞技 全场集锦", text(page(a, 4), R.id.matchTitle));

		page(a, 4).findViewById(R.id.videoPlayIv).performClick();
		Html5VideoBrowserActivity video = open(Html5VideoBrowserActivity.class, shadowOf(a).getNextStartedActivity());
		assertEquals("http://media.example/video/51039.html", shadowOf((WebView) video.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("看比赛", text(video.findViewById(R.id.topView), R.id.topTitle));
	}

	@Test
	public void liveLinkOpensOnlyFromHalfAnHourBeforeKickoff() throws Exception
	{
		// 1026 is being played
		JingjicaiAnalysisActivity live = open(JingjicaiAnalysisActivity.class, rowTap("1026", "切尔西", "利物浦", "51026", false, 4));
		until(() -> live.findViewById(R.id.liveBtn).getVisibility() == View.VISIBLE);
		until(() -> text(live, R.id.SclassName).length() > 0);
		live.findViewById(R.id.liveBtn).performClick();
		ListView links = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		links.performItemClick(null, 0, 0);
		Intent view = shadowOf(live).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://media.example/live/51026-0.html", view.getDataString());

		// 1065 kicks off tomorrow
		JingjicaiAnalysisActivity coming = open(JingjicaiAnalysisActivity.class, rowTap("1065", "巴塞罗那", "阿森纳", "51065", false, 0));
		until(() -> coming.findViewById(R.id.liveBtn).getVisibility() == View.VISIBLE);
		until(() -> text(coming, R.id.SclassName).length() > 0);
		coming.findViewById(R.id.liveBtn).performClick();
		links = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		links.performItemClick(null, 0, 0);
		assertNull(shadowOf(coming).getNextStartedActivity());
		assertEquals("直播暂未开始，请耐心等待", text(ShadowToast.getLatestToast().getView(), R.id.toastTv));
	}

	@Test
	public void swipeAndTabsSwitchTogetherPullReloadsAndHeaderCollapses() throws Exception
	{
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, rowTap("1026", "切尔西", "利物浦", null, false, 4));
		ScrollLayout pager = (ScrollLayout) a.findViewById(R.id.viewPager);
		TabView tabs = (TabView) a.findViewById(R.id.tabView);
		View window = a.getWindow().getDecorView();
		until(() -> text(a, R.id.SclassName).length() > 0);
		int[] at = new int[2];
		pager.getLocationInWindow(at);

		drag(window, 50, at[1] + 100, 300, at[1] + 105);
		Host.settle(500);
		assertEquals(3, pager.getCurScreen());
		assertEquals(3, tabs.getSelected());
		ViewGroup table = (ViewGroup) page(a, 3).findViewById(R.id.contentListView);
		until(() -> table.getChildCount() > 0);

		tapTab(a, 1);
		assertEquals(1, pager.getCurScreen());
		assertEquals(1, tabs.getSelected());

		TextView home = (TextView) a.findViewById(R.id.HomeTeam);
		int top = home.getTop();
		drag(window, 160, at[1] + 100, 162, at[1] + 20);
		Host.settle(200);
		assertTrue(home.getTop() < top);

		TextView head = (TextView) ((ViewGroup) a.findViewById(R.id.pullToRefreshView)).getChildAt(0);
		drag(window, 160, at[1] + 20, 162, at[1] + 400);
		assertEquals("正在刷新...", head.getText().toString());
		until(() -> head.getText().toString().equals("下拉刷新"));
		assertEquals("下拉刷新", head.getText().toString());
	}

	@Test
	public void commentEntryOpensTheTopicAndShowsItsCount() throws Exception
	{
		Intent intent = rowTap("1039", "巴塞罗那", "马德里竞技", null, false, 4);
		JingjicaiAnalysisActivity a = open(JingjicaiAnalysisActivity.class, intent);
		a.findViewById(R.id.liaoqiuTv).performClick();
		CommentListActivity comments = open(CommentListActivity.class, shadowOf(a).getNextStartedActivity());
		assertTrue(Host.texts(comments.getWindow().getDecorView()).startsWith("巴塞罗那 VS 马德里竞技你支持谁？"));
		// the comment bar: back, text, send
		ViewGroup page = (ViewGroup) ((ViewGroup) comments.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup bar = (ViewGroup) page.getChildAt(page.getChildCount() - 1);
		((EditText) bar.getChildAt(1)).setText("巴萨必胜");
		bar.getChildAt(2).performClick();

		JingjicaiAnalysisActivity again = open(JingjicaiAnalysisActivity.class, intent);
		until(() -> again.findViewById(R.id.comcount).getVisibility() == View.VISIBLE);
		assertEquals("1", text(again, R.id.comcount));
	}
}

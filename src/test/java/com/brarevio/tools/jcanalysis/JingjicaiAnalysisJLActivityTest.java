// Tests of the basketball match analysis screen and its six pages, opened after the app's start
// with the extras that a basketball row of the live-score tab puts.
package com.brarevio.tools.jcanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.view.TabView;

import cn.sharesdk.socialization.CommentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubhost.Host;

/**
 * Each test builds its own screen through open, and the match id picks what the answers describe:
 * 3027 a match not yet started, 3026 one with quarter scores, 3025 one with standings, 9999 no
 * match at all.
 */
@RunWith(RobolectricTestRunner.class)
public class JingjicaiAnalysisJLActivityTest
{
	/** Starts the app, then opens the screen as RecordListViewForZhibo's basketball row does. */
	private static JingjicaiAnalysisJLActivity open(String scheduleId, String host, String guest, int tabIndex) throws Exception
	{
		// Host.prepare runs before MainActivity so that the app's start, and every request the
		// screen makes later, goes through the prepared Host.
		Host.prepare();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Only the fields a basketball row fills are set; host and guest end up swapped in the
		// header, as the first test checks.
		JcListItemNewModel gm = new JcListItemNewModel();
		gm.host = host;
		gm.guest = guest;
		gm.matchTime = "2025-01-01 08:00:00";
		// The extra keys must match what the screen reads; tabIndex picks the page it opens on, 0
		// for the analysis page and 5 for the live page.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JingjicaiAnalysisJLActivity.class)
				.putExtra("scheduleId", scheduleId).putExtra("title", "赛事分析").putExtra("gameModel", gm)
				.putExtra("tabIndex", tabIndex);
		// setup runs the whole create, start and resume sequence, but the screen's requests may
		// still be pending, so callers wait with waitFor.
		return Robolectric.buildActivity(JingjicaiAnalysisJLActivity.class, intent).setup().get();
	}

	/** The shown texts of view once they contain text, waiting up to 10 s. */
	private static String waitFor(View view, String text) throws InterruptedException
	{
		// This tries at most 100 times with Host.settle(100) between tries, about 10 s; it returns
		// the texts even when text never shows, so a failing assert prints what was on screen.
		for (int i = 0; i < 100 && !Host.texts(view).contains(text); i++)
			Host.settle(100);
		return Host.texts(view);
	}

	private static View page(JingjicaiAnalysisJLActivity a, int i)
	{
		return ((ViewGroup) a.findViewById(R.id.viewPager)).getChildAt(i);
	}

	private static void tab(JingjicaiAnalysisJLActivity a, int i)
	{
		((ViewGroup) a.findViewById(R.id.tabLayout)).getChildAt(i).performClick();
	}

	private static void drag(View view, int fromX, int fromY, int toX, int toY)
	{
		// All events share the down time t; move s is placed s/20 of the way, so from y 100 to 500
		// the first move lands at 120 and the tenth at 300; multiplying before dividing keeps
		// small steps from rounding to 0.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int s = 1; s <= 20; s++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 20, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * s / 20, fromY + (toY - fromY) * s / 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	private static View firstShown(View view, int id)
	{
		// Depth-first search, so the first match in child order wins; isShown also requires every
		// ancestor to be visible, so rows of hidden sections are skipped.
		if (view.getId() == id && view.isShown())
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = firstShown(((ViewGroup) view).getChildAt(i), id);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Intent next()
	{
		// Each call takes one intent off the application's queue, so calling it once after each
		// click keeps clicks and intents paired.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void showsTheMatchItsNotesAndComments() throws Exception
	{
		JingjicaiAnalysisJLActivity a = open("3027", "雷霆", "马刺", 0);
		String shown = waitFor(a.findViewById(R.id.jianbaoLv), "雷霆近5场比赛4胜1负。");
		assertTrue(shown, shown.contains("雷霆近5场比赛4胜1负。"));
		// the guest on the left, the host on the right
		assertEquals("马刺", ((TextView) a.findViewById(R.id.HomeTeam)).getText().toString());
		assertEquals("雷霆", ((TextView) a.findViewById(R.id.GuestTeam)).getText().toString());
		assertEquals("VS", ((TextView) a.findViewById(R.id.vsTv)).getText().toString());
		assertEquals("未开场", ((TextView) a.findViewById(R.id.statusTv)).getText().toString());
		assertEquals("NBA", ((TextView) a.findViewById(R.id.SclassName)).getText().toString());

		// Tapping the notes tag opens the longer notes, which only then hold the second note.
		a.findViewById(R.id.jianbaoTagLv).performClick();
		shown = waitFor(a.findViewById(R.id.jianbaoMoreSv), "马刺背靠背作战，体能存疑。");
		assertTrue(shown, shown.contains("马刺背靠背作战，体能存疑。"));

		a.findViewById(R.id.liaoqiuTv).performClick();
		// The comment button starts the comment list without passing through any screen of this
		// package.
		assertEquals(CommentListActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void analysisSectionStaysOpenOnReturnAndPull() throws Exception
	{
		JingjicaiAnalysisJLActivity a = open("3027", "雷霆", "马刺", 0);
		View headToHead = a.findViewById(R.id.tabSelContent2);
		String shown = waitFor(headToHead, "马刺");
		// Waiting for 马刺 only proves that the section has loaded; the 近1场交战 heading is what the
		// test checks.
		assertTrue(shown, shown.contains("近1场交战"));

		// Switching to page 1 and back must not collapse the expanded head-to-head section.
		tab(a, 1);
		tab(a, 0);
		assertEquals(View.VISIBLE, headToHead.getVisibility());

		View pull = a.findViewById(R.id.pullToRefreshView);
		// A 400 px downward drag goes far enough to start a reload; the header reads 正在刷新... at
		// once and falls back to 下拉刷新 when the reload ends.
		drag(pull, 100, 100, 100, 500);
		assertTrue(Host.texts(pull).startsWith("正在刷新..."));
		assertTrue(waitFor(pull, "下拉刷新").startsWith("下拉刷新"));
		assertEquals(View.VISIBLE, headToHead.getVisibility());
	}

	@Test
	public void oddsPagesOpenTheirDetailsWithTheirFlag() throws Exception
	{
		JingjicaiAnalysisJLActivity a = open("3027", "雷霆", "马刺", 0);
		// detail[0] is what tv8 (变化) opens and detail[1] what tv9 (同赔) opens; flags 1 to 3 are
		// also the indexes of the 欧赔, 让分 and 大小分 pages.
		String[] detail = { OddsChangeJlActivity.class.getName(), SameHistroyJlOddsActivity.class.getName() };
		for (int flag = 1; flag <= 3; flag++)
		{
			tab(a, flag);
			// Waiting for 澳门 makes sure the rows exist; the first shown row is then 澳门's, as the
			// Name extra shows.
			waitFor(page(a, flag), "澳门");
			int[] buttons = { R.id.tv8, R.id.tv9 };
			for (int b = 0; b < 2; b++)
			{
				firstShown(page(a, flag), buttons[b]).performClick();
				Intent intent = next();
				assertEquals(detail[b], intent.getComponent().getClassName());
				assertEquals(flag, intent.getIntExtra("flag", 0));
				assertEquals("澳门", intent.getStringExtra("Name"));
			}
		}
	}

	@Test
	public void handicapAndTotalSameOddsLinksPassTheMatch() throws Exception
	{
		JingjicaiAnalysisJLActivity a = open("3027", "雷霆", "马刺", 0);
		// Only the 让分 and 大小分 pages are checked here, since their 同赔 links are the ones that must
		// carry scheduleId.
		for (int flag = 2; flag <= 3; flag++)
		{
			tab(a, flag);
			waitFor(page(a, flag), "澳门");
			firstShown(page(a, flag), R.id.tv9).performClick();
			assertEquals("3027", next().getStringExtra("scheduleId"));
		}
	}

	@Test
	public void swipeToStandingsShowsConferencesAndDivisions() throws Exception
	{
		JingjicaiAnalysisJLActivity a = open("3025", "凯尔特人", "热火", 5);
		waitFor(page(a, 5), "郑彬磊");
		// A 280 px drag to the right moves the pager back one page, from 5 to 4, and the TabView
		// has to follow the swipe.
		drag(a.findViewById(R.id.viewPager), 20, 200, 300, 200);
		assertEquals(4, ((TabView) a.findViewById(R.id.tabView)).getSelected());
		String shown = waitFor(page(a, 4), "东部联盟");
		assertTrue(shown, shown.contains("东部联盟\n排名\n球队\n胜\n负\n胜率\n得分\n失分\n近期战况\n1\n骑士\n"));

		// by home win rate: the rows show home games
		page(a, 4).findViewById(R.id.checkBox1).performClick();
		shown = Host.texts(page(a, 4));
		// With the box checked, the top row shows 3 wins, 0 losses and a 100.0 win rate.
		assertTrue(shown, shown.contains("东部联盟\n排名\n球队\n胜\n负\n胜率\n得分\n失分\n近期战况\n1\n骑士\n3\n0\n100.0\n"));

		// tab2 switches the standings from conferences to divisions, which then load on their own.
		page(a, 4).findViewById(R.id.tab2).performClick();
		shown = waitFor(page(a, 4), "大西洋赛区");
		assertTrue(shown, shown.contains("大西洋赛区\n排名\n球队\n胜\n负\n胜率\n得分\n失分\n近期战况\n1\n凯尔特人\n"));
	}

	@Test
	public void opensOnTheLivePageWithItsData() throws Exception
	{
		// tabIndex 5 opens the live page directly, without going through a swipe.
		JingjicaiAnalysisJLActivity a = open("3026", "骑士", "勇士", 5);
		String shown = waitFor(page(a, 5), "于宁");
		// guest row, then home row: the quarters so far and the total
		assertTrue(shown, shown.contains("勇士\n27\n28\n14\n0\n69\n骑士\n27\n29\n14\n0\n70\n"));
		assertTrue(shown, shown.contains("钱林旭"));
	}

	@Test
	public void unknownMatchShowsTheServersMessage() throws Exception
	{
		open("9999", "雷霆", "马刺", 0);
		// Waits up to 10 s for a toast; the message comes from the answer to the request, not from
		// the app itself.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
			Host.settle(100);
		assertEquals("赛事不存在", ShadowToast.getTextOfLatestToast());
	}
}

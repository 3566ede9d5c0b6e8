/*
 * Drives the league detail screen under Robolectric. The @Before starts the main screen. Each test
 * then builds LeagueMatchDetailActivity from an intent that carries scheduleId and
 * leagueMatchName, waits until the scorers page (pager child 2) has rows or shows its noDataTv,
 * and reads or taps views inside the pager's pages: 0 is the standings table, 1 the schedule by
 * round, 2 the scorers. Every wait is a bounded poll of Host.settle, so a page that never loads
 * shows up as a failed assertion rather than a hang. The last three tests pull to refresh and
 * check the lists while the answer is still pending.
 */
package com.brarevio.tools.leauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarevio.tools.jcanalysis.JingjicaiAnalysisActivity;
import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.SclassScheduleListModel.SclassScheduleItemModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class LeagueMatchDetailActivityTest
{
	/**
	 * Built before every test, but only the first test reads it, to start from the ZhiboView
	 * activity it hosts.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception
	{
		// Host.prepare runs before any activity is built, and the settle after setup gives the
		// main screen 500 ms before a test begins.
		Host.prepare();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle(500);
	}

	/** The screen as LeagueMatchAdapter opens it, once its three pages have loaded (the last to ask is 射手榜). */
	private LeagueMatchDetailActivity open(String id, String name) throws Exception
	{
		// Both extras go in one Bundle, as the screen's callers put them: scheduleId picks the
		// league whose three pages load, and leagueMatchName is expected as the title.
		Bundle bundle = new Bundle();
		bundle.putString("leagueMatchName", name);
		bundle.putString("scheduleId", id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueMatchDetailActivity.class).putExtras(bundle);
		return loaded(Robolectric.buildActivity(LeagueMatchDetailActivity.class, intent).setup().get());
	}

	/**
	 * Polls at most 100 times at 100 ms each, and stops once the scorers list has a child or its
	 * noDataTv is shown. It returns even if neither happens, so the caller's assertions report the
	 * failure.
	 */
	private static LeagueMatchDetailActivity loaded(LeagueMatchDetailActivity activity) throws Exception
	{
		View scorers = page(activity, 2);
		for (int t = 0; t < 100 && ((ListView) scorers.findViewById(R.id.listView)).getChildCount() == 0
				&& !scorers.findViewById(R.id.noDataTv).isShown(); t++)
			Host.settle(100);
		return activity;
	}

	/**
	 * Pages are taken from the viewPager's children by position, so indexes 0 to 2 rely on all
	 * three pages being attached as children at once.
	 */
	private static View page(LeagueMatchDetailActivity activity, int index)
	{
		return ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(index);
	}

	/** Taps the tab of the page, and returns the page's list once it shows rows. */
	private static ListView show(LeagueMatchDetailActivity activity, int index) throws Exception
	{
		// Each tab's tag is its index, so the int autoboxes to an Integer that equals the tag. The
		// wait that follows counts only rows, so a page with no data uses up all 100 polls.
		activity.findViewById(R.id.tabView).findViewWithTag(index).performClick();
		ListView rows = (ListView) page(activity, index).findViewById(R.id.listView);
		for (int t = 0; t < 100 && rows.getChildCount() == 0; t++)
			Host.settle(100);
		return rows;
	}

	/** Drags the finger down the screen far enough to refresh the page shown, and lets go. */
	private static void pull(LeagueMatchDetailActivity activity)
	{
		View view = activity.findViewById(R.id.pullToRefreshView);
		// All four events share one timestamp. The finger goes from y=10 to 100 and then to 700,
		// 690 px in all, and lets go at 700.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	@Test
	public void aLeagueFromTheDatabaseOpensWithItsStandings() throws Exception
	{
		// The ZhiboView back button starts the league list. The intent is read from the
		// application's shadow, not from main's.
		main.getLocalActivityManager().getActivity("ZhiboView").findViewById(R.id.backBtn).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LeagueMatchActivity leagues = Robolectric.buildActivity(LeagueMatchActivity.class, intent).setup().get();
		GridView hot = (GridView) leagues.findViewById(R.id.hotMatchGridView);
		assertEquals("英超", ((TextView) hot.getChildAt(0).findViewById(R.id.matchNameTv)).getText().toString());
		// Unlike open, these extras are whatever the league list puts, so this path checks that
		// the two screens agree on the keys.
		hot.getChildAt(0).findViewById(R.id.matchItemPnl).performClick();
		intent = shadowOf(leagues).getNextStartedActivity();
		LeagueMatchDetailActivity activity = loaded(Robolectric.buildActivity(LeagueMatchDetailActivity.class, intent).setup().get());

		assertEquals("英超", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
		String table = Host.texts(page(activity, 0));
		// The three tab labels come first, in this order, then the table's caption.
		assertTrue(table, table.startsWith("总积分\n主场积分\n客场积分\n英超积分榜\n"));
		// A row a team, then the legend of the league's zones.
		ViewGroup rows = (ViewGroup) page(activity, 0).findViewById(R.id.contentListView);
		Set<String> teams = new HashSet<String>();
		for (int i = 0; i < 6; i++)
			teams.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv2)).getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("切尔西", "利物浦", "阿森纳", "曼彻斯特联", "曼城", "热刺")), teams);
		String legend = Host.texts(rows.getChildAt(7));
		assertTrue(legend, legend.contains("欧冠") && legend.contains("降级"));
	}

	@Test
	public void aCupTableIsGroupedByItsGroups() throws Exception
	{
		// A cup table has 8 rows in two groups of four. Worked: i=0 must start with "A组\n1\n", i=3
		// with "4\n", i=4 with "B组\n1\n", and i=7 with "4\n", because i % 4 + 1 restarts the rank
		// at 1 in each group.
		ViewGroup rows = (ViewGroup) page(open("103", "欧冠杯"), 0).findViewById(R.id.contentListView);
		assertEquals(8, rows.getChildCount());
		for (int i = 0; i < 8; i++)
			assertTrue(Host.texts(rows.getChildAt(i)).startsWith((i == 0 ? "A组\n" : i == 4 ? "B组\n" : "") + (i % 4 + 1) + "\n"));
	}

	@Test
	public void theRoundSwitchChangesTheScheduleRows() throws Exception
	{
		View schedule = page(open("36", "英超"), 1);
		TextView round = (TextView) schedule.findViewById(R.id.roundInfoTv);
		// Proves the switch really changes something: the screen must not open on round 1 already.
		assertNotEquals("第1轮", round.getText().toString());

		round.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rounds = (ListView) popup.getContentView().findViewById(R.id.mListView);
		assertEquals(10, rounds.getCount());
		// The picker offers 10 rounds, and item 0 is round 1.
		shadowOf(rounds).performItemClick(0);
		Host.settle(100);

		assertEquals("第1轮", round.getText().toString());
		// Round 1's rows, all on the first day of its range ("26-10-26至26-10-26").
		String date = "20" + ((String[]) rounds.getAdapter().getItem(0))[2].substring(0, 8);
		ListView rows = (ListView) schedule.findViewById(R.id.listView);
		assertTrue(rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++)
			assertTrue(((TextView) rows.getChildAt(i).findViewById(R.id.matchtimeTv)).getText().toString().endsWith(date));
	}

	@Test
	public void aScheduleRowOpensTheFootballAnalysisOfItsMatch() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		ListView rows = (ListView) page(activity, 1).findViewById(R.id.listView);
		for (int t = 0; t < 100 && rows.getChildCount() == 0; t++)
			Host.settle(100);
		// The row's model is read before the tap, so the intent's scheduleId can be checked
		// against this row.
		SclassScheduleItemModel row = (SclassScheduleItemModel) rows.getAdapter().getItem(0);
		rows.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JingjicaiAnalysisActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(row.scheduleid + "", intent.getStringExtra("scheduleId"));
		JingjicaiAnalysisActivity analysis = Robolectric.buildActivity(JingjicaiAnalysisActivity.class, intent).setup().get();
		// The analysis screen loads on its own, so its decor view is polled until "vs" appears.
		for (int t = 0; t < 100 && !Host.texts(analysis.getWindow().getDecorView()).contains("vs"); t++)
			Host.settle(100);
		// The analysis of that match, as the server answers for the scheduleId.
		String shown = Host.texts(analysis.getWindow().getDecorView());
		// Both names are trimmed before joining, because the analysis shows them with "vs" and no
		// spaces.
		assertTrue(shown, shown.contains(row.homename.trim() + "vs" + row.guestname.trim()));
	}

	@Test
	public void theScorersListShowsTheScorersInTheirOrder() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sclassId", "36");
		// The same Archer answer is fetched again with a direct Post for sclassId 36 and used as
		// the expected order. Each row must show raking, playname, teamname, totalscore and
		// penalty, in that order, each ending in a newline.
		String answer = HttpHelper.getInstance(activity).Post(ApiAddressHelper.Archer(), param);
		JsonArray scorers = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("model").getAsJsonArray("list");
		ListView rows = (ListView) page(activity, 2).findViewById(R.id.listView);
		assertTrue(rows.getChildCount() > 0);
		// Only the rows laid out as children are compared, not the whole adapter.
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			JsonObject s = scorers.get(i).getAsJsonObject();
			assertEquals(s.get("raking").getAsString() + "\n" + s.get("playname").getAsString() + "\n" + s.get("teamname").getAsString()
					+ "\n" + s.get("totalscore").getAsString() + "\n" + s.get("penalty").getAsString() + "\n", Host.texts(rows.getChildAt(i)));
		}
	}

	@Test
	public void theStandingsRowsCanBeSerialized() throws Exception
	{
		// The standings page is itself the LeagueMatchTab1 view. Writing its list throws
		// NotSerializableException, failing the test, if any element or field it reaches cannot be
		// serialized.
		LeagueMatchTab1 standings = (LeagueMatchTab1) page(open("36", "英超"), 0);
		assertTrue(standings.list.size() > 0);
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(standings.list);
	}

	@Test
	public void aScorerTouchedWhileTheScorersRefreshIsNoCrash() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		ListView rows = show(activity, 2);
		// The refresh starts here. The press below is held past the tap timeout plus 50 ms, before
		// the answer comes, so the list handles a touch while its rows are being replaced.
		pull(activity);
		// A finger on the first row before the answer comes: the list lays its rows out again.
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 50));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10, 0));
		// loaded waits for the answer, after which the list must again lay out rows.
		loaded(activity);
		assertTrue(rows.getChildCount() > 0);
	}

	@Test
	public void aPullOnTheScheduleTellsItsListOfTheRowsItCleared() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		ListView rows = show(activity, 1);
		assertTrue(rows.getCount() > 0);
		// Checked at once, before the answer comes: if the list kept the old count after the
		// adapter was cleared, the two counts would differ.
		pull(activity);
		// The count the list lays out by next is the adapter's, not that of the rows cleared.
		assertEquals(rows.getAdapter().getCount(), rows.getCount());
	}

	@Test
	public void theRoundPickerOffersNoRoundWhileTheScheduleRefreshes() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		ListView rows = show(activity, 1);
		TextView round = (TextView) page(activity, 1).findViewById(R.id.roundInfoTv);
		pull(activity);
		// The pull cleared the rounds' rows, so a round picked now would have none.
		round.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals(0, ((ListView) popup.getContentView().findViewById(R.id.mListView)).getCount());
		// Dismissed before waiting, so the next click opens a new popup instead of reusing this
		// one.
		popup.dismiss();
		// The answer brings the rounds back.
		for (int t = 0; t < 100 && rows.getAdapter().getCount() == 0; t++)
			Host.settle(100);
		round.performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Once the adapter has rows again, the picker offers all 10 rounds.
		assertEquals(10, ((ListView) popup.getContentView().findViewById(R.id.mListView)).getCount());
	}
}

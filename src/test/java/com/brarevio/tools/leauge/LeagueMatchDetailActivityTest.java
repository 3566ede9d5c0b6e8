package com.brarevio.tools.leauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
	private MainActivity main;

	@Before
	public void start() throws Exception
	{
		Host.prepare();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle(500);
	}

	/** The screen as LeagueMatchAdapter opens it, once its three pages have loaded (the last to ask is 射手榜). */
	private LeagueMatchDetailActivity open(String id, String name) throws Exception
	{
		Bundle bundle = new Bundle();
		bundle.putString("leagueMatchName", name);
		bundle.putString("scheduleId", id);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeagueMatchDetailActivity.class).putExtras(bundle);
		return loaded(Robolectric.buildActivity(LeagueMatchDetailActivity.class, intent).setup().get());
	}

	private static LeagueMatchDetailActivity loaded(LeagueMatchDetailActivity activity) throws Exception
	{
		View scorers = page(activity, 2);
		for (int t = 0; t < 100 && ((ListView) scorers.findViewById(R.id.listView)).getChildCount() == 0
				&& !scorers.findViewById(R.id.noDataTv).isShown(); t++)
			Host.settle(100);
		return activity;
	}

	private static View page(LeagueMatchDetailActivity activity, int index)
	{
		return ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(index);
	}

	@Test
	public void aLeagueFromTheDatabaseOpensWithItsStandings() throws Exception
	{
		main.getLocalActivityManager().getActivity("ZhiboView").findViewById(R.id.backBtn).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LeagueMatchActivity leagues = Robolectric.buildActivity(LeagueMatchActivity.class, intent).setup().get();
		GridView hot = (GridView) leagues.findViewById(R.id.hotMatchGridView);
		assertEquals("英超", ((TextView) hot.getChildAt(0).findViewById(R.id.matchNameTv)).getText().toString());
		hot.getChildAt(0).findViewById(R.id.matchItemPnl).performClick();
		intent = shadowOf(leagues).getNextStartedActivity();
		LeagueMatchDetailActivity activity = loaded(Robolectric.buildActivity(LeagueMatchDetailActivity.class, intent).setup().get());

		assertEquals("英超", ((TextView) activity.findViewById(R.id.topTitle)).getText().toString());
		String table = Host.texts(page(activity, 0));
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
		assertNotEquals("第1轮", round.getText().toString());

		round.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView rounds = (ListView) popup.getContentView().findViewById(R.id.mListView);
		assertEquals(10, rounds.getCount());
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
		SclassScheduleItemModel row = (SclassScheduleItemModel) rows.getAdapter().getItem(0);
		rows.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(JingjicaiAnalysisActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(row.scheduleid + "", intent.getStringExtra("scheduleId"));
		JingjicaiAnalysisActivity analysis = Robolectric.buildActivity(JingjicaiAnalysisActivity.class, intent).setup().get();
		for (int t = 0; t < 100 && !Host.texts(analysis.getWindow().getDecorView()).contains("vs"); t++)
			Host.settle(100);
		// The analysis of that match, as the server answers for the scheduleId.
		String shown = Host.texts(analysis.getWindow().getDecorView());
		assertTrue(shown, shown.contains(row.homename.trim() + "vs" + row.guestname.trim()));
	}

	@Test
	public void theScorersListShowsTheScorersInTheirOrder() throws Exception
	{
		LeagueMatchDetailActivity activity = open("36", "英超");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("sclassId", "36");
		String answer = HttpHelper.getInstance(activity).Post(ApiAddressHelper.Archer(), param);
		JsonArray scorers = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("model").getAsJsonArray("list");
		ListView rows = (ListView) page(activity, 2).findViewById(R.id.listView);
		assertTrue(rows.getChildCount() > 0);
		for (int i = 0; i < rows.getChildCount(); i++)
		{
			JsonObject s = scorers.get(i).getAsJsonObject();
			assertEquals(s.get("raking").getAsString() + "\n" + s.get("playname").getAsString() + "\n" + s.get("teamname").getAsString()
					+ "\n" + s.get("totalscore").getAsString() + "\n" + s.get("penalty").getAsString() + "\n", Host.texts(rows.getChildAt(i)));
		}
	}
}

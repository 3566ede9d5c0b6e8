/*
 * Each test reads an analysis tab's rows directly with HttpHelper.Post and Gson, feeds them to
 * that tab's adapter, and taps a row's button to build the screen the adapter starts. It then
 * compares the screen's list with rows read again directly for the same company and flag. Rows are
 * compared as Gson JSON, so order and every field must match, and basketball change rows show in
 * the reverse order of the answer. choose switches the screen to another menu company, and
 * assertRows polls until the list matches. A fresh Host and MainActivity are set up before every
 * test.
 */
package com.brarevio.tools.jcanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.model.OddsChangeModel;
import com.brarevio.tools.model.SameHistroyOddsJcModel;
import com.brarevio.tools.model.SameHistroyOddsModel;
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubhost.Host;

/**
 * The odds screens, opened by tapping 变化 (tv8) or 同赔 (tv9) on a row of the analysis screens' odds
 * adapters, filled from the stub's answers; each shows the stub's rows for its company, and for
 * the company chosen in its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class OddsScreensTest
{
	/**
	 * The Types capture the generic arguments that a class literal would lose, so fromJson builds
	 * the nested models with the right element types.
	 */
	private static final Gson gson = new Gson();
	private static final Type STANDARD = new TypeToken<BaseDataModel<StandardModel>>() {}.getType();
	private static final Type LETGOAL = new TypeToken<BaseDataModel<LetgoalModel>>() {}.getType();
	private static final Type CHANGES = new TypeToken<BaseDataModel<ArrayList<OddsChangeModel>>>() {}.getType();
	private static final Type SAME = new TypeToken<BaseDataModel<SameHistroyOddsModel>>() {}.getType();
	private static final Type SAME_JC = new TypeToken<BaseDataModel<SameHistroyOddsJcModel>>() {}.getType();

	/**
	 * main is the context for requests, adapters and row views, so every screen an adapter starts
	 * is recorded on main's shadow.
	 */
	private MainActivity main;

	@Before
	public void start() throws Exception
	{
		Host.prepare();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The model of the stub's answer to url with these parameters. */
	private <T> T post(Type type, String url, Object... params)
	{
		HashMap<String, String> p = new HashMap<String, String>();
		// params alternate key and value; values are turned into strings with "" +, so ("flag", 2)
		// sends flag=2, and an odd count throws on params[i + 1].
		for (int i = 0; i < params.length; i += 2)
			p.put((String) params[i], "" + params[i + 1]);
		BaseDataModel<T> answer = gson.fromJson(HttpHelper.getInstance(main).Post(url, p), type);
		return answer.model;
	}

	private ArrayList<StandardModel.StandardInfo> standard(String url, String scheduleId)
	{
		// The explicit type argument is needed because Java cannot infer T from a call whose
		// result is only used through .List.
		return this.<StandardModel>post(STANDARD, url, "scheduleId", scheduleId, "gameName", "Sporttrey307").List;
	}

	private ArrayList<LetgoalModel.LetgoalInfo> letgoal(String url, String scheduleId)
	{
		return this.<LetgoalModel>post(LETGOAL, url, "scheduleId", scheduleId, "gameName", "Sporttrey307").List;
	}

	private List<OddsChangeModel> changes(String url, String scheduleId, int companyId, int flag)
	{
		// The model here is the list itself, so no field is taken from it.
		return post(CHANGES, url, "scheduleId", scheduleId, "companyId", companyId, "flag", flag);
	}

	private List<SameHistroyOddsModel.OddStandard> same(String url, int oddsId, int flag)
	{
		// Only OddsInfos is compared; pn and ps are sent with fixed values, so the answer depends
		// on them too.
		return this.<SameHistroyOddsModel>post(SAME, url, "oddsId", oddsId, "flag", flag, "pn", 1, "ps", 200).OddsInfos;
	}

	/** Taps a button of a row of an analysis tab's odds adapter and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	private Activity tap(BaseAdapter adapter, int row, int button) throws Exception
	{
		// A null convertView and a throwaway ListView give a freshly built row; its button starts
		// the screen through the adapter's context, main.
		adapter.getView(row, null, new ListView(main)).findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The cast is unchecked because Class.forName only gives back Class<?>.
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		// The screen is built with the very intent that was started, so it gets the extras the
		// adapter set.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Opens the company menu and chooses the company at position; returns the name it shows. The
	 * list is emptied first, so that only a reload can fill it again (companies may share rows).
	 */
	private String choose(Activity screen, int position) throws Exception
	{
		((ListView) screen.findViewById(R.id.listView)).setAdapter(null);
		screen.findViewById(R.id.changeCompany).performClick();
		// The wait lets the menu lay out; without it getChildAt finds no children.
		Host.settle(400);
		ListView menu = (ListView) screen.findViewById(R.id.menuListView);
		// getChildAt counts from the first visible row, which is the first item while the menu has
		// just opened, so position is also the adapter position.
		View item = menu.getChildAt(position);
		menu.performItemClick(item, position, position);
		return ((TextView) item.findViewById(R.id.tv1)).getText().toString();
	}

	/** Waits (at most 5 s) until the screen's list holds these rows, and its company bar this name. */
	private static void assertRows(Activity screen, String company, List<?> expected) throws Exception
	{
		ListView list = (ListView) screen.findViewById(R.id.listView);
		String want = gson.toJson(expected);
		String shown = null;
		// Polls at most 50 times, 100 ms apart; shown stays null while the list has no adapter, so
		// a list emptied by choose never matches until a reload refills it.
		for (int t = 0; t < 50 && !want.equals(shown); t++)
		{
			Host.settle(100);
			ListAdapter adapter = list.getAdapter();
			List<Object> rows = new ArrayList<Object>();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++)
				rows.add(adapter.getItem(i));
			shown = adapter == null ? null : gson.toJson(rows);
		}
		// Guards against a match on an empty list, where both sides would be "[]".
		assertTrue(expected.size() > 0);
		assertEquals(want, shown);
		assertEquals(company, ((TextView) screen.findViewById(R.id.companyName)).getText().toString());
	}

	@Test
	public void footballOddsChangeFollowsTheCompany() throws Exception
	{
		String url = ApiAddressHelper.ZuQiuOddsChange();
		ArrayList<StandardModel.StandardInfo> std = standard(ApiAddressHelper.Standard(), "1025");
		StandardAdapter stdRows = new StandardAdapter(main, "1025");
		// 欧赔 change rows are requested with flag 2, and 亚盘 rows below with flag 3.
		stdRows.refreshData(std);
		// 欧赔: row 2 is 澳门; the menu leaves out row 0 (the average), so its position 3 is row 4
		Activity screen = tap(stdRows, 2, R.id.tv8);
		assertRows(screen, std.get(2).Name, changes(url, "1025", std.get(2).CompanyId, 2));
		// The menu skips the average row, so its position 3 is std row 4.
		assertEquals(std.get(4).Name, choose(screen, 3));
		assertRows(screen, std.get(4).Name, changes(url, "1025", std.get(4).CompanyId, 2));

		ArrayList<LetgoalModel.LetgoalInfo> let = letgoal(ApiAddressHelper.Letgoal(), "1025");
		LetgoalAdapter letRows = new LetgoalAdapter(main);
		letRows.setScheduleId("1025");
		letRows.setData(let);
		screen = tap(letRows, 0, R.id.tv8);
		assertRows(screen, let.get(0).Name, changes(url, "1025", let.get(0).CompanyId, 3));
		// The handicap rows show the handicap as words, such as 半球.
		assertTrue(Host.texts(screen.findViewById(R.id.listView)).contains("半球"));
		// The Letgoal menu keeps every row, so position 2 is row 2.
		assertEquals(let.get(2).Name, choose(screen, 2));
		assertRows(screen, let.get(2).Name, changes(url, "1025", let.get(2).CompanyId, 3));
	}

	@Test
	public void footballSameOddsFollowTheCompany() throws Exception
	{
		String url = ApiAddressHelper.ZuQiuSameHistroyOdds();
		ArrayList<StandardModel.StandardInfo> std = standard(ApiAddressHelper.Standard(), "1025");
		StandardAdapter stdRows = new StandardAdapter(main, "1025");
		stdRows.refreshData(std);
		// row 1 is 竞彩官方 (CompanyId -1): its own request and panel
		Activity screen = tap(stdRows, 1, R.id.tv9);
		// 竞彩官方's same-odds rows come from their own request, keyed by scheduleId alone.
		SameHistroyOddsJcModel jc = post(SAME_JC, ApiAddressHelper.SprotterySameOdds(), "scheduleId", "1025");
		assertRows(screen, std.get(1).Name, jc.list);
		assertTrue(Host.texts(screen.findViewById(R.id.jcSubdiscritionLv)).contains("共有" + jc.count + "场"));
		// With row 0 left out of the menu, position 1 is std row 2.
		assertEquals(std.get(2).Name, choose(screen, 1));
		assertRows(screen, std.get(2).Name, same(url, std.get(2).OddsId, 2));
		// After switching away from 竞彩官方 its panel is hidden, and the ordinary count line takes
		// over.
		assertEquals(View.GONE, screen.findViewById(R.id.jcSubdiscritionLv).getVisibility());
		assertTrue(Host.texts(screen.findViewById(R.id.subdiscritionTv)).startsWith("共有"));

		ArrayList<LetgoalModel.LetgoalInfo> let = letgoal(ApiAddressHelper.Letgoal(), "1025");
		LetgoalAdapter letRows = new LetgoalAdapter(main);
		letRows.setScheduleId("1025");
		letRows.setData(let);
		screen = tap(letRows, 1, R.id.tv9);
		assertRows(screen, let.get(1).Name, same(url, let.get(1).OddsId, 3));
		// Position 3 is let row 3, since this menu also keeps every row.
		assertEquals(let.get(3).Name, choose(screen, 3));
		assertRows(screen, let.get(3).Name, same(url, let.get(3).OddsId, 3));
	}

	/** The basketball 欧赔, 让分 and 大小分 tabs' adapters for match 3025 (flags 1, 2, 3). */
	private BaseAdapter[] basketballTabs(ArrayList<?>[] infos)
	{
		// infos is filled for the caller, so tests can read the rows the adapters were given;
		// indexes 0 to 2 match flags 1 to 3.
		infos[0] = standard(ApiAddressHelper.LanQiuStandard(), "3025");
		infos[1] = letgoal(ApiAddressHelper.LanQiuLetgoal(), "3025");
		infos[2] = letgoal(ApiAddressHelper.LanQiuTotalScore(), "3025");
		// One adapter class serves both 让分 and 大小分; the flag passed to setData tells them apart.
		LetgoalJlAdapter letRows = new LetgoalJlAdapter(main);
		letRows.setData(2, "3025", (ArrayList<LetgoalModel.LetgoalInfo>) infos[1]);
		LetgoalJlAdapter totalRows = new LetgoalJlAdapter(main);
		totalRows.setData(3, "3025", (ArrayList<LetgoalModel.LetgoalInfo>) infos[2]);
		return new BaseAdapter[] { new StandardJlAdapter(main, "3025", (ArrayList<StandardModel.StandardInfo>) infos[0]),
				letRows, totalRows };
	}

	/** CompanyId, OddsId and Name of an entry of a Standard or Letgoal list. */
	private static LetgoalModel.LetgoalInfo info(ArrayList<?> infos, int i)
	{
		// The JSON round trip reads a StandardInfo or a LetgoalInfo alike, through the CompanyId,
		// OddsId and Name fields they share; fields missing from one stay at their defaults.
		return gson.fromJson(gson.toJson(infos.get(i)), LetgoalModel.LetgoalInfo.class);
	}

	@Test
	public void basketballOddsChangeFollowsTheCompany() throws Exception
	{
		ArrayList<?>[] infos = new ArrayList<?>[3];
		BaseAdapter[] tabs = basketballTabs(infos);
		for (int flag = 1; flag <= 3; flag++)
		{
			// 欧赔 row 0 is the average, left out of the menu
			int first = flag == 1 ? 1 : 0;
			LetgoalModel.LetgoalInfo opened = info(infos[flag - 1], first);
			// Menu position 3 is row first + 3: row 4 for 欧赔, whose menu has no average row, and
			// row 3 for the others.
			LetgoalModel.LetgoalInfo chosen = info(infos[flag - 1], first + 3);
			Activity screen = tap(tabs[flag - 1], first, R.id.tv8);
			List<OddsChangeModel> rows = changes(ApiAddressHelper.LanQiuOddsChange(), "3025", opened.CompanyId, flag);
			// The screen lists change rows in the reverse order of the answer, so the expected
			// rows are reversed before comparing.
			Collections.reverse(rows);
			assertRows(screen, opened.Name, rows);
			assertEquals(chosen.Name, choose(screen, 3));
			rows = changes(ApiAddressHelper.LanQiuOddsChange(), "3025", chosen.CompanyId, flag);
			Collections.reverse(rows);
			assertRows(screen, chosen.Name, rows);
		}
	}

	@Test
	public void basketballSameOddsFollowTheCompany() throws Exception
	{
		ArrayList<?>[] infos = new ArrayList<?>[3];
		BaseAdapter[] tabs = basketballTabs(infos);
		for (int flag = 1; flag <= 3; flag++)
		{
			int first = flag == 1 ? 1 : 0;
			LetgoalModel.LetgoalInfo opened = info(infos[flag - 1], first);
			// Menu position 2 maps to row first + 2, for the same reason as in the change test.
			LetgoalModel.LetgoalInfo chosen = info(infos[flag - 1], first + 2);
			Activity screen = tap(tabs[flag - 1], first, R.id.tv9);
			assertRows(screen, opened.Name, same(ApiAddressHelper.LanQiuSameHistroyOdds(), opened.OddsId, flag));
			assertEquals(chosen.Name, choose(screen, 2));
			assertRows(screen, chosen.Name, same(ApiAddressHelper.LanQiuSameHistroyOdds(), chosen.OddsId, flag));
		}
	}

	@Test
	public void pullReloads() throws Exception
	{
		ArrayList<LetgoalModel.LetgoalInfo> let = letgoal(ApiAddressHelper.Letgoal(), "1025");
		LetgoalAdapter letRows = new LetgoalAdapter(main);
		letRows.setScheduleId("1025");
		letRows.setData(let);
		Activity screen = tap(letRows, 0, R.id.tv8);
		List<OddsChangeModel> rows = changes(ApiAddressHelper.ZuQiuOddsChange(), "1025", let.get(0).CompanyId, 3);
		assertRows(screen, let.get(0).Name, rows);
		ListView list = (ListView) screen.findViewById(R.id.listView);
		// Emptying the list means that only a reload started by the pull can fill it again.
		list.setAdapter(null);
		View pull = screen.findViewById(R.id.pullToRefreshView);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The pointer goes down at y 20 and is released at 400, a 380 px pull that should be
		// enough to reload.
		int[] ys = { 20, 60, 400, 400 };
		for (int i = 0; i < actions.length; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
		assertRows(screen, let.get(0).Name, rows);
	}

	/**
	 * A reply cut short after a company's rows have loaded shows the error, and not the loaded
	 * company's rows again under the chosen company.
	 */
	@Test
	public void basketballOddsChangeCutReplyShowsTheError() throws Exception
	{
		ArrayList<?>[] infos = new ArrayList<?>[3];
		BaseAdapter[] tabs = basketballTabs(infos);
		LetgoalModel.LetgoalInfo opened = info(infos[1], 0);
		Activity screen = tap(tabs[1], 0, R.id.tv8);
		List<OddsChangeModel> rows = changes(ApiAddressHelper.LanQiuOddsChange(), "3025", opened.CompanyId, 2);
		Collections.reverse(rows);
		assertRows(screen, opened.Name, rows);
		// Clearing earlier toasts makes getLatestToast stay null until this reply's error shows.
		ShadowToast.reset();
		// While the property is set, the LanQiuOddsChange reply is expected to arrive cut short;
		// the finally block clears it so that later requests and tests get whole replies.
		System.setProperty("stub.cut", "LanQiuOddsChange");
		try
		{
			choose(screen, 3);
			for (int t = 0; t < 50 && ShadowToast.getLatestToast() == null; t++)
				Host.settle(100);
		}
		finally
		{
			System.clearProperty("stub.cut");
		}
		assertEquals(screen.getString(R.string.errors_get_data), ShadowToast.getTextOfLatestToast());
		// choose emptied the list, so a null adapter shows that the failed reply did not put the
		// first company's rows back.
		assertNull(((ListView) screen.findViewById(R.id.listView)).getAdapter());
	}
}

package com.brarevio.tools.jcanalysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BifenzhiboMatchModel;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubhost.Host;

/** Tab 0, live scores, as MainActivity embeds it. */
@RunWith(RobolectricTestRunner.class)
// a phone's screen: on Robolectric's smaller default, the square placeholder banner leaves the list a few pixels
@Config(qualifiers = "w360dp-h740dp")
public class JcBifenzhiboActivityTest
{
	private JcBifenzhiboActivity zhibo;

	@Test
	public void dayAndSportChangeTheListAndRowsOpenTheirAnalysis() throws Exception
	{
		start();
		assertEquals("[中超, 英超, 西甲]", leagues());
		Intent analysis = tapFirstFinishedRow();
		assertEquals(JingjicaiAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
		assertEquals("1039", analysis.getStringExtra("scheduleId"));
		assertEquals(4, analysis.getIntExtra("tabIndex", -1));

		zhibo.findViewById(R.id.dockBtn).performClick();
		Host.settle(100);
		ListView days = (ListView) zhibo.findViewById(R.id.menuListView);
		String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		for (int i = 0; i < days.getCount(); i++)
			if (days.getItemAtPosition(i).equals(yesterday))
				days.performItemClick(days.getChildAt(i), i, i);
		waitForFinishedRows();
		assertEquals("[中超, 欧冠杯, 英超, 西甲]", leagues());

		zhibo.findViewById(R.id.tabJl).performClick();
		waitForFinishedRows();
		assertEquals("[NBA]", leagues());
		analysis = tapFirstFinishedRow();
		assertEquals(JingjicaiAnalysisJLActivity.class.getName(), analysis.getComponent().getClassName());
		assertEquals("3025", analysis.getStringExtra("scheduleId"));
		assertEquals(5, analysis.getIntExtra("tabIndex", -1));
	}

	@Test
	public void leagueFilterHidesTheUncheckedLeagues() throws Exception
	{
		start();
		filter(R.id.wudaBtn, R.id.lSureBtn);
		assertEquals("[英超, 西甲]", leagues());
		// cancel drops the inversion, so OK alone keeps the big five
		filter(R.id.fanBtn, R.id.lCancelBtn);
		filter(R.id.lSureBtn);
		assertEquals("[英超, 西甲]", leagues());
		filter(R.id.fanBtn, R.id.lSureBtn);
		assertEquals("[中超]", leagues());
		filter(R.id.quanBtn, R.id.lSureBtn);
		assertEquals("[中超, 英超, 西甲]", leagues());
	}

	@Test
	public void aRowReusedForAMatchWithoutStatusShowsNothingOfItsLastMatch() throws Exception
	{
		start();
		ListView unfinished = list(0);
		View row = unfinished.getChildAt(1);
		assertTrue(scoreTexts(row).matches("(?s).*\\d : \\d.*"));
		zhibo.findViewById(R.id.tabJl).performClick();
		// Until the basketball list is in; the status request it starts is not answered yet.
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 1000 && unfinished.getAdapter().getCount() < 2; i++)
			if (looper.isIdle())
				Thread.sleep(10);
			else
				looper.runOneTask();
		// The list hands the football row to the adapter for the first basketball match.
		unfinished.getAdapter().getView(1, row, unfinished);
		assertEquals("VS\n", scoreTexts(row));
	}

	/** The shown half-time, score, status, rank and card texts of a row. */
	private static String scoreTexts(View row)
	{
		StringBuilder out = new StringBuilder();
		for (int id : new int[] { R.id.tv4, R.id.tv6, R.id.tv7, R.id.orderTv1, R.id.orderTv2, R.id.yCardTv1,
				R.id.rCardTv1, R.id.yCardTv2, R.id.rCardTv2 })
		{
			TextView text = (TextView) row.findViewById(id);
			if (text.getVisibility() == View.VISIBLE && text.getText().length() > 0)
				out.append(text.getText()).append('\n');
		}
		return out.toString();
	}

	private void start() throws Exception
	{
		Host.prepare();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		zhibo = (JcBifenzhiboActivity) main.getLocalActivityManager().getActivity("ZhiboView");
		waitForFinishedRows();
	}

	private ListView list(int page)
	{
		return (ListView) ((ViewGroup) zhibo.findViewById(R.id.viewPager)).getChildAt(page).findViewById(R.id.contentListView);
	}

	/** Until the status poll has split the day's list and "已结束" shows rows (child 0 is the pull header). */
	private void waitForFinishedRows() throws InterruptedException
	{
		int i = 0;
		do
			Host.settle(100);
		while (list(1).getChildCount() < 2 && i++ < 100);
	}

	/** The leagues of the rows on both pages. */
	private String leagues()
	{
		TreeSet<String> names = new TreeSet<String>();
		for (int page = 0; page < 2; page++)
		{
			ListAdapter rows = list(page).getAdapter();
			for (int i = 1; i < rows.getCount(); i++)
				names.add(((BifenzhiboMatchModel) rows.getItem(i)).LeagueName);
		}
		return names.toString();
	}

	private Intent tapFirstFinishedRow()
	{
		list(1).getChildAt(1).findViewById(R.id.clickLv).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the league filter through the top bar's 筛选 and taps the buttons. */
	private void filter(int... buttons)
	{
		zhibo.findViewById(R.id.shaixuanBtn).performClick();
		for (int button : buttons)
			zhibo.findViewById(button).performClick();
	}
}

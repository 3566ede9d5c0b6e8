// Tests of tab 1, news (NewsView), reached from MainActivity by its bottom tab.
package com.brarevio.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.NewsListModel;
import com.brarevio.tools.pullrefresh.PullToRefreshListView;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class NewsViewTest
{
	private MainActivity activity;
	private View newsView;

	@Before
	public void start() throws Exception
	{
		Host.prepare();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.bottomnews).performClick();
		// The flipper's current child right after the news tab tap is the tab's root, and the
		// tests find its views through it.
		newsView = ((ViewFlipper) activity.findViewById(R.id.mainViewFlipper)).getCurrentView();
	}

	/** The list of the shown news tab, once it has rows beyond the pull header (a bounded wait). */
	private ListView shownList() throws Exception
	{
		View page = ((ViewFlipper) newsView.findViewById(R.id.viewFlipper)).getCurrentView();
		// The tab holds an inner viewFlipper. The current page's PullToRefreshListView wraps the
		// real ListView as its child 0.
		ListView list = (ListView) ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getChildAt(0);
		// The count includes a header at position 0, so waiting for 1 row means waiting for the
		// first news item.
		waitForRows(list, 1);
		Host.settle(100);
		return list;
	}

	private static void waitForRows(ListView list, int rows) throws Exception
	{
		// At most 100 settles of 100 ms. It returns without failing and leaves the check to the
		// caller.
		for (int i = 0; i < 100 && list.getCount() - 1 < rows; i++)
			Host.settle(100);
	}

	/** The ftp of each news row. */
	private static String ftps(ListView list)
	{
		StringBuilder out = new StringBuilder();
		// Starts at 1 to skip the header. For example, twenty items with ftp 75 give "75 75 … 75"
		// with twenty entries.
		for (int i = 1; i < list.getCount(); i++)
			out.append(((NewsListModel.NewsItem) list.getItemAtPosition(i)).ftp).append(' ');
		return out.toString().trim();
	}

	/** Scrolls to the last row and lets the list come to rest there, as a finger would. */
	private static void scrollToEnd(ListView list) throws Exception
	{
		// setSelection jumps without a gesture, so the listener is read by reflection from the
		// list's mOnScrollListener field and told the list went idle, as it would at the end of a
		// fling.
		list.setSelection(list.getCount() - 1);
		Host.settle(100);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void tabsShowTheirNews() throws Exception
	{
		ListView sports = shownList();
		// The first tab shows 20 items, all with ftp 75. The second tab shows 10 with ftp 19
		// followed by 10 with ftp 27.
		assertEquals(String.join(" ", Collections.nCopies(20, "75")), ftps(sports));
		NewsListModel.NewsItem first = (NewsListModel.NewsItem) sports.getItemAtPosition(1);
		// Each row shows the item's t, then its ct.
		assertTrue(Host.texts(sports).contains(first.t + "\n" + first.ct + "\n"));

		newsView.findViewById(R.id.tabJl).performClick();
		assertEquals(String.join(" ", Collections.nCopies(10, "19")) + " " + String.join(" ", Collections.nCopies(10, "27")),
				ftps(shownList()));
	}

	@Test
	public void loadMoreAppendsTheNextPageOnceAndPullDownReloadsPageOne() throws Exception
	{
		ListView list = shownList();
		// The first scroll to the end asks for the next page. Once 24 rows are in, a second scroll
		// and 1 s of settling must add nothing more, and 24 distinct nids show that no row was
		// repeated: page one holds 20 and the next page adds 4.
		scrollToEnd(list);
		waitForRows(list, 24);
		scrollToEnd(list);
		Host.settle(1000);
		Set<Integer> nids = new HashSet<Integer>();
		for (int i = 1; i < list.getCount(); i++)
			nids.add(((NewsListModel.NewsItem) list.getItemAtPosition(i)).nid);
		assertEquals(24, list.getCount() - 1);
		assertEquals(24, nids.size());

		// Back to the top, then a finger pulls the header open and lets go
		for (int i = 0; i < 100 && list.canScrollVertically(-1); i++)
			list.scrollListBy(-100);
		Host.settle(100);
		View pull = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// A drag of 390 px in two moves, the first of 50 px.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
		// Right after release only the header is left, and then page one's 20 rows come back.
		assertEquals(0, list.getCount() - 1);
		waitForRows(list, 20);
		assertEquals(20, list.getCount() - 1);
	}

	@Test
	public void rowOpensTheArticleInTheBrowser() throws Exception
	{
		ListView list = shownList();
		NewsListModel.NewsItem item = (NewsListModel.NewsItem) list.getItemAtPosition(1);
		list.getChildAt(1).findViewById(R.id.newsItemRl).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("资讯中心", intent.getStringExtra("title"));
		// The article is fetched from the intent's url, and its h1 must be the tapped item's
		// title, which ties the url to that row.
		assertTrue(HttpHelper.getInstance(activity).GetHtml(intent.getStringExtra("url")).contains("<h1>" + item.t + "</h1>"));
	}

	private static void waitForVisibility(View view, int visibility) throws Exception
	{
		// A bounded wait that ends in an assertion, so a view that never changes fails here.
		for (int i = 0; i < 100 && view.getVisibility() != visibility; i++)
			Host.settle(100);
		assertEquals(visibility, view.getVisibility());
	}

	@Test
	public void partnerBannerFollowsVipcshowAndStaysClosedFor48Hours() throws Exception
	{
		View banner = newsView.findViewById(R.id.vipcLayout);
		assertEquals(View.VISIBLE, banner.getVisibility());
		newsView.findViewById(R.id.vipcIv).performClick();
		// The partner image starts an ACTION_VIEW intent rather than one of the app's screens.
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		newsView.findViewById(R.id.vipcClose).performClick();
		assertEquals(View.GONE, banner.getVisibility());

		// The next start within 48 hours: hidden until the online setting ("1" here) shows it
		banner = new NewsView(activity).findViewById(R.id.vipcLayout);
		assertEquals(View.GONE, banner.getVisibility());
		waitForVisibility(banner, View.VISIBLE);
		// 48 hours after the close it shows at once
		Common.SetCache(activity, "vipcbannerclose", System.currentTimeMillis() - 48 * 3600 * 1000L + "");
		assertEquals(View.VISIBLE, new NewsView(activity).findViewById(R.id.vipcLayout).getVisibility());

		// Any other value of vipcshow hides it
		ReflectionHelpers.setStaticField(MobclickAgent.class, "params", new HashMap<String, String>());
		try
		{
			waitForVisibility(new NewsView(activity).findViewById(R.id.vipcLayout), View.GONE);
		}
		finally
		{
			ReflectionHelpers.setStaticField(MobclickAgent.class, "params", null);
		}
	}
}

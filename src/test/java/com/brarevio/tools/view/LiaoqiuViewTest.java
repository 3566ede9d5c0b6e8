/*
 * Drives the chat tab of MainActivity. Each test starts the app, opens tab 2 and waits for the
 * topic to show. It then posts through the qcBar input, reads the comment list, or follows the
 * banner links. post finds the bar's EditText and its 发送 button by walking the view tree, not by
 * id. Counts are read from LqApplication.service, which keeps comments across tests, so the checks
 * compare before and after counts, and texts carry System.nanoTime to stay unique.
 */
package com.brarevio.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.socialization.CommentListActivity;

import com.brarevio.tools.liaoqiu.BrowserActivity;
import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubhost.Host;

/**
 * Tab 2 from the start. The comment store lasts for the process, so each test checks only the
 * comments it posts itself.
 */
@RunWith(RobolectricTestRunner.class)
public class LiaoqiuViewTest
{
	/** The topic id of "topicinfo" in the Umeng stand-in's settings. */
	private static final String TOPIC = "LiaoqiuTopicid";

	/**
	 * Kept alongside activity, so a test can pause and resume this same MainActivity around
	 * another screen.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** Starts the app and opens bottom tab 2, as the user does. */
	@Before
	public void openTab() throws Exception
	{
		Host.prepare();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.findViewById(R.id.bottomliaoqiu).performClick();
		// The topic and comments load at once; the banner comes from the stub server.
		for (int t = 0; t < 10000 && !activity.findViewById(R.id.topicTv).isShown(); t += 200)
			Host.settle(200);
	}

	@Test
	public void postedCommentShowsFirstAfterReload() throws Exception
	{
		assertEquals("聊球：本周焦点赛事，你看好谁？", input().getHint().toString());
		String text = "看好主队 " + System.nanoTime();
		post(text);
		// The send opens the topic's comment screen; coming back from it resumes the tab.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
		// Paused before the comment screen is built and resumed after it finishes, so the list is
		// checked as it stands after the tab is resumed.
		controller.pause();
		Robolectric.buildActivity(CommentListActivity.class, intent).setup().get().finish();
		controller.resume();
		Host.settle(1000);

		ListView list = (ListView) activity.findViewById(R.id.commentListView);
		// The list shows at most 10 comments. Row 0 is the newest, laid out as poster, today's
		// date in yyyy-MM-dd, then the text.
		assertTrue(list.getCount() <= 10);
		assertEquals("游客\n" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "\n" + text + "\n",
				Host.texts(list.getChildAt(0)));
		assertEquals(View.GONE, activity.findViewById(R.id.noComment).getVisibility());
	}

	@Test
	public void filterRefusesBlankNullAndOverLongComments() throws Exception
	{
		// Builds exactly 140 characters. A blank post, a whitespace-padded "NULL" and a
		// 141-character post must all leave the count unchanged, and the 140-character post must
		// add exactly one.
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < 140; i++)
			words.append('球');
		int before = LqApplication.service.getCommentList(TOPIC).size();
		post("   ");
		post(" NULL ");
		post(words + "球");
		assertEquals(before, LqApplication.service.getCommentList(TOPIC).size());
		post(words.toString());
		assertEquals(before + 1, LqApplication.service.getCommentList(TOPIC).size());
	}

	@Test
	public void elevenCommentsShowTheNewestTenAndMore() throws Exception
	{
		// Eleven posts share one nonce. After the pull the list holds the newest ten, so row 0 is
		// post 11, row 9 is post 2, and post 1 appears only on the full screen.
		String nonce = " " + System.nanoTime();
		for (int i = 1; i <= 11; i++)
			post("第" + i + "条" + nonce);
		pull(activity.findViewById(R.id.pull_refresh_scrollview));
		Host.settle(1000);

		ListView list = (ListView) activity.findViewById(R.id.commentListView);
		assertEquals(10, list.getCount());
		assertTrue(Host.texts(list.getChildAt(0)).endsWith("第11条" + nonce + "\n"));
		assertTrue(Host.texts(list.getChildAt(9)).endsWith("第2条" + nonce + "\n"));
		View more = activity.findViewById(R.id.moreComment);
		assertEquals(View.VISIBLE, more.getVisibility());

		// Each post queued a CommentListActivity start; without clearing them,
		// getNextStartedActivity would return one of those instead of the one from the more
		// button.
		shadowOf(activity).clearNextStartedActivities(); // each post opened the comment screen
		more.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		CommentListActivity page = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		ListView all = (ListView) first(page.getWindow().getDecorView(), ListView.class);
		// The full screen must hold every comment of the topic, including those left by earlier
		// tests.
		assertEquals(LqApplication.service.getCommentList(TOPIC).size(), all.getCount());
	}

	@Test
	public void bannerAndArenaOpenTheBrowser() throws Exception
	{
		assertEquals("本周话题：欧冠小组谁能出线？", ((TextView) activity.findViewById(R.id.topicTv)).getText().toString());
		activity.findViewById(R.id.headIv).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("看比赛", intent.getStringExtra("title"));
		// Only the url's prefix is compared, because query parameters follow it.
		assertTrue(intent.getStringExtra("url").startsWith("http://m.lottery.example/topic/huati.html?"));

		activity.findViewById(R.id.leitaiIv).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("彩票擂台赛", intent.getStringExtra("title"));
		assertTrue(intent.getStringExtra("url").startsWith("http://m.arena-contest.example/?"));
	}

	private EditText input()
	{
		// first searches depth first, so the first EditText in qcBar's tree is the one returned.
		return (EditText) first(activity.findViewById(R.id.qcBar), EditText.class);
	}

	/** Types the text into the bar and taps its send control. */
	private void post(String text)
	{
		input().setText(text);
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.qcBar);
		// Every child Button labelled 发送 is clicked; if there is none, nothing is sent.
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof Button && ((Button) bar.getChildAt(i)).getText().equals("发送"))
				bar.getChildAt(i).performClick();
	}

	/** Drags the finger down the view far enough to refresh, and lets go. */
	private static void pull(View view)
	{
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** The first view of the class under view. */
	private static View first(View view, Class<?> cls)
	{
		// Tests the view itself before its children, then the children in order, depth first. It
		// returns null when nothing matches.
		if (cls.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				View found = first(((ViewGroup) view).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}

/*
 * Checks the two web screens. Each is started with url and title extras, must show the title in
 * its topView header, and must hand the url to its WebView unchanged. The bridge test calls the
 * WebViewClient directly with two links. It expects the JavaScript interface named "android" to be
 * present after a link inside the app's own site, and gone after a link outside it, which must
 * also be loaded.
 */
package com.brarevio.tools.liaoqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest
{
	/**
	 * Opens the screen with the extras its callers put, and checks the title and the page loaded.
	 */
	private static void opensUnderTitle(Class<? extends Activity> screen, String url, String title)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// setup runs the activity through resume, so the first load must have been asked for by
		// then.
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		TextView topTitle = (TextView) activity.findViewById(R.id.topView).findViewById(R.id.topTitle);
		assertEquals(title, topTitle.getText().toString());
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// getLastLoadedUrl records the last loadUrl call, so the url must reach the WebView
		// without being rewritten.
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void browserLoadsTheUrlUnderItsTitle()
	{
		opensUnderTitle(BrowserActivity.class, "http://m.lottery.example/help/detail.html?nid=101", "资讯中心");
	}

	@Test
	public void bridgeServesTheAppsOwnPagesOnly()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
		intent.putExtra("url", "http://m.lottery.example/help/detail.html?nid=101");
		WebView webView = (WebView) Robolectric.buildActivity(BrowserActivity.class, intent).setup().get().findViewById(R.id.webView);
		// The two links are followed in this order on purpose: the check after each one depends on
		// it, because the second link removes the interface the first one left.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// links the user follows: one to another of the app's pages, then one out of them
		client.shouldOverrideUrlLoading(webView, "http://m.lottery.example/topic/huati.html");
		assertNotNull(shadowOf(webView).getJavascriptInterface("android"));
		client.shouldOverrideUrlLoading(webView, "http://www.example.com/");
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://www.example.com/"));
		assertNull(shadowOf(webView).getJavascriptInterface("android"));
	}

	@Test
	public void videoBrowserLoadsTheVideoPage()
	{
		opensUnderTitle(Html5VideoBrowserActivity.class, "http://media.example/video/51039.html", "看比赛");
	}
}

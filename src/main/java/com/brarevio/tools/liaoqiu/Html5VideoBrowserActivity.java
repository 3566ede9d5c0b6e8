package com.brarevio.tools.liaoqiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.brarevio.tools.view.TopView;

/**
 * Plays a match video page ("url") in a WebView under a TopView titled "title". A video that asks
 * for full screen is moved into fullscreen_custom_content until it leaves full screen or back is
 * pressed.
 */
public class Html5VideoBrowserActivity extends BaseActivity
{
	private View mainContent;
	private FrameLayout fullscreenContent;
	private TopView topView;
	private WebView webView;
	private WebChromeClient chromeClient;
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private String url = "";
	private String title = "";

	@Override
	protected void AppInit()
	{
		setContentView(R.layout.activity_html5video_browser);

		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				url = bundle.getString("url");
				title = bundle.getString("title");
			}
		}
	}

	@Override
	protected void ViewInit()
	{
		mainContent = findViewById(R.id.main_content);
		fullscreenContent = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		topView = (TopView) findViewById(R.id.topView);
		webView = (WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
	}

	@Override
	protected void ViewListen()
	{
		// Links open inside this WebView rather than in an outside browser.
		webView.setWebViewClient(new WebViewClient());

		chromeClient = new WebChromeClient()
		{
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback)
			{
				if(customView != null)
				{
					callback.onCustomViewHidden();
					return;
				}
				customView = view;
				customViewCallback = callback;
				fullscreenContent.addView(view);
				fullscreenContent.setVisibility(View.VISIBLE);
				mainContent.setVisibility(View.GONE);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}

			@Override
			public void onHideCustomView()
			{
				if(customView == null)
					return;
				fullscreenContent.removeView(customView);
				fullscreenContent.setVisibility(View.GONE);
				mainContent.setVisibility(View.VISIBLE);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				customView = null;
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
		};
		webView.setWebChromeClient(chromeClient);
	}

	@Override
	protected void DataInit()
	{
		topView.setTitle(title);
		topView.setBackBtn();

		webView.loadUrl(url);
	}

	@Override
	protected void Destroy()
	{
		// Stops the video when the page closes.
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back first leaves full screen.
		if(keyCode == KeyEvent.KEYCODE_BACK && customView != null)
		{
			chromeClient.onHideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Displays a web page inside the app, using a URL and title passed in the launching Intent's
 * extras. AppInit reads the extras. ViewInit configures the WebView and decides whether to attach
 * the WebApi bridge. ViewListen wires the close button and a WebViewClient that shows a progress
 * dialog for each page and reroutes every link. DataInit sets up the top bar and loads the first
 * page. Both the top bar's back button and the hardware back key walk the WebView history first,
 * and they close the screen only when no earlier page remains.
 */
package com.brarevio.tools.liaoqiu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.WebApi;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.TopView;
import com.brarevio.tools.view.TopView.OnBackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BrowserActivity extends BaseActivity
{
	public final static String TYPE_NOTOPVIEW = "type_notopview";
	private RelativeLayout topPnl;
	private TopView topView;
	private ImageView closeBtn;
	private WebView webView;
	private String url = "";
	private String title = "";
	private String type = "";
	private boolean needGoBack = false;
	private boolean needAnimation = false;
	
	@Override
	protected void AppInit()
	{
		setContentView(R.layout.activity_browser);

		// When there is no Intent or no extras, url keeps its empty-string default, and DataInit
		// then reports a bad link instead of loading anything.
		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				// getString yields null for a missing key, so url and title can end up null here;
				// the null checks in ViewInit and DataInit rely on that.
				url = bundle.getString("url");
				title = bundle.getString("title");
				type = bundle.getString("type");
				needGoBack = bundle.getBoolean("ngb");
				needAnimation = bundle.getBoolean("nanim");
			}
		}
		
		Log.e("iws", "url:" + url);
	}

	@Override
	protected void ViewInit()
	{
		topPnl = (RelativeLayout) findViewById(R.id.topPnl);
		topView = (TopView) findViewById(R.id.topView);
		closeBtn = (ImageView) findViewById(R.id.closeBtn);
		webView = (WebView) findViewById(R.id.webView);
		
		// JavaScript has to be on for a page to call the bridge object registered below; the
		// bridge test needs url from AppInit, so AppInit must run first.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		WebApi webApi = new WebApi(context);
		// Only the app's own pages get the bridge; shouldOverrideUrlLoading takes it away for good
		// before any other page loads.
		if (url != null && url.startsWith(ApiAddressHelper.MURL_CAI88))
			webView.addJavascriptInterface(webApi, "android");
		webView.getSettings().setSupportZoom(true);
		// LOAD_NO_CACHE makes every load fetch from the network rather than reuse cached
		// responses.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setAppCacheEnabled(true);
		
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDatabaseEnabled(true);

		// Keeps the system user agent captured in LqApplication.onCreate and appends an app marker
		// carrying the version name read there.
		webView.getSettings().setUserAgentString(LqApplication.userAgent+" Cai88LiaoqiuAndroid/"+LqApplication.version);
		webView.requestFocusFromTouch();
	}
	
	@Override
	protected void ViewListen() 
	{
		closeBtn.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finishThis();
			}
		});
		
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				// Any dialog still open from an earlier start is dismissed before a new one is
				// created, so redirects or quick successive loads leave at most one progress
				// dialog on screen; onPageFinished closes it.
				ProgressView.dismissProgress(pgView);
				pgView = ProgressView.createProgress(context);
				try 
				{
					url = URLDecoder.decode(url,"UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				ProgressView.dismissProgress(pgView);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// 不做webview处理，只加入公共参数
				if (!url.startsWith(ApiAddressHelper.MURL_CAI88))
					view.removeJavascriptInterface("android");
				// Every navigation the page starts is reloaded here with the common parameters
				// added, and returning true stops the WebView from also loading the unmodified
				// URL. loadUrl does not come back through this method, so the rewritten URL is not
				// rewritten again. The first page loaded in DataInit never passes through here.
				view.loadUrl(Common.UrlAddCommonParameter(url));
				return true;
			}
		});
	}

	@Override
	protected void DataInit()
	{
		topView.setTitle(title);
		topView.setBackBtn();
		topView.setOnBackListener(new OnBackListener() 
		{
			@Override
			public void onBack() 
			{
				// Follows the same rule as onKeyDown: it steps back through WebView history while
				// there is any, and otherwise closes the screen.
				if(webView.canGoBack())
				{
					webView.goBack(); //goBack()表示返回webView的上一页面  
				}
				else
					finishThis();
			}
		});
		
		// Covers both a missing url key (null) and absent extras (the empty default); in either
		// case a notice is shown and no page is loaded.
		if (url == null || url.equals(""))
		{
			Common.ShowInfo(context, "链接地址有误");
		} 
		else
			webView.loadUrl(url);
	}

	@Override
	protected void Destroy() {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (webView.canGoBack())
			{
				webView.goBack(); // goBack()表示返回webView的上一页面
			} 
			else
				finishThis();
			// The back key is always consumed, so the system never finishes the activity on its
			// own; other keys return false.
			handled = true;
		}
		return handled;
	}
	
	private void finishThis()
	{
		finish();
	}
}

/*
 * Fills static fields at process start, and other classes read them directly, such as the version
 * and user agent that BrowserActivity combines into its WebView user agent.
 */
package com.brarevio.tools.liaoqiu;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.socialization.Socialization;

import com.brarevio.tools.uitl.Common;
import com.umeng.analytics.MobclickAgent;

public class LqApplication extends Application
{
	public static Context context;
	public static final boolean isDebug = false;
	public static Socialization service;
	public static String version;
	public static String imei;
	public static String channelId;
	public static String userAgent;
	
	public LqApplication()
	{
		// The constructor stores the context before onCreate runs, so the Common helpers called
		// there receive a non-null context.
		context = this;
	}
	
	@Override
	public void onCreate()
	{
		version = Common.getVesionName(context);
		channelId = Common.ReadChannelNumUmeng(context);
		imei = Common.getImei(context);
		userAgent = Common.getUserAgent(context);
		MobclickAgent.updateOnlineConfig(this);
	}
}

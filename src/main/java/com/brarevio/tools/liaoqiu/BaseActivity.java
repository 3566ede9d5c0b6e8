package com.brarevio.tools.liaoqiu;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

/**
 * Base of every screen: an ActivityGroup, so MainActivity can embed JcBifenzhiboActivity, that
 * runs AppInit, ViewInit, ViewListen and DataInit in that order on create and Destroy on destroy.
 */
public abstract class BaseActivity extends ActivityGroup
{
	protected Context context;
	protected HashMap<String, String> param = new HashMap<String, String>();
	protected Gson gson;
	protected ProgressDialog pgView;
	protected LocalActivityManager localActivityManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		gson = new GsonBuilder().disableHtmlEscaping().create();
		localActivityManager = getLocalActivityManager();
		AppInit();
		ViewInit();
		ViewListen();
		DataInit();
	}

	@Override
	protected void onDestroy()
	{
		Destroy();
		super.onDestroy();
	}

	protected abstract void AppInit();

	protected abstract void ViewInit();

	protected abstract void ViewListen();

	protected abstract void DataInit();

	protected abstract void Destroy();
}

/*
 * Shows a two-tab news screen whose tabs switch a ViewFlipper between two lazily loaded record
 * lists, plus a closable promotional banner. Construction inflates the layout, builds both lists
 * in tab order and shows the initial tab. It then decides the banner's first visibility from a
 * cached close timestamp. An asynchronous MobclickAgent config lookup sets the banner's visibility
 * again when it returns. Tab clicks, banner taps and banner closing all go through the single
 * onClick handler.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.uitl.Common;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NewsView extends LinearLayout implements View.OnClickListener{

	private TopView topView;
	
	private Context context = null;

	private LayoutInflater inflater = null;

	private TextView tabJz, tabJl;
	
	private ViewFlipper viewFlipper;
	private RelativeLayout vipcLayout;
	private FitImageView vipcIv;
	private ImageView vipcClose;

	/**
	 * Order matters: index 0 is the "sports" list and index 1 the "jjc" list, matching the flipper
	 * child indexes and the tab click handlers.
	 */
	private List<RecordListViewForNewsCenter> viewList = new ArrayList<RecordListViewForNewsCenter>();

	private Integer tagIndex = -1;

	private int initType = 0;

	public NewsView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public NewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {

		inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout to this view, so plain findViewById on
		// this also finds the children.
		View layout = inflater.inflate(R.layout.view_newscenter, this);
		topView = (TopView) layout.findViewById(R.id.topView);
		tabJz = (TextView) findViewById(R.id.tabJz);
		tabJl = (TextView) findViewById(R.id.tabJl);
		tabJz.setOnClickListener(this);
		tabJl.setOnClickListener(this);

		// Marks the first tab as selected before any list is shown, matching initType 0.
		setType(true);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);

		vipcLayout = (RelativeLayout)layout.findViewById(R.id.vipcLayout);
		vipcIv = (FitImageView)layout.findViewById(R.id.vipcIv);
		vipcClose = (ImageView)layout.findViewById(R.id.vipcClose);
		vipcIv.setOnClickListener(this);
		vipcClose.setOnClickListener(this);
		
		viewList.add(new RecordListViewForNewsCenter(this.context, "sports"));// 竞彩足球
		viewList.add(new RecordListViewForNewsCenter(this.context, "jjc"));// 竞彩篮球

		for (int i = 0; i < viewList.size(); i++) {
			viewFlipper.addView(viewList.get(i));
		}

		// Must run after both lists are added to the flipper, because dealRecordTypeChoose indexes
		// viewList and the flipper children.
		this.tagIndex = initType;
		dealRecordTypeChoose(initType);
		
		// The banner reappears 48 hours after it was closed
		String closeTime = Common.GetCache(context, "vipcbannerclose");
		if (!closeTime.equals("")) {
			try {
				// Elapsed time since the stored close time; if parsing fails, the catch below
				// leaves the banner at its layout visibility.
				long t = System.currentTimeMillis() - Long.parseLong(closeTime);
				// 48 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int. Once that much time
				// has passed, the cache entry is cleared so the banner counts as never closed.
				if (t >= 48 * 60 * 60 * 1000) {
					vipcLayout.setVisibility(View.VISIBLE);
					Common.SetCache(context, "vipcbannerclose", "");
				}
			} catch (Exception e) {
			}
		}else {
			vipcLayout.setVisibility(View.VISIBLE);
		}
		
		// Runs after the close-time check, so its result sets the banner's visibility again once
		// the config value arrives.
		new GetVipcShowTask().execute();
	}

	/**
	 * The selected tab gets a white background with dark text, and the other tab the reverse.
	 */
	public void setType(boolean isJz) {
		if (isJz) {
			tabJz.setBackgroundColor(Color.WHITE);
			tabJz.setTextColor(0xff404141);
			tabJl.setBackgroundColor(0xff202022);
			tabJl.setTextColor(Color.WHITE);
		} else {
			tabJz.setBackgroundColor(0xff202022);
			tabJz.setTextColor(Color.WHITE);
			tabJl.setBackgroundColor(Color.WHITE);
			tabJl.setTextColor(0xff404141);
		}
	}

	/**
	 * Loads page 1 only the first time a list is shown, so switching tabs back does not reload
	 * data.
	 */
	public void dealRecordTypeChoose(int tagIndex) {
		viewFlipper.setDisplayedChild(tagIndex);
		RecordListViewForNewsCenter listView = viewList.get(tagIndex);
		if (!listView.isLoaded()) {
			listView.loadData(1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabJz:
			tagIndex = 0;
			dealRecordTypeChoose(0);
			setType(true);
			break;
		case R.id.tabJl:
			tagIndex = 1;
			dealRecordTypeChoose(1);
			setType(false);
			break;
		case R.id.vipcIv:
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://downloads.example/android/partner-app.apk"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browserIntent);
			break;
		case R.id.vipcClose:
			vipcLayout.setVisibility(View.GONE);
			// Stores the close time in milliseconds as a string; initView parses it on the next
			// construction.
			Common.SetCache(context, "vipcbannerclose", System.currentTimeMillis() + "");
			break;
		}
	}
	
	private class GetVipcShowTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			String vipcshow = MobclickAgent.getConfigParams(context, "vipcshow");
			return vipcshow;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Any value other than "1" hides the banner.
			if(result.equals("1")){
				vipcLayout.setVisibility(View.VISIBLE);
			}else{
				vipcLayout.setVisibility(View.GONE);
			}
		}
	}
}

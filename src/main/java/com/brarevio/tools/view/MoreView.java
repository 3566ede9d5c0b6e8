/*
 * A "more" settings screen: it inflates its layout, shows the app version with a "V" prefix, and
 * routes clicks on three rows. The feedback row opens the Umeng feedback activity, the update row
 * runs a forced update check, and the about row opens AboutActivity.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.AboutActivity;
import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.uitl.Common;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class MoreView extends LinearLayout implements View.OnClickListener {

	private Context context = null;
	private LayoutInflater inflater = null;
	private TopView topView;
	private TextView versionTv;
	private LinearLayout feedbackLayout;
	private LinearLayout updateLayout, aboutLayout;

	// 自定义控件
	public MoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public MoreView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_more, this);
		topView = (TopView) layout.findViewById(R.id.topView);
		topView.setTitle("更多");
		versionTv = (TextView) layout.findViewById(R.id.versionTv);
		// LqApplication.version must already be set when this view is built, or the label reads
		// "Vnull".
		versionTv.setText("V" + LqApplication.version);
		feedbackLayout = (LinearLayout) layout.findViewById(R.id.feedbackLayout);
		updateLayout = (LinearLayout) layout.findViewById(R.id.updateLayout);
		aboutLayout = (LinearLayout) layout.findViewById(R.id.aboutLayout);

		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedbackLayout:
			FeedbackAgent fb = new FeedbackAgent(context);
			fb.startFeedbackActivity();
			break;
		case R.id.updateLayout:
			// forceUpdate checks for a newer version even if the user has ignored one before.
			UmengUpdateAgent.forceUpdate(context);
			break;
		case R.id.aboutLayout:
			Common.toActivity(context, AboutActivity.class, null);
			break;

		default:
			break;
		}
	}

}

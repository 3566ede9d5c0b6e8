/*
 * A view with a fixed header label and a list, which fetches one schedule's rows from a server and
 * shows them through a LetgoalAdapter. As in JcAnalysisTabSel2, the host sets the schedule id and
 * calls firstLoad once; the request runs through AsyncTaskUtils and the answer is parsed on the
 * main thread into a BaseDataModel of LetgoalModel. It has no tabs, so clicks do nothing.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JcAnalysisTabSel3 extends LinearLayout implements View.OnClickListener{
	
	private Context context = null;
	private LayoutInflater inflater = null;
	private ListView tab2Cantainer = null;
	private TextView tab2TagTv3 = null;
	private OnRefreshFinishListener onRefreshFinishListener;
	private BaseDataModel<LetgoalModel> letgoalModel;
	private String scheduleId = "";
	/**
	 * Guards firstLoad so the first fetch runs once per view.
	 */
	boolean isLoad = false;
	LetgoalAdapter adapter;
	public JcAnalysisTabSel3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public JcAnalysisTabSel3(Context context) {
        super(context);
        this.context = context;
        initView();
    }
	
	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_analysis_tab3, this); 
		tab2Cantainer = (ListView) layout.findViewById(R.id.tab2Cantainer);
		adapter = new LetgoalAdapter(context);
		tab2Cantainer.setAdapter(adapter);
		tab2TagTv3 = (TextView) layout.findViewById(R.id.tab2TagTv3);
		// Sets the header label to a fixed text.
		tab2TagTv3.setText("盘口");
	}
	
	public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener){
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	/**
	 * Empty: this view has no clickable tabs.
	 */
	@Override
	public void onClick(View v) {
	}
	
	public void setScheduleId(String scheduleId){
		this.scheduleId = scheduleId;
		// The adapter, created in initView, also needs the id.
		adapter.setScheduleId(scheduleId);
	}
	
	public void firstLoad() {
		if (!isLoad) {
			isLoad = true;
			loadData();
		}
	}

	public void loadData() {
		final HashMap<String, String> param = new HashMap<String, String>();
		// Copied now, so changing the id later leaves a request already started untouched.
		param.put("scheduleId", scheduleId);

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
					@Override
					public void onCallEarliest() throws Exception {

					}
				}, new Callable<String>() {

					@Override
					public String call() throws Exception {
						String responStr = HttpHelper.getInstance(context)
								.Post(ApiAddressHelper.Letgoal(), param);// 同步执行
						return responStr;
					}
				}, new Callback<String>() {

					@Override
					public void onCallback(String pCallbackValue) {
						// Runs on the main thread; the finish listener fires before parsing on
						// every outcome.
						if (onRefreshFinishListener != null) {
							onRefreshFinishListener.OnRefreshFinish();
						}

						try {
							// Blank means the request failed or returned nothing, and is shown as
							// a network error.
							if (Common.isBlank(pCallbackValue)) {
								Common.ShowInfo(context, context.getResources()
										.getString(R.string.netwrong_str));
							} else {
								try {
									Gson gson = new GsonBuilder().disableHtmlEscaping().create();
									letgoalModel = gson
											.fromJson(
													pCallbackValue,
													new TypeToken<BaseDataModel<LetgoalModel>>() {
													}.getType());
								} catch (JsonSyntaxException e) {
									Log.e("iws", "HuodongActivity json转换错误 e: "
											+ e);
									// A malformed answer drops the earlier model, so the null check
									// below shows the error instead of redrawing the old rows.
									letgoalModel = null;
								}

								if (letgoalModel == null) {
									Common.ShowInfo(
											context,
											getResources().getString(
													R.string.errors_get_data));
								} else if (letgoalModel.status == 0) {
									// Status 0 is success; an empty list keeps the rows already
									// shown.
									if (letgoalModel.model.List != null && letgoalModel.model.List.size() > 0) {
										adapter.setData(letgoalModel.model.List);
										// Setting the adapter again makes the list rebuild from
										// the new data.
										tab2Cantainer.setAdapter(adapter);
									}
								} else {
									// Other statuses show the server's msg.
									Common.ShowInfo(context,
											letgoalModel.msg);
								}
							}
						} catch (Exception e) {
							// Anything else thrown while handling the answer is logged and
							// swallowed.
							Log.e("iws", "HuodongActivity loadData e:" + e);
						}
					}
				});
	}
}

/*
 * A view with a three-tab header and a list, which fetches one schedule's rows from a server and
 * shows them through a StandardAdapter. The host sets the schedule id, then calls firstLoad once,
 * or loadData to refetch; the request runs in the background through AsyncTaskUtils, and the
 * answer is parsed on the main thread into a BaseDataModel of StandardModel. Clicking a tab
 * restyles the header and passes the new index to the adapter, without refetching.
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
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class JcAnalysisTabSel2 extends LinearLayout implements View.OnClickListener{
	private Context context = null;
	private LayoutInflater inflater = null;
	private ListView tab2Cantainer = null;
	private View tab2TopTap = null;
	private View tab2TopTapLine = null;
	private View tab2AddTagTv1 = null;
	private TextView[] tab = new TextView[3];
	private View oupei1 = null;
	private View oupei2 = null;
	/**
	 * Index 0 to 2 of the selected tab; starts at 0, the first tab.
	 */
	private int tabIndex = 0;//默认排列
	private OnRefreshFinishListener onRefreshFinishListener;
	private BaseDataModel<JcBetBriefingDataModel> bdModel;
	private BaseDataModel<StandardModel> standardModel;
	private JcListItemNewModel gameModel;
	private StandardAdapter adapter;
	private String scheduleId = "";
	/**
	 * Set by firstLoad so the first fetch happens once per view; loadData itself has no guard.
	 */
	boolean isLoad = false;
	
	public JcAnalysisTabSel2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public JcAnalysisTabSel2(Context context) {
        super(context);
        this.context = context;
        initView();
    }
	
	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_analysis_tab2, this); 
		tab2Cantainer = (ListView) layout.findViewById(R.id.tab2Cantainer);
        // The adapter starts with an empty schedule id; setScheduleId passes the real one on
        // later.
        adapter = new StandardAdapter(context, scheduleId);
        tab2Cantainer.setAdapter(adapter);
        
        tab2TopTapLine = layout.findViewById(R.id.tab2TopTapLine);
		tab2AddTagTv1 = layout.findViewById(R.id.tab2AddTagTv1);
		tab2TopTapLine.setVisibility(VISIBLE);
		tab2AddTagTv1.setVisibility(VISIBLE);
		
		tab2TopTap = layout.findViewById(R.id.tab2TopTap);
        tab2TopTap.setVisibility(VISIBLE);
		tab[0] = (TextView) layout.findViewById(R.id.tab1);
		tab[1] = (TextView) layout.findViewById(R.id.tab2);
		tab[2] = (TextView) layout.findViewById(R.id.tab3);
		for (int i = 0; i < tab.length; i++) {
			tab[i].setOnClickListener(this);
		}
		
		oupei1 = layout.findViewById(R.id.oupei1);
		oupei2 = layout.findViewById(R.id.oupei2);
        
        tab2Cantainer.setVisibility(VISIBLE);
	}
	
	public void setOnRefreshFinishListener(
			OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			// Clicking the tab already selected does nothing; otherwise the header is restyled and
			// the adapter switched to the new index.
			if (tabIndex != 0) {
				setTabSel(0);
				oupei1.setVisibility(VISIBLE);
				oupei2.setVisibility(VISIBLE);
				tab2Cantainer.setVisibility(VISIBLE);
				if (adapter != null) {
					adapter.setType(tabIndex);
				}
			}
			break;
		case R.id.tab2:
			if (tabIndex != 1) {
				setTabSel(1);
				oupei1.setVisibility(VISIBLE);
				oupei2.setVisibility(VISIBLE);
				tab2Cantainer.setVisibility(VISIBLE);
				if (adapter != null) {
					adapter.setType(tabIndex);
				}
			}
			break;
		case R.id.tab3:
			if (tabIndex != 2) {
				setTabSel(2);
				oupei1.setVisibility(VISIBLE);
				oupei2.setVisibility(VISIBLE);
				tab2Cantainer.setVisibility(VISIBLE);
				if (adapter != null) {
					adapter.setType(tabIndex);
				}
			}
			break;
		}
	}
	
	/**
	 * Highlights the chosen tab with the hover drawable and white text and resets the others; an
	 * index outside 0 to 2 is still stored but leaves no tab highlighted.
	 */
	public void setTabSel(int index) {
		this.tabIndex = index;
		for (int i = 0; i < tab.length; i++) {
			if (i == tabIndex) {
				tab[i].setBackgroundResource(R.drawable.square_hover);
				tab[i].setTextColor(0xFFFFFFFF);
			} else {
				tab[i].setBackgroundResource(R.drawable.square);
				tab[i].setTextColor(0xFF404141);
			}
		}
	}
	
	public void setData(BaseDataModel<JcBetBriefingDataModel> bdModel){
		this.bdModel = bdModel;
	}
	
	public void setGameModel(JcListItemNewModel gameModel){
		this.gameModel = gameModel;
	}
	
	/**
	 * Call before loadData, which reads the id when it builds the request.
	 */
	public void setScheduleId(String scheduleId){
		this.scheduleId = scheduleId;
		adapter.setScheduleId(scheduleId);
	}
	
	/**
	 * Fetches only on the first call for this view; later calls do nothing.
	 */
	public void firstLoad() {
		if(!isLoad){
			isLoad = true;
			loadData();
		}
	}

	public void loadData() {
		final HashMap<String, String> param = new HashMap<String, String>();
		// The id is copied into the map here, on the calling thread, so a later setScheduleId does
		// not change a request already started.
		param.put("scheduleId", scheduleId);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
					@Override
					public void onCallEarliest() throws Exception {

					}
				}, new Callable<String>() {

					@Override
					public String call() throws Exception {
						String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.Standard(), param);// 同步执行
						return responStr;
					}
				}, new Callback<String>() {

					@Override
					public void onCallback(String pCallbackValue) {
						// Runs on the main thread; the listener hears of the finish before
						// parsing, whether the request worked or not.
						if (onRefreshFinishListener != null) {
							onRefreshFinishListener.OnRefreshFinish();
						}

						try {
							// A blank answer is treated as a network failure.
							if (Common.isBlank(pCallbackValue)) {
								Common.ShowInfo(context, context.getResources()
										.getString(R.string.netwrong_str));

							} else {
								try {
									Gson gson = new GsonBuilder().disableHtmlEscaping().create();
									// The anonymous TypeToken keeps the generic type, so Gson
									// builds StandardModel items instead of plain maps.
									standardModel = gson
											.fromJson(
													pCallbackValue,
													new TypeToken<BaseDataModel<StandardModel>>() {
													}.getType());
								} catch (JsonSyntaxException e) {
									Log.e("iws", "HuodongActivity json转换错误 e: "
											+ e);
									// A malformed answer drops the earlier model, so the null check
									// below shows the error instead of redrawing the old rows.
									standardModel = null;
								}

								if (standardModel == null) {
									Common.ShowInfo(
											context,
											getResources().getString(
													R.string.errors_get_data));
								} else if (standardModel.status == 0) {

									// Status 0 means success; a missing or empty list leaves the
									// rows already shown in place.
									if (standardModel.model.List != null && standardModel.model.List.size() > 0) {
										adapter.refreshData(standardModel.model.List);
										// Setting the adapter again after refreshData makes the
										// list rebuild its rows.
										tab2Cantainer.setAdapter(adapter);
									}

								} else {
									// Any other status shows the server's own msg text.
									Common.ShowInfo(context,
											standardModel.msg);
								}
							}
						} catch (Exception e) {
							// Any other exception while handling the answer is logged and dropped,
							// leaving the current rows.
							Log.e("iws", "HuodongActivity loadData e:" + e);
						}
					}
				});
	}
}

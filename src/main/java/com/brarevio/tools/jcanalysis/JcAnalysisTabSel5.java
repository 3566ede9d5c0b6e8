/*
 * Shows the live detail rows for one match: loadData posts the schedule id to the detail endpoint
 * and, for a status-0 answer with rows, adds one view per row from JcBifenzhiboDetailAdapter to
 * contentListView. setBifenzhiboMatchStatusModel takes the status text and start time, shows a
 * countdown or the status in remainTimeTv, and sets isEnd. It then rebuilds any stored rows with
 * that flag. Rows built by loadData use whatever isEnd holds when the answer arrives.
 * setMatchVideo fills an optional video panel that opens the url in a browser activity.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.Html5VideoBrowserActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.BifenzhiboJzDetailInfoModel;
import com.brarevio.tools.model.BifenzhiboJzDetailModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.FitImageView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class JcAnalysisTabSel5 extends LinearLayout implements View.OnClickListener {
	
	private Context context=null;
	private LayoutInflater inflater = null;
	private LinearLayout contentListView = null;
	private TextView remainTimeTv = null;
	private String scheduleId = "";
    private BaseDataModel<BifenzhiboJzDetailModel> detailModel;
    private OnRefreshFinishListener onRefreshFinishListener;
    public ArrayList<BifenzhiboJzDetailInfoModel> list;
    /**
     * Image loader for the video thumbnail; default_nophoto is shown while loading and on failure.
     */
    private FinalBitmap fb;
	
	public JcAnalysisTabSel5(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public JcAnalysisTabSel5(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	boolean isLoad = false;
	
	private void initView() {
		inflater = LayoutInflater.from(context);
		
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.default_nophoto);
		fb.configLoadfailImage(R.drawable.default_nophoto);
		
		View layout = inflater.inflate(R.layout.view_analysis_tab5, this);
		contentListView = (LinearLayout)layout.findViewById(R.id.contentListView);
		remainTimeTv = (TextView)layout.findViewById(R.id.remainTimeTv);
	}
	
	public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	/**
	 * Set to true only by the "已结束" status and never reset in this class; passed to each adapter
	 * built here.
	 */
	public boolean isEnd = false;
	public void setBifenzhiboMatchStatusModel(String status, String matchTime) {
		// For "未开场" the status text is shown first and replaced by the countdown when matchTime
		// parses.
		if(status.equals("未开场")) {
			remainTimeTv.setVisibility(View.VISIBLE);
			remainTimeTv.setText(status);
			try {
				// matchTime must match "yyyy-MM-dd HH:mm:ss"; a parse failure is printed and the
				// status text stays.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
				Date date = df.parse(matchTime);
				
				long time = date.getTime();
				long now = Common.systemDate.getTime();
				// The remaining milliseconds split into whole days and leftover hours: 100,000,000
				// ms gives 1 day and 13,600,000 ms left, which is 3 hours. A start time already
				// past gives zero or negative values.
				long r = time - now;
				long day = (r/(24*60*60*1000));
				long hour = r%(24*60*60*1000) / (60*60*1000);
				remainTimeTv.setText("距离比赛开始还有："+day+"天" + hour + "小时");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else if(status.equals("已结束")) {
			// "加时" falls into an empty branch, leaving remainTimeTv as it was.
			isEnd = true;
		}else if(status.equals("加时")) {
			
		}
		else {
			// A status whose first two characters parse as an integer, e.g. "45'", changes
			// nothing. Anything else, including a status shorter than two characters, is shown as
			// text.
			try {
				// a status starting with a number is a running match minute
				String timeStr = status.substring(0, 2);
				Integer.parseInt(timeStr);
			} catch (Exception e) {
				remainTimeTv.setVisibility(View.VISIBLE);
				remainTimeTv.setText(status);
			}
		}
		
		// With rows stored, the countdown is hidden and every row is rebuilt, so a new isEnd
		// reaches the adapter; exceptions here are swallowed.
		try {
			if(list != null) {
				remainTimeTv.setVisibility(View.GONE);
				JcBifenzhiboDetailAdapter adapter = new JcBifenzhiboDetailAdapter(context, list,isEnd);
				contentListView.removeAllViews();
				for(int i = 0;i < adapter.getCount();i++) {
					contentListView.addView(adapter.getView(i, null, null));
				}
			}
		} catch (Exception e) {
		}
		
		
	}
	
	@Override
	public void onClick(View v) {
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	/**
	 * Loads at most once per view.
	 */
	public void firstLoad() {
		if(isLoad == false){
			isLoad = true;
			loadData();
		}
	}
	
	public void loadData() {
		final Context context = this.context;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {

			@Override
			public void onCallEarliest() throws Exception {

			}
		},

		new Callable<String>() {

			@Override
			public String call() throws Exception {

				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.ScheduleDetail(), param);
				return responStr;
			}
		}, new Callback<String>() {

			@Override
			public void onCallback(String pCallbackValue) {

				// The refresh listener fires for every answer, including failed ones.
				if (onRefreshFinishListener != null) {
					onRefreshFinishListener.OnRefreshFinish();
				}

				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					} else {
						try {

							final GsonBuilder gsonb = new GsonBuilder();
							Gson gson = gsonb.disableHtmlEscaping().create();
							detailModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<BifenzhiboJzDetailModel>>() {
							}.getType());
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							// A malformed answer drops the earlier model, so the null check
							// below shows the error instead of redrawing the old rows.
							detailModel = null;
						}
						
						if (detailModel == null) {
							Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
						} else {
							if (detailModel.status == 0) {
								// An answer with no rows leaves the previous rows and remainTimeTv
								// as they were.
								if(detailModel.model.list != null && detailModel.model.list.size() > 0) {
									remainTimeTv.setVisibility(View.GONE);
									list = detailModel.model.list;
									// getView gets a null convertView, so each row view is newly
									// built.
									JcBifenzhiboDetailAdapter adapter = new JcBifenzhiboDetailAdapter(context, list,isEnd);
									contentListView.removeAllViews();
									for(int i = 0;i < adapter.getCount();i++) {
										contentListView.addView(adapter.getView(i, null, null));
									}
								}
							} else {
								Common.ShowInfo(context, detailModel.msg);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			
		});

	
	}

	/**
	 * The panel is shown only when url, img and title are all non-blank; otherwise it is hidden
	 * and nothing else is set. The play button opens Html5VideoBrowserActivity with the url and a
	 * fixed title.
	 */
	public void setMatchVideo(final String url, String img, String title) {

		LinearLayout matchVideoPnl = (LinearLayout) findViewById(R.id.matchVideoPnl);

		if (Common.isNotBlank(url) && Common.isNotBlank(img) && Common.isNotBlank(title)) {
			matchVideoPnl.setVisibility(View.VISIBLE);
		} else {
			matchVideoPnl.setVisibility(View.GONE);
			return;
		}

		TextView matchTitle = (TextView) findViewById(R.id.matchTitle);
		FitImageView videoIv = (FitImageView) findViewById(R.id.videoIv);
		ImageView videoPlayIv = (ImageView) findViewById(R.id.videoPlayIv);
		fb.display(videoIv, img);
		matchTitle.setText(title);
		videoPlayIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("title", "看比赛");
				Common.toActivity(context, Html5VideoBrowserActivity.class, bundle);
			}
		});
	}
}

/*
 * Shows how one company's odds changed for a scheduled game, in one of three modes chosen by the
 * "flag" extra: 1 uses the standard company list, while 2 and any other value use the letgoal list
 * with different column headers. AppInit reads the extras and marks the selected company, ViewInit
 * builds the company menu and header texts for that mode, and DataInit starts loadData, which
 * posts scheduleId, companyId and companyFlag and fills the record list. Picking a company in the
 * slide-in menu updates companyId, companyFlag and Name, hides the menu and reloads.
 * Pull-to-refresh reloads with the current selection.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.BaseActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.LetgoalModel.LetgoalInfo;
import com.brarevio.tools.model.OddsChangeModel;
import com.brarevio.tools.model.StandardModel.StandardInfo;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshView;
import com.brarevio.tools.view.TopView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OddsChangeJlActivity extends BaseActivity implements OnClickListener{
	private TopView topView;
	private View menuLv;
	private View contentLv;
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private TextView noRecordTV;
	/**
	 * Result of the last parse. loadData replaces it on each response and sets it to null when the
	 * JSON is malformed.
	 */
	private BaseDataModel<ArrayList<OddsChangeModel>> bdModel = new BaseDataModel<ArrayList<OddsChangeModel>>();
	private String scheduleId = "";
	private TextView companyName;
	private ListView menuListView;
	/**
	 * Each animation is created on the first showMenu or hideMenu and reused afterwards, so it
	 * keeps the menuListWidth it had at that moment.
	 */
	private TranslateAnimation showContentAinmation;
	private TranslateAnimation showMenuAinmation;
	private TranslateAnimation hideContentAinmation;
	private TranslateAnimation hideMenuAinmation;
	/**
	 * Horizontal distance of the slide animations, set in DataInit.
	 */
	private float menuListWidth;
	private StandardCompanyAdapter adapter1;
	private LetgoalCompanyAdapter adapter2;
	private ArrayList<StandardInfo> standardInfos;
	private ArrayList<LetgoalInfo> letgoalInfos;
	/**
	 * Mode from the extras: 1, 2, or anything else. It decides which info list is filled, which
	 * adapter drives the menu, the header texts, and how OddsChangeJlAdapter lays out columns.
	 * getInt yields 0 when the key is missing, which takes the last branch.
	 */
	private int flag;
	private int companyId;
	/**
	 * Flag of the selected company, set together with companyId whenever the selection changes,
	 * and sent as the request's "flag".
	 */
	private int companyFlag;
	private String Name = "";
	private View changeCompany;
	private TextView topTagtv1;
	private TextView topTagtv2;
	private TextView topTagtv3;
	private String title = "";
	
	@Override
	protected void AppInit() {
		setContentView(R.layout.activity_oddschange);
		Intent intent = getIntent();
		if (intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				// getString gives null if scheduleId is absent, replacing the empty default;
				// getInt gives 0 for missing ints.
				scheduleId = bundle.getString("scheduleId");
				companyId = bundle.getInt("companyId");
				flag = bundle.getInt("flag");
				Name = bundle.getString("Name");
				if(flag == 1){//欧赔
					title = "欧赔变化";
					// The list is copied before its first entry is dropped, so the bundle's own
					// list keeps all entries. It must hold at least one entry, or remove(0)
					// throws.
					ArrayList<StandardInfo> temp = (ArrayList<StandardInfo>) bundle.getSerializable("infos");
					standardInfos = new ArrayList<StandardInfo>();
					standardInfos.addAll(temp);
					standardInfos.remove(0);
					// Marks only the company matching companyId as selected and keeps its Flag in
					// companyFlag, which is later sent as the request's "flag". With no match,
					// companyFlag keeps its previous value, which is 0 at start.
					for (StandardInfo info : standardInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
				}else if(flag == 2){//让分
					title = "让分变化";
					// Unlike mode 1, the bundle's list is used as it is, with no entry dropped,
					// and its items' isSel values are changed in place.
					letgoalInfos = (ArrayList<LetgoalInfo>) bundle.getSerializable("infos");
					for (LetgoalInfo info : letgoalInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
				}else{//大小分
					title = "大小分变化";
					letgoalInfos = (ArrayList<LetgoalInfo>) bundle.getSerializable("infos");
					for (LetgoalInfo info : letgoalInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
				}
			}
		}
	}

	@Override
	protected void ViewInit() {
		topView = (TopView) findViewById(R.id.topView);
		companyName = (TextView) findViewById(R.id.companyName);
		topTagtv1 = (TextView) findViewById(R.id.topTagtv1);
		topTagtv2 = (TextView) findViewById(R.id.topTagtv2);
		topTagtv3 = (TextView) findViewById(R.id.topTagtv3);
		noRecordTV = (TextView) findViewById(R.id.noRecordTV);
		changeCompany = findViewById(R.id.changeCompany);
		menuLv = findViewById(R.id.menuLv);
		menuListView = (ListView) findViewById(R.id.menuListView);
		contentLv = findViewById(R.id.contentLv);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		listView = (ListView) findViewById(R.id.listView);
		
		// Relies on flag and the info list set in AppInit, and branches on flag the same way.
		if(flag == 1){
			topTagtv1.setText("主负");
			// Mode 1 has two value columns, so the middle header is hidden, matching the adapter
			// hiding tv3.
			topTagtv2.setVisibility(View.GONE);
			topTagtv3.setText("主胜");
			adapter1 = new StandardCompanyAdapter(this, standardInfos);
			menuListView.setAdapter(adapter1);
			menuListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Repeats the marking from AppInit so that companyId and companyFlag are paired
					// before loadData reads them. The menu is hidden before the reload starts.
					StandardInfo temp = standardInfos.get(position);
					companyId = temp.CompanyId;
					Name = temp.Name;
					companyName.setText(Name);
					for (StandardInfo info : standardInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
					adapter1.notifyDataSetChanged();
					hideMenu();
					loadData();
				}
			});
		}else if(flag == 2){
			topTagtv1.setText("主负");
			topTagtv2.setText("让分");
			topTagtv3.setText("主胜");
			adapter2 = new LetgoalCompanyAdapter(this, letgoalInfos);
			menuListView.setAdapter(adapter2);
			menuListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LetgoalInfo temp = letgoalInfos.get(position);
					companyId = temp.CompanyId;
					Name = temp.Name;
					companyName.setText(Name);
					for (LetgoalInfo info : letgoalInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
					adapter2.notifyDataSetChanged();
					hideMenu();
					loadData();
				}
			});
		}else{
			// This branch shares the letgoal adapter with mode 2 but labels the columns 大分, 总分 and
			// 小分. The row adapter puts homeOdds under the first and guestOdds under the last.
			topTagtv1.setText("大分");
			topTagtv2.setText("总分");
			topTagtv3.setText("小分");
			adapter2 = new LetgoalCompanyAdapter(this, letgoalInfos);
			menuListView.setAdapter(adapter2);
			menuListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LetgoalInfo temp = letgoalInfos.get(position);
					companyId = temp.CompanyId;
					Name = temp.Name;
					companyName.setText(Name);
					for (LetgoalInfo info : letgoalInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
					adapter2.notifyDataSetChanged();
					hideMenu();
					loadData();
				}
			});
		}
		
		// Pull-to-refresh reloads with the current companyId and companyFlag. onRefreshComplete is
		// called later, in loadData's callback.
		pullToRefreshView.setOnRefreshListener( new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});
	}

	@Override
	protected void ViewListen() {
		// Both views call menu(), so the button opens or closes the menu, and a tap on the visible
		// menu layer closes it.
		changeCompany.setOnClickListener(this);
		menuLv.setOnClickListener(this);
	}

	@Override
	protected void DataInit() {
		topView.setTitle(title);
		topView.setBackBtn();
		companyName.setText(Name);
		loadData();
		
		// Set after loadData has started. The menu animations are built only on the first toggle,
		// so they still read this value.
		menuListWidth = Common.GetD(this) * 120 ;
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.changeCompany:
				menu();
				break;
			case R.id.menuLv:
				menu();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Toggles on menuLv's visibility. During a hide animation menuLv stays visible until the
	 * animation ends, so a tap at that point starts hideMenu again.
	 */
	public void menu() {
		if(menuLv.getVisibility() == View.VISIBLE){
			hideMenu();
		}else{
			showMenu();
		}
	}
	
	public void showMenu() {
		if(showContentAinmation == null){
			// Content slides left by the menu width and stays there because of fillAfter, while
			// the menu list slides in from the right to its place. Both take 300 ms.
			showContentAinmation = new TranslateAnimation(0, - menuListWidth, 0, 0);  
			showContentAinmation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
			showContentAinmation.setDuration(300);  
			showContentAinmation.setFillAfter(true);  
			
			showMenuAinmation = new TranslateAnimation(menuListWidth,0,0,0);  
			showMenuAinmation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {}
			});
			showMenuAinmation.setDuration(300);  
		}
		
		
		
		// Made visible before the animations start. hideMenu undoes this only when its menu
		// animation ends.
		menuLv.setVisibility(View.VISIBLE);
		
		contentLv.startAnimation(showContentAinmation);  
		menuListView.startAnimation(showMenuAinmation);  
	}
	
	public void hideMenu() {
		if(hideContentAinmation == null){
			// Content slides from -menuListWidth back to 0. When it finishes, scrollTo(0, 0)
			// resets any scroll on contentLv.
			hideContentAinmation = new TranslateAnimation(-menuListWidth, 0, 0, 0);  
			hideContentAinmation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					contentLv.scrollTo(0, 0);
				}
			});
			hideContentAinmation.setDuration(300);  
			
			// The menu slides right by its own width, and only at the end is menuLv set to GONE,
			// which is the state menu() checks.
			hideMenuAinmation = new TranslateAnimation(0, menuListWidth, 0, 0);  
			hideMenuAinmation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) {
					menuLv.setVisibility(View.GONE);
				}
			});
			hideMenuAinmation.setDuration(300); 
		}
		
		contentLv.startAnimation(hideContentAinmation);  
		menuLv.startAnimation(hideMenuAinmation);  
	}
	
	/**
	 * Rebuilds the shared param map on each call so no stale keys remain. "flag" carries
	 * companyFlag, the company's Flag, not the activity mode. The request sends a copy taken
	 * here, so a later call refilling the map cannot change a request still running.
	 */
	private void loadData() {
		// Hides the empty-state text from the previous load. The callback shows it again only for
		// an empty result.
		noRecordTV.setVisibility(View.GONE);
		// param, pgView, context and gson are inherited from BaseActivity, not declared in this
		// class.
		param.clear();
		param.put("scheduleId", scheduleId);
		param.put("companyId", companyId + "");
		param.put("flag", companyFlag + "");
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>(){
			@Override
			public void onCallEarliest() throws Exception {
				// pgView is kept on the activity so that the callback can dismiss it.
				pgView = ProgressView.createProgress(context);
			}}, new Callable<String>() {
				public String call() throws Exception {
					String responStr = HttpHelper.getInstance(context)
							.Post(ApiAddressHelper.LanQiuOddsChange(),
									sent);
					return responStr;
				}
			},new Callback<String>(){
			@Override
			public void onCallback(String pCallbackValue) {
				// The refresh and progress indicators are stopped first, so they stop on every
				// outcome, including a blank response.
				pullToRefreshView.onRefreshComplete();
				ProgressView.dismissProgress(pgView);
				try
				{
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						try {
							// On a syntax error bdModel is cleared, so the null check below
							// shows the error instead of the previous company's records.
							bdModel = gson.fromJson(pCallbackValue,
									new TypeToken<BaseDataModel<ArrayList<OddsChangeModel>>>() {}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws","HuodongActivity json转换错误 e: " + e);
							bdModel = null;
						}
						if(bdModel == null){
							Common.ShowInfo(context, getResources().getString(
									R.string.errors_get_data));
						}else if(bdModel.status == 0){
							// Example: the model [a, b, c] is reversed in place to [c, b, a]
							// before display, and the adapter then compares each row with the one
							// below it.
							if(bdModel.model != null && bdModel.model.size() > 0){
								ArrayList<OddsChangeModel> records = bdModel.model;
								Collections.reverse(records);  
								OddsChangeJlAdapter adapter = new OddsChangeJlAdapter(OddsChangeJlActivity.this, flag, records);
								listView.setAdapter(adapter);
							}else{
								// Removing the adapter clears the previous company's rows, so only
								// the empty-state text shows.
								listView.setAdapter(null);
								noRecordTV.setVisibility(View.VISIBLE);
							}
						}else{
							// Any non-zero status shows the server's msg and leaves the list as it
							// was.
							Common.ShowInfo(context, bdModel.msg);
						}
					}
				}catch(Exception e){
					Log.e("iws","HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	@Override
	protected void Destroy() {
		
	}
}

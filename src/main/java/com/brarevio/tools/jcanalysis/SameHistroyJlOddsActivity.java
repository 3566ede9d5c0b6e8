/*
 * Shows a list of past matches whose opening odds match those of a chosen bookmaker, with a
 * summary of how those matches ended, and a side menu for switching bookmaker. AppInit reads the
 * intent extras: the mode in flag, the bookmaker list, and the current company. ViewInit binds
 * views and builds the menu list for that mode, and DataInit starts the first request. Choosing a
 * menu entry updates the shared oddsId, companyFlag and Name fields, then calls loadData again.
 * loadData sends those fields to the server and fills the summary text and the result list from
 * the reply.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.model.SameHistroyOddsModel;
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshView;
import com.brarevio.tools.view.TopView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The layout holds a content area and a menu container; menuLv's visibility is the only record of
 * whether the menu is open.
 */
public class SameHistroyJlOddsActivity extends BaseActivity implements
		View.OnClickListener {

	private View changeCompany;
	private int companyId;
	private TextView companyName;
	private TextView subdiscritionTv;
	private TopView topView;
	private ListView listView;
	private TextView noRecordTV;
	private BaseDataModel<SameHistroyOddsModel> bdModel = new BaseDataModel<SameHistroyOddsModel>();
	/**
	 * Mode taken from the intent extras: 1 uses StandardModel entries; 2 and any other value use
	 * LetgoalModel entries. It also picks the summary wording and is passed to the list adapter.
	 */
	private int flag;
	private String Name = "";
	private PullToRefreshView pullToRefreshView;
	private String oddsId = "";
	private String title = "历史同赔";
	private TextView topTagtv2;
	private ArrayList<StandardModel.StandardInfo> standardInfos;
	private StandardCompanyAdapter adapter1;
	private LetgoalCompanyAdapter adapter2;
	private View menuLv;
	private ListView menuListView;
	/**
	 * Menu width in pixels, set in DataInit; each slide animation moves by this distance.
	 */
	private float menuListWidth ;
	private TranslateAnimation showContentAinmation;
	private TranslateAnimation hideContentAinmation;
	private TranslateAnimation showMenuAinmation;
	private TranslateAnimation hideMenuAinmation;

	private View contentLv;
	
	private ArrayList<LetgoalModel.LetgoalInfo> letgoalInfos;
	/**
	 * Flag of the selected company's entry, sent to the server as the "flag" parameter; it stays 0
	 * if no entry matches companyId.
	 */
	private int companyFlag;

	@Override
	protected void AppInit() {
		setContentView(R.layout.activity_samehistroyodds);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				oddsId = bundle.getString("oddsId");
				flag = bundle.getInt("flag");
				companyId = bundle.getInt("companyId");
				Name = bundle.getString("Name");
				if(flag==1)
				{
					// In mode 1 the list is copied before its first entry is removed, so the
					// deserialized list itself is not changed. The passed list must hold at least
					// one entry, or remove(0) throws.
					ArrayList<StandardModel.StandardInfo> temp = (ArrayList<StandardModel.StandardInfo>) bundle.getSerializable("infos");
					standardInfos = new ArrayList<StandardModel.StandardInfo>();
					standardInfos.addAll(temp);
					standardInfos.remove(0);
					// Marks as selected each entry whose CompanyId equals companyId and clears the
					// rest. If several entries match, companyFlag comes from the last one.
					for(StandardModel.StandardInfo info : standardInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
							info.isSel = false;
						}
					}
				}else if(flag==2)
				{
					// In this mode the deserialized list is used directly, so isSel is set on the
					// same objects the menu adapter later shows.
					letgoalInfos = (ArrayList<LetgoalModel.LetgoalInfo>)bundle
							.getSerializable("infos");
					for(LetgoalModel.LetgoalInfo info : letgoalInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
							info.isSel = false;
						}
					}
				}else
				{
					letgoalInfos = (ArrayList<LetgoalModel.LetgoalInfo>)bundle
							.getSerializable("infos");
					for(LetgoalModel.LetgoalInfo info : letgoalInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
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
		changeCompany = findViewById(R.id.changeCompany);
		companyName = (TextView) findViewById(R.id.companyName);
		subdiscritionTv = (TextView) findViewById(R.id.subdiscritionTv);
		topTagtv2 = (TextView) findViewById(R.id.topTagtv2);
		noRecordTV = (TextView) findViewById(R.id.noRecordTV);
		menuLv = findViewById(R.id.menuLv);
		menuListView = (ListView) findViewById(R.id.menuListView);
		contentLv = findViewById(R.id.contentLv);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		listView = (ListView) findViewById(R.id.listView);
		
		
		if(flag == 1)
		{
			topTagtv2.setText("胜负");
			adapter1 = new StandardCompanyAdapter(this,standardInfos);
			menuListView.setAdapter(adapter1);
			
			menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes standardInfos directly, which matches because adapter1 was
					// built on that same list.
					StandardModel.StandardInfo  temp = standardInfos.get(position);
					
					companyId = temp.CompanyId;
					// oddsId is stored as a string because loadData puts it straight into the
					// request map.
					oddsId = "" + temp.OddsId;
					Name = temp.Name;
					companyName.setText(Name);
					// Re-marks the selection by company id, as AppInit does, so the menu highlight
					// and companyFlag follow the tapped entry.
					for(StandardModel.StandardInfo info : standardInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
							info.isSel = false;
						}
					}
					adapter1.notifyDataSetChanged();
					
					
					// The menu closes before the reload, and loadData reads the fields updated
					// above, so the request uses the new company.
					hideMenu();
					loadData();
				}
			});
		}else if(flag == 2)
		{
			topTagtv2.setText("盘路");
			adapter2 = new LetgoalCompanyAdapter(this,letgoalInfos);
			menuListView.setAdapter(adapter2);
			
			menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					LetgoalModel.LetgoalInfo  temp = letgoalInfos.get(position);
					companyId = temp.CompanyId;
					oddsId = "" + temp.OddsId;
					Name = temp.Name;
					companyName.setText(Name);
					for(LetgoalModel.LetgoalInfo info : letgoalInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
							info.isSel = false;
						}
					}
					adapter2.notifyDataSetChanged();
					
					
					hideMenu();
					loadData();
				}
			});
		}else
		{
			topTagtv2.setText("盘路");
			adapter2 = new LetgoalCompanyAdapter(this,letgoalInfos);
			menuListView.setAdapter(adapter2);
			
			menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					LetgoalModel.LetgoalInfo  temp = letgoalInfos.get(position);
					companyId = temp.CompanyId;
					oddsId = "" + temp.OddsId;
					Name = temp.Name;
					companyName.setText(Name);
					for(LetgoalModel.LetgoalInfo info : letgoalInfos)
					{
						if(companyId == info.CompanyId)
						{
							info.isSel = true;
							companyFlag = info.Flag;
						}else
						{
							info.isSel = false;
						}
					}
					adapter2.notifyDataSetChanged();
					
					
					hideMenu();
					loadData();
				}
			});
		}

		// A pull-to-refresh reruns loadData with the current company; the callback calls
		// onRefreshComplete to end the spinner.
		pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});
	}

	@Override
	protected void ViewListen() {
		changeCompany.setOnClickListener(this);
		menuLv.setOnClickListener(this);
	}

	@Override
	protected void DataInit() {
		// Name comes from the extras, so the header shows the company that opened the screen until
		// the menu changes it.
		topView.setTitle(title);
		topView.setBackBtn();
		companyName.setText(Name);
		loadData();
		
		// Width is 120 scaled by Common.GetD; if GetD returns 2, the menu is 240 pixels wide. The
		// animations are built once, on first use, so they keep the width set here.
		menuListWidth = (float)120 * Common.GetD(this);
	}

	@Override
	protected void Destroy() {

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
		}
	}
	
	
	/**
	 * Toggles on menuLv's visibility: showMenu makes it VISIBLE right away, and hideMenu sets it
	 * to GONE only when its animation ends.
	 */
	public void menu()
	{
		if(menuLv.getVisibility() == View.VISIBLE)
		{
			hideMenu();
		}else
		{
			showMenu();
		} 
	}
	
	
	public void showMenu(){
		// Both show animations are built together on the first call and reused, so this one null
		// check covers both.
		if(showContentAinmation == null)
		{

			// Moves the content left by the menu width, e.g. from 0 to -240 when the width is 240.
			// setFillAfter keeps it there after the 300 ms run instead of snapping back.
			showContentAinmation = new TranslateAnimation(0,-menuListWidth, 0, 0);
			showContentAinmation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					
				}
			});
			showContentAinmation.setDuration(300);
			showContentAinmation.setFillAfter(true);
			
			
			// The menu list starts one menu width to the right, off its resting place, and slides
			// to 0 over the same 300 ms as the content.
			showMenuAinmation = new TranslateAnimation(menuListWidth, 0, 0, 0);
			showMenuAinmation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			showMenuAinmation.setDuration(300);
		}
		
		// The container must be visible before the animations start, or the menu list slide would
		// not be seen.
		menuLv.setVisibility(View.VISIBLE);
		contentLv.startAnimation(showContentAinmation);
		menuListView.startAnimation(showMenuAinmation);

	}
	public void hideMenu() {
		// Built lazily together with hideMenuAinmation, just as showMenu builds its pair.
		if(hideContentAinmation == null)
		{

			// Runs the content from -menuListWidth back to 0, taking over from the position where
			// the show animation's fill-after left it.
			hideContentAinmation = new TranslateAnimation(-menuListWidth, 0, 0, 0);
			hideContentAinmation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Resets any scroll offset of the content once it is back in place.
					contentLv.scrollTo(0, 0);
					
				}
			});
			hideContentAinmation.setDuration(300);
			
			// Slides the whole menu container, not only the list, one menu width to the right.
			hideMenuAinmation = new TranslateAnimation(0, menuListWidth, 0, 0);
			hideMenuAinmation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The container is hidden only after the slide ends, so the slide stays
					// visible, and menu() sees the menu as open until then.
					menuLv.setVisibility(View.GONE);
					
				}
			});
			hideMenuAinmation.setDuration(300);
		}
		
		
		contentLv.startAnimation(hideContentAinmation);
		menuLv.startAnimation(hideMenuAinmation);
	}

	private void loadData() {
		// Hides the no-record label before each request, so only an empty reply shows it again.
		noRecordTV.setVisibility(View.GONE);
		// param is shared and cleared first, so values from an earlier request never reach this
		// one. The request sends a copy taken here, so a later call refilling the map cannot change
		// a request still running.
		param.clear();
		param.put("oddsId", oddsId);
		param.put("flag", "" + companyFlag);
		// Fixed request values: "pn" is always "1" and "ps" is always "200".
		param.put("pn", "1");
		param.put("ps", "200");
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		// doAsync runs the three parts in turn: CallEarliest shows a progress view, Callable
		// performs the POST, and Callback handles the reply string. pgView, context, param and
		// gson are not declared in this class.
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
				pgView = ProgressView.createProgress(context);
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.LanQiuSameHistroyOdds(), sent);
				return responStr;
			}

		}, new Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				
				// The refresh spinner and the progress view are ended before any parsing, so they
				// close on every reply, failed or not.
				pullToRefreshView.onRefreshComplete();
				
				ProgressView.dismissProgress(pgView);
				try {
					// A blank reply is treated as a network failure, and the previous summary and
					// list are left unchanged.
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						// 将json转成Bean
						try {
							// On a JsonSyntaxException bdModel is cleared, so the null check below
							// shows the error instead of the previous company's rows.
							bdModel = gson.fromJson(pCallbackValue,
									new TypeToken<BaseDataModel<SameHistroyOddsModel>>() {
									}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
							bdModel = null;
						}
						if (null == bdModel) {
							Common.ShowInfo(
									context,
									SameHistroyJlOddsActivity.this
											.getResources().getString(
													R.string.errors_get_data));
						} else if (bdModel.status == 0) {
							
							
							// Each mode builds the same kind of summary from TotalCount, Win and
							// Lose, with mode-specific wording, and colors the numbers through
							// font tags in the HTML string.
							if(flag == 1)
							{
								// The "0.00" pattern always prints two decimals, so a 0 rate shows
								// as 0.00.
								DecimalFormat df = new DecimalFormat("0.00");  
								float winRate=0;
								float loseRate=0;
								// Rates are percentages of TotalCount and stay 0 when it is zero,
								// avoiding a division by zero. With TotalCount 8, Win 5 and Lose 3
								// they are 62.50 and 37.50. Win and Lose are computed separately,
								// so their rates need not add up to 100.
								if(bdModel.model.TotalCount!=0)
								{
									winRate = ((float)bdModel.model.Win/bdModel.model.TotalCount)*100;
									loseRate = ((float)bdModel.model.Lose/bdModel.model.TotalCount)*100;
								}
								String numStr = "<font color=\"#404141\">共有</font>"
                                        +"<font color=\"#d24c0a\">"+bdModel.model.TotalCount+"</font>"
                                        +"<font color=\"#404141\">场比赛初盘赔率相同，主队</font>"
                                        +"<font color=\"#d24c0a\">"+bdModel.model.Win+"</font>"
								        +"<font color=\"#404141\">胜</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.Lose+"</font>"
										+"<font color=\"#404141\">负,</font>"
										+"<font color=\"#404141\">胜比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(winRate)+"</font>"
										+"<font color=\"#404141\">%,负比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(loseRate)+"</font>"
										+"<font color=\"#404141\">%</font>";
								subdiscritionTv.setText(Html.fromHtml(numStr));
							}else if(flag == 2)
							{
								DecimalFormat df = new DecimalFormat("0.00");  
								float winRate=0;
								float loseRate=0;
								if(bdModel.model.TotalCount!=0)
								{
									winRate = ((float)bdModel.model.Win/bdModel.model.TotalCount)*100;
									loseRate = ((float)bdModel.model.Lose/bdModel.model.TotalCount)*100;
								}
								String numStr = "<font color=\"#404141\">共有</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.TotalCount+"</font>"
										+"<font color=\"#404141\">场比赛初盘赔率相同，主队</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.Win+"</font>"
										+"<font color=\"#404141\">赢盘</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.Lose+"</font>"
										+"<font color=\"#404141\">输盘,</font>"
										+"<font color=\"#404141\">赢盘比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(winRate)+"</font>"
										+"<font color=\"#404141\">%,输盘比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(loseRate)+"</font>"
										+"<font color=\"#404141\">%</font>";
								subdiscritionTv.setText(Html.fromHtml(numStr));
							}else
							{
								DecimalFormat df = new DecimalFormat("0.00");
								float winRate=0;
								float loseRate=0;
								// Same zero guard and rate formula as the other modes; only the
								// labels in the text below differ.
								if(bdModel.model.TotalCount!=0)
								{
									winRate = ((float)bdModel.model.Win/bdModel.model.TotalCount)*100;
									loseRate = ((float)bdModel.model.Lose/bdModel.model.TotalCount)*100;
								}
								String numStr = "<font color=\"#404141\">共有</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.TotalCount+"</font>"
										+"<font color=\"#404141\">场比赛初盘赔率相同，大分</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.Win+"</font>"
										+"<font color=\"#404141\">场，小分</font>"
										+"<font color=\"#d24c0a\">"+bdModel.model.Lose+"</font>"
										+"<font color=\"#404141\">场，</font>"
										+"<font color=\"#404141\">大分比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(winRate)+"</font>"
										+"<font color=\"#404141\">%,小分比例</font>"
										+"<font color=\"#d24c0a\">"+df.format(loseRate)+"</font>"
										+"<font color=\"#404141\">%</font>";
								subdiscritionTv.setText(Html.fromHtml(numStr));
							}

							// A new adapter is created for each successful reply and gets flag, so
							// the rows use the same mode as the summary.
							if (null != bdModel.model.OddsInfos
									&& bdModel.model.OddsInfos.size() > 0) {

								StandardSameHistoryOddsJlAdapter adapter = new StandardSameHistoryOddsJlAdapter(SameHistroyJlOddsActivity.this, flag,
										bdModel.model.OddsInfos);

								listView.setAdapter(adapter);
							} else {
								// Clearing the adapter removes the previous company's rows, so
								// they do not stay on screen above the no-record label.
								listView.setAdapter(null);
								noRecordTV.setVisibility(View.VISIBLE);
							}
						} else
							Common.ShowInfo(context, bdModel.msg);
					}
				} catch (Exception e) {
					// Any other exception in the callback, such as a reply with a null model, is
					// caught and logged here, leaving the screen as it was.
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}
}

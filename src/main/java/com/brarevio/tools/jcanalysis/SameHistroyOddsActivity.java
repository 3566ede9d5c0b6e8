/*
 * Shows matches whose opening odds equal those of a chosen bookmaker, with a side menu for
 * switching the bookmaker. AppInit reads the extras: flag picks either the Standard list (flag 2)
 * or the Letgoal list, and sets the preselected company and its Flag. ViewInit builds the menu
 * from that list, so AppInit must run first. loadData posts one of two requests through
 * AsyncTaskUtils and fills the summary views and the ListView from the reply. The menu opens and
 * closes by sliding the content left and the menu in from the right.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.brarevio.tools.model.SameHistroyOddsJcModel;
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

/***
 * 历史同赔
 */
public class SameHistroyOddsActivity extends BaseActivity implements View.OnClickListener{
	
	//----------------上部----------
	private TopView topView;

	//----------------中部----------
	// 数据
	private String	scheduleId = "";
	/**
	 * Id of the selected company. With flag 2, a value of -1 sends loadData to the scheduleId
	 * request and makes showJc show the ten-view panel instead of the one-line summary.
	 */
	private int companyId;
	/**
	 * Flag of the selected list entry, posted as "flag". It keeps its previous value (0 at start)
	 * when no entry's CompanyId matches companyId.
	 */
	private int companyFlag;
	/**
	 * Posted as "oddsId". The menu handlers rebuild it from the chosen entry's OddsId.
	 */
	private String oddsId = "";
	/**
	 * Read once from the extras and never changed. 2 selects the Standard list, its labels and the
	 * Jc panel; any other value selects the Letgoal list.
	 */
	private int flag;
	/**
	 * Used only when flag is 2; the other list is used otherwise, so exactly one of the two is
	 * filled.
	 */
	private ArrayList<StandardModel.StandardInfo> standardInfos;
	private ArrayList<LetgoalModel.LetgoalInfo> letgoalInfos;
	
	private String Name = "";
	private String title = "历史同赔";

	// 布局
	private View changeCompany;
	private TextView companyName;
	private TextView subdiscritionTv;
	private View jcSubdiscritionLv;
	private TextView jcTv1;
	private TextView jcTv2;
	private TextView jcTv3;
	private TextView jcTv4;
	private TextView jcTv5;
	private TextView jcTv6;
	private TextView jcTv7;
	private TextView jcTv8;
	private TextView jcTv9;
	private TextView jcTv10;

	private View contentLv;
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	
	private TextView noRecordTV;
	private View menuLv;
	private ListView menuListView;
	
	private TextView topTagtv2;

	//----------------下部----------
	//动画
	private TranslateAnimation showContentAinmation;
	private TranslateAnimation showMenuAinmation;
	private TranslateAnimation hideContentAinmation;
	private TranslateAnimation hideMenuAinmation;
	/**
	 * Slide distance of the menu in pixels, set in DataInit. It must be set before the first
	 * showMenu or hideMenu, because those read it only once, when they build their animations.
	 */
	private float menuListWidth;
	
	/**
	 * Only the adapter that matches flag is created; the other stays null.
	 */
	private StandardCompanyAdapter adapter1;
	private LetgoalCompanyAdapter adapter2;
	
	/* (non-Javadoc)
	 * @see com.brarevio.tools.liaoqiu.BaseActivity#AppInit()
	 */
	@Override
	protected void AppInit() {
		setContentView(R.layout.activity_samehistroyodds);
		
		// With no extras, every field keeps its default value.
		Intent intent = this.getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				scheduleId = bundle.getString("scheduleId");
				oddsId = bundle.getString("oddsId");
				flag = bundle.getInt("flag");
				companyId = bundle.getInt("companyId");
				Name = bundle.getString("Name");
				if(flag == 2){
					// Flag 2 copies the list and drops its first element. Menu positions, and so
					// the indexes used by the item-click handler, therefore count from the second
					// delivered entry.
					ArrayList<StandardModel.StandardInfo> temp = (ArrayList<StandardModel.StandardInfo>) bundle.getSerializable("infos");
					standardInfos = new ArrayList<StandardModel.StandardInfo>();
					standardInfos.addAll(temp);
					standardInfos.remove(0);
			
					// Marks each entry whose CompanyId equals companyId. If several entries share
					// that id, all are marked and companyFlag comes from the last of them.
					for(StandardModel.StandardInfo info:standardInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
							companyFlag = info.Flag;
						}else{
							info.isSel = false;
						}
					}
				}else{
					// The Letgoal list is used as delivered, with no copy and no element removed.
					letgoalInfos = (ArrayList<LetgoalModel.LetgoalInfo>) bundle.getSerializable("infos");
					for(LetgoalModel.LetgoalInfo info:letgoalInfos){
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
		// top
		topView = (TopView) findViewById(R.id.topView);

		// 创建布局
		changeCompany = findViewById(R.id.changeCompany);
		companyName = (TextView) findViewById(R.id.companyName);
		subdiscritionTv = (TextView)findViewById(R.id.subdiscritionTv);
		topTagtv2 = (TextView)findViewById(R.id.topTagtv2);
		
		noRecordTV = (TextView)findViewById(R.id.noRecordTV);
		
		menuLv = findViewById(R.id.menuLv);
		menuListView = (ListView)findViewById(R.id.menuListView);
		
		jcSubdiscritionLv = findViewById(R.id.jcSubdiscritionLv);
		jcTv1 = (TextView)findViewById(R.id.jcTv1);
		jcTv2 = (TextView)findViewById(R.id.jcTv2);
		jcTv3 = (TextView)findViewById(R.id.jcTv3);
		jcTv4 = (TextView)findViewById(R.id.jcTv4);
		jcTv5 = (TextView)findViewById(R.id.jcTv5);
		jcTv6 = (TextView)findViewById(R.id.jcTv6);
		jcTv7 = (TextView)findViewById(R.id.jcTv7);
		jcTv8 = (TextView)findViewById(R.id.jcTv8);
		jcTv9 = (TextView)findViewById(R.id.jcTv9);
		jcTv10 = (TextView)findViewById(R.id.jcTv10);
		
		contentLv = findViewById(R.id.contentLv);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		listView = (ListView) findViewById(R.id.listView);
		
		// Everything below depends on flag, so AppInit must have run first.
		if(flag == 2){
			showJc();
			topTagtv2.setText("胜负");
			
			adapter1 = new StandardCompanyAdapter(this,standardInfos);
			menuListView.setAdapter(adapter1);
			
			menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the same list the adapter was given, so the row the user
					// taps and the entry read here agree.
					StandardModel.StandardInfo temp = standardInfos.get(position);
					companyId = temp.CompanyId;
					oddsId = temp.OddsId + "";
					Name = temp.Name;
					companyFlag = temp.Flag;
					companyName.setText(Name);
					
					for(StandardModel.StandardInfo info:standardInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
						}else{
							info.isSel = false;
						}
					}
					// showJc runs before loadData so the visible panel matches the request
					// loadData chooses for the new companyId.
					adapter1.notifyDataSetChanged();
					hideMenu();
					showJc();
					loadData();
				}
				
			});
		}else{
			topTagtv2.setText("盘路");
			
			adapter2 = new LetgoalCompanyAdapter(this,letgoalInfos);
			menuListView.setAdapter(adapter2);
			
			menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					LetgoalModel.LetgoalInfo temp = letgoalInfos.get(position);
					companyId = temp.CompanyId;
					oddsId = temp.OddsId + "";
					Name = temp.Name;
					// The posted flag is taken from the newly chosen company.
					companyFlag = temp.Flag;
					companyName.setText(Name);
					
					for(LetgoalModel.LetgoalInfo info:letgoalInfos){
						if(companyId == info.CompanyId){
							info.isSel = true;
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
		
		// A pull refresh repeats the request for the current selection. Each callback calls
		// onRefreshComplete to end the refresh.
		pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData();
			}
		});
	}

	@Override
	protected void ViewListen() {
		// Both views call menu(). Because menuLv is visible while the menu is open, a tap on it
		// closes the menu.
		changeCompany.setOnClickListener(this);
		menuLv.setOnClickListener(this);
	}
	
	@Override
	protected void DataInit() {
		topView.setTitle(title);
		topView.setBackBtn();
		
		companyName.setText(Name);
			
		loadData();
		
		// 120 times the display density gives 120 dp in pixels; at density 3.0 that is 360 px.
		menuListWidth = Common.GetD(this) * 120;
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
	 * Toggles on menuLv visibility. menuLv only turns GONE when the hide animation ends, so a tap
	 * during that animation calls hideMenu again.
	 */
	public void menu() {
		if (menuLv.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			showMenu();
		}
	}
	
	public void showMenu() {
		// Both show animations are built on the first call and reused. A later change to
		// menuListWidth does not reach them.
		if(showContentAinmation == null){
			showContentAinmation = new TranslateAnimation(0,-menuListWidth,0,0);
			showContentAinmation.setAnimationListener(new Animation.AnimationListener(){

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
			// setFillAfter keeps the content shifted left by menuListWidth after the animation
			// ends, while the menu stays open.
			showContentAinmation.setFillAfter(true);
			
			showMenuAinmation = new TranslateAnimation(menuListWidth, 0,0,0);
			showMenuAinmation.setAnimationListener(new Animation.AnimationListener(){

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
		
		// The menu must be made visible before its slide-in animation can be seen.
		menuLv.setVisibility(View.VISIBLE);
		contentLv.startAnimation(showContentAinmation);
		menuListView.startAnimation(showMenuAinmation);
	}

	public void hideMenu() {
		if(hideContentAinmation == null){
			hideContentAinmation = new TranslateAnimation(-menuListWidth,0,0,0);
			hideContentAinmation.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Resets any scroll offset of the content once it has slid back into place.
					contentLv.scrollTo(0, 0);
				}
				
			});
			hideContentAinmation.setDuration(300);
			
			hideMenuAinmation = new TranslateAnimation(0, menuListWidth,0,0);
			hideMenuAinmation.setAnimationListener(new Animation.AnimationListener(){

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Setting GONE here is what makes the next menu() call open the menu again.
					menuLv.setVisibility(View.GONE);
				}
				
			});
			hideMenuAinmation.setDuration(300);
		}
		
		contentLv.startAnimation(hideContentAinmation);
		menuLv.startAnimation(hideMenuAinmation);
		
	}
	/**
	 * Only flag 2 with companyId -1 uses the scheduleId request. Every other case posts oddsId and
	 * companyFlag.
	 */
	public void loadData() {
		if (flag == 2) {
			if(companyId == -1){
				loadDataJingcai();
			}else{
				loadDataOther();
			}
		}else{
			loadDataOther();
		}
	}
	/**
	 * Has no effect unless flag is 2, so with other flags the layout's own visibility settings
	 * stay in place.
	 */
	public void showJc(){
		if (flag == 2) {
			if(companyId == -1){
				jcSubdiscritionLv.setVisibility(View.VISIBLE);
				subdiscritionTv.setVisibility(View.GONE);
			}else{
				jcSubdiscritionLv.setVisibility(View.GONE);
				subdiscritionTv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void loadDataOther() {
		noRecordTV.setVisibility(View.GONE);
		// param is an inherited shared map. It is cleared so no key from the other request is
		// posted again. "pn" and "ps" are always sent as "1" and "200".
		param.clear();
		param.put("oddsId", oddsId);
		param.put("flag", companyFlag + "");
		param.put("pn", "1");
		param.put("ps", "200");
		// The first stage opens the progress view before the background call. The Callable runs
		// the blocking Post. The Callback ends the refresh, dismisses the progress view, and then
		// handles the reply.
		AsyncTaskUtils.doAsync(
				new CallEarliest<String>() {
					@Override
					public void onCallEarliest() throws Exception {
						pgView = ProgressView.createProgress(context);
					}
				}, 
				new Callable<String>() {
					@Override
					public String call() throws Exception {
						String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.ZuQiuSameHistroyOdds(),param);
						return responStr;
					}
				}, 
				new Callback<String>() {
					@Override
					public void onCallback(String pCallbackValue) {
						pullToRefreshView.onRefreshComplete();
						ProgressView.dismissProgress(pgView);
						
						try {
							BaseDataModel<SameHistroyOddsModel> bdModel = null;
							// A blank reply shows the network message. A reply that cannot be
							// parsed leaves bdModel null and shows the data-error message. Status
							// 0 fills the views. Any other status shows the server's msg.
							if (Common.isBlank(pCallbackValue)) {
								Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
							} else {
								try {
									bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<SameHistroyOddsModel>>() {}.getType());
								} catch (JsonSyntaxException e) {
									Log.e("iws","HuodongActivity json转换错误 e: " + e);
								}
								
								if (bdModel == null) {
									Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));

								} else if (bdModel.status == 0) {
									if(flag == 2){
										DecimalFormat df = new DecimalFormat("0.00");
										float winRate = 0,standoffRate = 0,loseRate = 0;
										// Rates are percentages of TotalCount. For example, 7 wins
										// in 20 gives 35.00. When TotalCount is 0, all three stay
										// 0.00, so there is no division by zero.
										if(bdModel.model.TotalCount != 0){
											winRate = 100*((float)bdModel.model.Win/(float)bdModel.model.TotalCount);
											standoffRate = 100*((float)bdModel.model.Standoff/(float)bdModel.model.TotalCount);
											loseRate = 100*((float)bdModel.model.Lose/(float)bdModel.model.TotalCount);
										}
										String numStr = "<font color=\"#404141\">共有</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.TotalCount+"</font>"
												+ "<font color=\"#404141\">场比赛初盘赔率相同，主队</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.Win+"</font>"
												+ "<font color=\"#404141\">胜</font>"
												+ "<font color=\"#d24c0a\">"+ bdModel.model.Standoff+ "</font>"
												+ "<font color=\"#404141\">平</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.Lose+"</font>"
												+ "<font color=\"#404141\">负,</font>"
												+ "<font color=\"#404141\">胜比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(winRate)+"</font>"
												+ "<font color=\"#404141\">%,平比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(standoffRate)+"</font>"
												+ "<font color=\"#404141\">%,负比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(loseRate)+"</font>"
												+ "<font color=\"#404141\">%</font>";
										subdiscritionTv.setText(Html.fromHtml(numStr));
										
									}else{
										// Same arithmetic as the flag 2 branch; only the labels in
										// the text differ.
										DecimalFormat df = new DecimalFormat("0.00");
										float winRate = 0,standoffRate = 0,loseRate = 0;
										if(bdModel.model.TotalCount != 0){
											winRate = 100*((float)bdModel.model.Win/(float)bdModel.model.TotalCount);
											standoffRate = 100*((float)bdModel.model.Standoff/(float)bdModel.model.TotalCount);
											loseRate = 100*((float)bdModel.model.Lose/(float)bdModel.model.TotalCount);
										}
										String numStr = "<font color=\"#404141\">共有</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.TotalCount+"</font>"
												+ "<font color=\"#404141\">场比赛初盘赔率相同，主队</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.Win+"</font>"
												+ "<font color=\"#404141\">赢盘</font>"
												+ "<font color=\"#d24c0a\">"+ bdModel.model.Standoff+ "</font>"
												+ "<font color=\"#404141\">走盘</font>"
												+ "<font color=\"#d24c0a\">"+bdModel.model.Lose+"</font>"
												+ "<font color=\"#404141\">输盘,</font>"
												+ "<font color=\"#404141\">赢盘比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(winRate)+"</font>"
												+ "<font color=\"#404141\">%,走盘比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(standoffRate)+"</font>"
												+ "<font color=\"#404141\">%,输盘比例</font>"
												+ "<font color=\"#d24c0a\">"+df.format(loseRate)+"</font>"
												+ "<font color=\"#404141\">%</font>";
										subdiscritionTv.setText(Html.fromHtml(numStr));
									}
									
									// An empty or null list clears the old adapter, so rows from
									// the previous company are not left showing, and reveals
									// noRecordTV.
									if(bdModel.model.OddsInfos != null && bdModel.model.OddsInfos.size() > 0){
										StandardSameHistoryOddsAdapter adapter = new StandardSameHistoryOddsAdapter(SameHistroyOddsActivity.this,flag,bdModel.model.OddsInfos);
										listView.setAdapter(adapter);
									}else{
										listView.setAdapter(null);
										noRecordTV.setVisibility(View.VISIBLE);
									}
								} else {
									Common.ShowInfo(context, bdModel.msg);
								}
							}
							
						} catch (Exception e) {
							// Any other failure, such as a null model inside a status-0 reply, is
							// only logged. The progress view has already been dismissed by then.
							Log.e("iws", "HuodongActivity loadData e:" + e);
						}
					}
				}
		);	
	}
	
	
	private void loadDataJingcai() {
		noRecordTV.setVisibility(View.GONE);
		param.clear();
		param.put("scheduleId", scheduleId);
		
		AsyncTaskUtils.doAsync(
				new CallEarliest<String>() {
					@Override
					public void onCallEarliest() throws Exception {
						pgView = ProgressView.createProgress(context);
					}
				}, 
				new Callable<String>() {
					@Override
					public String call() throws Exception {
						String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.SprotterySameOdds(),param);
						return responStr;
					}
				}, 
				new Callback<String>() {
					@Override
					public void onCallback(String pCallbackValue) {
						pullToRefreshView.onRefreshComplete();
						ProgressView.dismissProgress(pgView);
						
						try {
							BaseDataModel<SameHistroyOddsJcModel> bdModel = null;
							if (Common.isBlank(pCallbackValue)) {
								Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
							} else {
								try {
									bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<SameHistroyOddsJcModel>>() {}.getType());
								} catch (JsonSyntaxException e) {
									Log.e("iws","HuodongActivity json转换错误 e: " + e);
								}
								
								if (bdModel == null) {
									Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));

								} else if (bdModel.status == 0) {
									
									DecimalFormat df = new DecimalFormat("0.00");
									int winPercent = 0,standoffPercent = 0,losePercent = 0;
									float winBarRatio=0f,standoffBarRatio=0f,loseBarRatio=0f;
									// Percentages are cut down to whole numbers. For example, 1 of
									// 3 gives 33%, so the three values can add up to less than
									// 100.
									if(bdModel.model.count != 0){
										winPercent = (int)(100*((float)bdModel.model.wincount/(float)bdModel.model.count));
										standoffPercent = (int)(100*((float)bdModel.model.standoffcount/(float)bdModel.model.count));
										losePercent = (int)(100*((float)bdModel.model.losecount/(float)bdModel.model.count));
										// Bar widths add 1 to each count and 3 to the total. With
										// count 10 and counts 5/3/2, that gives 6/13, 4/13 and
										// 3/13. These always add up to 1 when the three counts sum
										// to count, and no bar shrinks to zero width.
										winBarRatio = (float)(bdModel.model.wincount+1)/(bdModel.model.count+3);
										standoffBarRatio = (float)(bdModel.model.standoffcount + 1)/(bdModel.model.count+3);
										loseBarRatio = (float)(bdModel.model.losecount + 1)/(bdModel.model.count+3);
									}
									
									String winStr = "<font color=\"#404141\">主胜:</font>"
											+ "<font color=\"#d24c0a\">"+bdModel.model.homewin+"</font>";
									String standStr= "<font color=\"#404141\">平局:</font>"
											+ "<font color=\"#429a12\">"+ bdModel.model.standoff+ "</font>";
									String loseStr = "<font color=\"#404141\">负:</font>"
											+ "<font color=\"#0a6dd2\">"+bdModel.model.lose+"</font>";
									jcTv1.setText(Html.fromHtml(winStr));
									jcTv2.setText(Html.fromHtml(standStr));
									jcTv3.setText(Html.fromHtml(loseStr));
									
									String cStr = "<font color=\"#404141\">同赔数据：共有</font>"
											+ "<font color=\"#404141\">"+bdModel.model.count+"</font>"
											+ "<font color=\"#404141\">"+"场比赛初盘赔率相同"+"</font>";
									
									winStr = "<font color=\"#404141\">主胜:</font>"
											+ "<font color=\"#d24c0a\">"+bdModel.model.wincount+"场</font>";
									standStr= "<font color=\"#404141\">平局:</font>"
											+ "<font color=\"#429a12\">"+ bdModel.model.standoffcount+ "场</font>";
									loseStr = "<font color=\"#404141\">负:</font>"
											+ "<font color=\"#0a6dd2\">"+bdModel.model.losecount+"场</font>";
									jcTv4.setText(Html.fromHtml(cStr));
									jcTv5.setText(Html.fromHtml(winStr));
									jcTv6.setText(Html.fromHtml(standStr));
									jcTv7.setText(Html.fromHtml(loseStr));
									
									jcTv8.setText(winPercent+"%");
									jcTv9.setText(standoffPercent+"%");
									jcTv10.setText(losePercent+"%");
									
									// Bar space is the screen width minus 20 dp. For example, 1080
									// px at density 3 gives 1020, and a 6/13 bar is then
									// (int)470.7 = 470 px.
									int w = Common.GetW(context);
									w = (int)(w - 20*Common.GetD(context));
									
									ViewGroup.LayoutParams lp8 = jcTv8.getLayoutParams();
									lp8.width = (int)(w * winBarRatio);
									jcTv8.setLayoutParams(lp8);
									
									ViewGroup.LayoutParams lp9 = jcTv9.getLayoutParams();
									lp9.width = (int)(w * standoffBarRatio);
									jcTv9.setLayoutParams(lp9);
									
									ViewGroup.LayoutParams lp10 = jcTv10.getLayoutParams();
									lp10.width = (int)(w * loseBarRatio);
									jcTv10.setLayoutParams(lp10);
									
									// Same empty-list handling as loadDataOther, with the Jc
									// adapter in place of the flag-aware one.
									if(bdModel.model.list != null && bdModel.model.list.size() > 0){
										StandardSameHistoryOddsJcAdapter adapter = new StandardSameHistoryOddsJcAdapter(SameHistroyOddsActivity.this,bdModel.model.list);
										listView.setAdapter(adapter);
									}else{
										listView.setAdapter(null);
										noRecordTV.setVisibility(View.VISIBLE);
									}
								
								} else {
									Common.ShowInfo(context, bdModel.msg);
								}
							}
							
						} catch (Exception e) {
							// Logged and otherwise ignored, so the jc views keep whatever they
							// showed before.
							Log.e("iws", "HuodongActivity loadData e:" + e);
						}
					}
				}
		);	
		
	}
}

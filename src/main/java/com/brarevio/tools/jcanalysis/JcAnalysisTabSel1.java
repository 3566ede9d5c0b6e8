/*
 * Shows the analysis for one scheduled football match as a custom LinearLayout with three
 * switchable panels, each built from collapsible sections of match lists, summary lines and chart
 * views. The host supplies data through setScheduleId, setSclassId and setData or setGameModel,
 * then calls firstLoad. firstLoad runs refreshView once to build or update the charts, schedule
 * the lazy section builders and start the silent Zs loads, and then fetches sporttery detail for
 * the odds charts. Filter buttons open a DialogChooseView whose callback stores the chosen indices
 * and hands them to refreshMatch, which routes types 0 to 5 to one of four HTTP loaders that
 * rebuild their section in the UI callback. The loaders and builders share bdModel,
 * sportteryDetailModel, the per-type index fields and a single progress-dialog field.
 */
package com.brarevio.tools.jcanalysis;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnChooseListner;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.MatchListModel;
import com.brarevio.tools.model.SportteryDetailModel;
import com.brarevio.tools.model.TeamSclassPointModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.DialogChooseView;
import com.brarevio.tools.view.ProgressView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public class JcAnalysisTabSel1 extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept for inflation, dialogs, HTTP calls, screen metrics and resources. It is set in both
	 * constructors before initView reads it.
	 */
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Sent as the "scheduleId" parameter by both confrontation loaders and by the sporttery
	 * request. It stays null until setScheduleId runs, so that call must come before firstLoad.
	 */
	private String scheduleId;

	/**
	 * Parallel arrays for the three collapsible sections. Index 0, 1 and 2 hold the views with ids
	 * tabSel2, tabSel3 and tabSel5, so header, arrow image, divider and content always share one
	 * index.
	 */
	private RelativeLayout tabSel[] = new RelativeLayout[3];
	private ImageView tabSelImg[] = new ImageView[3];
	private View tabSelLine[] = new View[3];
	private LinearLayout tabSelContent[] = new LinearLayout[3];

	/**
	 * Same layout as the arrays above for the two Zs sections: index 0 maps to the ids ending 2Zs
	 * and index 1 to those ending 3Zs.
	 */
	private RelativeLayout tabSelZs[] = new RelativeLayout[2];
	private ImageView tabSelImgZs[] = new ImageView[2];
	private View tabSelLineZs[] = new View[2];
	private LinearLayout tabSelContentZs[] = new LinearLayout[2];

	/**
	 * Holds the team names and ids, the match time and the Confrontation, History and Futrue
	 * lists. Most builders and loaders read bdModel.model without a null check, so setData must
	 * run before refreshView, refreshMatch or any filter callback.
	 */
	private BaseDataModel<JcBetBriefingDataModel> bdModel;
	/**
	 * Filled only by loadSportteryDetailData. Both odds charts and setRQ read it, and each of them
	 * checks for null or catches the failure first.
	 */
	private BaseDataModel<SportteryDetailModel> sportteryDetailModel;
	/**
	 * One dialog field shared by every loader. Each onCallEarliest that shows a dialog overwrites
	 * it, and each callback dismisses whatever value it holds at that moment, even when its own
	 * request showed none.
	 */
	protected ProgressDialog pgView;

	/**
	 * One-shot guards for the three lazy builders. After a builder runs once, its section changes
	 * only through the filter loaders.
	 */
	boolean isTabSelContent2Init = false;
	boolean isTabSelContent3Init = false;
	boolean isTabSelContent5Init = false;

	/**
	 * Sent as "sclass" only when the match filter index is non-zero; otherwise the parameter is
	 * left out of the request.
	 */
	private int SclassId = 0;
	/**
	 * Created either by setGameModel or by refreshView and added to tabSelContent31Chart. Once the
	 * field is set, refreshView only pushes new data into it.
	 */
	private JcZJZJChartView jcZJZJChartView;

	/**
	 * tab[i] and tabC[i] are parallel: clicking tab[i] highlights it and shows only tabC[i]. Index
	 * 0 maps to zjtab, 1 to zstab and 2 to cytab.
	 */
	private TextView tab[] = new TextView[3];
	private View tabC[] = new View[3];

	/**
	 * Two instances of the same chart class, built with mode 0 and mode 1. They go into
	 * cyCantainer0 and cyCantainer1 and both receive the sporttery model.
	 */
	private JcTZCYChartView jcTZCYChartViewSPF;
	private JcTZCYChartView jcTZCYChartViewRQSPF;
	protected ScrollView scrollView;
	private LinearLayout tabSelContent31Chart;
	private TextView tabSelContent2Tv1;
	private TextView tabSelContent2Tv2;
	private View tabSelContent2NoData;
	private LinearLayout tabSelContent2List, cyCantainer0, cyCantainer1;
	private View tabSelContent2NoDataLine, tabSelContent2ShaixuanBtn;
	private TextView hTv6, hTv7, hTv8, cyRqspfrq;
	private View jfView2, tabSelContent2ShaixuanLv;
	private View tabSelContent31ShaixuanBtn;
	private TextView tabSelContent31NoData;
	private LinearLayout tabSelContent31List;
	private TextView tabSelContent31Tv1;
	private TextView tabSelContent31Tv2;
	private View tabSelContent31ShaixuanLv;
	private View tabSelContent32ShaixuanLv;
	private TextView tabSelContent32Tv1;
	private TextView tabSelContent32Tv2;
	private View tabSelContent32ShaixuanBtn;
	private TextView tabSelContent32NoData;
	private LinearLayout tabSelContent32List;
	private View tabSelContent2NoDataZs;
	private TextView tabSelContent2Tv1Zs;
	private TextView tabSelContent2Tv2Zs;
	private View tabSelContent2ShaixuanBtnZs;
	private LinearLayout tabSelContent2ListZs;
	private View tabSelContent2ShaixuanLvZs;
	private View tabSelContent32ShaixuanBtnZs;
	private TextView tabSelContent32NoDataZs;
	private LinearLayout tabSelContent32ListZs;
	private View tabSelContent32ShaixuanLvZs;
	private TextView tabSelContent32Tv1Zs;
	private TextView tabSelContent32Tv2Zs;
	private View tabSelContent31ShaixuanBtnZs;
	private TextView tabSelContent31NoDataZs;
	private LinearLayout tabSelContent31ListZs;
	private View tabSelContent31ShaixuanLvZs;
	private TextView tabSelContent31Tv1Zs;
	private TextView tabSelContent31Tv2Zs;

	/**
	 * Filter state for dialog type 0. Across all six groups a non-zero match index adds "sclass",
	 * the venue index is sent as "type", and venue index 0, 1 or 2 for changci becomes a count of
	 * 10, 20 or 30.
	 */
	private int matchIndex0 = 0;
	private int changdiIndex0 = 0;
	private int changciIndex0 = 0;

	/**
	 * Filter state for dialog type 1, the home team history list. changdiIndex1 also selects the
	 * venue word in that list's summary line.
	 */
	private int matchIndex1 = 0;
	private int changdiIndex1 = 0;
	private int changciIndex1 = 0;

	/**
	 * Filter state for dialog type 2, the guest team history list.
	 */
	private int matchIndex2 = 0;
	private int changdiIndex2 = 0;
	private int changciIndex2 = 0;

	private OnRefreshFinishListener onRefreshFinishListener;

	/**
	 * Filter state for dialog type 3, the Zs confrontation list. refreshView reuses these values
	 * when it reloads that list.
	 */
	private int matchIndex3 = 0;
	private int changdiIndex3 = 0;
	private int changciIndex3 = 0;

	/**
	 * Filter state for dialog type 4, the Zs home history list.
	 */
	private int matchIndex4 = 0;
	private int changdiIndex4 = 0;
	private int changciIndex4 = 0;

	/**
	 * Filter state for dialog type 5, the Zs guest history list.
	 */
	private int matchIndex5 = 0;
	private int changdiIndex5 = 0;
	private int changciIndex5 = 0;

	private int type;

	private BaseDataModel<TeamSclassPointModel> teamSclassPointModel;

	/**
	 * Company choice for dialog type 3. In both Zs loaders index 0, 1 and 2 send companyId 1, 4
	 * and 8, and any other value leaves companyId out.
	 */
	private int companyIndex3 = 0;

	private int companyIndex4 = 0;

	private int companyIndex5 = 0;

	/**
	 * Constructor for creating the view in code. Both constructors store the context before
	 * initView needs it.
	 */
	public JcAnalysisTabSel1(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Constructor used when the view is inflated from XML with attributes.
	 */
	public JcAnalysisTabSel1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	/**
	 * Builds the view tree and sets the initial state: only the first panel is visible and every
	 * collapsible section is collapsed. All clickable headers, tabs and filter buttons route to
	 * this object's onClick.
	 */
	private void initView() {
		inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout to this view and returns this view,
		// so layout.findViewById and the plain findViewById calls below search the same tree.
		View layout = inflater.inflate(R.layout.view_analysis_tab1, this);
		scrollView = (ScrollView) layout.findViewById(R.id.scrollView);
		tabSel[0] = (RelativeLayout) layout.findViewById(R.id.tabSel2);
		tabSel[1] = (RelativeLayout) layout.findViewById(R.id.tabSel3);
		tabSel[2] = (RelativeLayout) layout.findViewById(R.id.tabSel5);
		tabSelImg[0] = (ImageView) layout.findViewById(R.id.tabSelImg2);
		tabSelImg[1] = (ImageView) layout.findViewById(R.id.tabSelImg3);
		tabSelImg[2] = (ImageView) layout.findViewById(R.id.tabSelImg5);
		tabSelLine[0] = layout.findViewById(R.id.tabSelLine2);
		tabSelLine[1] = layout.findViewById(R.id.tabSelLine3);
		tabSelLine[2] = layout.findViewById(R.id.tabSelLine5);

		tabSelContent[0] = (LinearLayout) layout
				.findViewById(R.id.tabSelContent2);
		tabSelContent[1] = (LinearLayout) layout
				.findViewById(R.id.tabSelContent3);
		tabSelContent[2] = (LinearLayout) layout
				.findViewById(R.id.tabSelContent5);

		tabSelContent2ShaixuanLv = layout.findViewById(R.id.tabSelContent2ShaixuanLv);
		tabSelContent2Tv1 = (TextView) layout.findViewById(R.id.tabSelContent2Tv1);
		tabSelContent2Tv2 = (TextView) layout.findViewById(R.id.tabSelContent2Tv2);
		tabSelContent2ShaixuanBtn = layout.findViewById(R.id.tabSelContent2ShaixuanBtn);
		tabSelContent2NoData = layout.findViewById(R.id.tabSelContent2NoData);
		tabSelContent2NoDataLine = layout.findViewById(R.id.tabSelContent2NoDataLine);
		tabSelContent2List = (LinearLayout) layout.findViewById(R.id.tabSelContent2List);
		hTv6 = (TextView) layout.findViewById(R.id.hTv6);
		hTv7 = (TextView) layout.findViewById(R.id.hTv7);
		hTv8 = (TextView) layout.findViewById(R.id.hTv8);
		jfView2 = layout.findViewById(R.id.jfView2);
		tabSelContent31Chart = (LinearLayout) layout.findViewById(R.id.tabSelContent31Chart);

		tabSelContent31ShaixuanLv = layout.findViewById(R.id.tabSelContent31ShaixuanLv);
		tabSelContent31Tv1 = (TextView) layout.findViewById(R.id.tabSelContent31Tv1);
		tabSelContent31Tv2 = (TextView) layout.findViewById(R.id.tabSelContent31Tv2);
		tabSelContent31ShaixuanBtn = layout.findViewById(R.id.tabSelContent31ShaixuanBtn);
		tabSelContent31NoData = (TextView) layout.findViewById(R.id.tabSelContent31NoData);
		tabSelContent31List = (LinearLayout) layout.findViewById(R.id.tabSelContent31List);

		tabSelContent32ShaixuanLv = layout.findViewById(R.id.tabSelContent32ShaixuanLv);
		tabSelContent32Tv1 = (TextView) layout.findViewById(R.id.tabSelContent32Tv1);
		tabSelContent32Tv2 = (TextView) layout.findViewById(R.id.tabSelContent32Tv2);
		tabSelContent32ShaixuanBtn = layout.findViewById(R.id.tabSelContent32ShaixuanBtn);
		tabSelContent32NoData = (TextView) layout.findViewById(R.id.tabSelContent32NoData);
		tabSelContent32List = (LinearLayout) layout.findViewById(R.id.tabSelContent32List);

		// The three filter buttons of the first panel. Their clicks open DialogChooseView with
		// types 0, 1 and 2.
		tabSelContent2ShaixuanBtn.setOnClickListener(this);
		tabSelContent31ShaixuanBtn.setOnClickListener(this);
		tabSelContent32ShaixuanBtn.setOnClickListener(this);

		tab[0] = (TextView) findViewById(R.id.tab1);
		tab[1] = (TextView) findViewById(R.id.tab2);
		tab[2] = (TextView) findViewById(R.id.tab3);

		tabC[0] = findViewById(R.id.zjtab);
		tabC[1] = findViewById(R.id.zstab);
		tabC[2] = findViewById(R.id.cytab);

		// Only the first panel starts visible, matching the tab[0] case in onClick.
		tabC[0].setVisibility(View.VISIBLE);
		tabC[1].setVisibility(View.GONE);
		tabC[2].setVisibility(View.GONE);

		tabSelZs[0] = (RelativeLayout) layout.findViewById(R.id.tabSel2Zs);
		tabSelZs[1] = (RelativeLayout) layout.findViewById(R.id.tabSel3Zs);
		tabSelImgZs[0] = (ImageView) layout.findViewById(R.id.tabSelImg2Zs);
		tabSelImgZs[1] = (ImageView) layout.findViewById(R.id.tabSelImg3Zs);
		tabSelLineZs[0] = layout.findViewById(R.id.tabSelLine2Zs);
		tabSelLineZs[1] = layout.findViewById(R.id.tabSelLine3Zs);

		tabSelContentZs[0] = (LinearLayout) layout
				.findViewById(R.id.tabSelContent2Zs);
		tabSelContentZs[1] = (LinearLayout) layout
				.findViewById(R.id.tabSelContent3Zs);

		tabSelContent2ShaixuanLvZs = layout.findViewById(R.id.tabSelContent2ShaixuanLvZs);
		tabSelContent2Tv1Zs = (TextView) layout.findViewById(R.id.tabSelContent2Tv1Zs);
		tabSelContent2Tv2Zs = (TextView) layout.findViewById(R.id.tabSelContent2Tv2Zs);
		tabSelContent2ShaixuanBtnZs = layout.findViewById(R.id.tabSelContent2ShaixuanBtnZs);
		tabSelContent2NoDataZs = layout.findViewById(R.id.tabSelContent2NoDataZs);
		tabSelContent2ListZs = (LinearLayout) layout.findViewById(R.id.tabSelContent2ListZs);

		tabSelContent31ShaixuanLvZs = layout.findViewById(R.id.tabSelContent31ShaixuanLvZs);
		tabSelContent31Tv1Zs = (TextView) layout.findViewById(R.id.tabSelContent31Tv1Zs);
		tabSelContent31Tv2Zs = (TextView) layout.findViewById(R.id.tabSelContent31Tv2Zs);
		tabSelContent31ShaixuanBtnZs = layout.findViewById(R.id.tabSelContent31ShaixuanBtnZs);
		tabSelContent31NoDataZs = (TextView) layout.findViewById(R.id.tabSelContent31NoDataZs);
		tabSelContent31ListZs = (LinearLayout) layout.findViewById(R.id.tabSelContent31ListZs);

		tabSelContent32ShaixuanLvZs = layout.findViewById(R.id.tabSelContent32ShaixuanLvZs);
		tabSelContent32Tv1Zs = (TextView) layout.findViewById(R.id.tabSelContent32Tv1Zs);
		tabSelContent32Tv2Zs = (TextView) layout.findViewById(R.id.tabSelContent32Tv2Zs);
		tabSelContent32ShaixuanBtnZs = layout.findViewById(R.id.tabSelContent32ShaixuanBtnZs);
		tabSelContent32NoDataZs = (TextView) layout.findViewById(R.id.tabSelContent32NoDataZs);
		tabSelContent32ListZs = (LinearLayout) layout.findViewById(R.id.tabSelContent32ListZs);

		cyCantainer0 = (LinearLayout) layout.findViewById(R.id.cyCantainer0);
		cyCantainer1 = (LinearLayout) layout.findViewById(R.id.cyCantainer1);

		cyRqspfrq = (TextView) layout.findViewById(R.id.cyRqspfrq);

		// Filter buttons of the Zs sections, which open dialog types 3, 4 and 5.
		tabSelContent2ShaixuanBtnZs.setOnClickListener(this);
		tabSelContent31ShaixuanBtnZs.setOnClickListener(this);
		tabSelContent32ShaixuanBtnZs.setOnClickListener(this);
		
		for (int i = 0; i < tab.length; i++) {
			tab[i].setOnClickListener(this);
		}
		// Every section starts collapsed. Expanding one later calls its lazy builder when data is
		// present.
		for (int i = 0; i < tabSel.length; i++) {
			tabSel[i].setOnClickListener(this);
			tabSelContent[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < tabSelZs.length; i++) {
			tabSelZs[i].setOnClickListener(this);
			tabSelContentZs[i].setVisibility(View.GONE);
		}
	}
	
	public void setOnRefreshFinishListener(
			OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}
	/**
	 * Dispatches on view id into three groups. The tab ids switch panels, the header ids toggle a
	 * section open or closed, and the filter button ids open DialogChooseView. Ids that match none
	 * of these are ignored.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Highlights the chosen tab with the hover drawable and white text, resets the other two
		// to the plain drawable and dark text, and shows only the matching panel.
		case R.id.tab1: {
			tab[0].setBackgroundResource(R.drawable.square_hover);
			tab[0].setTextColor(Color.WHITE);

			tab[1].setBackgroundResource(R.drawable.square);
			tab[1].setTextColor(0xff404141);

			tab[2].setBackgroundResource(R.drawable.square);
			tab[2].setTextColor(0xff404141);

			tabC[0].setVisibility(View.VISIBLE);
			tabC[1].setVisibility(View.GONE);
			tabC[2].setVisibility(View.GONE);
		}
			break;
		case R.id.tab2: {
			tab[1].setBackgroundResource(R.drawable.square_hover);
			tab[1].setTextColor(Color.WHITE);

			tab[0].setBackgroundResource(R.drawable.square);
			tab[0].setTextColor(0xff404141);

			tab[2].setBackgroundResource(R.drawable.square);
			tab[2].setTextColor(0xff404141);

			tabC[1].setVisibility(View.VISIBLE);
			tabC[0].setVisibility(View.GONE);
			tabC[2].setVisibility(View.GONE);
		}
			break;
		case R.id.tab3: {
			tab[2].setBackgroundResource(R.drawable.square_hover);
			tab[2].setTextColor(Color.WHITE);

			tab[1].setBackgroundResource(R.drawable.square);
			tab[1].setTextColor(0xff404141);

			tab[0].setBackgroundResource(R.drawable.square);
			tab[0].setTextColor(0xff404141);

			tabC[2].setVisibility(View.VISIBLE);
			tabC[1].setVisibility(View.GONE);
			tabC[0].setVisibility(View.GONE);
		}
			break;
		// Collapses the section if it is open. Otherwise it expands the section, builds its
		// content once if bdModel is loaded, and scrolls it into view. Without bdModel the section
		// opens empty, and refreshView's delayed handler fills it later.
		case R.id.tabSel2: {
			if (tabSelContent[0].getVisibility() == View.VISIBLE) {
				tabSelContent[0].setVisibility(View.GONE);
				tabSelImg[0].setImageResource(R.drawable.down);
			} else {
				tabSelContent[0].setVisibility(View.VISIBLE);
				tabSelImg[0].setImageResource(R.drawable.up);
				if (bdModel != null) {
					initTabSelContent2();
				}
				moveUp(v);
			}
		}
			break;
		// Opens the filter dialog for type 0 with the stored indices preselected. Types 0 to 2
		// pass -1 as the company index, while types 3 to 5 pass their stored company value.
		case R.id.tabSelContent2ShaixuanBtn: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 0,
					matchIndex0, changdiIndex0, changciIndex0, -1,
					new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							// The indices are stored before refreshMatch because the loader's
							// summary line reads changdiIndex0 rather than its own argument, and
							// because the next dialog opens with these values.
							JcAnalysisTabSel1.this.matchIndex0 = matchIndex;
							JcAnalysisTabSel1.this.changdiIndex0 = changdiIndex;
							JcAnalysisTabSel1.this.changciIndex0 = changciIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			dialogChooseView.show();
		}
			break;
		case R.id.tabSel3: {
			if (tabSelContent[1].getVisibility() == View.VISIBLE) {
				tabSelContent[1].setVisibility(View.GONE);
				tabSelImg[1].setImageResource(R.drawable.down);
			} else {
				tabSelContent[1].setVisibility(View.VISIBLE);
				tabSelImg[1].setImageResource(R.drawable.up);
				if (bdModel != null) {
					initTabSelContent3();
				}

				moveUp(v);
			}
		}
			break;

		case R.id.tabSelContent31ShaixuanBtn: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 1,
					matchIndex1, changdiIndex1, changciIndex1, -1,
					new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							// Stored first so that the history loader's type 1 branch builds its
							// summary with the new changdiIndex1.
							JcAnalysisTabSel1.this.matchIndex1 = matchIndex;
							JcAnalysisTabSel1.this.changdiIndex1 = changdiIndex;
							JcAnalysisTabSel1.this.changciIndex1 = changciIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			dialogChooseView.show();
		}
			break;

		case R.id.tabSelContent32ShaixuanBtn: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 2,
					matchIndex2, changdiIndex2, changciIndex2, -1,
					new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							// Stored first so that the type 2 branch of the history loader reads
							// the new changdiIndex2.
							JcAnalysisTabSel1.this.matchIndex2 = matchIndex;
							JcAnalysisTabSel1.this.changdiIndex2 = changdiIndex;
							JcAnalysisTabSel1.this.changciIndex2 = changciIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			dialogChooseView.show();
		}
			break;

		case R.id.tabSel5: {
			if (tabSelContent[2].getVisibility() == View.VISIBLE) {
				tabSelContent[2].setVisibility(View.GONE);
				tabSelImg[2].setImageResource(R.drawable.down);
			} else {
				tabSelContent[2].setVisibility(View.VISIBLE);
				tabSelImg[2].setImageResource(R.drawable.up);
				if (bdModel != null) {
					initTabSelContent5();
				}

				moveUp(v);
			}
		}
			break;
		// Unlike the first-panel sections, the Zs sections have no lazy builder. Their content
		// comes from the loaders that refreshView starts, so this case only toggles visibility and
		// scrolls.
		case R.id.tabSel2Zs: {
			if (tabSelContentZs[0].getVisibility() == View.VISIBLE) {
				tabSelContentZs[0].setVisibility(View.GONE);
				tabSelImgZs[0].setImageResource(R.drawable.down);
			} else {
				tabSelContentZs[0].setVisibility(View.VISIBLE);
				tabSelImgZs[0].setImageResource(R.drawable.up);
				moveUp(v);
			}
		}
			break;
		case R.id.tabSelContent2ShaixuanBtnZs: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 3,
					matchIndex3, changdiIndex3, changciIndex3,
					companyIndex3, new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							// The company choice is kept alongside the other indices so that both
							// the next dialog and refreshView's silent reload use it.
							matchIndex3 = matchIndex;
							changdiIndex3 = changdiIndex;
							changciIndex3 = changciIndex;
							JcAnalysisTabSel1.this.companyIndex3 = companyIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			dialogChooseView.show();
		}
			break;
		case R.id.tabSel3Zs: {
			if (tabSelContentZs[1].getVisibility() == View.VISIBLE) {
				tabSelContentZs[1].setVisibility(View.GONE);
				tabSelImgZs[1].setImageResource(R.drawable.down);
			} else {
				// Both filter rows of this section are made visible every time it expands,
				// whatever the loaders set earlier.
				tabSelContent31ShaixuanLvZs.setVisibility(View.VISIBLE);
				tabSelContent32ShaixuanLvZs.setVisibility(View.VISIBLE);
				tabSelContentZs[1].setVisibility(View.VISIBLE);
				tabSelImgZs[1].setImageResource(R.drawable.up);
				moveUp(v);
			}
		}
			break;
		case R.id.tabSelContent31ShaixuanBtnZs: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 4,
					matchIndex4, changdiIndex4, changciIndex4,
					companyIndex4, new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							matchIndex4 = matchIndex;
							changdiIndex4 = changdiIndex;
							changciIndex4 = changciIndex;
							JcAnalysisTabSel1.this.companyIndex4 = companyIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			
			dialogChooseView.show();
		}
			break;
		case R.id.tabSelContent32ShaixuanBtnZs: {
			DialogChooseView dialogChooseView = new DialogChooseView(context, 5,
					matchIndex5, changdiIndex5, changciIndex5,
					companyIndex5, new OnChooseListner() {
						@Override
						public void onChoose(int type, int matchIndex,
								int changdiIndex, int changciIndex, int companyIndex) {
							matchIndex5 = matchIndex;
							changdiIndex5 = changdiIndex;
							changciIndex5 = changciIndex;
							JcAnalysisTabSel1.this.companyIndex5 = companyIndex;
							refreshMatch(type, matchIndex, changdiIndex,
									changciIndex, companyIndex);
						}
					});
			dialogChooseView.show();
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Scrolls the page by 80 scaled units when the clicked header sits too low. It waits 100 ms so
	 * the newly visible content is laid out first. For example, with Common.GetD at 3 and
	 * Common.GetH at 1920, height80 is 240 and line is 1680, so a header at window y 1700 scrolls
	 * the page by 240 pixels. The no-argument Handler binds to the calling thread's looper, so
	 * this must be called on the UI thread.
	 */
	public void moveUp(final View view) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int[] lo = new int[2];
				view.getLocationInWindow(lo);
				int height80 = (int) (80 * Common.GetD(context));
				int line = Common.GetH(context) - height80;
				if (line < lo[1])
					scrollView.scrollBy(0, height80);
			}
		};
		handler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * Fills the head-to-head section from bdModel.model.Confrontation, at most once, because the
	 * flag is set before any work. If the body throws, the flag stays set and later calls do
	 * nothing. The caller must ensure bdModel is non-null. It also shows or hides the first Zs
	 * filter row, depending on whether any records exist.
	 */
	public void initTabSelContent2() {
		if (!isTabSelContent2Init) {
			isTabSelContent2Init = true;
			if (bdModel.model.Confrontation.size() > 0) {
				tabSelContent2ShaixuanLv.setVisibility(View.VISIBLE);
				jfView2.setVisibility(View.VISIBLE);
				tabSelContent2NoData.setVisibility(View.GONE);
				tabSelContent2List.setVisibility(View.VISIBLE);
				// The header is the two trimmed team names joined by "vs" with no spaces around
				// it.
				tabSelContent2Tv1.setText(new StringBuilder(bdModel.model.HomeTeamName.trim()).append("vs").append(
						bdModel.model.GuestTeamName.trim()).toString());
				// The summary is built with isJiaozhan true, so getSubdiscription also calls
				// freshJiaozhan and replaces the bar widths that refreshView set from
				// ConfrointationResultCount with counts taken from this list.
				tabSelContent2Tv2.setText(Html.fromHtml(getSubdiscription(
						context,
						true,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.Confrontation,
						changdiIndex0)));
				// Clearing first keeps exactly one MatchsView in the list even if the layout held
				// placeholder children.
				tabSelContent2List.removeAllViews();
				MatchsView matchsView = new MatchsView(
						context,
						true,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.Confrontation);
				tabSelContent2List.addView(matchsView);
				
				tabSelContent2ShaixuanLvZs.setVisibility(View.VISIBLE);
			} else {
				tabSelContent2ShaixuanLv.setVisibility(View.GONE);
				jfView2.setVisibility(View.GONE);
				tabSelContent2List.setVisibility(View.GONE);
				tabSelContent2NoData.setVisibility(View.VISIBLE);
				
				tabSelContent2ShaixuanLvZs.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fills the home and guest recent-record lists once from bdModel.model.History. Each list
	 * independently shows either its records or a no-data text that starts with the team name.
	 */
	public void initTabSelContent3() {
		if (!isTabSelContent3Init) {
			isTabSelContent3Init = true;

			if (bdModel.model.History.HomeTeam.size() > 0) {
				tabSelContent31ShaixuanLv.setVisibility(View.VISIBLE);
				tabSelContent31List.setVisibility(View.VISIBLE);
				tabSelContent31NoData.setVisibility(View.GONE);
				tabSelContent31Tv1.setText(bdModel.model.HomeTeamName.trim());
				tabSelContent31Tv2.setText(Html.fromHtml(getSubdiscription(
						context,
						false,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.History.HomeTeam,
						changdiIndex1)));
				tabSelContent31List.removeAllViews();
				MatchsView matchsView = new MatchsView(
						context,
						false,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.History.HomeTeam);
				tabSelContent31List.addView(matchsView);
			} else {
				tabSelContent31ShaixuanLv.setVisibility(View.GONE);
				tabSelContent31List.setVisibility(View.GONE);
				tabSelContent31NoData.setVisibility(View.VISIBLE);
				tabSelContent31NoData.setText(new StringBuilder(bdModel.model.HomeTeamName.trim()).append(" 暂无最近战绩记录").toString());
			}

			if (bdModel.model.History.GuestTeam.size() > 0) {
				tabSelContent32ShaixuanLv.setVisibility(View.VISIBLE);
				tabSelContent32List.setVisibility(View.VISIBLE);
				tabSelContent32NoData.setVisibility(View.GONE);
				tabSelContent32Tv1.setText(bdModel.model.GuestTeamName.trim());
				// For the guest list the team arguments are swapped, so the guest id is the
				// perspective id and wins and losses are counted from the guest's side.
				tabSelContent32Tv2.setText(Html.fromHtml(getSubdiscription(
						context,
						false,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.History.GuestTeam,
						changdiIndex2)));
				tabSelContent32List.removeAllViews();
				MatchsView matchsView = new MatchsView(
						context,
						false,
						bdModel.model.GuestTeamName.trim(),
						bdModel.model.GuestTeamId,
						bdModel.model.HomeTeamName.trim(),
						bdModel.model.HomeTeamId,
						0,
						bdModel.model.MatchTime,
						bdModel.model.History.GuestTeam);
				tabSelContent32List.addView(matchsView);
			} else {
				tabSelContent32ShaixuanLv.setVisibility(View.GONE);
				tabSelContent32List.setVisibility(View.GONE);
				tabSelContent32NoData.setVisibility(View.VISIBLE);
				tabSelContent32NoData.setText(new StringBuilder(bdModel.model.GuestTeamName.trim()).append(" 暂无最近战绩记录").toString());
			}
		}
	}

	/**
	 * Fills the upcoming-fixtures section from bdModel.model.Futrue. It acts only when at least
	 * one of the two lists is non-empty and the section's first child is still a TextView, so a
	 * section already holding MatchsView children is never rebuilt. These views pass 1 where the
	 * record lists pass 0.
	 */
	public void initTabSelContent5() {
		if (!isTabSelContent5Init) {
			isTabSelContent5Init = true;
			if (bdModel != null
					&& (bdModel.model.Futrue.HomeTeam.size() > 0 || bdModel.model.Futrue.GuestTeam
							.size() > 0)) {
				// getChildAt returns null on an empty container, and instanceof is false for null,
				// so an emptied section is left as it is.
				if (tabSelContent[2].getChildAt(0) instanceof TextView) {
					tabSelContent[2].removeAllViews();
					MatchsView matchsView = new MatchsView(context,
							false,
							bdModel.model.HomeTeamName.trim(),
							bdModel.model.HomeTeamId,
							bdModel.model.GuestTeamName.trim(),
							bdModel.model.GuestTeamId,
							1,
							bdModel.model.MatchTime,
							bdModel.model.Futrue.HomeTeam);
					tabSelContent[2].addView(matchsView);
					MatchsView matchsView2 = new MatchsView(context,
							false,
							bdModel.model.GuestTeamName.trim(),
							bdModel.model.GuestTeamId,
							bdModel.model.HomeTeamName.trim(),
							bdModel.model.HomeTeamId,
							1,
							bdModel.model.MatchTime,
							bdModel.model.Futrue.GuestTeam);
					tabSelContent[2].addView(matchsView2);
				}
			}
		}
	}

	/**
	 * Only stores the model; nothing is redrawn until refreshView or firstLoad runs.
	 */
	public void setData(BaseDataModel<JcBetBriefingDataModel> bdModel) {
		this.bdModel = bdModel;
	}

	/**
	 * Does nothing without bdModel. Otherwise it creates each of the three charts on first use or
	 * pushes the current data into the existing one. It then schedules the three lazy builders and
	 * silently reloads the two Zs history lists and the Zs confrontation list with the stored
	 * filters. The reloads pass false, so no progress dialog appears, although their callbacks
	 * still dismiss pgView.
	 */
	public void refreshView() {
		if (this.bdModel != null) {
			if (jcZJZJChartView != null) {
				jcZJZJChartView.setBdModel(bdModel.model);
			} else {
				// The list-item model handed to the chart is built from the team names plus a
				// JcBetBriefingDataModel constructed from bdModel.model.
				JcListItemNewModel gameModel = new JcListItemNewModel();
				gameModel.host = bdModel.model.HomeTeamName;
				gameModel.guest = bdModel.model.GuestTeamName;
				JcBetBriefingDataModel briefingData = new JcBetBriefingDataModel(
						bdModel.model);
				gameModel.briefingData = briefingData;
				
				jcZJZJChartView = new JcZJZJChartView(context, gameModel);
				tabSelContent31Chart.addView(jcZJZJChartView);
				if (bdModel != null) {
					jcZJZJChartView.setBdModel(bdModel.model);
				}
				int winCount = gameModel.briefingData.ConfrointationResultCount.win; 
				int standoffCount = gameModel.briefingData.ConfrointationResultCount.standoff; 
				int loseCount = gameModel.briefingData.ConfrointationResultCount.lose;
				
				// Sets the win, draw and loss bars from the summary counts. If the Confrontation
				// list is non-empty, the delayed initTabSelContent2 overwrites them again through
				// getSubdiscription.
				freshJiaozhan(winCount, standoffCount, loseCount);
			}
			
			if (jcTZCYChartViewSPF != null) {
				jcTZCYChartViewSPF.setBdModel(bdModel.model);
				if (sportteryDetailModel != null) {
					jcTZCYChartViewSPF.setSportteryDetailModel(sportteryDetailModel.model);
				}
			} else {
					JcListItemNewModel gameModel = new JcListItemNewModel();
					gameModel.host = bdModel.model.HomeTeamName;
					gameModel.guest = bdModel.model.GuestTeamName;
					JcBetBriefingDataModel briefingData = new JcBetBriefingDataModel(
							bdModel.model);
					gameModel.briefingData = briefingData;
				
					jcTZCYChartViewSPF = new JcTZCYChartView(context,
							gameModel, 0);
					cyCantainer0.addView(jcTZCYChartViewSPF);
					if (bdModel != null) {
						jcTZCYChartViewSPF.setBdModel(bdModel.model);
					}

					if (sportteryDetailModel != null) {
						jcTZCYChartViewSPF.setSportteryDetailModel(sportteryDetailModel.model);
					}
			}
			
			if (jcTZCYChartViewRQSPF != null) {
				jcTZCYChartViewRQSPF.setBdModel(bdModel.model);
				if (sportteryDetailModel != null) {
					jcTZCYChartViewRQSPF.setSportteryDetailModel(sportteryDetailModel.model);
				}
			} else {
					JcListItemNewModel gameModel = new JcListItemNewModel();
					gameModel.host = bdModel.model.HomeTeamName;
					gameModel.guest = bdModel.model.GuestTeamName;
					JcBetBriefingDataModel briefingData = new JcBetBriefingDataModel(
							bdModel.model);
					gameModel.briefingData = briefingData;
				
					jcTZCYChartViewRQSPF = new JcTZCYChartView(context, gameModel, 1);
					cyCantainer1.addView(jcTZCYChartViewRQSPF);
					if (bdModel != null) {
						jcTZCYChartViewRQSPF.setBdModel(bdModel.model);
					}

					if (sportteryDetailModel != null) {
						jcTZCYChartViewRQSPF.setSportteryDetailModel(sportteryDetailModel.model);
						// The handicap label is set here only when detail data arrived before this
						// chart existed. Otherwise loadSportteryDetailData calls setRQ when its
						// response comes in.
						setRQ();
					}
			}
			
			// Spreads the three builders over 0, 500 and 1000 ms so each section is built in its
			// own message rather than all in one pass. what 0 maps to section 2, what 1 to section
			// 3, and any other value to section 5. The builders' one-shot flags make later calls
			// of refreshView schedule them without effect.
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						initTabSelContent2();
					} else if (msg.what == 1) {
						initTabSelContent3();
					} else {
						initTabSelContent5();
					}
				}

			};
			handler.sendEmptyMessageDelayed(0, 0);
			handler.sendEmptyMessageDelayed(1, 500);
			handler.sendEmptyMessageDelayed(2, 1000);
			loadZuQiuConfirntationDataZs(matchIndex3, changdiIndex3, changciIndex3, companyIndex3, false);
			loadZuQiuHistoryDataZs(4, matchIndex4, changdiIndex4, changciIndex4, companyIndex4, false);
			loadZuQiuHistoryDataZs(5, matchIndex5, changdiIndex5, changciIndex5, companyIndex5, false);
		}
	}
	
	/**
	 * Finds the first list entry whose gamename is "Sporttrey301" and shows its concede value in
	 * brackets, with a plus sign and one colour when positive and no sign with another colour
	 * otherwise. For example "1" shows "    (+1)", "-1" shows "    (-1)", and "0" shows "    (0)".
	 * If there is no such entry, no list or no model, or concede is not an integer, the exception
	 * is caught and printed and the label keeps its previous text.
	 */
	public void setRQ() {
		SportteryDetailModel.RQSPFSportteryDetailModel model = null;
		try {
			for (SportteryDetailModel.RQSPFSportteryDetailModel m : sportteryDetailModel.model.list) {
				if (m.gamename.equals("Sporttrey301")) {
					model = m;
					break;
				}
			}
			
			int concede = Integer.parseInt(model.concede);
			if (concede > 0) {
				cyRqspfrq.setText("    (+"  + concede + ")");
				cyRqspfrq.setTextColor(0xffd24c0a);
			} else {
				cyRqspfrq.setText("    (" + concede + ")");
				cyRqspfrq.setTextColor(0xff429a12);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows truncated percentages and sizes the three bars to share the screen width less 10
	 * scaled units. For counts 5, 3 and 2 the total is 10, so the labels read 50%, 30% and 20%,
	 * and the ratios are 6/13, 4/13 and 3/13. With w at 1050 the widths are 484, 323 and 242.
	 * Because the numerators sum to total + 3, the ratios always add up to 1. Truncation can leave
	 * the percentages short of 100, as with 1, 1, 1 giving 33% each. A total of zero gives 0% and
	 * zero width for all three.
	 */
	public void freshJiaozhan(int winCount, int standoffCount, int loseCount) {
		int total = winCount + standoffCount + loseCount;
		int winPercent = 0, standoffPercent = 0, losePercent = 0;
		float winBarRatio = 0, standoffBarRatio = 0, loseBarRatio = 0;
		
		if (total != 0) {
			winPercent = (int)((float)winCount / (float)total * 100);
			standoffPercent = (int)((float)standoffCount / (float)total * 100);
			losePercent = (int)((float)loseCount / (float)total * 100);
			// bar widths add one to each count so no bar shrinks to zero width
			winBarRatio = (float)(winCount + 1) / (float)(total + 3);
			standoffBarRatio = (float)(standoffCount + 1) / (float)(total + 3);
			loseBarRatio = (float)(loseCount + 1) / (float)(total + 3);
		}

		hTv6.setText(winPercent + "%");
		hTv7.setText(standoffPercent + "%");
		hTv8.setText(losePercent + "%");
		
		int w = Common.GetW(context);
		// The compound assignment narrows the result back to int after subtracting the scaled
		// margin.
		w -= (10 * Common.GetD(context));
		
		ViewGroup.LayoutParams lp8 = hTv6.getLayoutParams();
		lp8.width = (int) (w * winBarRatio);
		hTv6.setLayoutParams(lp8);
		
		ViewGroup.LayoutParams lp9 = hTv7.getLayoutParams();
		lp9.width = (int) (w * standoffBarRatio);
		hTv7.setLayoutParams(lp9);
		
		ViewGroup.LayoutParams lp10 = hTv8.getLayoutParams();
		lp10.width = (int) (w * loseBarRatio);
		hTv8.setLayoutParams(lp10);
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * Guards firstLoad so that the view is built and the sporttery detail is requested only once
	 * per instance.
	 */
	boolean isLoad = false;
	/**
	 * Builds the view from the current bdModel, then starts the odds-detail request. The charts it
	 * updates already exist at that point if bdModel was set.
	 */
	public void firstLoad() {
		if (!isLoad) {
			isLoad = true;
			refreshView();
			loadSportteryDetailData();
		}
	}

	public void setSclassId(int SclassId) {
		this.SclassId = SclassId;
	}
	
	/**
	 * Stores the list-item model and, when it carries briefing data, builds the three charts from
	 * it ahead of the full data. It also expands all three sections and the first Zs section. The
	 * sections stay empty until refreshView's delayed builders run, and refreshView then reuses
	 * these chart instances because their fields are already set.
	 */
	private JcListItemNewModel gameModel;
	public void setGameModel(JcListItemNewModel gameModel) {
		this.gameModel = gameModel;
		
		if (gameModel.briefingData != null) {
			jcZJZJChartView = new JcZJZJChartView(context, gameModel);
			tabSelContent31Chart.addView(jcZJZJChartView);
			
			int winCount = gameModel.briefingData.ConfrointationResultCount.win; 
			int standoffCount = gameModel.briefingData.ConfrointationResultCount.standoff; 
			int loseCount = gameModel.briefingData.ConfrointationResultCount.lose;
			
			freshJiaozhan(winCount, standoffCount, loseCount);
		}
		
		if (gameModel.briefingData != null) {
			jcTZCYChartViewSPF = new JcTZCYChartView(context,
					gameModel, 0);
			cyCantainer0.addView(jcTZCYChartViewSPF);
			if (sportteryDetailModel != null) {
				jcTZCYChartViewSPF.setSportteryDetailModel(sportteryDetailModel.model);
			}
			
			jcTZCYChartViewRQSPF = new JcTZCYChartView(context, gameModel, 1);
			cyCantainer1.addView(jcTZCYChartViewRQSPF);
			if (sportteryDetailModel != null) {
				jcTZCYChartViewRQSPF.setSportteryDetailModel(sportteryDetailModel.model);
				setRQ();
			}
		}
		
		tabSelContent[0].setVisibility(View.VISIBLE);
		tabSelImg[0].setImageResource(R.drawable.up);

		tabSelContent[1].setVisibility(View.VISIBLE);
		tabSelImg[1].setImageResource(R.drawable.up);

		tabSelContent[2].setVisibility(View.VISIBLE);
		tabSelImg[2].setImageResource(R.drawable.up);

		tabSelContent2ShaixuanLvZs.setVisibility(View.VISIBLE);
		tabSelContentZs[0].setVisibility(View.VISIBLE);
		tabSelImgZs[0].setImageResource(R.drawable.up);
	}

	/**
	 * Routes a dialog result by type: 0 and 3 reload a confrontation list, without and with
	 * company; 1 and 2 reload a history list; 4 and 5 reload a Zs history list. The Zs routes pass
	 * true so a progress dialog is shown. Any other type is ignored.
	 */
	public void refreshMatch(int type, int matchIndex, int changdiIndex,
			int changciIndex, int companyIndex) {
		if (type == 0) {
			loadZuQiuConfirntationData(matchIndex, changdiIndex, changciIndex);
		} else if (type == 1) {
			loadZuQiuHistoryData(type, matchIndex, changdiIndex, changciIndex);
		} else if (type == 2) {
			loadZuQiuHistoryData(type, matchIndex, changdiIndex, changciIndex);
		} else if (type == 3) {
			loadZuQiuConfirntationDataZs(matchIndex, changdiIndex, changciIndex, companyIndex, true);
		} else if (type == 4) {
			loadZuQiuHistoryDataZs(type, matchIndex, changdiIndex, changciIndex, companyIndex, true);
		} else if (type == 5) {
			loadZuQiuHistoryDataZs(type, matchIndex, changdiIndex, changciIndex, companyIndex, true);
		}
	}

	/**
	 * POSTs the history filter and rebuilds the home list for type 1 or the guest list for type 2.
	 * For example type 2 with match index 1, venue 2 and count index 1 sends teamId set to
	 * GuestTeamId, sclass set to SclassId, type 2 and count 20. A count index outside 0 to 2
	 * leaves count out, and any type other than 1 or 2 sends no teamId and updates nothing.
	 */
	private void loadZuQiuHistoryData(final int type, int matchIndex,
			int changdiIndex, int changciIndex) {
		HashMap<String, String> param = new HashMap<String, String>();
		if (type == 1) {
			param.put("teamId", "" + bdModel.model.HomeTeamId);
		} else if (type == 2) {
			param.put("teamId", "" + bdModel.model.GuestTeamId);
		}
		if (matchIndex != 0) {
			param.put("sclass", "" + SclassId);
		}

		param.put("type", "" + changdiIndex);

		if (changciIndex == 0) {
			param.put("count", "10");
		} else if (changciIndex == 1) {
			param.put("count", "20");
		} else if (changciIndex == 2) {
			param.put("count", "30");
		}

		// The first callback shows the dialog before the request, the Callable runs the HTTP POST,
		// and the last callback handles the response string.
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
				pgView = ProgressView.createProgress(context);
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ZuQiuHistory(), param);
				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				ProgressView.dismissProgress(pgView);
				try {
					// A blank response shows the network-error text. A response that fails to
					// parse leaves the model null and shows the data-error text. A status other
					// than 0 shows the server's msg. Only status 0 touches the lists.
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						BaseDataModel<MatchListModel> matchListModel = null;
						try {
							Gson gson = new GsonBuilder()
									.disableHtmlEscaping().create();
							matchListModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<MatchListModel>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (matchListModel == null) {
							Common.ShowInfo(
									context,
									getResources().getString(
											R.string.errors_get_data));
						} else if (matchListModel.status == 0) {
							if (type == 1) {
								// The old list is cleared before the size check, so an empty
								// result leaves an empty, hidden list beside the no-data view.
								tabSelContent31List.removeAllViews();
								if (matchListModel.model.list.size() > 0) {
									tabSelContent31NoData
											.setVisibility(View.GONE);
									tabSelContent31List
											.setVisibility(View.VISIBLE);
									tabSelContent31Tv1
											.setText(bdModel.model.HomeTeamName
													.trim());
									tabSelContent31Tv2
											.setText(Html
													.fromHtml(getSubdiscription(
															context,
															false,
															bdModel.model.HomeTeamName
																	.trim(),
															bdModel.model.HomeTeamId,
															bdModel.model.GuestTeamName
																	.trim(),
															bdModel.model.GuestTeamId,
															0,
															bdModel.model.MatchTime,
															matchListModel.model.list,
															changdiIndex1)));
									MatchsView matchsView = new MatchsView(
											context,
											true,
											bdModel.model.HomeTeamName.trim(),
											bdModel.model.HomeTeamId,
											bdModel.model.GuestTeamName
													.trim(),
											bdModel.model.GuestTeamId, 0,
											bdModel.model.MatchTime,
											matchListModel.model.list);
									tabSelContent31List.addView(matchsView);
								} else {
									tabSelContent31List.setVisibility(View.GONE);
									tabSelContent31NoData
											.setVisibility(View.VISIBLE);
								}
							} else if (type == 2) {
								tabSelContent32List.removeAllViews();
								if (matchListModel.model.list.size() > 0) {
									tabSelContent32NoData
											.setVisibility(View.GONE);
									tabSelContent32List
											.setVisibility(View.VISIBLE);
									tabSelContent32Tv1
											.setText(bdModel.model.GuestTeamName
													.trim());
									tabSelContent32Tv2
											.setText(Html
													.fromHtml(getSubdiscription(
															context,
															false,
															bdModel.model.GuestTeamName
																	.trim(),
															bdModel.model.GuestTeamId,
															bdModel.model.HomeTeamName
																	.trim(),
															bdModel.model.HomeTeamId,
															0,
															bdModel.model.MatchTime,
															matchListModel.model.list,
															changdiIndex2)));
									MatchsView matchsView = new MatchsView(
											context,
											false,
											bdModel.model.GuestTeamName.trim(),
											bdModel.model.GuestTeamId,
											bdModel.model.HomeTeamName
													.trim(),
											bdModel.model.HomeTeamId, 0,
											bdModel.model.MatchTime,
											matchListModel.model.list);
									tabSelContent32List.addView(matchsView);
								} else {
									tabSelContent32List
											.setVisibility(View.GONE);
									tabSelContent32NoData
											.setVisibility(View.VISIBLE);
								}
							}
						} else {
							Common.ShowInfo(context, matchListModel.msg);
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	/**
	 * POSTs the confrontation filter for this schedule and rebuilds the head-to-head list. It uses
	 * the same response handling and count mapping as the history loader.
	 */
	private void loadZuQiuConfirntationData(int matchIndex, int changdiIndex,
			int changciIndex) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);
		if (matchIndex != 0) {
			param.put("sclass", "" + SclassId);
		}
		param.put("type", "" + changdiIndex);

		if (changciIndex == 0) {
			param.put("count", "10");
		} else if (changciIndex == 1) {
			param.put("count", "20");
		} else if (changciIndex == 2) {
			param.put("count", "30");
		}

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
				pgView = ProgressView.createProgress(context);
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ZuQiuConfirntation(), param);
				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				ProgressView.dismissProgress(pgView);
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						BaseDataModel<MatchListModel> matchListModel = null;
						try {
							Gson gson = new GsonBuilder()
									.disableHtmlEscaping().create();
							matchListModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<MatchListModel>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (matchListModel == null) {
							Common.ShowInfo(
									context,
									getResources().getString(
											R.string.errors_get_data));
						} else if (matchListModel.status == 0) {
							tabSelContent2List.removeAllViews();
							if (matchListModel.model.list.size() > 0) {
								tabSelContent2NoData.setVisibility(View.GONE);
								tabSelContent2List.setVisibility(View.VISIBLE);
								tabSelContent2Tv1.setText(new StringBuilder(bdModel.model.HomeTeamName
										.trim()).append("vs").append(
										bdModel.model.GuestTeamName
										.trim()).toString());
								// With isJiaozhan true this also resizes the win, draw and loss
								// bars to the newly loaded counts.
								tabSelContent2Tv2.setText(Html
										.fromHtml(getSubdiscription(
												context,
												true,
												bdModel.model.HomeTeamName
														.trim(),
												bdModel.model.HomeTeamId,
												bdModel.model.GuestTeamName
														.trim(),
												bdModel.model.GuestTeamId,
												0,
												bdModel.model.MatchTime,
												matchListModel.model.list,
												changdiIndex0)));
								MatchsView matchsView = new MatchsView(
										context,
										true,
										bdModel.model.HomeTeamName.trim(),
										bdModel.model.HomeTeamId,
										bdModel.model.GuestTeamName.trim(),
										bdModel.model.GuestTeamId, 0,
										bdModel.model.MatchTime,
										matchListModel.model.list);
								tabSelContent2List.addView(matchsView);
							} else {
								tabSelContent2List.setVisibility(View.GONE);
								tabSelContent2NoData.setVisibility(View.VISIBLE);
								// An empty result still rewrites the header and summary. Passing
								// null records gives zero counts and zero goals, and through
								// freshJiaozhan it resets all three bars to 0% and zero width.
								tabSelContent2Tv1.setText(new StringBuilder(
										bdModel.model.HomeTeamName.trim())
										.append("vs")
										.append(bdModel.model.GuestTeamName
												.trim()).toString());
								tabSelContent2Tv2
										.setText(Html.fromHtml(getSubdiscription(
												context,
												true,
												bdModel.model.HomeTeamName
														.trim(),
												bdModel.model.HomeTeamId,
												bdModel.model.GuestTeamName
														.trim(),
												bdModel.model.GuestTeamId,
												0,
												bdModel.model.MatchTime, null,
												changdiIndex0)));
							}
						} else {
							Common.ShowInfo(context, matchListModel.msg);
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	/**
	 * Zs version of the history loader: type 4 uses the home team id and type 5 the guest's. It
	 * adds companyId from the company index and shows a dialog only when isNeedDialog is true.
	 * Results are rendered with MatchsZsView and the Zs summary, which counts results against each
	 * record's Goal value.
	 */
	private void loadZuQiuHistoryDataZs(final int type, int matchIndex,
			int changdiIndex, int changciIndex, int companyIndex, final boolean isNeedDialog) {
		HashMap<String, String> param = new HashMap<String, String>();
		if (type == 4) {
			param.put("teamId", "" + bdModel.model.HomeTeamId);
		} else if (type == 5) {
			param.put("teamId", "" + bdModel.model.GuestTeamId);
		}
		if (matchIndex != 0) {
			param.put("sclass", "" + SclassId);
		}
		if (companyIndex == 0) {
			param.put("companyId", "1");
		} else if (companyIndex == 1) {
			param.put("companyId", "4");
		} else if (companyIndex == 2) {
			param.put("companyId", "8");
		}
		param.put("type", "" + changdiIndex);

		if (changciIndex == 0) {
			param.put("count", "10");
		} else if (changciIndex == 1) {
			param.put("count", "20");
		} else if (changciIndex == 2) {
			param.put("count", "30");
		}

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
				if (isNeedDialog) {
					pgView = ProgressView.createProgress(context);
				}
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ZuQiuHistory(), param);
				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				// This dismisses whatever pgView holds, including when isNeedDialog was false and
				// this request created no dialog.
				ProgressView.dismissProgress(pgView);
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						BaseDataModel<MatchListModel> matchListModel = null;
						try {
							Gson gson = new GsonBuilder()
									.disableHtmlEscaping().create();
							matchListModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<MatchListModel>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (matchListModel == null) {
							Common.ShowInfo(
									context,
									getResources().getString(
											R.string.errors_get_data));
						} else if (matchListModel.status == 0) {
							if (type == 4) {
								tabSelContent31ListZs.removeAllViews();
								if (matchListModel.model.list.size() > 0) {
									tabSelContent31NoDataZs
											.setVisibility(View.GONE);
									tabSelContent31ListZs
											.setVisibility(View.VISIBLE);
									tabSelContent31Tv1Zs
											.setText(bdModel.model.HomeTeamName
													.trim());
									tabSelContent31Tv2Zs
											.setText(Html
													.fromHtml(getSubdiscriptionZS(
															context,
															false,
															bdModel.model.HomeTeamName
																	.trim(),
															bdModel.model.HomeTeamId,
															bdModel.model.GuestTeamName
																	.trim(),
															bdModel.model.GuestTeamId,
															0,
															bdModel.model.MatchTime,
															matchListModel.model.list,
															changdiIndex4)));
									MatchsZsView matchsZsView = new MatchsZsView(
											context,
											true,
											bdModel.model.HomeTeamName.trim(),
											bdModel.model.HomeTeamId,
											bdModel.model.GuestTeamName
													.trim(),
											bdModel.model.GuestTeamId, 0,
											bdModel.model.MatchTime,
											matchListModel.model.list);
									tabSelContent31ListZs.addView(matchsZsView);
								} else {
									tabSelContent31ListZs
											.setVisibility(View.GONE);
									tabSelContent31NoDataZs
											.setVisibility(View.VISIBLE);
								}
							} else if (type == 5) {
								tabSelContent32ListZs.removeAllViews();
								if (matchListModel.model.list.size() > 0) {
									tabSelContent32NoDataZs
											.setVisibility(View.GONE);
									tabSelContent32ListZs
											.setVisibility(View.VISIBLE);
									tabSelContent32Tv1Zs
											.setText(bdModel.model.GuestTeamName
													.trim());
									tabSelContent32Tv2Zs
											.setText(Html
													.fromHtml(getSubdiscriptionZS(
															context,
															false,
															bdModel.model.GuestTeamName
																	.trim(),
															bdModel.model.GuestTeamId,
															bdModel.model.HomeTeamName
																	.trim(),
															bdModel.model.HomeTeamId,
															0,
															bdModel.model.MatchTime,
															matchListModel.model.list,
															changdiIndex5)));
									MatchsZsView matchsZsView = new MatchsZsView(
											context,
											false,
											bdModel.model.GuestTeamName.trim(),
											bdModel.model.GuestTeamId,
											bdModel.model.HomeTeamName
													.trim(),
											bdModel.model.HomeTeamId, 0,
											bdModel.model.MatchTime,
											matchListModel.model.list);
									tabSelContent32ListZs.addView(matchsZsView);
								} else {
									tabSelContent32ListZs
											.setVisibility(View.GONE);
									tabSelContent32NoDataZs
											.setVisibility(View.VISIBLE);
								}
							}
						} else {
							Common.ShowInfo(context, matchListModel.msg);
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	/**
	 * Zs version of the confrontation loader, adding companyId through the same 0, 1, 2 to 1, 4, 8
	 * mapping. getSubdiscriptionZS never calls freshJiaozhan, so unlike the first panel this
	 * reload leaves the bars unchanged.
	 */
	private void loadZuQiuConfirntationDataZs(int matchIndex, int changdiIndex,
			int changciIndex, int companyIndex, final boolean isNeedDialog) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);
		if (matchIndex != 0) {
			param.put("sclass", "" + SclassId);
		}
		param.put("type", "" + changdiIndex);

		if (changciIndex == 0) {
			param.put("count", "10");
		} else if (changciIndex == 1) {
			param.put("count", "20");
		} else if (changciIndex == 2) {
			param.put("count", "30");
		}

		if (companyIndex == 0) {
			param.put("companyId", "1");
		} else if (companyIndex == 1) {
			param.put("companyId", "4");
		} else if (companyIndex == 2) {
			param.put("companyId", "8");
		}
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
				if (isNeedDialog) {
					pgView = ProgressView.createProgress(context);
				}
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.ZuQiuConfirntation(), param);
				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				ProgressView.dismissProgress(pgView);
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						BaseDataModel<MatchListModel> matchListModel = null;
						try {
							Gson gson = new GsonBuilder()
									.disableHtmlEscaping().create();
							matchListModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<MatchListModel>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (matchListModel == null) {
							Common.ShowInfo(
									context,
									getResources().getString(
											R.string.errors_get_data));
						} else if (matchListModel.status == 0) {
							tabSelContent2ListZs.removeAllViews();
							if (matchListModel.model.list.size() > 0) {
								tabSelContent2NoDataZs
										.setVisibility(View.GONE);
								tabSelContent2ListZs
										.setVisibility(View.VISIBLE);
								tabSelContent2Tv1Zs.setText(new StringBuilder(
										bdModel.model.HomeTeamName.trim())
										.append("vs")
										.append(bdModel.model.GuestTeamName
												.trim()).toString());
								tabSelContent2Tv2Zs
										.setText(Html
												.fromHtml(getSubdiscriptionZS(
														context,
														true,
														bdModel.model.HomeTeamName
																.trim(),
														bdModel.model.HomeTeamId,
														bdModel.model.GuestTeamName
																.trim(),
														bdModel.model.GuestTeamId,
														0,
														bdModel.model.MatchTime,
														matchListModel.model.list,
														changdiIndex3)));
								MatchsZsView matchsZsView = new MatchsZsView(
										context,
										true,
										bdModel.model.HomeTeamName.trim(),
										bdModel.model.HomeTeamId,
										bdModel.model.GuestTeamName.trim(),
										bdModel.model.GuestTeamId, 0,
										bdModel.model.MatchTime,
										matchListModel.model.list);
								tabSelContent2ListZs.addView(matchsZsView);
							} else {
								tabSelContent2ListZs.setVisibility(View.GONE);
								tabSelContent2NoDataZs.setVisibility(View.VISIBLE);
								// An empty result still shows the header, and the summary built
								// from null records reads zero matches and zero for every count.
								tabSelContent2Tv1Zs.setText(new StringBuilder(
										bdModel.model.HomeTeamName.trim())
										.append("vs")
										.append(bdModel.model.GuestTeamName.trim())
										.toString());
								tabSelContent2Tv2Zs
										.setText(Html.fromHtml(getSubdiscriptionZS(
												context,
												true,
												bdModel.model.HomeTeamName
														.trim(),
												bdModel.model.HomeTeamId,
												bdModel.model.GuestTeamName
														.trim(),
												bdModel.model.GuestTeamId,
												0,
												bdModel.model.MatchTime, null,
												changdiIndex3)));
							}
						} else {
							Common.ShowInfo(context, matchListModel.msg);
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}

	/**
	 * Requests the detail for both game names in one call, with no progress dialog. The parsed
	 * result goes straight into the shared field. If parsing throws, the field keeps its previous
	 * value; a successful parse that returns null shows the data-error text.
	 */
	private void loadSportteryDetailData() {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", scheduleId);
		param.put("gameName", "Sporttrey320,Sporttrey301");

		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(
						ApiAddressHelper.SportteryDetail(), param);
				return responStr;
			}
		}, new com.brarevio.tools.asynctask.Callback<String>() {
			@Override
			public void onCallback(String pCallbackValue) {
				try {
					if (Common.isBlank(pCallbackValue)) {
						Common.ShowInfo(
								context,
								context.getResources().getString(
										R.string.netwrong_str));
					} else {
						try {
							Gson gson = new GsonBuilder()
									.disableHtmlEscaping().create();
							sportteryDetailModel = gson
									.fromJson(
											pCallbackValue,
											new TypeToken<BaseDataModel<SportteryDetailModel>>() {
											}.getType());
						} catch (JsonSyntaxException e) {
							Log.e("iws", "HuodongActivity json转换错误 e: " + e);
						}
						if (sportteryDetailModel == null) {
							Common.ShowInfo(
									context,
									getResources().getString(
											R.string.errors_get_data));
						} else if (sportteryDetailModel.status == 0) {
							// The charts exist only if refreshView or setGameModel ran first.
							// Otherwise the stored model is passed to them when refreshView
							// creates them.
							if (jcTZCYChartViewSPF != null) {
								jcTZCYChartViewSPF
										.setSportteryDetailModel(sportteryDetailModel.model);
							}
							if (jcTZCYChartViewRQSPF != null) {
								jcTZCYChartViewRQSPF
										.setSportteryDetailModel(sportteryDetailModel.model);
							}
							
							setRQ();
						}
					}
				} catch (Exception e) {
					Log.e("iws", "HuodongActivity loadData e:" + e);
				}
			}
		});
	}
	
	/**
	 * Builds the coloured HTML summary for Zs lists. It skips any record whose HomeWin or GuestWin
	 * is zero but still counts it in the displayed total, so the three result counts can add up to
	 * less than count. For the perspective team at home, a score difference above Goal is a win,
	 * equal is a draw and below is a loss. Away, a difference above Goal is a loss and below it a
	 * win. For example a 2-0 home game with Goal 1 counts as a home win.
	 */
	public String getSubdiscriptionZS(Context context, boolean isJiaozhan,
			String name, int id, String subName, int subId, int type,
			String MatchTime,
			ArrayList<JcBetBriefingDataModel.Record> records, int changdiIndex) {
		String subdiscription = "";
		String changdi = "";
		// Venue index 1 and 2 insert a venue word into the text; any other index inserts nothing.
		if (changdiIndex == 1) {
			changdi = "主场";
		} else if (changdiIndex == 2) {
			changdi = "客场";
		}
		int count = 0, winCount = 0, drawCount = 0, loseCount = 0, goalsFor = 0, goalsAgainst = 0;
		if (records != null && records.size() > 0) {
			count = records.size();
			for (JcBetBriefingDataModel.Record record : records) {
				
				if (record.HomeWin != 0 && record.GuestWin != 0) {
					if (id == record.HomeTeamId) {
						if (record.HomeScore - record.GuestScore > record.Goal) {
							winCount++;
						} else if (record.HomeScore - record.GuestScore == record.Goal) {
							drawCount++;
						} else {
							loseCount++;
						}
						goalsFor += record.HomeScore;
						goalsAgainst += record.GuestScore;
					} else {
						if (record.HomeScore - record.GuestScore > record.Goal) {
							loseCount++;
						} else if (record.HomeScore - record.GuestScore == record.Goal) {
							drawCount++;
						} else {
							winCount++;
						}
						goalsFor += record.GuestScore;
						goalsAgainst += record.HomeScore;
					}
				}
			}
		}
		
		if (isJiaozhan) {
			subdiscription = new StringBuilder().append("<font color=\"#404141\">近</font>")
				.append("<font color=\"#404141\">")
				.append(count).append("</font>")
				.append("<font color=\"#404141\">场").append(changdi).append("交战 </font>")
				.append("<font color=\"#d24c0a\">").append(winCount)
				.append("</font><font color=\"#d24c0a\">赢</font><font color=\"#429a12\">")
				.append(drawCount)
				.append("</font><font color=\"#429a12\">走</font><font color=\"#0a6dd2\">")
				.append(loseCount)
				.append("</font><font color=\"#0a6dd2\">输 </font>")
				.toString();
		} else {
			subdiscription = new StringBuilder().append("<font color=\"#404141\">近</font>")
				.append("<font color=\"#404141\">")
				.append(count).append("</font>")
				.append("<font color=\"#404141\">场").append(changdi).append("比赛 </font>")
				.append("<font color=\"#d24c0a\">").append(winCount)
				.append("</font><font color=\"#d24c0a\">赢</font><font color=\"#429a12\">")
				.append(drawCount)
				.append("</font><font color=\"#429a12\">走</font><font color=\"#0a6dd2\">")
				.append(loseCount)
				.append("</font><font color=\"#0a6dd2\">输 </font>")
				.toString();
		}
		
		return subdiscription;
	}
	
	/**
	 * Builds the coloured HTML summary for plain result lists from raw scores, including goals
	 * scored and conceded. A record counts from the home side when its HomeTeamId equals id, and
	 * from the away side in every other case. For example id 7 in a home game lost 1-3 adds a
	 * loss, 1 goal for and 3 against. Null or empty records give all zeros.
	 */
	public String getSubdiscription(Context context, boolean isJiaozhan,
			String name, int id, String subName, int subId, int type,
			String MatchTime,
			ArrayList<JcBetBriefingDataModel.Record> records, int changdiIndex) {
		String subdiscription = "";
		String changdi = "";
		if (changdiIndex == 1) {
			changdi = "主场";
		} else if (changdiIndex == 2) {
			changdi = "客场";
		}
		int count = 0, winCount = 0, drawCount = 0, loseCount = 0, goalsFor = 0, goalsAgainst = 0;
		if (records != null && records.size() > 0) {
			count = records.size();
			for (JcBetBriefingDataModel.Record record : records) {
				if (id == record.HomeTeamId) {
					if (record.HomeScore > record.GuestScore) {
						winCount++;
					} else if (record.HomeScore < record.GuestScore) {
						loseCount++;
					} else {
						drawCount++;
					}
					goalsFor += record.HomeScore;
					goalsAgainst += record.GuestScore;
				} else {
					if (record.GuestScore > record.HomeScore) {
						winCount++;
					} else if (record.GuestScore < record.HomeScore) {
						loseCount++;
					} else {
						drawCount++;
					}
					goalsFor += record.GuestScore;
					goalsAgainst += record.HomeScore;
				}
			}
		}
		
		// The head-to-head variant also pushes its counts to freshJiaozhan, so building this text
		// resizes the bars as a side effect.
		if (isJiaozhan) {
			freshJiaozhan(winCount, drawCount, loseCount);
			subdiscription = new StringBuilder().append("<font color=\"#404141\">近</font>")
				.append("<font color=\"#404141\">")
				.append(count).append("</font>")
				.append("<font color=\"#404141\">场").append(changdi).append("交战 </font>")
				.append("<font color=\"#d24c0a\">").append(winCount)
				.append("</font><font color=\"#d24c0a\">胜</font><font color=\"#429a12\">")
				.append(drawCount)
				.append("</font><font color=\"#429a12\">平</font><font color=\"#0a6dd2\">")
				.append(loseCount)
				.append("</font><font color=\"#0a6dd2\">负 </font>")
				.append("<font color=\"#404141\">进</font>")
				.append("<font color=\"#404141\">").append(goalsFor)
				.append("</font><font color=\"#404141\">球失</font>")
				.append("<font color=\"#404141\">").append(goalsAgainst)
				.append("</font><font color=\"#404141\">球</font>").toString();
		} else {
			subdiscription = new StringBuilder().append("<font color=\"#404141\">近</font>")
				.append("<font color=\"#404141\">")
				.append(count).append("</font>")
				.append("<font color=\"#404141\">场").append(changdi).append("比赛 </font>")
				.append("<font color=\"#d24c0a\">").append(winCount)
				.append("</font><font color=\"#d24c0a\">胜</font><font color=\"#429a12\">")
				.append(drawCount)
				.append("</font><font color=\"#429a12\">平</font><font color=\"#0a6dd2\">")
				.append(loseCount)
				.append("</font><font color=\"#0a6dd2\">负 </font>")
				.append("<font color=\"#404141\">进</font>")
				.append("<font color=\"#404141\">").append(goalsFor)
				.append("</font><font color=\"#404141\">球失</font>")
				.append("<font color=\"#404141\">").append(goalsAgainst)
				.append("</font><font color=\"#404141\">球</font>").toString();
		}
		
		return subdiscription;
	}

}

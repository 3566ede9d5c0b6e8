/*
 * A LinearLayout that inflates a layout with three collapsible sections and fills them from a
 * BaseDataModel of JcBetBriefingDataModel: head-to-head records, each team's recent records, and
 * upcoming fixtures. A click on a section header toggles that section and swaps its arrow icon. On
 * opening, it builds the rows with MatchJlAdapter the first time data is present, then calls
 * moveUp. Init flags, and for the fixtures section a check on the first child, keep rows from
 * being built twice. setData must run before firstLoad or a header click for anything to be
 * filled. getSubdiscription tallies a record list into the HTML summary line shown above the
 * head-to-head and recent-record lists.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;

public class JlAnalysisTabSel1 extends LinearLayout implements View.OnClickListener{
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Index 0, 1 and 2 of tabSel, tabSelImg and tabSelContent hold the views whose layout ids end
	 * in 2, 3 and 5, in that order: head-to-head, recent records, fixtures.
	 */
	private RelativeLayout[] tabSel = new RelativeLayout[3];
	private ImageView[] tabSelImg = new ImageView[3];
	/**
	 * Init fills slots 0 to 2 with the separator lines that belong to the three headers.
	 */
	private View[] tabSelLine = new View[4];
	private LinearLayout[] tabSelContent = new LinearLayout[3];
	protected ScrollView scrollView;
	/**
	 * Each flag turns true the first time its section opens while bdModel is set. Nothing in this
	 * class clears them, so once built, those sections are not rebuilt by a later setData.
	 */
	boolean isTabSelContent2Init = false;
	boolean isTabSelContent3Init = false;
	/**
	 * Set by the first firstLoad call so that later calls do nothing, even if that first call
	 * found no data.
	 */
	boolean isLoad = false;
	private View tabSelContent2ShaixuanLv;
	private View tabSelContent2ShaixuanBtn;
	private View tabSelContent2NoData;
	private LinearLayout tabSelContent2List;
	private View tabSelContent31ShaixuanLv;
	private View tabSelContent31ShaixuanBtn;
	private TextView tabSelContent31NoData;
	private LinearLayout tabSelContent31List;
	private View tabSelContent32ShaixuanLv;
	private View tabSelContent32ShaixuanBtn;
	private TextView tabSelContent32NoData;
	private LinearLayout tabSelContent32List;
	private TextView tabSelContent2Tv1;
	private TextView tabSelContent2Tv2;
	private TextView tabSelContent31Tv1;
	private TextView tabSelContent31Tv2;
	private TextView tabSelContent32Tv1;
	private TextView tabSelContent32Tv2;
	/**
	 * Null until setData is called. Every build path checks it and skips building while it is
	 * null.
	 */
	private BaseDataModel<JcBetBriefingDataModel> bdModel;
	private JcListItemNewModel gameModel;

	private OnRefreshFinishListener onRefreshFinishListener;
	private String scheduleId;
	/**
	 * Both constructors store the context before Init, because Init needs it to obtain the
	 * LayoutInflater.
	 */
	public JlAnalysisTabSel1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Init();
	}
	
	public JlAnalysisTabSel1(Context context) {
		super(context);
		this.context = context;
        Init();
	}
	

	private void Init()
	{
		inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's children directly to this
		// LinearLayout, so the lookups below search that inflated tree.
		View view = inflater.inflate(R.layout.view_analysis_jl_tab1, this);

		scrollView	= (ScrollView) view.findViewById(R.id.scrollView);
		tabSel[0] = (RelativeLayout)view.findViewById(R.id.tabSel2);
		tabSel[1] = (RelativeLayout)view.findViewById(R.id.tabSel3);
		tabSel[2] = (RelativeLayout)view.findViewById(R.id.tabSel5);
		tabSelImg[0] = (ImageView)view.findViewById(R.id.tabSelImg2);
		tabSelImg[1] = (ImageView)view.findViewById(R.id.tabSelImg3);
		tabSelImg[2] = (ImageView)view.findViewById(R.id.tabSelImg5);
		tabSelLine[0] = view.findViewById(R.id.tabSelLine2);
		tabSelLine[1] = view.findViewById(R.id.tabSelLine3);
		tabSelLine[2] = view.findViewById(R.id.tabSelLine5);
		tabSelContent[0] = (LinearLayout)view.findViewById(R.id.tabSelContent2);
		tabSelContent[1] = (LinearLayout)view.findViewById(R.id.tabSelContent3);
		tabSelContent[2] = (LinearLayout)view.findViewById(R.id.tabSelContent5);
		
		tabSelContent2ShaixuanLv = view.findViewById(R.id.tabSelContent2ShaixuanLv);
		tabSelContent2Tv1 = (TextView)view.findViewById(R.id.tabSelContent2Tv1);
		tabSelContent2Tv2 = (TextView)view.findViewById(R.id.tabSelContent2Tv2);
		tabSelContent2ShaixuanBtn = view.findViewById(R.id.tabSelContent2ShaixuanBtn);
		tabSelContent2NoData = view.findViewById(R.id.tabSelContent2NoData);
		tabSelContent2List = (LinearLayout)view.findViewById(R.id.tabSelContent2List);
		
		tabSelContent31ShaixuanLv = view.findViewById(R.id.tabSelContent31ShaixuanLv);
		tabSelContent31Tv1 = (TextView)view.findViewById(R.id.tabSelContent31Tv1);
		tabSelContent31Tv2 = (TextView)view.findViewById(R.id.tabSelContent31Tv2);
		tabSelContent31ShaixuanBtn = view.findViewById(R.id.tabSelContent31ShaixuanBtn);
		tabSelContent31NoData = (TextView)view.findViewById(R.id.tabSelContent31NoData);
		tabSelContent31List = (LinearLayout)view.findViewById(R.id.tabSelContent31List);
		
		tabSelContent32ShaixuanLv = view.findViewById(R.id.tabSelContent32ShaixuanLv);
		tabSelContent32Tv1 = (TextView)view.findViewById(R.id.tabSelContent32Tv1);
		tabSelContent32Tv2 = (TextView)view.findViewById(R.id.tabSelContent32Tv2);
		tabSelContent32ShaixuanBtn = view.findViewById(R.id.tabSelContent32ShaixuanBtn);
		tabSelContent32NoData = (TextView)view.findViewById(R.id.tabSelContent32NoData);
		tabSelContent32List = (LinearLayout)view.findViewById(R.id.tabSelContent32List);

		// All three sections start collapsed, and each header sends its clicks to onClick, which
		// dispatches on the clicked view's id.
		for(int i = 0 ; i < tabSel.length ; i++)
		{
			tabSel[i].setOnClickListener(this);
			tabSelContent[i].setVisibility(View.GONE);
		}
	}
	public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener)
	{
		this.onRefreshFinishListener = onRefreshFinishListener;
	}
	/**
	 * For each header, a visible section is hidden and given the down arrow. Otherwise it is shown
	 * with the up arrow and filled if needed. moveUp runs in both cases.
	 */
	public void onClick(View v) {
		int id = v.getId();
        switch (id)
        {
        case R.id.tabSel2:
        {
        	if(tabSelContent[0].getVisibility() == View.VISIBLE)
        	{
        		tabSelContent[0].setVisibility(View.GONE);
        		tabSelImg[0].setImageResource(R.drawable.down);
        	}
        	else
        	{
            	tabSelContent[0].setVisibility(View.VISIBLE);
            	tabSelLine[0].setVisibility(View.VISIBLE);
        		tabSelImg[0].setImageResource(R.drawable.up);
        		// While bdModel is null the init flag stays false, so opening the section after
        		// setData still builds the rows.
        		if(bdModel != null)
        		{
        			if(isTabSelContent2Init == false)
        			{
        				isTabSelContent2Init = true;
        				// A non-empty Confrontation list hides the filter row and the no-data view
        				// and shows the list. An empty list shows only the no-data view.
        				if(bdModel.model.Confrontation.size() > 0)
        				{
    						tabSelContent2ShaixuanLv.setVisibility(View.GONE);
    						tabSelContent2NoData.setVisibility(View.GONE);
    						tabSelContent2List.setVisibility(View.VISIBLE);
    						tabSelContent2Tv1.setText(bdModel.model.HomeTeamName.trim());
    						// Passing true selects the head-to-head wording of the summary, and
    						// type 0 leaves the venue label empty.
    						tabSelContent2Tv2.setText(Html.fromHtml(getSubdiscription(context, true, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId, 0, bdModel.model.MatchTime, bdModel.model.Confrontation, 0)));
    						
        					// Clearing first guarantees the container holds only the adapter's
        					// rows. The adapter serves only as a row factory: getView with a null
        					// convertView yields a fresh row for each position.
        					tabSelContent2List.removeAllViews();
        					MatchJlAdapter adapter = new MatchJlAdapter(context, true, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId, 0, bdModel.model.MatchTime, bdModel.model.Confrontation);
        					for(int i = 0 ; i < adapter.getCount() ; i++)
        					{
        						tabSelContent2List.addView(adapter.getView(i, null, null));
        					}
        				}
        				else
        				{
        					tabSelContent2ShaixuanLv.setVisibility(View.GONE);
        					tabSelContent2List.setVisibility(View.GONE);
        					tabSelContent2NoData.setVisibility(View.VISIBLE);
        				}
        			}
        		}
        	}
        	moveUp(v);
        }
        	break;
        case R.id.tabSel3:
        {
        	if(tabSelContent[1].getVisibility() == View.VISIBLE)
        	{
        		tabSelContent[1].setVisibility(View.GONE);
        		tabSelImg[1].setImageResource(R.drawable.down);
        	}
        	else
        	{
        		tabSelContent[1].setVisibility(View.VISIBLE);
        		tabSelLine[1].setVisibility(View.VISIBLE);
        		tabSelImg[1].setImageResource(R.drawable.up);
        		
        		
        		if(bdModel != null)
        		{
        			if(isTabSelContent3Init == false)
        			{
        				isTabSelContent3Init = true;
        				
        				// The home and guest lists are handled independently, so one can show rows
        				// while the other shows its no-data text.
        				if(bdModel.model.History.HomeTeam.size() > 0)
        				{
    						tabSelContent31ShaixuanLv.setVisibility(View.GONE);
    						tabSelContent31ShaixuanBtn.setVisibility(View.GONE);
    						tabSelContent31NoData.setVisibility(View.GONE);
    						tabSelContent31Tv1.setText(bdModel.model.HomeTeamName.trim());
    						tabSelContent31Tv2.setText(Html.fromHtml(getSubdiscription(context, false, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId,bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId, 0, bdModel.model.MatchTime, bdModel.model.History.HomeTeam, 0)));
    						
        					tabSelContent31List.removeAllViews();
        					MatchJlAdapter adapter = new MatchJlAdapter(context, false, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId,0, bdModel.model.MatchTime, bdModel.model.History.HomeTeam);
        					for(int i = 0 ; i < adapter.getCount() ; i++)
        					{
        						tabSelContent31List.addView(adapter.getView(i, null, null));
        					}

        				}
        				else
        				{
        					tabSelContent31ShaixuanLv.setVisibility(View.GONE);
        					tabSelContent31List.setVisibility(View.GONE);
        					tabSelContent31NoData.setVisibility(View.VISIBLE);
        					// The no-data text is the trimmed home team name followed by a fixed
        					// message.
        					tabSelContent31NoData.setText(bdModel.model.HomeTeamName.trim()+" 暂无最近战绩记录");
        				}
        				
        				if(bdModel.model.History.GuestTeam.size() > 0)
        				{
    						tabSelContent32ShaixuanLv.setVisibility(View.GONE);
    						tabSelContent32ShaixuanBtn.setVisibility(View.GONE);
    						tabSelContent32NoData.setVisibility(View.GONE);
    						tabSelContent32Tv1.setText(bdModel.model.GuestTeamName.trim());
    						// The team arguments are swapped so that the guest team becomes hid.
    						// getSubdiscription then counts wins and goals from the guest's side.
    						tabSelContent32Tv2.setText(Html.fromHtml(getSubdiscription(context, false, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId,bdModel.model.HomeTeamName.trim(), bdModel.model.HomeTeamId, 0, bdModel.model.MatchTime, bdModel.model.History.GuestTeam, 0)));
    						
        					tabSelContent32List.removeAllViews();
        					MatchJlAdapter adapter = new MatchJlAdapter(context, false, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId,  bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, 0, bdModel.model.MatchTime, bdModel.model.History.GuestTeam);
        					for(int i = 0 ; i < adapter.getCount() ; i++)
        					{
        						tabSelContent32List.addView(adapter.getView(i, null, null));
        					}

        				}
        				else
        				{
        					tabSelContent32ShaixuanLv.setVisibility(View.GONE);
        					tabSelContent32List.setVisibility(View.GONE);
        					tabSelContent32NoData.setVisibility(View.VISIBLE);
        					tabSelContent32NoData.setText(bdModel.model.GuestTeamName.trim()+" 暂无最近战绩记录");
        				}
        			}
        		}
        		
        		
        	}
        	
        	moveUp(v);
        }
        	break;
        case R.id.tabSel5:
        {
        	if(tabSelContent[2].getVisibility() == View.VISIBLE)
        	{
        		tabSelContent[2].setVisibility(View.GONE);
            	tabSelImg[2].setImageResource(R.drawable.down);
        	}
        	else
        	{
        		tabSelContent[2].setVisibility(View.VISIBLE);
        		tabSelImg[2].setImageResource(R.drawable.up);
        		if(bdModel != null)
        		{
        			// Rows are built only when at least one fixture list has entries. When both
        			// are empty, the section keeps whatever the layout gave it.
        			if(bdModel.model.Futrue.HomeTeam.size()>0 || bdModel.model.Futrue.GuestTeam.size() > 0 )
        			{
        				// the placeholder TextView is only present until the fixtures have been filled in
        				if(tabSelContent[2].getChildAt(0) instanceof TextView)
        				{
        					tabSelContent[2].removeAllViews();
            				// orderIndex is 1 here, while every past-record list uses 0.
            				MatchJlAdapter adapter = new MatchJlAdapter(context, false, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId,1,  bdModel.model.MatchTime, bdModel.model.Futrue.HomeTeam);
            				
    					
    					
            				for(int i = 0 ; i < adapter.getCount() ; i++)
            				{
            					tabSelContent[2].addView(adapter.getView(i, null, null));
            				}
            				// The guest team's fixtures go into the same container after the home
            				// rows, with the team arguments swapped as in the recent-records
            				// section.
            				adapter = new MatchJlAdapter(context, false, bdModel.model.GuestTeamName.trim(),  bdModel.model.GuestTeamId, bdModel.model.HomeTeamName.trim(), bdModel.model.HomeTeamId,1, bdModel.model.MatchTime, bdModel.model.Futrue.GuestTeam);
            				for(int i = 0 ; i < adapter.getCount() ; i++)
            				{
            					tabSelContent[2].addView(adapter.getView(i, null, null));
            				}
        				}
        			}
        		}
        	}
        	
        	
        	moveUp(v);
        	
        	
        }
        	break;
        }
	}
	// scrolls the list up a little when the tapped header lies near the bottom of the screen
	public void moveUp(final View view)
	{
		// The handler posts to the calling thread's looper. The position is read 100 ms later,
		// after the visibility change has had time to be laid out.
		Handler handler = new Handler()
        {
            public void handleMessage(Message msg)
            {	
            	int[] lo = new int[2];
            	view.getLocationInWindow(lo);
            	// The margin is 80 times the factor from Common.GetD. If GetD gave 3 and GetH gave
            	// 1920, the margin would be 240, and a header whose top lay below y = 1680 would
            	// scroll the list up by 240.
            	int HightSpace =  (int)(80 * Common.GetD(context));
            	int ScreenH = Common.GetH(context);
            	// lo[1] is the y coordinate of the tapped header's top edge within the window.
            	if(ScreenH - HightSpace < lo[1])
            	{
            		scrollView.scrollBy(0, HightSpace);
            	}
            }
        };
        handler.sendEmptyMessageDelayed(0, 100);
	}
	/**
	 * Opens the first section at most once. Because isLoad is set even when bdModel is null, a
	 * call made before setData leaves the section closed until its header is tapped.
	 */
	public void firstLoad()
	{
		if(!isLoad)
		{
			isLoad = true;
			refreshView();
		}
	}
	/**
	 * Only stores the model and does not touch any view. Sections are filled when they are next
	 * opened through a header click or refreshView.
	 */
	public void setData(BaseDataModel<JcBetBriefingDataModel> bdModel)
	{
		this.bdModel = bdModel;
	}
	/**
	 * Opens the first section as its header would rather than forcing a rebuild. Called while that
	 * section is open, it leaves it open, and rows are built only the first time.
	 */
	public void refreshView() {
		if(bdModel != null)
		{
			// When the first section is already open, nothing happens here, so its rows remain as
			// first built.
			if(tabSelContent[0].getVisibility() != View.VISIBLE)
        	{
            	tabSelContent[0].setVisibility(View.VISIBLE);
            	tabSelLine[0].setVisibility(View.VISIBLE);
        		tabSelImg[0].setImageResource(R.drawable.up);
        		if(bdModel != null)
        		{
        			if(isTabSelContent2Init == false)
        			{
        				isTabSelContent2Init = true;
        				if(bdModel.model.Confrontation.size() > 0)
        				{

    						tabSelContent2ShaixuanLv.setVisibility(View.GONE);
    						tabSelContent2NoData.setVisibility(View.GONE);
    						tabSelContent2List.setVisibility(View.VISIBLE);
    						tabSelContent2Tv1.setText(bdModel.model.HomeTeamName.trim());
    						tabSelContent2Tv2.setText(Html.fromHtml(getSubdiscription(context, true, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId, 0, bdModel.model.MatchTime, bdModel.model.Confrontation, 0)));
    						
        					tabSelContent2List.removeAllViews();
        					MatchJlAdapter adapter = new MatchJlAdapter(context, true, bdModel.model.HomeTeamName.trim(),  bdModel.model.HomeTeamId, bdModel.model.GuestTeamName.trim(), bdModel.model.GuestTeamId, 0, bdModel.model.MatchTime, bdModel.model.Confrontation);
        					for(int i = 0 ; i < adapter.getCount() ; i++)
        					{
        						tabSelContent2List.addView(adapter.getView(i, null, null));
        					}
        				
        				}
        				else
        				{
        					tabSelContent2ShaixuanLv.setVisibility(View.GONE);
        					tabSelContent2List.setVisibility(View.GONE);
        					tabSelContent2NoData.setVisibility(View.VISIBLE);
        				}
        			}
        		}
        	}
			
			

			
			
		}
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	
	public void setGameModel(JcListItemNewModel gameModel) {
		this.gameModel = gameModel;
	}
	
	// builds the HTML summary (games, wins/draws/losses, goals for/against) from the point of view of team hid
	public String getSubdiscription(Context context, boolean ishistory,String hname, int hid, String aname, int aid, int orderIndex, String begindate,ArrayList<JcBetBriefingDataModel.Record> data, int type)
	{
		
		// All tallies start at zero, so an empty record list produces a summary made entirely of
		// zeros.
		int count = 0;
		int winCount = 0;
		int drawCount = 0;
		int loseCount = 0;
		int totalScore = 0;
		int totalLoseScore = 0;
		String place = "";
		// A type of 1 or 2 picks one of two fixed venue labels placed after the count. Any other
		// value, including the 0 that every caller here passes, leaves the label empty.
		switch(type)
		{
		case 1:
			place = "主场";
			break;
		case 2:
			place = "客场";
			break;
		default:
			break;
		}
		String subdiscription;
		// The loop runs over a null list would throw a NullPointerException. Callers pass model
		// lists directly without a null check.
		for(JcBetBriefingDataModel.Record r : data)
		{
			int hscore = r.HomeScore;
			int ascore = r.GuestScore;
			// A record counts from hid's side when hid is the home team. Every other record is
			// treated as hid playing away, without checking GuestTeamId. Example with hid 10: a
			// record with home team 10 and score 2-1 counts as a win with 2 scored and 1 conceded.
			// A record with home team 7 and score 2-1 counts as a loss with 1 scored and 2
			// conceded.
			if(hid == r.HomeTeamId)
			{
				if(hscore > ascore)
					winCount++;
				else if(hscore < ascore)
					loseCount++;
				else
					drawCount++;
				totalScore += hscore;
				totalLoseScore += ascore;
			}
			else
			{
				if(ascore > hscore)
					winCount++;
				else if(ascore < hscore)
					loseCount++;
				else
					drawCount++;
				totalScore += ascore;
				totalLoseScore += hscore;
			}
			count++;
		}
		
		// The two wordings differ only in the noun after the match count. Numbers go in one font
		// colour and labels in another, and the callers render the font tags through
		// Html.fromHtml.
		if(ishistory)
		{
			subdiscription = 
			"<font color=\"#404141\">近</font>" + "<font color=\"#d24c0a\">" +count  + "</font>" + "<font color=\"#404141\">场" +place + "交战 </font>"
			+ "<font color=\"#d24c0a\">" + winCount + "</font><font color=\"#404141\">胜</font>"
			+ "<font color=\"#d24c0a\">" + drawCount + "</font><font color=\"#404141\">平</font>"
			+"<font color=\"#d24c0a\">" +  loseCount + "</font><font color=\"#404141\">负 </font>"+"<font color=\"#404141\">进</font>"
			+ "<font color=\"#d24c0a\">" +  totalScore + "</font><font color=\"#404141\">球失</font>"
			+ "<font color=\"#d24c0a\">" +  totalLoseScore + "</font><font color=\"#404141\">球</font>";
		}
		else
		{
			subdiscription =
					"<font color=\"#404141\">近</font>" + "<font color=\"#d24c0a\">" +count  + "</font>" + "<font color=\"#404141\">场" +place + "比赛 </font>"
					+ "<font color=\"#d24c0a\">" + winCount + "</font><font color=\"#404141\">胜</font>"
					+ "<font color=\"#d24c0a\">" + drawCount + "</font><font color=\"#404141\">平</font>"
					+"<font color=\"#d24c0a\">" +  loseCount + "</font><font color=\"#404141\">负 </font>"+"<font color=\"#404141\">进</font>"
					+ "<font color=\"#d24c0a\">" +  totalScore + "</font><font color=\"#404141\">球失</font>"
					+ "<font color=\"#d24c0a\">" +  totalLoseScore + "</font><font color=\"#404141\">球</font>";		}
		
		// The result is raw HTML text that callers pass to Html.fromHtml before setting it on a
		// TextView.
		return subdiscription;
	}

}

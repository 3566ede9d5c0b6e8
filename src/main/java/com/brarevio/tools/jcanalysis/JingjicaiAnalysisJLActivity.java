/*
 * Shows the analysis screen for one match: a collapsible header with the team names, score, league
 * and logos, six pages picked by a tab bar or by swiping, a strip of briefing remarks that can
 * expand into a list, and a comment entry with a count badge. AppInit reads the launch extras and
 * ViewInit builds the pages and listeners. DataInit fills the header from the passed match, starts
 * the comment-count task and requests the briefing, using views and pages that ViewInit created.
 * tabIndex is shared by tab clicks, page swipes and pull-to-refresh, and firstLoad and refresh
 * both dispatch on it to the matching page. Scroll offsets from the pull-to-refresh container
 * drive resetImgPos, which moves the header texts between a compact title-row layout and the
 * expanded header.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.socialization.CommentListPage;

import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.liaoqiu.BaseActivity;
import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.listener.OnRefreshListener;
import com.brarevio.tools.listener.OnScrollChangedListener;
import com.brarevio.tools.listener.OnViewChangeListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.LiaoqiuView;
import com.brarevio.tools.view.MyFramelayout;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshViewForViewPaper;
import com.brarevio.tools.view.ScrollLayout;
import com.brarevio.tools.view.TabView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

/**
 * The activity is its own click listener for the back button, the comment entry and the briefing
 * strip controls, all routed through onClick.
 */
public class JingjicaiAnalysisJLActivity extends BaseActivity implements View.OnClickListener{

    private FinalBitmap fb;
    private MyFramelayout myFramelayout;
    private PullToRefreshViewForViewPaper pullToRefreshView;
    private TabView tabView;
    private ScrollLayout viewPager;
    LinearLayout backBtn;
    TextView titleTv;
    private ArrayList<View> viewContainter = new ArrayList<View>();
    /**
     * Holds the six pages in tab-label order, so index i is the page for tab label i, and each
     * page is tagged with Integer i.
     */
    private View[] content = new View[6];

    JlAnalysisTabSel1 analysisTabSel1;
    JlAnalysisTabSel2 analysisTabSel2;
    JlAnalysisTabSel3 analysisTabSel3;
    JlAnalysisTabSel4 analysisTabSel4;
    JlAnalysisTabSel5 analysisTabSel5;
    JlAnalysisTabSel6 analysisTabSel6;
    /**
     * Holds the last parsed briefing response. It starts empty and is set to null when a response
     * body fails to parse.
     */
    private BaseDataModel<JcBetBriefingDataModel> bdModel = new BaseDataModel<JcBetBriefingDataModel>();
    /**
     * Sent with the briefing request and passed to every page. It becomes null if the extras lack
     * a "scheduleId" key.
     */
    private String scheduleId = "";
    private String title = "";
    /**
     * Index of the page being shown, from 0 to 5. It is set from the extras, from tab clicks and
     * from page changes.
     */
    private int tabIndex = 0;
    /**
     * Cleared during the first request's early step. That step does nothing else.
     */
    private boolean isNeedShowDialog = true;
    private TextView HomeTeam;//客场队伍
    private ImageView homeImg;
    private TextView MatchTime;
    private TextView GuestTeam;//主场队伍
    private ImageView guestImg;
    private TextView SclassName;//联赛名称
    private TextView statusTv;
    private TextView vsTv;//比分
    TextView jianbaoTv;
    ImageView jianbaoTag;
    RelativeLayout jianbaoRv;
    LinearLayout jianbaoMoreLv;
    LinearLayout jianbaoDeleteImg;
    ListView jianbaoListView;
    LinearLayout jianbaoTagLv;
    LinearLayout jianbaoMoreSv;
    TextView backTv;
    private LinearLayout topForHideLv;
    LinearLayout jianbaoPadding;
    LinearLayout jianbaoLv;
    /**
     * The match passed by the launcher. DataInit dereferences it without a null check, so the
     * "gameModel" extra must be present.
     */
    private JcListItemNewModel gameModel;

    /**
     * Reads the launch extras. If the intent has no extras, the fields keep their defaults ("" and
     * tab 0) and gameModel stays null.
     */
    @Override
    protected void AppInit() {
        setContentView(R.layout.activity_jingjicai_jl_analysis);
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                scheduleId = bundle.getString("scheduleId");
                title = bundle.getString("title");
                tabIndex = bundle.getInt("tabIndex", 0);
                gameModel = (JcListItemNewModel) bundle.getSerializable("gameModel");
            }
        }
        // Image loader for both team logos. The same placeholder appears while a logo loads and
        // when loading fails.
        fb = FinalBitmap.create(context);
        fb.configLoadingImage(R.drawable.game_sporttreybaseketball);
        fb.configLoadfailImage(R.drawable.game_sporttreybaseketball);
    }

    /**
     * Binds the header, the briefing strip and the pager, and registers every listener. Pages
     * receive scheduleId and gameModel as they stand at this point.
     */
    @Override
    protected void ViewInit() {


        backBtn = (LinearLayout) this.findViewById(R.id.backBtn);
        backTv = (TextView) this.findViewById(R.id.backTv);
        titleTv = (TextView) this.findViewById(R.id.titleTv);
        topForHideLv = (LinearLayout) this.findViewById(R.id.topForHideLv);
        pullToRefreshView = (PullToRefreshViewForViewPaper) this.findViewById(R.id.pullToRefreshView);
        myFramelayout = (MyFramelayout) this.findViewById(R.id.myFramelayout);

        HomeTeam = (TextView) this.findViewById(R.id.HomeTeam);
        homeImg = (ImageView) this.findViewById(R.id.homeImg);
        MatchTime = (TextView) this.findViewById(R.id.MatchTime);
        GuestTeam = (TextView) this.findViewById(R.id.GuestTeam);
        guestImg = (ImageView) this.findViewById(R.id.guestImg);
        SclassName = (TextView) this.findViewById(R.id.SclassName);
        statusTv = (TextView) this.findViewById(R.id.statusTv);
        vsTv = (TextView) this.findViewById(R.id.vsTv);
        tabView = (TabView) this.findViewById(R.id.tabView);
        viewPager = (ScrollLayout) findViewById(R.id.viewPager);
        jianbaoPadding = (LinearLayout) findViewById(R.id.jianbaoPadding);
        jianbaoLv = (LinearLayout) findViewById(R.id.jianbaoLv);
        jianbaoRv = (RelativeLayout) findViewById(R.id.jianbaoRv);
        jianbaoTv = (TextView) findViewById(R.id.jianbaoTv);
        jianbaoTagLv = (LinearLayout) findViewById(R.id.jianbaoTagLv);
        jianbaoTag = (ImageView) findViewById(R.id.jianbaoTag);
        jianbaoMoreLv = (LinearLayout) findViewById(R.id.jianbaoMoreLv);
        jianbaoMoreSv = (LinearLayout) findViewById(R.id.jianbaoMoreSv);
        jianbaoListView = (ListView) findViewById(R.id.jianbaoListView);
        jianbaoDeleteImg = (LinearLayout) findViewById(R.id.jianbaoDeleteImg);

        jianbaoRv.setOnClickListener(this);
        jianbaoTagLv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        jianbaoMoreSv.setOnClickListener(this);
        jianbaoDeleteImg.setOnClickListener(this);

        liaoqiuTv = (TextView)findViewById(R.id.liaoqiuTv);
        liaoqiuTv.setOnClickListener(this);
        comcount = (TextView)findViewById(R.id.comcount);

        // The click listener expects each tab's tag to parse as a page index. A tab with no tag is
        // ignored.
        String[] strArray = { "分析", "欧赔", "让分", "大小分", "积分", "实况" };
        tabView.setData(strArray);
        tabView.setMyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    tabIndex = tag;
                    // The tab click moves the pager and then loads the chosen page itself.
                    viewPager.setToScreen(tabIndex);
                    firstLoad();
                }
            }
        });

        // Header height in pixels: 89dp times density, for example 267 px at density 3. This is
        // the scroll distance over which the header changes shape.
        paddingTop = (int) (89 * Common.GetD(context));
        // Retries header placement after the views are laid out. msg.what carries the scroll
        // offset, so a negative offset arrives as a negative what. The three texts are made
        // visible before being placed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                HomeTeam.setVisibility(android.view.View.VISIBLE);
                GuestTeam.setVisibility(android.view.View.VISIBLE);
                vsTv.setVisibility(android.view.View.VISIBLE);
                resetImgPos(msg.what);
            };
        };
        pullToRefreshView.setOnScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // A zero width means the header texts are not laid out yet, so positions computed
                // now would be wrong. The offset is posted again 10 ms later through handler,
                // which applies it without checking the width again.
                if (GuestTeam.getWidth() == 0) {
                    handler.sendEmptyMessageDelayed(t, 10);
                } else {
                    resetImgPos(t);
                }
            }
        });
        // Uses the same 89dp as paddingTop, so the pull container's padding matches the header's
        // morph range.
        pullToRefreshView.resetPadding((int)( 89 * Common.GetD(context)));
        pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Tab 0's data comes from the activity's own briefing request, which also
                // refreshes the header. The other tabs reload their own page. Each path ends the
                // pull indicator, either through onRefreshFinishListener or in loadData's
                // callback.
                if (tabIndex == 0) {
                    loadData();
                } else if (tabIndex == 1) {
                    analysisTabSel2.loadData();
                } else if (tabIndex == 2) {
                    analysisTabSel3.loadData();
                } else if (tabIndex == 3) {
                    analysisTabSel4.loadData();
                } else if (tabIndex == 4) {
                    analysisTabSel5.loadData();
                } else if (tabIndex == 5) {
                    analysisTabSel6.loadData();
                }
            }
        });
        // Because this starts positive, a reset triggered by layout before any pull takes the top
        // > 0 branch. That branch gives the compact title-row positions with the title bar faded
        // out.
        lastTop = paddingTop;
        // When the frame scrolls, this replays the last offset so the header texts placed by hand
        // with layout() keep their computed positions.
        myFramelayout.setOnScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                resetImgPos(lastTop);
            }
        });

        // One listener shared by all six pages. Each page calls it when its own reload ends, to
        // close the pull indicator.
        OnRefreshFinishListener onRefreshFinishListener = new OnRefreshFinishListener() {

            @Override
            public void OnRefreshFinish() {
                pullToRefreshView.onRefreshComplete();
            }
        };

        // Only page 0 receives the activity and the match model. loadData's callback also hands it
        // the parsed briefing.
        analysisTabSel1 = new JlAnalysisTabSel1(JingjicaiAnalysisJLActivity.this);
        analysisTabSel1.setScheduleId(scheduleId);
        analysisTabSel1.setGameModel(gameModel);
        analysisTabSel1.setOnRefreshFinishListener(onRefreshFinishListener);
        content[0] = analysisTabSel1;
        viewContainter.add(content[0]);
        analysisTabSel2 = new JlAnalysisTabSel2(context);
        analysisTabSel2.setScheduleId(scheduleId);
        analysisTabSel2.setOnRefreshFinishListener(onRefreshFinishListener);
        content[1] = analysisTabSel2;
        viewContainter.add(content[1]);
        analysisTabSel3 = new JlAnalysisTabSel3(context);
        analysisTabSel3.setScheduleId(scheduleId);
        analysisTabSel3.setOnRefreshFinishListener(onRefreshFinishListener);
        content[2] = analysisTabSel3;
        viewContainter.add(content[2]);
        analysisTabSel4 = new JlAnalysisTabSel4(context);
        analysisTabSel4.setScheduleId(scheduleId);
        analysisTabSel4.setOnRefreshFinishListener(onRefreshFinishListener);
        content[3] = analysisTabSel4;
        viewContainter.add(content[3]);

        analysisTabSel5 = new JlAnalysisTabSel5(context);
        analysisTabSel5.setScheduleId(scheduleId);
        analysisTabSel5.setOnRefreshFinishListener(onRefreshFinishListener);
        content[4] = analysisTabSel5;
        viewContainter.add(content[4]);

        analysisTabSel6 = new JlAnalysisTabSel6(context);
        analysisTabSel6.setScheduleId(scheduleId);
        analysisTabSel6.setOnRefreshFinishListener(onRefreshFinishListener);
        content[5] = analysisTabSel6;
        viewContainter.add(content[5]);

        // The tags let each page's index be read back from the view.
        content[0].setTag(Integer.valueOf(0));
        content[1].setTag(Integer.valueOf(1));
        content[2].setTag(Integer.valueOf(2));
        content[3].setTag(Integer.valueOf(3));
        content[4].setTag(Integer.valueOf(4));
        content[5].setTag(Integer.valueOf(5));
        for (int i = 0; i < content.length; i++) {
            viewPager.addView(content[i]);
        }

        // Swiping to a page updates tabIndex and the tab highlight, then loads the newly shown
        // page.
        viewPager.SetOnViewChangeListener(new OnViewChangeListener() {
            @Override
            public void OnViewChange(int position) {
                tabIndex = position;
                tabView.setSelected(tabIndex);
                firstLoad();
            }
        });

        // This runs after all six pages are added, since it scrolls viewPager to tabIndex;
        // setToScreen does not tell the listener, so the page is loaded here.
        setTabSel(tabIndex);
        firstLoad();
    }

    /**
     * Nothing to do here; every listener is registered in ViewInit.
     */
    @Override
    protected void ViewListen() {

    }

    /**
     * Fills the header from gameModel straight away. The briefing response in loadData later
     * overwrites the same views with server values.
     */
    @Override
    protected void DataInit() {
        String time = "";
        // The HomeTeam view gets the guest name and GuestTeam gets the host name, the same
        // crossing loadData uses for the server names.
        HomeTeam.setText(gameModel.guest);
        try {
            time = gameModel.matchTime;
            // Keeps the text after the first '-' and up to the last ':'. For example, "2015-03-12
            // 19:30:00" gives substring(5, 16) = "03-12 19:30". With no ':' the call throws, and
            // the catch shows the raw value.
            time = time.substring(time.indexOf("-") + 1, time.lastIndexOf(":"));
            MatchTime.setText(time);
        } catch (Exception e) {
            // On failure, time still holds the raw matchTime, so the raw value is both shown and
            // used in the topic id below.
            MatchTime.setText(gameModel.matchTime);
        }
        GuestTeam.setText(gameModel.host);
        SclassName.setText(gameModel.leagueStr);
        analysisTabSel6.setTeam1(gameModel.guest);
        analysisTabSel6.setTeam2(gameModel.host);
        final String t = time;
        commentListPage = new CommentListPage();
        // The topic id is built from host, guest and the trimmed time, so the same match always
        // yields the same id. That id links the comment page to the count task.
        topicId = gameModel.host + "VS" + gameModel.guest + "时间:" + t;
        commentListPage.setTopic(topicId, gameModel.host + " VS " + gameModel.guest + "你支持谁？", t, "");
        commentListPage.setOnekeyShare(LiaoqiuView.getOnekeyShare());
        commentListPage.setCommentFilter(LiaoqiuView.getCommentFilter());

        // Started after topicId is assigned, because the task reads it on a background thread.
        new GetCommentCountTask().execute();

        // Requests the server briefing, which refreshes the header and page 0.
        loadData();
    }

    /**
     * The briefing strip and its arrow toggle the expanded list. The backdrop and the close button
     * only collapse it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.liaoqiuTv:
                commentListPage.show(context,null);
                break;
            case R.id.jianbaoRv:
            case R.id.jianbaoTagLv:
                if(isJianbaoZhankai){
                    hideJianbao();
                }else{
                    showJianbao();
                }
                break;
            case R.id.jianbaoMoreSv:
            case R.id.jianbaoDeleteImg:
                hideJianbao();
                break;
            default:
                break;
        }
    }

    /**
     * Updates the index, the tab highlight and the pager position without loading anything;
     * callers follow it with firstLoad.
     */
    public void setTabSel(int index) {
        tabIndex = index;
        tabView.setSelected(tabIndex);
        viewPager.setToScreen(tabIndex);
    }

    /**
     * Calls firstLoad on the page for the current tabIndex. An index outside 0 to 5 does nothing.
     */
    public void firstLoad() {
        if (tabIndex == 0) {
            analysisTabSel1.firstLoad();
        } else if (tabIndex == 1) {
            analysisTabSel2.firstLoad();
        } else if (tabIndex == 2) {
            analysisTabSel3.firstLoad();
        } else if (tabIndex == 3) {
            analysisTabSel4.firstLoad();
        } else if (tabIndex == 4) {
            analysisTabSel5.firstLoad();
        } else if (tabIndex == 5) {
            analysisTabSel6.firstLoad();
        }
    }

    private void loadData() {
        // Clears entries from an earlier request before filling in this one. The request sends a
        // copy taken here, so a pull during a running request cannot change what it sends.
        param.clear();
        param.put("scheduleId", scheduleId);
        param.put("gameName", "Sporttrey307");
        final HashMap<String, String> sent = new HashMap<String, String>(param);
        AsyncTaskUtils.doAsync(new CallEarliest<String>() {
            @Override
            public void onCallEarliest() throws Exception {
                // The only effect of this early step is clearing the flag on the first request.
                if (isNeedShowDialog) {
                    isNeedShowDialog = false;
                }
            }
        }, new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs on a background thread and returns the raw response body. The callback
                // treats a blank body as a network failure.
                String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.JlBriefingData(),
                        sent);
                return responStr;
            }
        }, new com.brarevio.tools.asynctask.Callback<String>() {

            @Override
            public void onCallback(String pCallbackValue) {
                // The pull indicator and the progress view are closed first, so they end on every
                // outcome, including the error paths below.
                pullToRefreshView.onRefreshComplete();
                ProgressView.dismissProgress(pgView);
                try {
                    if (Common.isBlank(pCallbackValue)) {
                        Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
                    } else {
                        // On a syntax error bdModel is cleared, so the check below shows the error
                        // instead of the last parsed briefing or the initial empty model.
                        try {
                            bdModel = gson
                                    .fromJson(pCallbackValue,
                                            new TypeToken<BaseDataModel<JcBetBriefingDataModel>>() {
                                            }.getType());
                        } catch (JsonSyntaxException e) {
                            Log.e("iws", "HuodongActivity json转换错误 e: " + e);
                            bdModel = null;
                        }
                        // Null here means the parse above failed.
                        if (bdModel == null) {
                            Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
                        } else if (bdModel.status == 0) {
                            // trim throws on a missing name. The outer catch then shows the
                            // generic data error, and the header is left partly updated.
                            HomeTeam.setText(bdModel.model.GuestTeamName.trim());
                            String time ="";
                            try{
                                time = bdModel.model.MatchTime;
                                time = time.substring(time.indexOf("-") + 1, time.lastIndexOf(":"));
                                MatchTime.setText(time);
                            }catch (Exception e){
                                MatchTime.setText(bdModel.model.MatchTime);
                            }

                            GuestTeam.setText(bdModel.model.HomeTeamName.trim());
                            SclassName.setText(bdModel.model.SclassName.trim());
                            statusTv.setText(bdModel.model.status);
                            String score = bdModel.model.score;
                            // A finished score such as "98VS102" is shown as "98 : 102". A plain
                            // "VS" means no score yet and is shown as is.
                            if(!score.equals("VS")){
                                vsTv.setText(score.replace("VS", " : "));
                            }
                            else{
                                vsTv.setText(score);
                            }
                            // homeImg gets gmp and guestImg gets hmp, following the same crossed
                            // naming as the team texts.
                            fb.display(homeImg, bdModel.model.gmp);
                            fb.display(guestImg, bdModel.model.hmp);
                            analysisTabSel1.setData(bdModel);
                            // Page 0 always receives the new data, but it redraws here only when
                            // it is the page being shown.
                            if(tabIndex == 0)
                            {
                                analysisTabSel1.refreshView();
                            }
                            // The pages at index 4 and 5 need the server's team ids and league for
                            // their own requests. These come only from a successful briefing.
                            analysisTabSel5.seTeamId(bdModel.model.HomeTeamId,bdModel.model.GuestTeamId);
                            analysisTabSel5.seTeamClass(bdModel.model.SclassName,bdModel.model.sclassid);
                            analysisTabSel6.seTeamId(bdModel.model.HomeTeamId,bdModel.model.GuestTeamId);
                            // A null or empty remark list hides the whole strip and its spacer.
                            if(bdModel.model.remarkList!=null && bdModel.model.remarkList.length > 0)
                            {
                                jianbaoPadding.setVisibility(View.VISIBLE);
                                jianbaoLv.setVisibility(View.VISIBLE);
                                jianbaoTv.setText(bdModel.model.remarkList[0]);
                                // Every successful load resets the strip to its collapsed state
                                // with the first remark. The expand arrow and the list adapter
                                // appear only when there are two or more remarks.
                                isJianbaoZhankai = false;
                                jianbaoTagLv.setVisibility(View.INVISIBLE);
                                jianbaoMoreSv.setVisibility(View.GONE);
                                if(bdModel.model.remarkList.length > 1)
                                {
                                    jianbaoTagLv.setVisibility(View.VISIBLE);
                                    JianbaoAdapter jianbaoAdapter = new JianbaoAdapter(context, bdModel.model.remarkList);
                                    jianbaoListView.setAdapter(jianbaoAdapter);
                                }
                            }
                            else
                            {
                                jianbaoPadding.setVisibility(View.GONE);
                                jianbaoLv.setVisibility(View.GONE);
                            }
                        } else {
                            Common.ShowInfo(context, bdModel.msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling the views, such as a null model field, ends in
                    // the generic data error.
                    Log.e("iws", "JingjicaiAnalysisJLActivity loadData e:" + e);
                    Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
                }
            }
        });

    }

    /**
     * No cleanup is needed here.
     */
    @Override
    protected void Destroy() {

    }

    /**
     * Delivers deferred header offsets. It is created in ViewInit and fed by the pull container's
     * scroll listener.
     */
    Handler handler;
    int paddingTop = 0;
    /**
     * The last offset passed to resetImgPos, replayed when myFramelayout scrolls.
     */
    int lastTop = 0;
    /**
     * The alpha that the last title-bar fade ended on. The next fade starts from it, so the bar
     * does not jump.
     */
    float lastRadio =0;

    // Moves the team names and score with the header scroll offset and fades the title bar
    public void resetImgPos(int top) {
        // Stored before branching, so a replay through myFramelayout uses exactly this offset.
        lastTop =top;
        // In the middle branch, radio = |top| / paddingTop. For example, with paddingTop 267 and
        // top -100, radio is about 0.375. At radio 0 the three texts sit centred 22dp from the
        // top; at radio 1 they reach their expanded positions.
        if (top <= 0 && top > -paddingTop) {
            int move = Math.abs(top);
            float d = Common.GetD(context);
            int screenW = Common.GetW(context);
            float radio = (float) move / paddingTop;
            // Grey level falls from 255 to 0 as radio grows. For 0.375, 255 * 0.625 truncates to
            // 159, giving "9f" and the colour #9f9f9f. Small values such as 5 become "5" and are
            // padded to "05" so the colour keeps six digits.
            String temp = Integer.toHexString((int) (255 * (1 - radio)));
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            int color = Color.parseColor("#" + temp + temp + temp);
            int w = HomeTeam.getWidth();
            int h = HomeTeam.getHeight();
            // With density 3, screen width 1080 and a text 200 px wide and 60 px high: canMoveV =
            // 255 and canMoveH = 360 - 200 - 80 + 45 = 125. That moves the left edge from 205 at
            // radio 0 to 80 at radio 1, and the top from 36 to 291.
            int canMoveV = (int) (75 * d) + h / 2;
            int canMoveH = screenW / 3 - w - (screenW / 6 - w / 2) + screenW / 24;
            int l = (int) ((screenW / 6 - w / 2) + canMoveH * (1 - radio));
            int r = l + w;
            int t = (int) (97 * d - canMoveV * (1 - radio));
            int b = t + h;
            HomeTeam.layout(l, t, r, b);
            HomeTeam.setTextColor(color);

            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            canMoveV = (int) (75 * d) + h / 2;

            // For a 200 px wide text on a 1080 px screen, canMoveH = 900 - 100 - 720 + 45 = 125.
            // The left edge moves from 675 at radio 0 to 800 at radio 1, which centres the text at
            // five sixths of the width.
            canMoveH = screenW / 6 * 5 - w / 2 - screenW / 6 * 4 + screenW / 24;
            l = (int) (screenW / 6 * 5 - w / 2 - canMoveH * (1 - radio));
            r = l + w;
            t = (int) (97 * d - canMoveV * (1 - radio));
            b = t + h;
            GuestTeam.layout(l, t, r, b);
            GuestTeam.setTextColor(color);

            w = vsTv.getWidth();
            h = vsTv.getHeight();
            // The score row spans the full width and moves only vertically, from a centre 22dp
            // from the top to a top edge at 65dp.
            canMoveV = (int) (43 * d) + h / 2;
            l = 0;
            r = screenW;
            t = (int) (65 * d - canMoveV * (1 - radio));
            b = t + h;
            vsTv.layout(l, t, r, b);
            vsTv.setTextColor(color);

            // fillAfter keeps the end alpha, so the back text, the title and topForHideLv show at
            // alpha radio. They are hidden at offset 0 and almost fully shown near -paddingTop.
            AlphaAnimation alphaAnimation = new AlphaAnimation(lastRadio, radio);
            alphaAnimation.setFillAfter(true);
            lastRadio = radio;
            backTv.startAnimation(alphaAnimation);
            titleTv.startAnimation(alphaAnimation);
            topForHideLv.startAnimation(alphaAnimation);
        }else if (top > 0) {
            int move = Math.abs(top);
            float d = Common.GetD(context);
            int screenW = Common.GetW(context);
            float radio = (float) 0;
            // radio is 0 here, so this always yields "ff" and the colour white.
            String temp = Integer.toHexString((int) (255 * (1 - radio)));
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            int color = Color.parseColor("#" + temp + temp + temp);
            int w = HomeTeam.getWidth();
            int h = HomeTeam.getHeight();
            int canMoveV = (int) (75 * d) + h / 2;
            int canMoveH = screenW / 3 - w - (screenW / 6 - w / 2) + screenW / 24;
            int l = (int) ((screenW / 6 - w / 2) + canMoveH * (1 - radio));
            int r = l + w;
            int t = (int) (97 * d - canMoveV * (1 - radio));
            int b = t + h;
            HomeTeam.layout(l, t, r, b);
            HomeTeam.setTextColor(color);

            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            canMoveV = (int) (75 * d) + h / 2;

            canMoveH = screenW / 6 * 5 - w / 2 - screenW / 6 * 4 + screenW / 24;
            l = (int) (screenW / 6 * 5 - w / 2 - canMoveH * (1 - radio));
            r = l + w;
            t = (int) (97 * d - canMoveV * (1 - radio));
            b = t + h;
            GuestTeam.layout(l, t, r, b);
            GuestTeam.setTextColor(color);

            w = vsTv.getWidth();
            h = vsTv.getHeight();
            canMoveV = (int) (43 * d) + h / 2;
            l = 0;
            r = screenW;
            t = (int) (65 * d - canMoveV * (1 - radio));
            b = t + h;
            vsTv.layout(l, t, r, b);
            vsTv.setTextColor(color);

            AlphaAnimation alphaAnimation = new AlphaAnimation(lastRadio, radio);
            alphaAnimation.setFillAfter(true);
            lastRadio = radio;
            backTv.startAnimation(alphaAnimation);
            titleTv.startAnimation(alphaAnimation);
            topForHideLv.startAnimation(alphaAnimation);
        }
        else {
            // Here the offset is at or beyond -paddingTop: the expanded layout in black, shifted
            // down by the extra pull. With paddingTop 267 and top -300, the team tops sit at 97 *
            // 3 + 33 = 324. At exactly -paddingTop the shift is 0, which matches the end of the
            // middle branch, so there is no jump.
            int screenW = Common.GetW(context);
             float d = Common.GetD(context);
            int move = Math.abs(top);

            int w = HomeTeam.getWidth();
            int h = HomeTeam.getHeight();
            int l = screenW / 6 - w / 2;
            int r = l + w;
            int t = (int) (97 * d + move - paddingTop);
            int b = t + h;
            HomeTeam.layout(l, t, r, b);
            HomeTeam.setTextColor(Color.BLACK);

            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            l = screenW / 6 * 5 - w / 2;
            r = l + w;
            t = (int) (97 * d + move - paddingTop);
            b = t + h;
            GuestTeam.layout(l, t, r, b);
            GuestTeam.setTextColor(Color.BLACK);

            w = vsTv.getWidth();
            h = vsTv.getHeight();
            l = 0;
            r = screenW;
            t = (int) (65 * d + move - paddingTop);
            b = t + h;
            vsTv.layout(l, t, r, b);
            vsTv.setTextColor(Color.BLACK);

            // Clearing the animations drops the held alpha, so these views show at full opacity.
            backTv.clearAnimation();
            titleTv.clearAnimation();
            topForHideLv.clearAnimation();
        }
    }

    /**
     * While the remark list is expanded, any key collapses it and is consumed. Otherwise the key
     * goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isJianbaoZhankai){
            hideJianbao();
            return true;
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

    /**
     * True from the start of an expand until the next collapse starts. The toggle click and
     * onKeyDown decide by it.
     */
    boolean isJianbaoZhankai = false;

    /**
     * Makes the container visible, then slides the list up from one screen height below into place
     * over 300 ms.
     */
    public void showJianbao(){
        isJianbaoZhankai = true;
        jianbaoMoreSv.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0f,0f,Common.GetH(context),0f);
        animation.setDuration(300);
        jianbaoMoreLv.startAnimation(animation);
    }
    /**
     * The flag flips at once, but the container stays visible until the slide down ends and is
     * then set to GONE.
     */
    public void hideJianbao(){
        isJianbaoZhankai = false;
        TranslateAnimation animation = new TranslateAnimation(0f,0f,0f,Common.GetH(context));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jianbaoMoreSv.setVisibility(View.GONE);
            }
        });
        animation.setDuration(300);
        jianbaoMoreLv.startAnimation(animation);
    }
    private CommentListPage commentListPage;
    private TextView liaoqiuTv;
    private TextView comcount;
    private String topicId;
    /**
     * Fetches the comment count for topicId on a background thread. It returns a one-element
     * array, or null when the map is missing or the count is blank; in the null case the badge is
     * left unchanged.
     */
    private class GetCommentCountTask extends AsyncTask<Void,Void,String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            HashMap<String, Object> map = LqApplication.service.getTopicOutline(topicId);
            String commentcount;
            if(map != null && Common.isNotBlank((commentcount = map.get("comtcount").toString())))
                return new String[]{ commentcount };
            else
                return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if(result != null) {
                // A count of "0" is not shown. The badge is made visible only here.
                if(!result[0].equals("0")) {
                    comcount.setText(result[0]);
                    comcount.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

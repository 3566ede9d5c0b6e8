/*
 * Shows a match analysis screen with three parts: a header holding team names, score, status and
 * logos; a collapsible briefing panel; and five tab pages hosted in a ScrollLayout. DataInit needs
 * the views found in ViewInit and the gameModel read in AppInit. The briefing request in loadData
 * fills the header and passes its result to the first, second, fourth and fifth tab pages.
 * Pull-to-refresh reloads the current tab and the video or live info, and scroll offsets feed
 * resetImgPos, which slides and recolours the team names as the header collapses. A comment topic
 * is built from the team names and time, and its comment count is fetched in the background.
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
import com.brarevio.tools.model.DqdMatchDetailModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.uitl.TimeHelper;
import com.brarevio.tools.view.DialogLiveListView;
import com.brarevio.tools.view.LiaoqiuView;
import com.brarevio.tools.view.MyFramelayout;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshViewForViewPaper;
import com.brarevio.tools.view.ScrollLayout;
import com.brarevio.tools.view.TabView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;

/**
 * 比分直播比赛分析
 *
 */
public class JingjicaiAnalysisActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Its scroll offset drives resetImgPos, and ViewInit sets its padding to paddingTop.
     */
    private PullToRefreshViewForViewPaper pullToRefreshView;
    private MyFramelayout myFramelayout;
    private ScrollLayout viewPager; // 选项卡内容
    private TabView tabView; // 页卡内容选择
    private ArrayList<View> viewContainter = new ArrayList<View>();
    /**
     * Holds the five tab pages in tab-label order, so each array index equals both the view's tag
     * and its screen index in viewPager.
     */
    private View[] content = new View[5];

    // 顶部
    LinearLayout backBtn;
    TextView backTv;
    TextView titleTv;
    /**
     * Faded together with backTv and titleTv by the alpha animation in resetImgPos.
     */
    private LinearLayout topForHideLv;
    private TextView HomeTeam;
    private TextView liaoqiuTv;
    private ImageView homeImg;
    private TextView MatchTime;
    private ImageView guestImg;
    private TextView GuestTeam;
    private TextView SclassName;
    private TextView statusTv;
    private TextView vsTv;
    private LinearLayout liveBtn;
    private TextView comcount;
    //简报
    LinearLayout jianbaoPadding;
    LinearLayout jianbaoLv;
    RelativeLayout jianbaoRv;
    TextView jianbaoTv;
    LinearLayout jianbaoTagLv;
    ImageView jianbaoTag;
    //简报 ListView
    LinearLayout jianbaoMoreLv;
    LinearLayout jianbaoMoreSv;
    ListView jianbaoListView;
    LinearLayout jianbaoDeleteImg;

    private FinalBitmap fb;
    /**
     * Kickoff time minus 30 minutes, set when the briefing is parsed and handed to the live-list
     * dialog; it stays null until a briefing with a parsable MatchTime arrives.
     */
    private Date liveTime;

    // tab 分析页
    JcAnalysisTabSel1 analysisTabSel1;
    // tab 欧赔页
    JcAnalysisTabSel2 analysisTabSel2;
    // tab 亚盘页
    JcAnalysisTabSel3 analysisTabSel3;
    // tab 积分页
    JcAnalysisTabSel4 analysisTabSel4;
    // tab 实况页
    JcAnalysisTabSel5 analysisTabSel5;

    // 传递数据
    private BaseDataModel<JcBetBriefingDataModel> bdModel;
    private String scheduleId = "";
    private String title = "";
    /**
     * Index 0 to 4 of the visible tab, taken from the intent and then updated by tab clicks and
     * page swipes; load and firstLoad choose which page to call from it.
     */
    private int tabIndex = 0;
    private boolean isNeedShowDialog = true;
    /**
     * True while the briefing list is expanded; onKeyDown and the header tap both read it to
     * decide whether to collapse.
     */
    boolean isJianbaoZhankai = false;

    /**
     * Set in ViewInit to 117 times Common.GetD; resetImgPos treats offsets between 0 and
     * -paddingTop as the collapsing range.
     */
    int paddingTop = 0;
    /**
     * Last offset given to resetImgPos, replayed when myFramelayout scrolls.
     */
    int lastTop = 0;
    /**
     * Fade ratio from the previous resetImgPos call, used as the start value of the next alpha
     * animation so the fade continues smoothly.
     */
    float lastRadio = 0;
    /**
     * Retries header positioning when the team names have not been measured yet; the message's
     * what field carries the scroll offset.
     */
    Handler handler;

    // 大球迷视频
    private String dqdId;
    /**
     * Replaced with each parsed live-detail response; the live button's click handler reads it
     * when tapped.
     */
    private DqdMatchDetailModel detailModel = new DqdMatchDetailModel();
    /**
     * Chooses which request and parser GetVideoInfo uses.
     */
    private boolean isPlayed;
    /**
     * Regex read from a remote config parameter; groups 1, 2 and 3 are taken as video URL, title
     * and image.
     */
    private String matchVideoParser;

    /**
     * Deserialized from the intent; DataInit dereferences it directly, so the activity needs it
     * present.
     */
    private JcListItemNewModel gameModel;

    // 用于评论
    private CommentListPage commentListPage;
    /**
     * Built in DataInit before GetCommentCountTask starts, because the background task reads it.
     */
    private String topicId;

    /**
     * If the intent or its extras are missing, the defaults stay (empty scheduleId, tab 0, null
     * gameModel); Bundle.getString returns null for an absent key, which replaces the empty
     * default.
     */
    @Override
    protected void AppInit() {
        this.setContentView(R.layout.activity_jingjicai_analysis);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                scheduleId = bundle.getString("scheduleId");
                title = bundle.getString("title");
                tabIndex = bundle.getInt("tabIndex", 0);
                gameModel = (JcListItemNewModel) bundle.getSerializable("gameModel");

                // 大球迷视频
                dqdId = bundle.getString("dqdid");
                isPlayed = bundle.getBoolean("played");
            }
        }

        // The same placeholder is used while loading and on failure; loadData uses this loader for
        // both team logos.
        fb = FinalBitmap.create(context);
        fb.configLoadingImage(R.drawable.game_sporttreyfootball);
        fb.configLoadfailImage(R.drawable.game_sporttreyfootball);
    }

    @Override
    protected void ViewInit() {

        // 头部信息
        backBtn = (LinearLayout)findViewById(R.id.backBtn);
        backTv = (TextView)findViewById(R.id.backTv);
        titleTv = (TextView)findViewById(R.id.titleTv);
        topForHideLv = (LinearLayout)findViewById(R.id.topForHideLv);
        pullToRefreshView = (PullToRefreshViewForViewPaper) findViewById(R.id.pullToRefreshView);
        myFramelayout = (MyFramelayout)findViewById(R.id.myFramelayout);
        HomeTeam = (TextView)findViewById(R.id.HomeTeam);
        homeImg = (ImageView)findViewById(R.id.homeImg);
        MatchTime = (TextView)findViewById(R.id.MatchTime);
        guestImg = (ImageView)findViewById(R.id.guestImg);
        GuestTeam = (TextView)findViewById(R.id.GuestTeam);
        SclassName = (TextView)findViewById(R.id.SclassName);
        statusTv = (TextView)findViewById(R.id.statusTv);
        vsTv = (TextView)findViewById(R.id.vsTv);
        tabView = (TabView)findViewById(R.id.tabView);
        viewPager = (ScrollLayout)findViewById(R.id.viewPager);
        liveBtn = (LinearLayout)findViewById(R.id.liveBtn);
        //简报
        jianbaoPadding = (LinearLayout)findViewById(R.id.jianbaoPadding);
        jianbaoLv = (LinearLayout)findViewById(R.id.jianbaoLv);
        jianbaoRv = (RelativeLayout)findViewById(R.id.jianbaoRv);
        jianbaoTv = (TextView)findViewById(R.id.jianbaoTv);
        jianbaoTagLv = (LinearLayout)findViewById(R.id.jianbaoTagLv);
        jianbaoTag = (ImageView)findViewById(R.id.jianbaoTag);
        //简报More
        jianbaoMoreLv = (LinearLayout)findViewById(R.id.jianbaoMoreLv);
        jianbaoMoreSv = (LinearLayout)findViewById(R.id.jianbaoMoreSv);
        jianbaoListView = (ListView)findViewById(R.id.jianbaoListView);
        jianbaoDeleteImg = (LinearLayout)findViewById(R.id.jianbaoDeleteImg);

        jianbaoRv.setOnClickListener(this);
        jianbaoTagLv.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        jianbaoMoreSv.setOnClickListener(this);
        jianbaoDeleteImg.setOnClickListener(this);

        //撩球
        liaoqiuTv = (TextView)findViewById(R.id.liaoqiuTv);
        liaoqiuTv.setOnClickListener(this);
        comcount = (TextView)findViewById(R.id.comcount);

        String[] strArray1 = { "分析", "欧赔", "亚盘", "积分", "实况" };
        tabView.setData(strArray1);
        // A tab's tag is parsed as its index, then the page is scrolled to that index and its
        // first load is requested; views without a tag are ignored.
        tabView.setMyClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    int tag = Integer.parseInt(v.getTag().toString());
                    tabIndex = tag;
                    viewPager.setToScreen(tabIndex);
                    firstLoad();
                }
            }
        });

        // For example, with GetD returning 2, paddingTop is 234 pixels.
        paddingTop = (int) (117 * Common.GetD(context));

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                HomeTeam.setVisibility(View.VISIBLE);
                GuestTeam.setVisibility(View.VISIBLE);
                vsTv.setVisibility(View.VISIBLE);
                resetImgPos(msg.what);
            }
        };

        pullToRefreshView.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // A width of 0 means the names are not laid out yet, so positioning is retried 10
                // ms later with the same offset carried as the message code.
                if(GuestTeam.getWidth() == 0){
                    handler.sendEmptyMessageDelayed(t, 10);
                }else{
                    resetImgPos(t);
                }
            }
        });

        pullToRefreshView.resetPadding(paddingTop);
        // Refresh reloads only the current tab, plus the video or live info, which does not depend
        // on the tab.
        pullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh() {
                load();
                GetVideoInfo();
            }
        });
        // Starts at paddingTop, a positive offset, so a replay before any scroll takes the
        // expanded-header branch of resetImgPos.
        lastTop = paddingTop;
        // Re-applies the last header offset whenever the frame scrolls, so the team names keep the
        // position resetImgPos gave them.
        myFramelayout.setOnScrollChangedListener(new OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                resetImgPos(lastTop);
            }
        });

        // 刷新结束时的动作处理
        OnRefreshFinishListener onRefreshFinishListener = new OnRefreshFinishListener() {
            public void OnRefreshFinish() {
                pullToRefreshView.onRefreshComplete();
            }
        };


        //分析
        analysisTabSel1 = new JcAnalysisTabSel1(this);
        analysisTabSel1.setScheduleId(scheduleId);
        analysisTabSel1.setGameModel(gameModel);
        analysisTabSel1.setOnRefreshFinishListener(onRefreshFinishListener);
        content[0] = analysisTabSel1;
        viewContainter.add(content[0]);
        //欧赔
        analysisTabSel2 = new JcAnalysisTabSel2(context);
        analysisTabSel2.setScheduleId(scheduleId);
        analysisTabSel2.setGameModel(gameModel);
        analysisTabSel2.setOnRefreshFinishListener(onRefreshFinishListener);
        content[1] = analysisTabSel2;
        viewContainter.add(content[1]);
        //亚盘
        analysisTabSel3 = new JcAnalysisTabSel3(context);
        analysisTabSel3.setScheduleId(scheduleId);
        analysisTabSel3.setOnRefreshFinishListener(onRefreshFinishListener);
        content[2] = analysisTabSel3;
        viewContainter.add(content[2]);
        //积分
        analysisTabSel4 = new JcAnalysisTabSel4(context);
        analysisTabSel4.setScheduleId(scheduleId);
        analysisTabSel4.setOnRefreshFinishListener(onRefreshFinishListener);
        content[3] = analysisTabSel4;
        viewContainter.add(content[3]);
        //实况
        analysisTabSel5 = new JcAnalysisTabSel5(context);
        analysisTabSel5.setScheduleId(scheduleId);
        analysisTabSel5.setOnRefreshFinishListener(onRefreshFinishListener);
        content[4] = analysisTabSel5;
        viewContainter.add(content[4]);

        // Tags 0 to 4 match the array indexes and tab labels.
        content[0].setTag(0);
        content[1].setTag(1);
        content[2].setTag(2);
        content[3].setTag(3);
        content[4].setTag(4);
        // Adding in array order makes screen index i show the page for tab label i.
        for (int i = 0; i < content.length; i++) {
            viewPager.addView(content[i]);
        }
        // A swipe updates tabIndex, moves the tab highlight and asks the newly shown page for its
        // first load.
        viewPager.SetOnViewChangeListener(new OnViewChangeListener() {
            public void OnViewChange(int view) {
                tabIndex = view;
                tabView.setSelected(tabIndex);
                firstLoad();
            }
        });

        // setTabSel only moves the selection, so firstLoad is needed to fill the starting page.
        setTabSel(tabIndex);
        firstLoad();
    }

    @Override
    protected void ViewListen() {
    }

    /**
     * The header is first filled from the intent's gameModel; loadData later overwrites it with
     * briefing values.
     */
    @Override
    protected void DataInit() {
        HomeTeam.setText(gameModel.host);
        String time = "";
        try {
            time = gameModel.matchTime;
            // For a value shaped like "YYYY-MM-DD hh:mm:ss", this keeps the text after the first
            // '-' up to the last ':', giving "MM-DD hh:mm"; a value with no ':' makes substring
            // throw, and the raw value is shown instead.
            time = time.substring(time.indexOf("-") + 1, time.lastIndexOf(":"));
            MatchTime.setText(time);
        } catch (Exception e) {
            MatchTime.setText(gameModel.matchTime);
        }
        GuestTeam.setText(gameModel.guest);

        SclassName.setText(gameModel.leagueStr);

        // time already holds the raw value before the substring, so when trimming fails the topic
        // uses the untrimmed string.
        final String finaltime= time;
        commentListPage = new CommentListPage();
        // The topic key is made only from team names and the trimmed time, so screens with the
        // same teams and time share one comment thread.
        topicId = gameModel.host + "VS" + gameModel.guest + "时间:" + finaltime;
        commentListPage.setTopic(topicId,
                gameModel.host + " VS " + gameModel.guest + "你支持谁？",
                finaltime, "");
        commentListPage.setOnekeyShare(LiaoqiuView.getOnekeyShare());
        // The comment count task that follows runs after topicId is set, because its background
        // step reads that field.
        commentListPage.setCommentFilter(LiaoqiuView.getCommentFilter());
        //获取总评论数
        new GetCommentCountTask().execute();


        // The briefing and the video info are fetched in parallel; neither waits for the other.
        loadData();
        GetVideoInfo();
    }

    /**
     * Tapping the briefing row or its tag toggles the list, while tapping the list background or
     * its delete button always collapses it.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.liaoqiuTv:
                commentListPage.show(context, null);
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
        }
    }

    /**
     * Only moves the selection and page; callers must call firstLoad themselves for the page to
     * load.
     */
    public void setTabSel(int tabIndex) {
        this.tabIndex = tabIndex;
        tabView.setSelected(tabIndex);
        viewPager.setToScreen(tabIndex);
    }

    /**
     * Tab 0 reloads through the activity's loadData, because that response also fills the header
     * and the other pages; tabs 1 to 4 reload only themselves.
     */
    public void load() {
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
        }
    }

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
        }
    }

    /**
     * Reuses the inherited param map, and clearing it first stops keys from earlier requests being
     * posted along with scheduleId.
     */
    private void loadData() {
        param.clear();
        param.put("scheduleId", scheduleId);

        AsyncTaskUtils.doAsync(new CallEarliest<String>() {
            public void onCallEarliest() throws Exception {
                if (isNeedShowDialog) {
                    isNeedShowDialog = false;
                }
            }
        }, new Callable<String>() {
            public String call() throws Exception {
                String responStr = HttpHelper.getInstance(context)
                        .Post(ApiAddressHelper.JcBriefingData(), param);
                return responStr;
            }
        }, new com.brarevio.tools.asynctask.Callback<String>() {
            public void onCallback(String pCallbackValue) {
                // The refresh indicator and progress view are dismissed before any checks, so they
                // close on success, on error and on empty replies.
                pullToRefreshView.onRefreshComplete();
                ProgressView.dismissProgress(pgView);

                try {
                    if (Common.isBlank(pCallbackValue)) {
                        Common.ShowInfo(context, context.getResources()
                                .getString(R.string.netwrong_str));
                    } else {
                        // A JSON syntax error is only logged, and bdModel keeps whatever value it
                        // held before (null on the first call).
                        try {
                            bdModel = gson.fromJson(
                                    pCallbackValue,
                                    new TypeToken<BaseDataModel<JcBetBriefingDataModel>>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            Log.e("iws", "HuodongActivity json转换错误 e: " + e);
                        }
                        if (bdModel == null) {
                            Common.ShowInfo(
                                    context,
                                    getResources().getString(
                                            R.string.errors_get_data));
                        } else {
                            // Status 0 means success; any other status shows the server's msg
                            // text.
                            if (bdModel.status == 0) {
                                // The league and team ids are passed before setData so the
                                // analysis and points pages have their request keys.
                                analysisTabSel1.setSclassId(bdModel.model.SclassId);
                                // 设置积分页参数
                                analysisTabSel4
                                        .seTeamId(bdModel.model.HomeTeamId ,
                                                bdModel.model.GuestTeamId );
                                analysisTabSel4.seTeamClass(bdModel.model.SclassName
                                        .trim());
                                // 分析页数据配置
                                analysisTabSel1.setData(bdModel);
                                // The analysis page view is redrawn only when it is the visible
                                // tab.
                                if(tabIndex == 0){
                                    analysisTabSel1.refreshView();
                                }
                                // 欧赔页数据配置
                                analysisTabSel2.setData(bdModel);
                                analysisTabSel5
                                        .setBifenzhiboMatchStatusModel(
                                                bdModel.model.status,
                                                bdModel.model.MatchTime);
                                // 抬头
                                HomeTeam.setText(bdModel.model.HomeTeamName
                                        .trim());
                                try {
                                    String time = bdModel.model.MatchTime;
                                    // 直播时间取开赛前30分钟
                                    liveTime = new Date(TimeHelper.CommonStrToDate(time , "yyyy-MM-dd HH:mm:ss").getTime() - 30*60*1000);
                                    time = time.substring(time.indexOf("-") + 1, time.lastIndexOf(":"));
                                    MatchTime.setText(time);
                                } catch (Exception e) {
                                    MatchTime.setText(bdModel.model.MatchTime);
                                }

                                GuestTeam.setText(bdModel.model.GuestTeamName
                                        .trim());
                                SclassName.setText(bdModel.model.SclassName
                                        .trim());
                                String score = bdModel.model.score;
                                // A score such as "2VS1" is shown as "2 : 1"; the plain
                                // placeholder "VS" is shown unchanged.
                                if (!score.equals("VS"))
                                    vsTv.setText(score.replace("VS", " : "));
                                else
                                    vsTv.setText(score);
                                statusTv.setText(bdModel.model.status);
                                JcBetBriefingDataModel data = bdModel.model;

                                fb.display(homeImg, data.hmp);
                                fb.display(guestImg, data.gmp);

                                // The first remark is always shown in the row; the expand tag and
                                // list adapter appear only when there is more than one remark, and
                                // the list starts collapsed.
                                if(data.remarkList != null  && data.remarkList.length > 0){
                                    jianbaoPadding.setVisibility(View.VISIBLE);
                                    jianbaoLv.setVisibility(View.VISIBLE);
                                    jianbaoTv.setText(data.remarkList[0]);
                                    isJianbaoZhankai = false;
                                    jianbaoTagLv.setVisibility(View.INVISIBLE);
                                    jianbaoMoreSv.setVisibility(View.GONE);
                                    if(data.remarkList.length > 1){
                                        jianbaoTagLv.setVisibility(View.VISIBLE);
                                        JianbaoAdapter jianbaoAdapter = new JianbaoAdapter(context, data.remarkList);
                                        jianbaoListView.setAdapter(jianbaoAdapter);
                                    }
                                }else{
                                    // With no remarks, both the spacer and the briefing row are
                                    // removed from layout.
                                    jianbaoPadding.setVisibility(View.GONE);
                                    jianbaoLv.setVisibility(View.GONE);
                                }

                            } else {
                                Common.ShowInfo(context, bdModel.msg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any runtime failure in the success branch, such as a null field reaching
                    // trim, stops the update there, so header fields set earlier in the branch
                    // keep their new values.
                    Log.e("iws", "HuodongActivity loadData e:" + e);
                }
            }
        });
    }

    @Override
    protected void Destroy() {
    }

    /**
     * There are three ranges for top: between -paddingTop (exclusive) and 0, where names slide and
     * recolour by ratio; above 0, where they are fixed at the ratio-0 layout; and at or below
     * -paddingTop, where they scroll with the content in black.
     */
    public void resetImgPos(int top) {
        lastTop = top;
        if (top <= 0 && top > -paddingTop) {
            int move = Math.abs(top);
            float d = Common.GetD(context);
            int screenW = Common.GetW(context);
            // Worked example: d=2, paddingTop=234, top=-117 gives radio 0.5; 255*0.5 is truncated
            // to 127, hex "7f", so the colour is #7f7f7f. radio 0 gives #ffffff and radio 1 gives
            // #000000.
            float radio = (float)move / (float)paddingTop;
            String temp = Integer.toHexString((int) (255 * (1-radio)));
            // Pads single-digit hex to two digits, for example 10 becomes "a" and then "0a", so
            // parseColor always receives a six-digit colour.
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            int color = Color.parseColor("#" + temp + temp + temp);

            int w = HomeTeam.getWidth();
            int h = HomeTeam.getHeight();
            int canMoveV = (int) (75 * d) + h / 2;
            // Worked example: screenW=1080 and w=200 give a base left of 180-100=80 and
            // canMoveH=360-200-80+45=125; at radio 0.5 the left edge is 80+62.5, truncated to 142.
            int canMoveH = ((screenW / 3) - w - (screenW / 6 - w / 2)) + screenW / 24;
            int l = (int) ((screenW / 6 - w / 2) + canMoveH
                    * (1 - radio));
            int r = l + w;
            // At radio 0 the name is raised by canMoveV (75*d plus half its height) from 97*d; at
            // radio 1 it sits at 97*d.
            int t = (int) (97 * d - canMoveV * (1 - radio));
            int b = t + h;
            HomeTeam.layout(l, t, r, b);
            HomeTeam.setTextColor(color);


            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            canMoveV = (int) (75 * d) + h / 2;
            // Mirrors the home name: the base left is centred on the five-sixths column, and the
            // name moves left by canMoveH as radio falls.
            canMoveH = ((screenW / 6 * 5 - w / 2)
                    - (screenW / 6 * 4)) + screenW / 24;
            l = (int) ((screenW / 6 * 5 - w / 2) - canMoveH
                    * (1 - radio));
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
            // The score spans the full width, so only its top moves, by 43*d plus half its height
            // at radio 0.
            t = (int) (65 * d - canMoveV * (1 - radio));
            b = t + h;
            vsTv.layout(l, t, r, b);
            vsTv.setTextColor(color);

            //动画
            final AlphaAnimation alphaAnimation = new AlphaAnimation(lastRadio, radio);
            alphaAnimation.setFillAfter(true);
            lastRadio = radio;
            backTv.startAnimation(alphaAnimation);
            titleTv.startAnimation(alphaAnimation);
            topForHideLv.startAnimation(alphaAnimation);
        } else if (top > 0) {
            int move = Math.abs(top);
            float d = Common.GetD(context);
            int screenW = Common.GetW(context);
            float radio = 0f;
            String temp = Integer.toHexString((int) (255 * (1-radio)));
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            int color = Color.parseColor("#" + temp + temp + temp);

            int w = HomeTeam.getWidth();
            int h = HomeTeam.getHeight();
            int canMoveV = (int) (75 * d) + h / 2;
            int canMoveH = ((screenW / 3) - w - (screenW / 6 - w / 2)) + screenW / 24;
            int l = (int) ((screenW / 6 - w / 2) + canMoveH
                    * (1 - radio));
            int r = l + w;
            int t = (int) (97 * d - canMoveV * (1 - radio));
            int b = t + h;
            HomeTeam.layout(l, t, r, b);
            HomeTeam.setTextColor(color);


            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            canMoveV = (int) (75 * d) + h / 2;
            canMoveH = ((screenW / 6 * 5 - w / 2)
                    - (screenW / 6 * 4)) + screenW / 24;
            l = (int) ((screenW / 6 * 5 - w / 2) - canMoveH
                    * (1 - radio));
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

            //动画
            final AlphaAnimation alphaAnimation = new AlphaAnimation(lastRadio, radio);
            alphaAnimation.setFillAfter(true);
            lastRadio = radio;
            backTv.startAnimation(alphaAnimation);
            titleTv.startAnimation(alphaAnimation);
            topForHideLv.startAnimation(alphaAnimation);
        } else {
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
            HomeTeam.setTextColor(Color.parseColor("#000000"));

            w = GuestTeam.getWidth();
            h = GuestTeam.getHeight();
            l = screenW / 6 * 5 - w / 2;
            r = l + w;
            t = (int) (97 * d + move - paddingTop);
            b = t + h;
            GuestTeam.layout(l, t, r, b);
            GuestTeam.setTextColor(Color.parseColor("#000000"));

            w = vsTv.getWidth();
            h = vsTv.getHeight();
            l = 0;
            r = screenW;
            t = (int) (65 * d + move - paddingTop);
            b = t + h;
            vsTv.layout(l, t, r, b);
            vsTv.setTextColor(Color.parseColor("#000000"));
            // Clearing the fill-after animations leaves these views at their own, unanimated
            // opacity.
            backTv.clearAnimation();
            titleTv.clearAnimation();
            topForHideLv.clearAnimation();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the briefing list is expanded, any key press collapses it and is consumed instead
        // of reaching the base class.
        boolean isConsume = false;
        if (isJianbaoZhankai) {
            hideJianbao();
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    public void showJianbao(){
        isJianbaoZhankai = true;
        // The container is shown first so the list can slide up from a full screen height below to
        // its resting place over 300 ms.
        jianbaoMoreSv.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(0f,0f,(float)Common.GetH(context),0f);
        animation.setDuration(300);
        jianbaoMoreLv.startAnimation(animation);
    }

    public void hideJianbao(){
        // The flag clears at once, but the container is hidden only when the 300 ms slide-down
        // ends, so a tap during the slide can start showJianbao again.
        isJianbaoZhankai = false;
        TranslateAnimation animation = new TranslateAnimation(0f,0f,0f,(float)Common.GetH(context));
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

    //获取比赛视频
    private void GetVideoInfo(){
        // Nothing is requested when no dqdid extra was passed.
        if (!Common.isBlank(dqdId)) {
            AsyncTaskUtils.doAsync(new CallEarliest<String>() {

                public void onCallEarliest() throws Exception {
                }
            }, new Callable<String>() {
                public String call() throws Exception {
                    String responStr = "";
                    // Finished matches fetch a page and the remote regex; other matches fetch a
                    // JSON match detail.
                    if(isPlayed) {
                        matchVideoParser = MobclickAgent.getConfigParams(context, "matchVideoCrawler");
                        responStr = HttpHelper.getInstance(context).GetHtml("http://api.dongqiudi.com/data/event/match/" + dqdId);
                    }else {
                        responStr = HttpHelper.getInstance(context).doHttpsGet("https://b-api.dongqiudi.com/data/detail/match/" + dqdId);
                    }
                    return responStr;
                }
            }, new com.brarevio.tools.asynctask.Callback<String>() {
                public void onCallback(String pCallbackValue) {
                    try {
                        if (!Common.isBlank(pCallbackValue)) {
                            if(isPlayed){
                                // Both the page and the regex must be non-empty; an invalid regex
                                // throws from compile and is caught by the outer handler.
                                if(Common.isNotBlank(pCallbackValue) && Common.isNotBlank(matchVideoParser)){
                                    Pattern r = Pattern.compile(matchVideoParser.trim());
                                    Matcher m = r.matcher(pCallbackValue);
                                    String videoUrl = "", videoImg = "", videoTitle = "";
                                    // With no match, empty strings are passed on; if a group
                                    // lookup throws, the values read before it are kept.
                                    try {
                                        // 找到第一个匹配的部分
                                        if (m.find()) {
                                            videoUrl = m.group(1);
                                            videoTitle = m.group(2);
                                            videoImg = m.group(3);
                                        }
                                    } catch (Exception e) {
                                        Common.Log("MatchVideoParser e:" + e);
                                    }
                                    analysisTabSel5.setMatchVideo(videoUrl, videoImg, videoTitle);
                                }
                            }else {
                                detailModel = gson.fromJson(pCallbackValue,
                                        new TypeToken<DqdMatchDetailModel>() {
                                        }.getType());

                                // The live button is shown only for a non-empty live list; its
                                // dialog receives liveTime, which is still null if the briefing
                                // has not been parsed.
                                if(detailModel != null && detailModel.living != null && detailModel.living.size() > 0) {
                                    liveBtn.setVisibility(View.VISIBLE);
                                    liveBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DialogLiveListView dialogLiveListView = new DialogLiveListView(context, detailModel.living, liveTime);
                                            dialogLiveListView.show();
                                        }
                                    });
                                }else{
                                    // INVISIBLE keeps the button's space in the header, unlike
                                    // GONE.
                                    liveBtn.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    } catch (Exception e) {
                        Log.e("iws", "getVideoInfo e:"
                                + e);
                    }
                }
            });
        }
    }

    //获取总评论数
    private class GetCommentCountTask extends AsyncTask<Void, Void, String[]> {

        /**
         * Returns a one-element array holding the topic's comment count, or null when the outline
         * map is null or the count is blank.
         */
        protected String[] doInBackground(Void... voids) {
            HashMap<String, Object> map = LqApplication.service.getTopicOutline(topicId);
            if (map != null) {
                String commentcount = map.get("comtcount").toString();
                if (Common.isNotBlank(commentcount)) {
                    return new String[] {commentcount};
                }else {
                    return null;
                }
            }else {
                return null;
            }
        }

        /**
         * The count stays hidden for a null result or for "0".
         */
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            if(result != null && !result[0].equals("0")) {
                comcount.setText(result[0]);
                comcount.setVisibility(View.VISIBLE);
            }
        }
    }
}

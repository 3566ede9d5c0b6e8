/*
 * Shows how one company's odds for one match changed over time, with a side menu that slides in to
 * switch company. The launching Intent supplies the match id, the starting company, a flag that
 * picks the standard variant (flag 2) or the handicap variant (any other value), and the company
 * list. AppInit must run before ViewInit, because the header text, menu adapter and click handler
 * all branch on that flag and use the list AppInit prepared. Picking a company updates companyId,
 * Name and companyFlag, which loadData posts to the odds-change endpoint; the rows it gets back
 * are drawn by OddsChangeAdapter.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Intent;
import android.os.Bundle;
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
import com.brarevio.tools.model.OddsChangeModel;
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.ProgressView;
import com.brarevio.tools.view.PullToRefreshView;
import com.brarevio.tools.view.TopView;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OddsChangeActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private PullToRefreshView pullToRefreshView;
    private TopView topView;
    private TextView companyName;
    private TextView topTagtv2;
    private View contentLv;
    private View changeCompany;
    
    private View menuLv;
    private ListView menuListView;
    private TranslateAnimation showMenuAinmation;
    private TranslateAnimation hideMenuAinmation;
    private TranslateAnimation showContentAinmation;
    private TranslateAnimation hideContentAinmation;
    private float menuListWidth;
    private TextView noRecordTV;
    
    /**
     * Only one of these two lists is filled, chosen by flag; every later use branches on flag the
     * same way, so the other list is never read.
     */
    private ArrayList<StandardModel.StandardInfo> standardInfos;
    private ArrayList<LetgoalModel.LetgoalInfo> letgoalInfos;
    
    /**
     * companyId picks the highlighted entry in the menu list; companyFlag is that entry's own
     * Flag, and loadData posts it as "flag" in place of the activity-level flag.
     */
    private int companyId;
    private String scheduleId = "";
    private String Name = "";
    private String title = "";
    /**
     * 2 selects the standard variant; any other value selects the handicap variant, including the
     * 0 that getInt returns when the extra is absent.
     */
    private int flag;
    /**
     * Starts as an empty model and is replaced by each parsed response.
     */
    private BaseDataModel<ArrayList<OddsChangeModel>> bdModel = new BaseDataModel<ArrayList<OddsChangeModel>>();
    private int companyFlag;
    private StandardCompanyAdapter adapter1;
    private LetgoalCompanyAdapter adapter2;

    @Override
    protected void AppInit() {
        setContentView(R.layout.activity_oddschange);
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras none of this runs, so flag stays 0 and scheduleId stays empty.
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                scheduleId = bundle.getString("scheduleId");
                companyId = bundle.getInt("companyId");
                flag = bundle.getInt("flag");
                Name = bundle.getString("Name");
                if(flag==2){
                    title = "欧赔变化";
                    @SuppressWarnings("unchecked")
                    ArrayList<StandardModel.StandardInfo> temp = (ArrayList<StandardModel.StandardInfo>)bundle.getSerializable("infos");
                    // Copying into a new list lets the first entry be dropped without changing the
                    // list object returned by the bundle; the handicap branch below works on the
                    // returned list directly.
                    standardInfos = new ArrayList<StandardModel.StandardInfo>();
                    standardInfos.addAll(temp);
                    standardInfos.remove(0);
                    // Marks every entry whose CompanyId equals the requested one and copies its
                    // Flag into companyFlag; if none matches, no entry is selected and companyFlag
                    // stays 0.
                    for(StandardModel.StandardInfo info:standardInfos){
                        if (companyId == info.CompanyId) {
                            info.isSel = true;
                            companyFlag = info.Flag;
                        } else {
                            info.isSel = false;
                        }
                    }
                }else{
                    title = "亚盘变化";
                    @SuppressWarnings("unchecked")
                    ArrayList<LetgoalModel.LetgoalInfo> temp = (ArrayList<LetgoalModel.LetgoalInfo>)bundle.getSerializable("infos");
                    letgoalInfos = temp;
                    for(LetgoalModel.LetgoalInfo info:letgoalInfos){
                        if (companyId == info.CompanyId) {
                            info.isSel = true;
                            companyFlag = info.Flag;
                        } else {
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
        topTagtv2 = (TextView) findViewById(R.id.topTagtv2);
        noRecordTV = (TextView) findViewById(R.id.noRecordTV);
        changeCompany = findViewById(R.id.changeCompany);
        menuLv = findViewById(R.id.menuLv);
        menuListView = (ListView)findViewById(R.id.menuListView);
        contentLv = findViewById(R.id.contentLv);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
        listView = (ListView) findViewById(R.id.listView);
        // The header label and the menu adapter depend on the variant; both item click handlers
        // follow the same steps on their own list.
        if(flag==2){
            topTagtv2.setText("平");
            adapter1 = new StandardCompanyAdapter(this, standardInfos);
            menuListView.setAdapter(adapter1);
            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes straight into standardInfos because adapter1 was built on
                    // this same list.
                    StandardModel.StandardInfo temp = standardInfos.get(position);
                    companyId = temp.CompanyId;
                    Name = temp.Name;
                    companyFlag = temp.Flag;
                    companyName.setText(Name);
                    // Re-marking the whole list leaves only the chosen company highlighted, and
                    // notifyDataSetChanged redraws the menu with the new mark.
                    for(StandardModel.StandardInfo info:standardInfos){
                        if (companyId == info.CompanyId) {
                            info.isSel = true;
                        } else {
                            info.isSel = false;
                        }
                    }
                    adapter1.notifyDataSetChanged();
                    // hideMenu only starts the close animation, so the request from loadData
                    // begins at once and does not wait for the menu to finish sliding.
                    hideMenu();
                    loadData();
                }
            });
        }else{
            topTagtv2.setText("盘口");
            adapter2 = new LetgoalCompanyAdapter(this, letgoalInfos);
            menuListView.setAdapter(adapter2);
            menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LetgoalModel.LetgoalInfo temp = letgoalInfos.get(position);
                    companyId = temp.CompanyId;
                    Name = temp.Name;
                    companyFlag = temp.Flag;

                    companyName.setText(Name);
                    for(LetgoalModel.LetgoalInfo info:letgoalInfos){
                        if (companyId == info.CompanyId) {
                            info.isSel = true;
                        } else {
                            info.isSel = false;
                        }
                    }
                    adapter2.notifyDataSetChanged();
                    hideMenu();
                    loadData();
                }
            });
        }
        // 下拉或上拉刷新监听器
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
        // title was set in AppInit from the flag.
        topView.setTitle(title);
        topView.setBackBtn();
        companyName.setText(Name);
        // loadData runs before menuListWidth is set, and the menu animations read the width only
        // when they are first built, so the menu must not open before this method returns.
        loadData();
        // Menu width in pixels, 120 times the factor from Common.GetD; this one value sizes all
        // four slide animations.
        menuListWidth = 120*Common.GetD(this);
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
        // Taps on menuLv itself also toggle, so while the menu is open such a tap closes it.
        case R.id.menuLv:
            menu();
            break;
        default:
            break;
        }
    }
        
    public void menu() {
        // menuLv stays VISIBLE until the hide animation ends, so a second tap during those 300 ms
        // calls hideMenu again instead of showMenu.
        if (menuLv.getVisibility() == View.VISIBLE) {
            hideMenu();
        }else {
            showMenu();
        }
    }

    public void showMenu() {
        // Both show animations are built once and cached, so a later change to menuListWidth does
        // not reach them.
        if (showContentAinmation == null) {
            // Shifts the content left by the menu width over 300 ms; setFillAfter keeps it shifted
            // after the animation ends.
            showContentAinmation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -menuListWidth,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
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
            showContentAinmation.setDuration(300);// 设置动画持续时间
            showContentAinmation.setFillAfter(true);

            // Slides the list in from menuListWidth pixels to the right to its laid-out position,
            // where it stays without fill-after.
            showMenuAinmation = new TranslateAnimation(
                    Animation.ABSOLUTE, menuListWidth,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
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
            showMenuAinmation.setDuration(300);// 设置动画持续时间
        }
        // The menu layer must be visible before its animation starts, or the slide-in would not be
        // drawn.
        menuLv.setVisibility(View.VISIBLE);
        contentLv.startAnimation(showContentAinmation);
        menuListView.startAnimation(showMenuAinmation);
    }

    public void hideMenu() {
        if (hideContentAinmation == null) {
            // Reverses the content shift from -menuListWidth back to 0; there is no fill-after, so
            // the content sits at its layout position when this ends.
            hideContentAinmation = new TranslateAnimation(
                    Animation.ABSOLUTE, -menuListWidth,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);
            hideContentAinmation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clears any scroll offset of the content once it is back in place.
                    contentLv.scrollTo(0, 0);
                }
            });
            hideContentAinmation.setDuration(300);// 设置动画持续时间

            // Slides the menu out to the right by its width; menuLv becomes GONE only when this
            // ends, and that is the state menu() checks.
            hideMenuAinmation = new TranslateAnimation(
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, menuListWidth,
                    Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0);

            hideMenuAinmation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    menuLv.setVisibility(View.GONE);
                }
            });

            hideMenuAinmation.setDuration(300);// 设置动画持续时间
        }
        contentLv.startAnimation(hideContentAinmation);
        // The whole menuLv layer is animated here, while showMenu animates only menuListView.
        menuLv.startAnimation(hideMenuAinmation);
    }

    private void loadData() {
        noRecordTV.setVisibility(View.GONE);
        // Clearing first keeps keys from an earlier request out of this one, so each call sends
        // exactly these three keys.
        param.clear();
        param.put("scheduleId", scheduleId);
        // Example: a company with CompanyId 3 and Flag 1 posts companyId "3" and flag "1",
        // whatever the activity's own flag is.
        param.put("companyId", companyId+"");
        param.put("flag", companyFlag+"");
        // AsyncTaskUtils is given three steps: the first shows the progress view before the
        // request, the Callable does the POST, and the Callback handles the returned string.
        AsyncTaskUtils.doAsync(new CallEarliest<String>() {
            @Override
            public void onCallEarliest() throws Exception {
                pgView = ProgressView.createProgress(context);
            }
        }, new Callable<String>() {
            @Override
            public String call() throws Exception {
                String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.ZuQiuOddsChange(), param);
                return responStr;
            }
        }, new Callback<String>() {
            @Override
            public void onCallback(String pCallbackValue) {
                // Pull-to-refresh and the progress view are ended before any parsing, so they
                // close even when the response is blank or malformed.
                pullToRefreshView.onRefreshComplete();
                ProgressView.dismissProgress(pgView);
                try {
                    // A blank body is treated as a network failure.
                    if (Common.isBlank(pCallbackValue)) {
                        Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
                    }else {
                        try {
                            bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<ArrayList<OddsChangeModel>>>() {}.getType());
                        }catch(JsonSyntaxException e) {
                            Log.e("iws","HuodongActivity json转换错误 e: " + e);
                            // A malformed answer drops the earlier model (or the empty one from
                            // the field declaration), so the null check below shows the error
                            // instead of the earlier company's rows or an empty list.
                            bdModel = null;
                        }
                        if (bdModel == null) {
                            Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
                        }else {
                            // Status 0 means success; any other status shows the server's msg and
                            // leaves the current list as it is.
                            if (bdModel.status == 0) {
                                if (bdModel.model != null && bdModel.model.size() > 0) {
                                    // A new adapter is built for each successful load, and the
                                    // activity's flag decides between standard and handicap
                                    // formatting.
                                    OddsChangeAdapter adapter = new OddsChangeAdapter(OddsChangeActivity.this,flag,bdModel.model);  
                                    listView.setAdapter(adapter);
                                }else {
                                    // A missing or empty model clears the list and shows the
                                    // no-record text that was hidden at the top of this method.
                                    listView.setAdapter(null);
                                    noRecordTV.setVisibility(View.VISIBLE);
                                }
                            }else {
                                Common.ShowInfo(context, bdModel.msg);
                            }
                        }
                    }
                }catch(Exception e) {
                    // Any other exception during handling is only logged, and the user sees no
                    // message.
                    Log.e("iws","HuodongActivity loadData e:" + e);
                }
            }
        });
    }
}

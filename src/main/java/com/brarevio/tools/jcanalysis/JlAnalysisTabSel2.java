/*
 * A LinearLayout view that inflates a list under a row of column headers, fetches one schedule's
 * data over HTTP and shows it in that list. The host sets the schedule id and an optional refresh
 * listener, then calls firstLoad once, or calls loadData again to reload. loadData builds the POST
 * parameters and hands the request and a result handler to AsyncTaskUtils. The handler parses the
 * JSON reply with Gson, reports problems through Common.ShowInfo and fills the list with a new
 * StandardJlAdapter.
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
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JlAnalysisTabSel2 extends LinearLayout implements View.OnClickListener {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ListView tab2Cantainer = null;
    private TextView tab2TagTv2 = null;
    private TextView tab2TagTv3 = null;
    private TextView tab2TagTv4 = null;

    /**
     * Holds the last parsed reply, which each load overwrites; it is read only inside the result
     * handler.
     */
    private BaseDataModel<StandardModel> standardModel;

    private OnRefreshFinishListener onRefreshFinishListener;

    public JlAnalysisTabSel2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public JlAnalysisTabSel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated layout to this view and returns this view, so
        // the findViewById calls below search its new children.
        View layout = inflater.inflate(R.layout.view_analysis_jl_tab2, this);

        tab2Cantainer = (ListView) layout.findViewById(R.id.tab2Cantainer);

        tab2TagTv2 = (TextView) layout.findViewById(R.id.tab2TagTv2);
        tab2TagTv3 = (TextView) layout.findViewById(R.id.tab2TagTv3);
        tab2TagTv4 = (TextView) layout.findViewById(R.id.tab2TagTv4);

        tab2TagTv2.setText("主负");
        // GONE also frees the middle header's space, so this tab shows two header labels where
        // JlAnalysisTabSel3 and JlAnalysisTabSel4 show three.
        tab2TagTv3.setVisibility(GONE);
        tab2TagTv4.setText("主胜");
    }

    public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
        this.onRefreshFinishListener = onRefreshFinishListener;
    }

    public void onClick(View v) {
    }

    /**
     * Read when loadData builds its parameters, so it must be set before firstLoad or loadData; it
     * starts empty.
     */
    private String scheduleId = "";

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * 第一次打开要加载数据
     */
   public void firstLoad() {
        // The flag is set before the request starts, so a later firstLoad never retries, even
        // after a failed load; call loadData to fetch again.
        if (!isLoad) {
            isLoad = true;
            loadData();
        }
    }

    boolean isLoad = false;

    public void loadData() {
        // Declared final so the anonymous Callable can capture it; it holds the scheduleId value
        // from the moment loadData is called.
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("scheduleId", scheduleId);
        param.put("gameName", "Sporttrey307");
        AsyncTaskUtils.doAsync(new CallEarliest<String>() {
            @Override
            public void onCallEarliest() throws Exception {

            }
        }, new Callable<String>() {
            @Override
            public String call() throws Exception {
                String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.LanQiuStandard(), param);
                return responStr;
            }
        }, new Callback<String>() {
            @Override
            public void onCallback(String pCallbackValue) {
                // The listener runs first, before any parsing, so a refresh indicator ends in
                // every outcome, including blank replies and errors.
                if (onRefreshFinishListener != null) {
                    onRefreshFinishListener.OnRefreshFinish();
                }
                try {
                    if (Common.isBlank(pCallbackValue)) {
                        Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
                    } else {
                        try {
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            // The anonymous TypeToken subclass keeps the full generic type, so
                            // Gson builds a StandardModel inside BaseDataModel rather than a plain
                            // map.
                            Type type = new TypeToken<BaseDataModel<StandardModel>>() {
                            }.getType();
                            standardModel = gson.fromJson(pCallbackValue, type);
                        } catch (JsonSyntaxException e) {
                            Log.e("iws", "HuodongActivity json转换错误 e: " + e);
                            standardModel = null;
                        }

                        // After a JsonSyntaxException the field is null, so the error shows
                        // instead of an earlier load's rows. Status 0 counts as success; any other
                        // status shows the server's msg text.
                        if (standardModel == null) {
                            Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
                        } else if (standardModel.status == 0) {
                            // A null or empty List changes nothing here, so the list keeps
                            // whatever adapter an earlier load set.
                            if (standardModel.model.List != null && standardModel.model.List.size() > 0) {

                                // Each successful load builds a new adapter and swaps it in,
                                // replacing the previous rows entirely.
                                StandardJlAdapter adapter = new StandardJlAdapter(context, scheduleId, standardModel.model.List);
                                tab2Cantainer.setAdapter(adapter);
                            }
                        } else {
                            Common.ShowInfo(context, standardModel.msg);
                        }
                    }
                } catch (Exception e) {
                    // Runtime failures in the handler, such as a reply whose model object is
                    // missing, end here and are only logged, with no message to the user.
                    Log.e("iws", "HuodongActivity loadData e:" + e);
                }
            }
        });
    }
}

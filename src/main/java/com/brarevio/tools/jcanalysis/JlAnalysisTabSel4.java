/*
 * A LinearLayout view that shows one schedule's data from the LanQiuTotalScore endpoint in a list
 * under three header labels. It shares the view_analysis_tab3 layout, the LetgoalModel reply type
 * and the LetgoalJlAdapter class with JlAnalysisTabSel3. It differs from that tab in the endpoint,
 * the header texts and the first argument to setData. firstLoad calls loadData at most once, and
 * loadData posts scheduleId; the result handler notifies the refresh listener, parses the JSON,
 * then either updates the adapter or shows a message.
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
import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class JlAnalysisTabSel4 extends LinearLayout implements View.OnClickListener {
    private Context context = null;
    private LayoutInflater inflater = null;
    private ListView tab2Cantainer = null;
    private TextView tab2TagTv2 = null;
    private TextView tab2TagTv3 = null;
    private TextView tab2TagTv4 = null;

    /**
     * Replaced by every load and set to null after a parse failure, so a bad reply never leaves
     * earlier data here.
     */
    private BaseDataModel<LetgoalModel> letgoalModel;

    private OnRefreshFinishListener onRefreshFinishListener;

    /**
     * A single instance serves every load; setData refills it rather than the list receiving a new
     * adapter.
     */
    private LetgoalJlAdapter adapter;

    public JlAnalysisTabSel4(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public JlAnalysisTabSel4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        // Uses the same layout as JlAnalysisTabSel3; because this view is the root, the inflated
        // children become its own.
        View layout = inflater.inflate(R.layout.view_analysis_tab3, this);

        tab2Cantainer = (ListView) layout.findViewById(R.id.tab2Cantainer);
        adapter = new LetgoalJlAdapter(context);
        // Attached while still empty, so the list shows no rows until a successful load calls
        // setData.
        tab2Cantainer.setAdapter(adapter);

        tab2TagTv2 = (TextView) layout.findViewById(R.id.tab2TagTv2);
        tab2TagTv3 = (TextView) layout.findViewById(R.id.tab2TagTv3);
        tab2TagTv4 = (TextView) layout.findViewById(R.id.tab2TagTv4);

        tab2TagTv2.setText("大分");
        tab2TagTv3.setText("总分");
        tab2TagTv4.setText("小分");
    }

    public void setOnRefreshFinishListener(OnRefreshFinishListener onRefreshFinishListener) {
        this.onRefreshFinishListener = onRefreshFinishListener;
    }

    public void onClick(View v) {
    }

    /**
     * Copied into the request when loadData runs, so set it beforehand; a change after the call
     * does not affect a request already started.
     */
    private String scheduleId = "";

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * 第一次打开要加载数据
     */
    public void firstLoad() {
        // Marking isLoad before loading means a repeated firstLoad never fetches again, even after
        // an error; a reload needs loadData.
        if (!isLoad) {
            isLoad = true;
            loadData();
        }
    }

    boolean isLoad = false;

    public void loadData() {
        // The final local lets the anonymous Callable below capture the map.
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
                // Posts the same parameters as the sibling tabs, to the LanQiuTotalScore endpoint
                // instead.
                String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.LanQiuTotalScore(), param);
                return responStr;
            }
        }, new Callback<String>() {
            @Override
            public void onCallback(String pCallbackValue) {
                // Fires before the blank, parse and status checks, so the listener hears of every
                // finished request, whatever its result.
                if (onRefreshFinishListener != null) {
                    onRefreshFinishListener.OnRefreshFinish();
                }
                try {
                    if (Common.isBlank(pCallbackValue)) {
                        Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
                    } else {
                        try {
                            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                            // TypeToken keeps the LetgoalModel type argument at runtime so Gson
                            // can fill the model field with that type.
                            Type type = new TypeToken<BaseDataModel<LetgoalModel>>() {
                            }.getType();
                            letgoalModel = gson.fromJson(pCallbackValue, type);
                        } catch (JsonSyntaxException e) {
                            Log.e("iws", "HuodongActivity json转换错误 e: " + e);
                            letgoalModel = null;
                        }

                        // After a JsonSyntaxException the field is null, so the error shows
                        // instead of an earlier load's rows. Status 0 counts as success; any other
                        // status shows the server's msg text.
                        if (letgoalModel == null) {
                            Common.ShowInfo(context, getResources().getString(R.string.errors_get_data));
                        } else if (letgoalModel.status == 0) {
                            if (letgoalModel.model.List != null && letgoalModel.model.List.size() > 0) {
                                // Passes 3 where JlAnalysisTabSel3 passes 2; a null or empty List
                                // skips this call, so the rows already shown stay.
                                adapter.setData(3, scheduleId, letgoalModel.model.List);

                            }
                        } else {
                            Common.ShowInfo(context, letgoalModel.msg);
                        }
                    }
                } catch (Exception e) {
                    // Runtime errors such as a missing model object are only logged here; the user
                    // sees no message for them.
                    Log.e("iws", "HuodongActivity loadData e:" + e);
                }
            }
        });
    }
}

/*
 * Shows a league's top-scorer list: loadData posts the sclassId in the background, parses the
 * reply, sorts the entries by raking and copies them into the list that LeagueMatchArcherAdapter
 * displays. A reply with status 0 replaces the list and shows or hides the empty notice; an empty
 * reply, a parse failure or any other status only shows a message and leaves the list as it was.
 * pullTofresh clears the list at once and then loads again.
 */
package com.brarevio.tools.leauge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.adapter.LeagueMatchArcherAdapter;
import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.LeagueMatchArcherListModel;
import com.brarevio.tools.model.LeagueMatchArcherListModel.LeagueMatchArcherItemModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LeagueMatchTab3 extends LinearLayout{
	private LayoutInflater inflater = null;
	private Context context;
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Shared with LeagueMatchArcherAdapter, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<LeagueMatchArcherItemModel> list = new ArrayList<LeagueMatchArcherItemModel>();
	private LeagueMatchArcherAdapter adapter;
    private HashMap<String, String> param = new HashMap<String, String>();
    private BaseDataModel<LeagueMatchArcherListModel> bdModel = new BaseDataModel<LeagueMatchArcherListModel>();
	private TextView noDataTv;
	private ListView listView;
	/**
	 * Set when a request starts, not when it succeeds; pullTofresh clears it before loading again.
	 */
	private boolean isloaded = false;
	private OnRefreshFinishListener onRefreshFinishListener;
	
	public LeagueMatchTab3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LeagueMatchTab3(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public void setOnRefreshFinishListener(
			OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	/**
	 * @功能描述 ：初始化view
	 * @方法参数 ：
	 * @返回 ：void
	 */
	private void initView() 
	{
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_league_match_tab3, this);
		listView = (ListView)layout.findViewById(R.id.listView);
		noDataTv = (TextView) layout.findViewById(R.id.noDataTv);
		
		adapter = new LeagueMatchArcherAdapter(context, list);
		listView.setAdapter(adapter);
	}
	
	public void loadData(String sclassId)
	{
		param.clear();
		param.put("sclassId", sclassId);
		isloaded = true;
		// The background call gets a copy of param, so a later loadData that clears param cannot
		// change what an earlier request sends.
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			
			@Override
			public void onCallEarliest() throws Exception {
			}
		}, new Callable<String>() {
			
			@Override
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.Archer(), sent);
				return responStr;
			}
		}, new Callback<String>() {

			@Override
			public void onCallback(String pCallbackValue) {
				// Called before the reply is checked and outside the try, so the refresh indicator
				// ends on every outcome; an exception thrown by the listener itself is not caught
				// here.
				if (onRefreshFinishListener != null) {
					onRefreshFinishListener.OnRefreshFinish();
				}

				try {
					// An empty string counts as a network failure and shows the netwrong_str
					// resource.
					if(pCallbackValue.equals(""))
					{
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					}
					else
					{
						try 
						{
		                	// On a JsonSyntaxException bdModel is set to null, so the error below is
		                	// shown instead of the previous answer.
		                	bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<LeagueMatchArcherListModel>>(){}.getType());
				        } 
				        catch (JsonSyntaxException e) {
				            Log.e("iws", "RecordList json转换错误 e:" + e);
				            bdModel = null;
				        }
						
	                    if (bdModel == null) {
	                        Common.ShowInfo(context, "获取射手榜数据异常");
	                    }
	                    else if (bdModel.status == 0) 
	                    {
	                    	// Old entries are dropped before the null check, so a success without
	                    	// a list leaves the view empty and shows the notice.
	                    	list.clear();
	                    	if(bdModel.model.list != null && bdModel.model.list.size() > 0)
	                    	{
	                    		// The reply's own list is sorted before copying; for example
	                    		// raking values 3, 1, 2 end up as 1, 2, 3.
	                    		Collections.sort(bdModel.model.list, new ComparatorA());
        	            		list.addAll(bdModel.model.list);
	                    	}
	                    	noDataTv.setVisibility(list.size() > 0 ? GONE : VISIBLE);
            	            adapter.notifyDataSetChanged();
	                    } 
	                    else {
	                    	// Any non-zero status shows the server's msg and keeps the previous
	                    	// entries on screen.
	                    	Common.ShowInfo(context, bdModel.msg);
	                    }
					}
				} catch (Exception e) {
					Log.e("iws", "LeagueMatchTab3 loadData e:" + e);
				}
			}
		});
	}
	
	 /*** 
     * 比較方式 
     */  
    private class ComparatorA implements Comparator<LeagueMatchArcherItemModel> {  
        @Override  
        public int compare(LeagueMatchArcherItemModel o1,  
        		LeagueMatchArcherItemModel o2) {
        	// Returns 1, -1 or 0 from direct comparisons, giving ascending raking; entries with
        	// equal raking keep their reply order because Collections.sort is stable.
        	return o1.raking > o2.raking ? 1 : (o1.raking < o2.raking ? -1 : 0);  
        }  
	}

	public boolean getIsLoaded() {
		return isloaded;
	}
	
	public void pullTofresh(String sclassId)
	{
		isloaded = false;
		// Clearing and notifying first empties the view while the new request runs.
		list.clear();
		adapter.notifyDataSetChanged();
		loadData(sclassId);
	}
}

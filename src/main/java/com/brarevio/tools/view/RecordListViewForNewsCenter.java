/*
 * Shows news items in a pull-to-refresh list and loads them page by page from one proxy endpoint.
 * loadData turns the current type into one sub-request per code in generatePostAction and posts
 * them together on a background task. The callback parses the reply into a map of NewsListModel
 * entries and appends every entry's items to the list that backs the adapter. The pull-down
 * listener clears the list and page counters before loading page 1. The last-item listener, the
 * callback and loadData all share pn, nextPn, ps and list on the UI side.
 */
package com.brarevio.tools.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.tools.adapter.NewsCenterAdapter;
import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.NewsListModel;
import com.brarevio.tools.pullrefresh.PullToRefreshBase;
import com.brarevio.tools.pullrefresh.PullToRefreshListView;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RecordListViewForNewsCenter extends LinearLayout
{
	private Context context = null;
	private LayoutInflater inflater = null;
	
	private PullToRefreshListView pull_refresh_list;
	private ProgressDialog pgView;
	private TextView emptyNotice;
	/**
	 * Key into the action map in generatePostAction; it must be one of that map's keys, and the
	 * three-argument constructor sets it.
	 */
	private String type = "8";
	private boolean isLoaded = false;
	private int pn = 1;
	/**
	 * Recomputed by generatePostAction on every request, so its value here is only used before the
	 * first load.
	 */
	private int ps = 10;
	/**
	 * Stays equal to pn until a reply reports more pages; the last-item listener compares the two.
	 */
	private int nextPn = 1;
	private List<NewsListModel.NewsItem> list = new ArrayList<NewsListModel.NewsItem>();
	private NewsCenterAdapter adapter; 
	private BaseDataModel<Map<String, NewsListModel>> bdModel = new BaseDataModel<Map<String, NewsListModel>>();
	private HashMap<String, String> param = new HashMap<String, String>();
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Makes the first request run without a progress dialog; every later request creates one.
	 */
	private boolean isfrist = true;
	
	public RecordListViewForNewsCenter(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }
    
	public RecordListViewForNewsCenter(Context context, AttributeSet attrs)
    {
        super(context);
        this.context = context;
        initView();
    }
    
    public RecordListViewForNewsCenter(Context context, String type)
    {
        super(context);
        this.context = context;
        this.type = type;
        initView();
    }

    private void initView()
    {
    	inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_newslist, this);
        pull_refresh_list = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        emptyNotice = (TextView) layout.findViewById(R.id.emptyNotice);
        adapter = new NewsCenterAdapter(context, list);
        pull_refresh_list.setAdapter(adapter);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pn = 1;
				nextPn = 1;
				list.clear();
				adapter.notifyDataSetChanged();
				loadData(pn);
			}
		});
        
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// nextPn is past pn only when the last response reported l > 0 for its first entry,
				// so the last page is not fetched and appended again.
				if(nextPn > pn)
					loadData(nextPn);
			}
		});
    }
    
    public void loadData(int pnNum)
    {
    	isLoaded = true;
    	
    	param.clear();
		// generatePostAction must run before the "ps" entry is put, because it recomputes ps from
		// the number of codes for the type.
		param.put("actions", generatePostAction(pnNum));
		param.put("pn", pnNum + "");
		param.put("ps", ps + "");
		
		// The background call posts this snapshot, so a later loadData that clears and refills
		// param cannot change a request already in flight.
		final HashMap<String, String> sent = new HashMap<String, String>(param);
		AsyncTaskUtils.doAsync(new CallEarliest<String>() {
			public void onCallEarliest() throws Exception {
				if(!isfrist){
					pgView = ProgressView.createProgress(context);
				}
				isfrist = false;
			}
		}, new Callable<String>() {
			public String call() throws Exception {
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.proxy(), sent);
				return responStr;
			}
		}, new Callback<String>() {

			@Override
			public void onCallback(String pCallbackValue) {
				// Dismissed and refresh ended before parsing, so blank, unparsable and error
				// replies all stop the spinner.
				ProgressView.dismissProgress(pgView);
				pull_refresh_list.onRefreshComplete();
				
				try {
					if(Common.strIsBlank(pCallbackValue)){
						Common.ShowInfo(context, context.getResources().getString(R.string.netwrong_str));
					}else{
						try 
						{
				    		bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<Map<String, NewsListModel>>>(){}.getType());
						} catch (Exception e) 
						{
							Log.e("iws", "NewsList json转换错误 e:" + e);
							bdModel = null;
						}
						
						if(bdModel == null)
						{
							Common.ShowInfo(context, "获取资讯信息异常");
							return;
						}
						
						if(bdModel.status == 0)
				    	{
							// Defaults for an empty model map: pn falls back to 1 and nextPn keeps
							// its old value.
							int tmpPn = 1;
							int tmpNextPn = 0;
							
							Set<Map.Entry<String, NewsListModel>> entrySet = bdModel.model.entrySet();
							if(entrySet!=null&&entrySet.size()>0){
								int i = 0;
								for (Map.Entry<String, NewsListModel> entry : entrySet) {
									// i only grows inside this branch, so only the first entry in
									// iteration order supplies the page numbers, while every
									// entry's items are appended.
									if(i == 0)
									{
										tmpPn = entry.getValue().pn;//pn取自第一个条目
										tmpNextPn = entry.getValue().l;
										i++;
									}
									
									if(entry.getValue().newslists != null && entry.getValue().newslists.size() > 0)
									{
										list.addAll(entry.getValue().newslists);
									}
								}
								adapter.notifyDataSetChanged();
							}
							
							pn = tmpPn;
							// Example: first entry pn=2, l=3 gives pn=2, nextPn=3, so scrolling to
							// the end loads page 3; if page 3 then reports l=0, nextPn stays 3,
							// equal to pn, and no further page is fetched.
							if(tmpNextPn > 0)
							{
								nextPn = tmpPn + 1;
							}
				    	}
				    	else
							Common.ShowInfo(context, bdModel.msg);
					}
					// Also runs after a blank reply or a non-zero status, but not after the early
					// return on a parse failure.
					if(list.size() == 0)
						emptyNotice.setVisibility(View.VISIBLE);
					else
						emptyNotice.setVisibility(View.GONE);
				} catch (Exception e) {
					// Catches failures inside the callback, such as a successful status with a
					// null model.
					Log.e("iws", "NewsList e:" + e);
				}
			}
		});
    }
    
    private String generatePostAction(int pnNum)
	{
    	Map<String, String> actionMap = new HashMap<String, String>();
		actionMap.put("hot", "8");
		actionMap.put("ssq", "17");
		actionMap.put("sports", "75");
		actionMap.put("jjc", "19,27");
		actionMap.put("jz", "19");
		actionMap.put("jl", "27");
		actionMap.put("tc", "18,22");
		actionMap.put("fc", "20");
		actionMap.put("skill", "28,29,30,31,32");
		actionMap.put("caishi", "41");
		
		JsonObject json = new JsonObject();
		
    	String ftpStr = actionMap.get(type);
    	// Codes are comma-separated. Example: "skill" has 5 codes, so ps = 20/5 = 4, while a
    	// single code gives 20. Each page then asks for about 20 items in total.
    	String[] ftp = ftpStr.split(",");
    	ps = 20/ftp.length;
    	
    	for (int i = 0; i < ftp.length; i++) {
    		JsonObject newJson = new JsonObject();
    		newJson.addProperty("action", "NewsList");
    		newJson.addProperty("ftp", Integer.valueOf(ftp[i]));
    		newJson.addProperty("pn", pnNum);
    		newJson.addProperty("ps", ps);
    		newJson.addProperty("clientid", 12);
    		newJson.addProperty("clientty", 12);
    		// Sub-requests are keyed NewsList1, NewsList2, and so on, and all carry the same pn
    		// and ps.
    		json.add("NewsList"+(i + 1), newJson);
		}
    	
    	return json.toString();
	}

	/**
	 * Set to true as soon as loadData is called, before any reply arrives.
	 */
	public boolean isLoaded() {
		return isLoaded;
	}
}

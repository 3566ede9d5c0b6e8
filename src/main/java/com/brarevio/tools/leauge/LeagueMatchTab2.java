/*
 * Shows a league's schedule one round at a time: loadData posts the sclassId in the background,
 * parses the reply into bdModel, and generateScheduleMap groups the matches by round into map and
 * builds one keyInfos entry per round. The match list's adapter and the round picker read the
 * shared list and keyInfos objects, so these are cleared and refilled in place and then their
 * adapters are notified. Picking a round in the MySpinnerButton swaps list to that round's matches
 * and moves the highlight, and pullTofresh empties everything before loading again.
 */
package com.brarevio.tools.leauge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.adapter.SclassScheduleAdapter;
import com.brarevio.tools.asynctask.AsyncTaskUtils;
import com.brarevio.tools.asynctask.CallEarliest;
import com.brarevio.tools.asynctask.Callable;
import com.brarevio.tools.asynctask.Callback;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.listener.OnPopwinListener;
import com.brarevio.tools.listener.OnRefreshFinishListener;
import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.SclassScheduleListModel;
import com.brarevio.tools.model.SclassScheduleListModel.SclassScheduleItemModel;
import com.brarevio.tools.uitl.ApiAddressHelper;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.HttpHelper;
import com.brarevio.tools.view.MySpinnerButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LeagueMatchTab2 extends LinearLayout{
	private LayoutInflater inflater = null;
	private Context context;
	private RelativeLayout pnl0;
	private MySpinnerButton roundInfoTv;
	private TextView noDataTv;
	private List<View> views = new ArrayList<View>();
	private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HashMap<String, String> param = new HashMap<String, String>();
	/**
	 * Matches keyed by trimmed round, in the order each round first appears in the reply; matches
	 * whose round is blank share the key "".
	 */
	private Map<String, List<SclassScheduleItemModel>> map = new LinkedHashMap<String, List<SclassScheduleItemModel>>();
	/**
	 * Matches of the shown round only; this same object is handed to SclassScheduleAdapter, so it
	 * is changed in place and never replaced.
	 */
	private List<SclassScheduleItemModel> list = new ArrayList<SclassScheduleItemModel>();
	private BaseDataModel<SclassScheduleListModel> bdModel = new BaseDataModel<SclassScheduleListModel>();
	private RoundAdapter roundAdapter;
	private ListView listView;
	private ImageView tzxxJt;
	/**
	 * Key of the round that is shown in the list and highlighted in the picker.
	 */
	private String currRound = "";
	/**
	 * One {key, label, date range} array per map entry, in map order, so a picker position leads
	 * straight to a round key.
	 */
	private List<String[]> keyInfos = new ArrayList<String[]>();
	/**
	 * Set true as soon as a request starts, not when it succeeds; only pullTofresh sets it back to
	 * false.
	 */
	private boolean isloaded = false;
	
	private OnRefreshFinishListener onRefreshFinishListener;

	private SclassScheduleAdapter adapter;
	
	public void setOnRefreshFinishListener(
			OnRefreshFinishListener onRefreshFinishListener) {
		this.onRefreshFinishListener = onRefreshFinishListener;
	}

	/**
	 * @功能描述 ：构造器
	 * @param context
	 * @param attrs
	 */
	public LeagueMatchTab2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public LeagueMatchTab2(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * @功能描述 ：初始化view
	 * @方法参数 ：
	 * @返回 ：void
	 */
	private void initView() {
		inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_league_match_tab2, this);
		listView = (ListView)layout.findViewById(R.id.listView);
		pnl0 = (RelativeLayout) layout.findViewById(R.id.pnl0);
		roundInfoTv = (MySpinnerButton) layout.findViewById(R.id.roundInfoTv);
		tzxxJt = (ImageView) layout.findViewById(R.id.tzxxJt);
		noDataTv = (TextView) layout.findViewById(R.id.noDataTv);
		
		adapter = new SclassScheduleAdapter(context, list);
		listView.setAdapter(adapter);
		
		roundAdapter = new RoundAdapter(context);
		roundInfoTv.setAdapter(roundAdapter);
		roundInfoTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picker positions match keyInfos indexes because RoundAdapter reads this same
				// list, and item[0] is always a map key since both are built together.
				String[] item = keyInfos.get(position);
				currRound = item[0];
				roundAdapter.setCurrRound(currRound);
				roundInfoTv.setText(item[1]);
				list.clear();
				list.addAll(map.get(item[0]));
				adapter.notifyDataSetChanged();
			}
		});
		
		roundInfoTv.setOnPopwinListener(new OnPopwinListener() {
			@Override
			public void onShow() {
				tzxxJt.setImageResource(R.drawable.up);
			}
			
			@Override
			public void onDismiss() {
				tzxxJt.setImageResource(R.drawable.down);
			}
		});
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
				String responStr = HttpHelper.getInstance(context).Post(ApiAddressHelper.SclassScheduleList(), sent);
				return responStr;
			}
		}, new Callback<String>() {

			@Override
			public void onCallback(String pCallbackValue) {
				try {
					// The listener is told first, so a refresh indicator stops on an empty reply,
					// a parse error or a server error as well.
					if (onRefreshFinishListener != null) {
						onRefreshFinishListener.OnRefreshFinish();
					}
					// An empty string from the call is treated as a network failure.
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
							bdModel = gson.fromJson(pCallbackValue, new TypeToken<BaseDataModel<SclassScheduleListModel>>(){}.getType());
				        } 
				        catch (JsonSyntaxException e) {
				            Log.e("iws", "RecordList json转换错误 e:" + e);
				            bdModel = null;
				        }
						
	                    if (bdModel == null) {
	                        Common.ShowInfo(context, "获取赛程数据异常");
	                    } else if (bdModel.status == 0) {
	                    	// generateScheduleMap reads bdModel.model.currentround, so bdModel
	                    	// must already hold this reply when it runs.
	                    	generateScheduleMap(bdModel.model.list);
							// Only the current round's matches are in list, so the empty notice
							// shows when that round, or the whole reply, has no matches.
							noDataTv.setVisibility(list.size() > 0 ? GONE : VISIBLE);

	                    	adapter.notifyDataSetChanged();
	                    	// Passes the live keyInfos list; later clears in generateScheduleMap and
	                    	// pullTofresh reach the adapter directly.
	                    	roundAdapter.setData(keyInfos);
	                    	roundAdapter.setCurrRound(currRound);
	                    } else {
	                    	Common.ShowInfo(context, bdModel.msg);
	                    }
					}
				} catch (Exception e) {
					Log.e("iws", "LeagueMatchTab2 loadData e:" + e);
				}
			}
		});
	}

	/**
	 * Rebuilds map, keyInfos and list from the reply and chooses the round to show: the server's
	 * currentround if it is one of the grouped keys, otherwise the first round. With a null or
	 * empty itemlist everything stays cleared and currRound keeps the trimmed server value.
	 */
	private void generateScheduleMap(List<SclassScheduleItemModel> itemlist) {
		list.clear();
		map.clear();
		keyInfos.clear();
		
		currRound = Common.isNotBlank(bdModel.model.currentround) ? bdModel.model.currentround.trim() : "";
		if(itemlist != null && itemlist.size() > 0)
		{
			for(SclassScheduleItemModel item : itemlist)
			{
				String key = "";
				
				 if(Common.isNotBlank(item.round))
	             {
					key = item.round.trim();
	             }

				 if(map.containsKey(key))
	             {
					 map.get(key).add(item);
	             }
	             else
	             {
	                 List<SclassScheduleItemModel> tmpList = new ArrayList<SclassScheduleItemModel>();
	                 tmpList.add(item);
	                 map.put(key, tmpList);
	             }
			}
			
			for(Entry<String, List<SclassScheduleItemModel>> item : map.entrySet())
			{
				String str = "";
				try {
					// The range joins the first and last match times of the round, cut to
					// characters 2 to 9, with 至; a time of the form yyyy-MM-dd HH:mm gives
					// yy-MM-dd. A null or too short matchtime throws and leaves the range empty.
					str = item.getValue().get(0).matchtime.substring(2, 10) + "至" + item.getValue().get(map.get(item.getKey()).size() - 1).matchtime.substring(2, 10);
				} catch (Exception e) {
				}
				
				String roundStr = item.getKey();
				try {
					// Numeric keys become 第N轮, for example "05" parses to 5 and gives 第5轮; a key
					// that does not parse, including "", is kept as the label.
					roundStr = "第" + Integer.valueOf(item.getKey()) + "轮";
				} catch (Exception e) {
				}
				String[] keyInfo = { item.getKey(), roundStr ,str };
				keyInfos.add(keyInfo);
			}
			
			// keyInfos is not empty here because itemlist had at least one item, so get(0) always
			// finds a round.
			if (!map.containsKey(currRound)) {
				currRound = keyInfos.get(0)[0];
			}
			
			if (keyInfos.size() > 0) {
				list.addAll(map.get(currRound));
			}
			

			// currRound is always a key at this point, so the picker's text is set to that round's
			// label.
			for (String[] a : keyInfos) {
				if (currRound.equals(a[0])) {
					roundInfoTv.setText(a[1]);
					break;
				}
			}
		}
	}

	public boolean getIsLoaded() {
		return isloaded;
	}
	
	/**
	 * Resets the flag and clears the data, the rounds in keyInfos too, before reloading, and tells
	 * the list and the round picker.
	 */
	public void pullTofresh(String sclassId)
	{
		isloaded = false;
		list.clear();
		map.clear();
		keyInfos.clear();
		adapter.notifyDataSetChanged();
		// After the first successful load roundAdapter reads this same keyInfos, so this notify
		// shows an empty picker while reloading.
		roundAdapter.notifyDataSetChanged();
		loadData(sclassId);
	}

}

/*
 * Shows leagues as toggle buttons and keeps a two-step selection on each LeagueModel. isSelected
 * is the working choice, changed by taps and the bulk setters. valueSelected is the committed
 * choice. GetSelectedLeague copies working into committed and returns the selected names.
 * cancelChange copies committed back into working, so it undoes every edit since the last
 * GetSelectedLeague call. Each change calls notifyDataSetChanged so getView redraws the highlight.
 * The list is shared by reference with the caller.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.LeagueModel;

import java.util.ArrayList;

/**
 * 录入赛事适配器
 *
 */
public class LeagueAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<LeagueModel> dlist;
    private Context context;
    /**
     * Opaque ARGB text colours: the first for selected rows, the second for unselected ones.
     */
    private int colorYellowred = 0xffe84c00;
    private int colorBlack = 0xff625e5b;

    public LeagueAdapter(Context _context, ArrayList<LeagueModel> datalist) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
    }

    @Override
    public int getCount() {
        return dlist.size();
    }

    @Override
    public Object getItem(int position) {
        return dlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View _convertView, ViewGroup parent) {
        View convertView = _convertView;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_league, null);
            holder.playNameBtn = (TextView)convertView.findViewById(R.id.playNameTv);
            holder.leagueline=convertView.findViewById(R.id.leagueline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag(); 
        }

        final LeagueModel model = dlist.get(pos);
        holder.playNameBtn.setText(model.leagueName);
        if (model.isSelected){
            holder.playNameBtn.setBackgroundResource(R.drawable.league_item_hover);
            holder.playNameBtn.setTextColor(colorYellowred);
        }else{
            holder.playNameBtn.setBackgroundResource(R.drawable.league_item);
            holder.playNameBtn.setTextColor(colorBlack);
        }
        
        // Only positions 0, 1 and 2 show the divider line; it is set both ways because a recycled
        // row may come from either case.
        if (pos<3){
        	holder.leagueline.setVisibility(View.VISIBLE);
        }else
        {
        	holder.leagueline.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it captures the model at the current position and
        // replaces the one left by a recycled row.
        holder.playNameBtn.setOnClickListener(new View.OnClickListener() {            
	
            @Override
            public void onClick(View v) {
                if (model.isSelected){
                    model.isSelected=false;
                }else{
                    model.isSelected=true;
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    //获取列表中选中的联赛
    public ArrayList<String> GetSelectedLeague(){
        // Example: with names A, B and C where only B is working-selected, the result is [B], and
        // afterwards every model's committed flag equals its working flag, so a later cancelChange
        // keeps B selected.
        ArrayList<String>list=new ArrayList<String>();
        if (dlist!=null) {
            for (int i = 0; i < dlist.size(); i++) {
                if (dlist.get(i).isSelected){
                    list.add(dlist.get(i).leagueName);
                }
                dlist.get(i).valueSelected=dlist.get(i).isSelected;
            }
        }

        return list;
    }

    //取消修改
    public void cancelChange(){
        if (dlist!=null) {
            for (int i = 0; i < dlist.size(); i++) {
                dlist.get(i).isSelected = dlist.get(i).valueSelected;
            }
            notifyDataSetChanged();
        }
    }

    //选中全部
    public void SetAllSelect(boolean sel){
        if (dlist!=null) {
            for (int i = 0; i < dlist.size(); i++) {
                // true selects every league; false inverts each one rather than clearing them, so
                // working states [true, false, true] become [false, true, false].
                if (sel){
                    dlist.get(i).isSelected=sel;
                }else{
                    dlist.get(i).isSelected=!dlist.get(i).isSelected;
                }
            }
            notifyDataSetChanged();
        }
    }
    
    //选择五大联赛
    public void SetBigFiveSelect(){
        if (dlist!=null) {
            for (int i = 0; i < dlist.size(); i++) {
            	String name=dlist.get(i).leagueName;
            	// Selects exactly the five listed names and clears every other league; the
            	// committed state stays unchanged until GetSelectedLeague runs.
            	if (name.equals("英超")||name.equals("德甲")||name.equals("意甲")||name.equals("西甲")||name.equals("法甲"))
				{
            		 dlist.get(i).isSelected=true;
				}
            	else
            	{
            		 dlist.get(i).isSelected=false;
            	}
            }
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        public TextView playNameBtn;//按钮
        public View leagueline;
    }
}

/*
 * Feeds the round picker: each row shows a round's label and date range from a {key, label, date
 * range} array, and the row whose key equals currRound is drawn in the highlight color. setData
 * and setCurrRound both store their value and call notifyDataSetChanged, so the rows are redrawn
 * after either.
 */
package com.brarevio.tools.leauge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

import java.util.List;

public class RoundAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied; when the owner clears or refills it, a notifyDataSetChanged
	 * call is enough to show the change.
	 */
	private List<String[]> keyInfos;  
    private LayoutInflater mInflater;  
    private Context context;  
    private String currRound = "";
    /**
     * color1 highlights both lines of the current round; color2 and color3 are the label and date
     * colors of every other round.
     */
    private int color1 = 0;
    private int color2 = 0;
    private int color3 = 0;

    public RoundAdapter(Context context) {  
        this.context = context;  
        mInflater = LayoutInflater.from(context);
        color1 = context.getResources().getColor(R.color.color_red_d24c0a);
        color2 = context.getResources().getColor(R.color.color_balck_404141);
        color3 = context.getResources().getColor(R.color.color_gray_898989);
    }

    public void setData(List<String[]> keyInfos){  
    	this.keyInfos = keyInfos;  
    	this.notifyDataSetChanged(); 
    }  

    @Override  
    public int getCount() {
        // Zero until setData is first called, so the picker has no rows before the first reply.
        return keyInfos != null ? keyInfos.size() : 0;
    }  
  
    @Override  
    public Object getItem(int position) {  
        return keyInfos.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
    
    public void setCurrRound(String currRound){
    	this.currRound = currRound;
    	notifyDataSetChanged();
    }
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        ViewHolder holder;  
        if (convertView == null) {  
  
                holder = new ViewHolder();  
                // Inflated without a parent, so the list view attaches the row itself.
                convertView = mInflater.inflate(R.layout.item_league_match_round_part, null);

                holder.roundTv1 = (TextView) convertView.findViewById(R.id.roundTv);  
                holder.roundTv2 = (TextView) convertView.findViewById(R.id.roundTv2); 
                holder.roundLine = convertView.findViewById(R.id.roundLine);
                convertView.setTag(holder);  
        } else {  
            holder = (ViewHolder) convertView.getTag();  
        }
        
        // Only the last row shows roundLine; rows are recycled, so the else branch must hide a
        // line left over from a previous use.
        if (position == keyInfos.size() - 1) {
        	holder.roundLine.setVisibility(View.VISIBLE);
		}
        else{
        	holder.roundLine.setVisibility(View.GONE);
        }
        
        String[] item = keyInfos.get(position);
        holder.roundTv1.setText(item[1]);
        holder.roundTv2.setText(item[2]);
        
        // Both branches set colors because a recycled row may still carry the highlight of the
        // round it showed before.
        if(currRound.equals(item[0])){
        	holder.roundTv1.setTextColor(color1);
        	holder.roundTv2.setTextColor(color1); 
        }
        else{
        	holder.roundTv1.setTextColor(color2);
        	holder.roundTv2.setTextColor(color3); 

        }

        return convertView;  
    }  
  
    private class ViewHolder {  
        public TextView roundTv1, roundTv2;
        public View roundLine;
    }  
}

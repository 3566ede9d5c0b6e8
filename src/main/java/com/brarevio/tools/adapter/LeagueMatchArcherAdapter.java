/*
 * Fills a scorer ranking table with one row per item, showing the five fields of each item. A row
 * is inflated only when no view is recycled and is tagged with a ViewHolder. The five text views
 * are then looked up through that holder on every bind. The list is held by reference, so the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.LeagueMatchArcherListModel.LeagueMatchArcherItemModel;

import java.util.List;

/**
 * 赛事列表射手榜
 *
 */
public class LeagueMatchArcherAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<LeagueMatchArcherItemModel> dlist;
    private Context context;

    public LeagueMatchArcherAdapter(Context _context,List<LeagueMatchArcherItemModel> datalist) {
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
    public View getView(final int position, View _convertView, ViewGroup parent) {
        View convertView = _convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_league_match_archer, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final LeagueMatchArcherItemModel item = dlist.get(position);
        TextView rakingTv = (TextView)viewHolder.findViewById(R.id.rakingTv);
        TextView teamnameTv = (TextView)viewHolder.findViewById(R.id.teamnameTv);
        TextView playnameTv = (TextView)viewHolder.findViewById(R.id.playnameTv);
        TextView totalscoreTv = (TextView)viewHolder.findViewById(R.id.totalscoreTv);
        TextView penaltyTv = (TextView)viewHolder.findViewById(R.id.penaltyTv);

        // Concatenation turns each value into text. If these fields are ints, passing them
        // straight to setText would pick the overload that treats the int as a string resource id.
        rakingTv.setText(item.raking + "");
        teamnameTv.setText(item.teamname);
        playnameTv.setText(item.playname);
        totalscoreTv.setText(item.totalscore + "");
        penaltyTv.setText(item.penalty + "");
        return convertView;
    }
}

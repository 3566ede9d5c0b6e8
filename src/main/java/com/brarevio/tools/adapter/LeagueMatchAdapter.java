/*
 * Displays competitions as a four-column grid of cells, each showing a name and, in the "hot"
 * theme, an icon. Tapping a cell opens LeagueMatchDetailActivity for that competition. The theme
 * string is fixed at construction, is empty by default, and picks the row layout. Views are then
 * looked up through the holder on each bind. The data list is the caller's own and is held by
 * reference.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.leauge.LeagueMatchDetailActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.MatchModel;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事列表
 *
 */
public class LeagueMatchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MatchModel> dlist= new ArrayList<MatchModel>();
    /**
     * Only the exact value "hot" selects the hot layout and icon; any other value, including the
     * default, uses the plain layout.
     */
    private String theme = "";
    private Context context;

    public LeagueMatchAdapter(Context _context, List<MatchModel> datalist) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
    }

    public LeagueMatchAdapter(Context _context, List<MatchModel> datalist, String pTheme) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
        theme = pTheme;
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
            // The theme cannot change after construction, so a recycled view always has the layout
            // the theme needs. Inflating with the parent and attachToRoot false keeps the parent's
            // layout params.
            convertView = mInflater.inflate("hot".equals(theme)?R.layout.item_league_match_hot:R.layout.item_league_match_part, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RelativeLayout matchItem = (RelativeLayout)viewHolder.findViewById(R.id.matchItemPnl);
        TextView matchNameTv = (TextView)viewHolder.findViewById(R.id.matchNameTv);
        View rightLine = viewHolder.findViewById(R.id.rightLine);
        matchNameTv.setText(dlist.get(position).matchName);
        if ("hot".equals(theme)) {
            ImageView matchIv = (ImageView)viewHolder.findViewById(R.id.matchIv);
            matchIv.setImageResource(dlist.get(position).matchIcon);
        }

        // Example: position 3 gives 4 % 4 == 0 and hides the line, while position 4 gives 1 and
        // shows it.
        if ((position + 1) % 4 == 0) {//每行四个，每行的最后一个
            rightLine.setVisibility(View.INVISIBLE);
        } else {
            rightLine.setVisibility(View.VISIBLE);
        }
        matchItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("leagueMatchName", dlist.get(position).matchName);
                // The detail screen receives the name and the match id as strings; matchId must be
                // non-null for toString.
                bundle.putString("scheduleId", dlist.get(position).matchId.toString());
                Common.toActivity(context, LeagueMatchDetailActivity.class, bundle);
            }
        });

        return convertView;
    }
}

/*
 * Shows a competition's fixtures, one row per match, with match time, both team names and images,
 * and full-time and half-time scores. Team images load from hmp and gmp through a FinalBitmap set
 * up in the constructor, with a football image as placeholder. Tapping a row wraps the teams and
 * match time into a JcListItemNewModel and opens JingjicaiAnalysisActivity with it and the
 * schedule id. Rows are inflated only when no view is recycled, and their views are found through
 * a tagged ViewHolder.
 */
package com.brarevio.tools.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevio.tools.jcanalysis.JingjicaiAnalysisActivity;
import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.SclassScheduleListModel.SclassScheduleItemModel;
import com.brarevio.tools.uitl.Common;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 赛事赛程
 *
 */
public class SclassScheduleAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SclassScheduleItemModel> dlist;
    private FinalBitmap fb;
    private Context context;

    public SclassScheduleAdapter(Context _context, List<SclassScheduleItemModel> datalist) {
        context = _context;
        mInflater = LayoutInflater.from(context);
        dlist = datalist;
        fb = FinalBitmap.create(this.context);
        fb.configLoadingImage(R.drawable.game_sporttreyfootball);
        fb.configLoadfailImage(R.drawable.game_sporttreyfootball);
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
            convertView = mInflater.inflate(R.layout.item_league_match_schedule, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SclassScheduleItemModel item = dlist.get(position);
        TextView matchtimeTv = (TextView)viewHolder.findViewById(R.id.matchtimeTv);
        ImageView hmIv = (ImageView)viewHolder.findViewById(R.id.hmIv);
        TextView homenameTv = (TextView)viewHolder.findViewById(R.id.homenameTv);
        TextView scoreTv = (TextView)viewHolder.findViewById(R.id.scoreTv);
        TextView halfscoreTv = (TextView)viewHolder.findViewById(R.id.halfscoreTv);
        ImageView gmIv = (ImageView)viewHolder.findViewById(R.id.gmIv);
        TextView guestnameTv = (TextView)viewHolder.findViewById(R.id.guestnameTv);

        // Blank values and values shorter than 16 characters show nothing. For a 16-character
        // value, characters 10 to 15 form the first line and characters 0 to 9 the second.
        if (Common.isNotBlank(item.matchtime) && item.matchtime.length() >= 16) {
            matchtimeTv.setText(item.matchtime.substring(10) + "\n" + item.matchtime.substring(0,10));
        } else {
            matchtimeTv.setText("");
        }

        // Both images are reset to the placeholder before loading, so a recycled row does not keep
        // the previous match's images while the new ones load.
        hmIv.setImageResource(R.drawable.game_sporttreyfootball);
        gmIv.setImageResource(R.drawable.game_sporttreyfootball);
        fb.display(hmIv, item.hmp);
        homenameTv.setText(item.homename.trim());
        // A score of exactly "VS" is shown unchanged; otherwise each "VS" becomes a colon, so
        // "2VS1" shows as "2:1".
        scoreTv.setText("VS".equals(item.score) ? item.score : item.score.replace("VS", ":"));
        // An exact "VS" gives a not-started label. Otherwise the score is wrapped in a half-time
        // label with "VS" turned into a colon, and a null value gives empty brackets.
        halfscoreTv.setText("VS".equals(item.halfscore) ? "未开始" : "半场(" + (item.halfscore == null ? "" : item.halfscore.replace("VS", ":")) + ")" );
        fb.display(gmIv, item.gmp);
        guestnameTv.setText(item.guestname.trim());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("scheduleId", item.scheduleid + "");
                bundle.putString("title", "赛事分析");
                
                JcListItemNewModel gm = new JcListItemNewModel();
                gm.host = item.homename;
                gm.guest = item.guestname;
                gm.matchTime = item.matchtime;
                
                bundle.putSerializable("gameModel", gm);
                Common.toActivity(context, JingjicaiAnalysisActivity.class, bundle);
                }
        });


        return convertView;
    }
}

/*
 * Binds a list of LetgoalInfo records to list rows, and each row shows the record's Name, a
 * LetgoalViewJl that draws its odds, and two clickable text cells. setData replaces the list, the
 * display flag and the schedule id together, then refreshes the list. getView passes the flag and
 * the record to each row's drawing view. A click on either cell builds a Bundle from that shared
 * state and the clicked row's record, then opens one of two activities through Common.toActivity.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;

public class LetgoalJlAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private ArrayList<LetgoalModel.LetgoalInfo> infos;
    /**
     * Goes both to each row's view and to the opened activities; onClick reads it when the click
     * happens, so it carries the value from the latest setData.
     */
    private int flag = 0;
    private String scheduleId;
    private Context context;

    public LetgoalJlAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(int flag, String scheduleId,
            ArrayList<LetgoalModel.LetgoalInfo> records) {
        // The list is kept by reference, and this same object is later put into the click Bundle.
        this.infos = records;
        this.flag = flag;
        this.scheduleId = scheduleId;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return infos != null ? infos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_letgoal_jl, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.letgoalView = (LetgoalViewJl)convertView.findViewById(R.id.letgoalView);
            holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
            holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LetgoalModel.LetgoalInfo record = infos.get(position);

        holder.tv1.setText("" + record.Name);

        // Rows are recycled, so the tags are reset on every bind; onClick takes the record from
        // the tag, and an old tag would open the wrong row.
        holder.tv8.setTag(record);
        holder.tv9.setTag(record);
        holder.tv8.setOnClickListener(this);
        holder.tv9.setOnClickListener(this);
        
        // setFlag does not redraw by itself, so it runs before setData, whose postInvalidate then
        // draws with the new flag.
        holder.letgoalView.setFlag(flag);
        holder.letgoalView.setData(record);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        LetgoalModel.LetgoalInfo record = (LetgoalModel.LetgoalInfo) v.getTag();
        Bundle bundle = new Bundle();
        if (id == R.id.tv8) {
            bundle.putString("scheduleId", scheduleId);
            bundle.putInt("companyId", record.CompanyId);
            bundle.putInt("flag", flag);
            bundle.putString("Name", record.Name);
            bundle.putSerializable("infos", infos);
            Common.toActivity(context, OddsChangeJlActivity.class, bundle);
        } else {
            bundle.putString("scheduleId", scheduleId);
            bundle.putString("oddsId", record.OddsId + "");
            bundle.putInt("companyId", record.CompanyId);
            bundle.putInt("flag", flag);
            bundle.putString("Name", record.Name);
            bundle.putSerializable("infos", infos);
            Common.toActivity(context, SameHistroyJlOddsActivity.class, bundle);
        }
    }

    private class ViewHolder {
        public TextView tv1;
        public LetgoalViewJl letgoalView;
        public TextView tv8;
        public TextView tv9;
    }
}

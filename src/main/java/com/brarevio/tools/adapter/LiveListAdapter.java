package com.brarevio.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.DqdLiveModel;

import java.util.ArrayList;

/**
 * Live links of a match, one title per row (DialogLiveListView).
 */
public class LiveListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<DqdLiveModel> dlist;
    private Context context;

    public LiveListAdapter(Context _context, ArrayList<DqdLiveModel> datalist) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_livelist, null);
            holder.liveTitle = (TextView) convertView.findViewById(R.id.liveTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.liveTitle.setText(dlist.get(position).title);

        return convertView;
    }

    private class ViewHolder {
        public TextView liveTitle;
    }
}

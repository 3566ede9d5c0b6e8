package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

/**
 * The match briefing (简报): one remark per row.
 */
public class JianbaoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private String[] remarkList;

	public JianbaoAdapter(Context context, String[] remarkList) {
		this.context = context;
		this.remarkList = remarkList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return remarkList.length;
	}

	@Override
	public Object getItem(int position) {
		return remarkList[position];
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
			convertView = mInflater.inflate(R.layout.item_jianbao, null);
			holder.jianbaoTv = (TextView) convertView.findViewById(R.id.jianbaoTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.jianbaoTv.setText(remarkList[position]);

		return convertView;
	}

	private class ViewHolder {
		public TextView jianbaoTv;
	}
}

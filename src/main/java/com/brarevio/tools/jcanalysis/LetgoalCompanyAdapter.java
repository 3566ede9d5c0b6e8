package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.LetgoalModel;

import java.util.ArrayList;

/**
 * Company menu of the letgoal screens: one company name per row, the selected one (isSel) in red.
 */
public class LetgoalCompanyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<LetgoalModel.LetgoalInfo> infos;
	private int color1 = 0;
	private int color2 = 0;

	public LetgoalCompanyAdapter(Context context, ArrayList<LetgoalModel.LetgoalInfo> infos) {
		this.context = context;
		this.infos = infos;
		mInflater = LayoutInflater.from(context);
		color1 = context.getResources().getColor(R.color.color_red_d24c0a);
		color2 = context.getResources().getColor(R.color.color_balck_404141);
	}

	@Override
	public int getCount() {
		return infos.size();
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
			convertView = mInflater.inflate(R.layout.item_letgoal_company, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LetgoalModel.LetgoalInfo info = infos.get(position);
		holder.tv1.setText(info.Name);
		if (info.isSel) {
			holder.tv1.setTextColor(color1);
		} else {
			holder.tv1.setTextColor(color2);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView tv1;
	}
}

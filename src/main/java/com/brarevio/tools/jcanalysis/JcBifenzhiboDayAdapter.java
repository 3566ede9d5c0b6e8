package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.uitl.TimeHelper;

import java.util.ArrayList;

/**
 * Day picker of the live-score screen: one yyyyMMdd day per row, the chosen day in red.
 */
public class JcBifenzhiboDayAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private String day;
	private ArrayList<String> days;
	private int color1 = 0;
	private int color2 = 0;

	public JcBifenzhiboDayAdapter(Context context, String day, ArrayList<String> days) {
		this.context = context;
		this.day = day;
		this.days = days;
		mInflater = LayoutInflater.from(context);
		color1 = context.getResources().getColor(R.color.color_red_d24c0a);
		color2 = context.getResources().getColor(R.color.color_balck_404141);
	}

	public void setDay(String day) {
		this.day = day;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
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
			convertView = mInflater.inflate(R.layout.item_jcbifenzhibo_day, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String item = days.get(position);
		holder.tv1.setText(TimeHelper.CommonDateToStr(TimeHelper.CommonStrToDate(item, "yyyyMMdd"), "yyyy-MM-dd"));
		if (item.equals(day)) {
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

/*
 * Binds a list of odds-company records to rows that show the company name, an optional country in
 * brackets and a LetgoalView drawn from the same record. setData swaps in a new list and redraws
 * the list. Tapping tv8 opens OddsChangeActivity and tapping tv9 opens SameHistroyOddsActivity;
 * both receive the scheduleId set through setScheduleId, the tapped record's company id and name,
 * flag 3 and the whole list.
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

public class LetgoalAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private LayoutInflater mInflater;
	private String scheduleId;
	private ArrayList<LetgoalModel.LetgoalInfo> infos ;



	public LetgoalAdapter(Context context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	/**
	 * The list is kept by reference, not copied. Later changes to it show up on the next redraw
	 * and in the lists sent on taps.
	 */
	public void setData(ArrayList<LetgoalModel.LetgoalInfo> records){
		this.infos = records;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports 0 rows until setData gives a list, so getView and getItem are not reached while
		// infos is null.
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

		ViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse. A reused row brings its
		// ViewHolder from the tag, which saves the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_letgoal, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tvC = (TextView) convertView.findViewById(R.id.tvC);
			holder.letgoalView = (LetgoalView) convertView.findViewById(R.id.letgoalView);
			holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);
			holder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LetgoalModel.LetgoalInfo record = infos.get(position);

		holder.tv1.setText(record.Name +"");

		// A null, empty or blank country hides the label. This branch must set visibility both
		// ways because a reused row may still hold another record's state.
		if(record.Country != null && record.Country.trim().length() != 0){
			holder.tvC.setText("("+record.Country+")");
			holder.tvC.setVisibility(View.VISIBLE);
		}else{
			holder.tvC.setVisibility(View.GONE);
		}

		// Tags and listeners are set on every bind, so a reused row's buttons always refer to the
		// record now at this position.
		holder.tv8.setTag(record);
		holder.tv9.setTag(record);
		holder.tv8.setOnClickListener(this);
		holder.tv9.setOnClickListener(this);
		holder.letgoalView.setData(record);
		return convertView;
	}

	private class ViewHolder {
		public TextView tv1;
		public TextView tvC;
		public LetgoalView letgoalView;
		public TextView tv8;
		public TextView tv9;
	}

	@Override
	public void onClick(View v) {
		// The record comes from the tapped view's tag. Only tv8 and tv9 register this listener;
		// any id other than tv8 takes the second branch.
		int id = v.getId();
		LetgoalModel.LetgoalInfo record = (LetgoalModel.LetgoalInfo) v.getTag();
		Bundle bundle =  new Bundle();
		if (id == R.id.tv8) {
			bundle.putString("scheduleId", scheduleId);
			bundle.putInt("companyId", record.CompanyId);
			bundle.putInt("flag", 3);
			bundle.putString("Name", record.Name);
			bundle.putSerializable("infos",infos);
			Common.toActivity(context, OddsChangeActivity.class,bundle);
		} else {
			// Same extras as the tv8 branch, plus OddsId turned into a string.
			bundle.putString("scheduleId", scheduleId);
			bundle.putString("oddsId", "" + record.OddsId);
			bundle.putInt("companyId", record.CompanyId);
			bundle.putInt("flag", 3);
			bundle.putString("Name", record.Name);
			bundle.putSerializable("infos",infos);
			Common.toActivity(context, SameHistroyOddsActivity.class,bundle);
		}
	}

}

/*
 * Binds a fixed list of odds records to list rows, each with a name and a StandardJlView that
 * draws the record's first and current odds. The list and scheduleId are given to the constructor,
 * and the list is never replaced afterwards. Rows after the first show two tappable text views
 * whose tag holds the row record. onClick uses that record to fill a Bundle with flag 1 and opens
 * either OddsChangeJlActivity or SameHistroyJlOddsActivity. Records are drawn as they are, with no
 * fallback to the first odds.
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
import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StandardJlAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater mInflater;
	
	private ArrayList<StandardModel.StandardInfo> infos;
	
	private Context context;
	
	private String scheduleId; 
	
	public StandardJlAdapter(Context context,String scheduleId,ArrayList<StandardModel.StandardInfo> records)
	{
		this.context = context;
		// The list must not be null, because getCount calls size() on it without a check.
		this.infos = records;
		this.scheduleId = scheduleId;
		
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() 
	{
		return infos.size();
	}

	public Object getItem(int position) 
	{
		return infos.get(position);
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		if(convertView == null)
		{
			holder=new ViewHolder();  
			convertView = mInflater.inflate(R.layout.item_standard_jl, null);
            holder.tv1 = (TextView)convertView.findViewById(R.id.tv1);
            holder.standardView = (StandardJlView)convertView.findViewById(R.id.standardView);   
            holder.tv8 = (TextView)convertView.findViewById(R.id.tv8);
            holder.tv9 = (TextView)convertView.findViewById(R.id.tv9);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder); 
		}
		else 
		{
			holder=(ViewHolder)convertView.getTag(); 
		}
		
		// Row 0 hides its buttons and divider, and other rows set them visible again because list
		// views are recycled.
		if(position == 0)
		{
			holder.tv8.setVisibility(View.GONE);
			holder.tv9.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
		else
		{
			holder.tv8.setVisibility(View.VISIBLE);
			holder.tv9.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
		}
		
		StandardModel.StandardInfo record = infos.get(position);
		
        holder.tv1.setText(record.Name+"");   
        
        // Only the row's own record is passed; this view has no comparison row or type.
        holder.standardView.setData(record);
		
        // The record in each button's tag is what onClick reads back.
        holder.tv8.setTag(record);
        holder.tv9.setTag(record);
        holder.tv8.setOnClickListener(this);
        holder.tv9.setOnClickListener(this);
        
        return convertView;
	}
	private DecimalFormat df=new DecimalFormat("0.00");
	
	/**
	 * Stored as the row view's tag so recycled rows reuse the looked-up children.
	 */
	private class ViewHolder 
    {  
		public TextView tv1;
		public StandardJlView standardView;
		public TextView tv8;
		public TextView tv9;
		public View line;
    } 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		StandardModel.StandardInfo record = (StandardModel.StandardInfo)v.getTag();
		Bundle bundle = new Bundle();
		// tv8 leads to the odds-change screen; every other clicked view leads to the same-history
		// screen.
		if(id == R.id.tv8)
        {
			bundle.putString("scheduleId", scheduleId);
        	bundle.putInt("companyId", record.CompanyId);
        	bundle.putInt("flag", 1);
        	bundle.putString("Name", record.Name);
        	bundle.putSerializable("infos", infos);
			Common.toActivity(context, OddsChangeJlActivity.class, bundle);
        }
        else
        {
        	// This branch sends the odds id as a String alongside the company id, name, flag 1 and
        	// the whole list.
        	bundle.putString("oddsId", ""+record.OddsId);
        	bundle.putInt("companyId", record.CompanyId);
        	bundle.putInt("flag", 1);
        	bundle.putString("Name", record.Name);
        	bundle.putSerializable("infos", infos);
        	Common.toActivity(context, SameHistroyJlOddsActivity.class, bundle);
        }
	}
}

/*
 * Binds a list of odds records to list rows, each showing the record name, an optional country in
 * brackets and a StandardView drawing of the record. Every StandardView gets the current row's
 * record, the first record of the list and the adapter's type, so setType and refreshData both
 * trigger a full redraw. Rows after the first show two tappable text views; onClick reads the row
 * record from the tapped view's tag and opens one of two activities with a Bundle. getView writes
 * the first odds into any current odds value that is zero or negative, directly on the shared
 * records.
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

public class StandardAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater mInflater;
	
	private ArrayList<StandardModel.StandardInfo> infos;
	
	private Context context;
	
	/**
	 * Passed unchanged to every StandardView.setData call; setType notifies the list so visible
	 * rows redraw with the new value.
	 */
	private int type = 0;
	
	/**
	 * Read only when a row is clicked, so setScheduleId needs no refresh.
	 */
	private String scheduleId; 
	
	public StandardAdapter(Context context,String scheduleId)
	{
		this.context = context;
		this.scheduleId = scheduleId;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setType(int type)
	{
		this.type = type;
		this.notifyDataSetChanged();
	}
	
	public void setScheduleId(String scheduleId)
	{
		this.scheduleId = scheduleId;
	}
	
	/**
	 * Keeps the given list itself, which getView later edits and onClick puts into the Bundle.
	 */
	public void refreshData(ArrayList<StandardModel.StandardInfo> records)
	{
		this.infos = records;
		this.notifyDataSetChanged();
	}
	
	public int getCount() 
	{
		// The list is null until refreshData is first called, so the count is 0 and no rows are
		// asked for.
		return infos == null ? 0 : infos.size();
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
			convertView = mInflater.inflate(R.layout.item_standard, null);
            holder.tv1 = (TextView)convertView.findViewById(R.id.tv1);  
            holder.tvC = (TextView)convertView.findViewById(R.id.tvC);
            holder.standardView = (StandardView)convertView.findViewById(R.id.standardView);   
            holder.tv8 = (TextView)convertView.findViewById(R.id.tv8);
            holder.tv9 = (TextView)convertView.findViewById(R.id.tv9);
            holder.line = convertView.findViewById(R.id.line);
            
            convertView.setTag(holder); 
		}
		else 
		{
			holder=(ViewHolder)convertView.getTag(); 
		}
		
		// The first row hides its two buttons and divider; the else branch must make them visible
		// again because a recycled view may last have been used for row 0.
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
		
		// fall back to the first odds when no current value is present
		if(record.Win <= 0)
		{
			// The change is written into the record in the shared list, so it persists for later
			// redraws and in the Bundle, e.g. Win 0 with FirstWin 2.10 becomes Win 2.10.
			record.Win = record.FirstWin;
		}
		if(record.Standoff <= 0)
		{
			record.Standoff = record.FirstStandoff;
		}
		if(record.Lose <= 0)
		{
			record.Lose = record.FirstLose;
		}
        holder.tv1.setText(record.Name+"");   
        
        // A null or blank country hides the label; the else branch resets visibility for recycled
        // rows.
        if(record.Country == null || record.Country.trim().length() == 0)
        {
        	holder.tvC.setVisibility(View.GONE);
        }
        else
        {
        	holder.tvC.setText("("+record.Country+")");
        	holder.tvC.setVisibility(View.VISIBLE);
        }
        
        // Tagging both buttons with the record lets onClick find the row data without knowing its
        // position.
        holder.tv8.setTag(record);
        holder.tv9.setTag(record);
        holder.tv8.setOnClickListener(this);
        holder.tv9.setOnClickListener(this);
        
        // Every row also receives record 0, so row 0 is drawn against itself.
        holder.standardView.setData(record, infos.get(0),type);
		
        return convertView;
	}
	private DecimalFormat df=new DecimalFormat("0.00");
	private DecimalFormat df1=new DecimalFormat("0.0");
	
	/**
	 * Held as the row view's tag so a recycled view skips the findViewById lookups.
	 */
	private class ViewHolder 
    {  
		public TextView tv1;
		public TextView tvC;
		public StandardView standardView;
		public TextView tv8;
		public TextView tv9;
		public View line;
    } 

	@Override
	public void onClick(View v) {
		int id = v.getId();
		StandardModel.StandardInfo record = (StandardModel.StandardInfo)v.getTag();
		Bundle bundle = new Bundle();
		// The tv8 button opens OddsChangeActivity; any other view using this listener, here tv9,
		// takes the else branch.
		if(id == R.id.tv8)
        {
			bundle.putString("scheduleId", scheduleId);
        	bundle.putInt("companyId", record.CompanyId);
        	bundle.putInt("flag", 2);
        	bundle.putString("Name", record.Name);
        	bundle.putSerializable("infos", infos);
        	Common.toActivity(context, OddsChangeActivity.class, bundle);
        }
        else
        {
        	bundle.putString("scheduleId", scheduleId);
        	// The odds id is sent as a String, built by concatenating it with an empty string.
        	bundle.putString("oddsId", ""+record.OddsId);
        	bundle.putInt("companyId", record.CompanyId);
        	bundle.putInt("flag", 2);
        	bundle.putString("Name", record.Name);
        	bundle.putSerializable("infos", infos);
        	Common.toActivity(context, SameHistroyOddsActivity.class, bundle);
        }
	}
	
}

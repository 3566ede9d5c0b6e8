/*
 * Binds basketball player statistics from a list of PlayerTechnicModel into list rows, one row per
 * record. Each record's type picks what the row shows: 0 shows that player's own figures, 1 shows
 * sums taken over the whole list, and 2 shows only a shooting percentage computed from those sums.
 * Each new row is inflated once, and its views are cached in a ViewHolder stored as the view's
 * tag.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.PlayerTechnicModel;

import java.util.ArrayList;

public class JcBifenzhiboPlayerAdapter extends BaseAdapter {

	/**
	 * Backing list held by reference; getCount and every bind read it directly, and total rows
	 * re-scan all of it.
	 */
	private ArrayList<PlayerTechnicModel> infos;
	private LayoutInflater mInflater;
	private Context context;
	
	public JcBifenzhiboPlayerAdapter(Context context, ArrayList<PlayerTechnicModel> records){
		this.context = context;
		this.infos = records;
		mInflater = LayoutInflater.from(context);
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
		// A null convertView means there is no recycled row, so the layout is inflated and its six
		// TextViews are looked up once; recycled rows recover them from the tag instead.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_jcbifenzhibo_player, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		PlayerTechnicModel record = infos.get(position);
		holder.tv1.setText(record.Name);
		if(record.type == 0){
			holder.tv2.setText(record.Score+"");
			holder.tv3.setText(record.PlayTime+"");
			holder.tv4.setText(record.HelpAttack+"");
			// Shown as hits-attempts, e.g. 5 of 12 gives "5-12"; tv6 adds Attack and Defend into
			// one figure.
			holder.tv5.setText(record.Shoot_Hit+"-"+record.Shoot);
			holder.tv5.setTextColor(0xff404141);
			holder.tv6.setText((record.Attack+record.Defend)+"");
			// Names of players with no playing time get the lighter grey.
			if(record.PlayTime > 0){
				holder.tv1.setTextColor(0xff404141);
			}else{
				holder.tv1.setTextColor(0xff898989);
			}
		}else if(record.type == 1){
			int Score = 0, HelpAttack = 0, Shoot = 0, Shoot_Hit = 0, Rebound = 0;
			// The sums cover every record in the list, whatever its type, so this row depends on
			// the whole list and not on its own fields.
			for(PlayerTechnicModel r:infos){
				Score+=r.Score;
				HelpAttack+=r.HelpAttack;
				Shoot+=r.Shoot;
				Shoot_Hit+=r.Shoot_Hit;
				Rebound=Rebound+r.Attack+r.Defend;
			}
			holder.tv2.setText(""+Score);
			// Playing time has no total, so tv3 is cleared rather than left holding a recycled
			// row's text.
			holder.tv3.setText("");
			holder.tv4.setText(""+HelpAttack);
			holder.tv6.setText(""+Rebound);
			holder.tv5.setText(Shoot_Hit+"-"+Shoot);
			holder.tv5.setTextColor(0xff404141);
			holder.tv1.setTextColor(0xff404141);
		}else if(record.type == 2){
			int Score = 0, HelpAttack = 0, Shoot = 0, Shoot_Hit = 0;
			for(PlayerTechnicModel r:infos){
				Score+=r.Score;
				HelpAttack+=r.HelpAttack;
				Shoot+=r.Shoot;
				Shoot_Hit+=r.Shoot_Hit;
			}
			holder.tv2.setText("");
			holder.tv3.setText("");
			holder.tv4.setText("");
			holder.tv6.setText("");
			int lv = 0;
			// Zero attempts leave 0%; otherwise the ratio is truncated, e.g. 7 of 15 gives 46.67
			// and shows 46%.
			if(Shoot != 0){
				lv = (int) (100f * ((float)Shoot_Hit/Shoot));
			}
			holder.tv1.setTextColor(0xff404141);
			holder.tv5.setTextColor(0xffd24c0a);
			holder.tv5.setText(lv+"%");//投篮命中率
		}
		
		return convertView;
	}

	private class ViewHolder{
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;
		public TextView tv6;
	}
}

/*
 * Draws a fixed eight-row comparison of two teams' statistics, with the guest value in tv1 and the
 * home value in tv3 of each row. The constructor derives a half-width w from the screen. For each
 * row, getView turns the two values into paddings on two bar containers, so the bars split w by
 * each side's share. It also greys the bar line of the side with the lower value.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BifenzhiboJlDetailModel;
import com.brarevio.tools.uitl.Common;

public class JcBifenzhiboTeamAdapter extends BaseAdapter {

	public BifenzhiboJlDetailModel.TeamTechnic homeTeamTechnic;
	public BifenzhiboJlDetailModel.TeamTechnic guestTeamTechnic;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Width in pixels available to one side's bar, set once in the constructor.
	 */
	public int w;
	
	public JcBifenzhiboTeamAdapter(Context context, BifenzhiboJlDetailModel.TeamTechnic homeTeamTechnic,
			BifenzhiboJlDetailModel.TeamTechnic guestTeamTechnic){
		this.context = context;
		this.homeTeamTechnic = homeTeamTechnic;
		this.guestTeamTechnic = guestTeamTechnic;
		mInflater = LayoutInflater.from(context);
		// Screen width less 146 dip of fixed content, then halved: e.g. 1080 px at density 3 gives
		// 1080 - 438 = 642, so w = 321.
		w = Common.GetW(context);
		w = (int)(w-146.0F*Common.GetD(context));//界面总共146dip，横向固定宽度
		w=w/2;
	}

	@Override
	public int getCount() {
		// Always eight rows, one per statistic handled in getView; getItem just echoes the
		// position because there is no backing list.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_jcbifenzhibo_team, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.lv1 = (LinearLayout) convertView.findViewById(R.id.lv1);
			holder.lv2 = (LinearLayout) convertView.findViewById(R.id.lv2);
			holder.line1 = (LinearLayout) convertView.findViewById(R.id.line1);
			holder.line2 = (LinearLayout) convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		int num1 = 0;
		int num2 = 0;
		// Position selects both the pair of TeamTechnic fields and the row label; num1 always
		// comes from the guest side and num2 from the home side.
		if(position == 0){
			num2 = homeTeamTechnic.Shoot_Hit;
			num1 = guestTeamTechnic.Shoot_Hit;
			holder.tv2.setText("投篮(命中)");
		}else if(position == 1){
			num2 = homeTeamTechnic.ThreeMin_Hit;
			num1 = guestTeamTechnic.ThreeMin_Hit;
			holder.tv2.setText("3分球");
		}else if(position == 2){
			num2 = homeTeamTechnic.PunishBall_Hit;
			num1 = guestTeamTechnic.PunishBall_Hit;
			holder.tv2.setText("罚球");
		}else if(position == 3){
			num2 = homeTeamTechnic.HelpAttack;
			num1 = guestTeamTechnic.HelpAttack;
			holder.tv2.setText("助攻");
		}else if(position == 4){
			num2 = homeTeamTechnic.Rob;
			num1 = guestTeamTechnic.Rob;
			holder.tv2.setText("抢断");
		}else if(position == 5){
			num2 = homeTeamTechnic.Cover;
			num1 = guestTeamTechnic.Cover;
			holder.tv2.setText("盖帽");
		}else if(position == 6){
			num2 = homeTeamTechnic.Foul;
			num1 = guestTeamTechnic.Foul;
			holder.tv2.setText("犯规");
		}else if(position == 7){
			num2 = homeTeamTechnic.TotalMis;
			num1 = guestTeamTechnic.TotalMis;
			holder.tv2.setText("总失误");
		}
		holder.tv1.setText(num1+"");
		holder.tv3.setText(num2+"");
		// Both lines are reset to orange on every bind because a recycled row may still carry a
		// grey line from an earlier comparison.
		holder.line1.setBackgroundColor(0xffd24c0a);
		holder.line2.setBackgroundColor(0xffd24c0a);
		// Equal values, including 0 against 0, split evenly with w/2 padding on each side, which
		// also keeps the ratio below from dividing by zero.
		if(num1 == num2){
			holder.lv1.setPadding(w/2, 0, 0, 0);
			holder.lv2.setPadding(0, 0, w/2, 0);
		}else if(num1 == 0){
			holder.lv1.setPadding(w, 0, 0, 0);
			holder.lv2.setPadding(0, 0, 0, 0);
			holder.line2.setBackgroundColor(0xffd24c0a);
		}else if(num2 == 0){
			holder.lv1.setPadding(0, 0, 0, 0);
			holder.lv2.setPadding(0, 0, w, 0);
			holder.line1.setBackgroundColor(0xffd24c0a);
		}else {
			// pl is the guest share of the sum; e.g. 6 against 2 gives pl 0.75, and with w = 321,
			// p = 240, so lv1 gets left padding 81 and lv2 right padding 240.
			float pl = num1/(num1+(float)num2);
			if(num1>num2){
				holder.line2.setBackgroundColor(0xff898989);
			}else{
				holder.line1.setBackgroundColor(0xff898989);
			}
			int p = (int) (w*pl);
			holder.lv1.setPadding(w-p, 0, 0, 0);
			holder.lv2.setPadding(0, 0, p, 0);
		}
		
		return convertView;
	}

	private class ViewHolder{
		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public LinearLayout lv1;
		public LinearLayout lv2;
		public LinearLayout line1;
		public LinearLayout line2;
	}
}

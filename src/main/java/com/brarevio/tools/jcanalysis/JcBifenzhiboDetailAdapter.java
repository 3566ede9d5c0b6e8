/*
 * Binds a list of BifenzhiboJzDetailInfoModel records to list rows, one row per record, showing
 * the record's Time in the centre and its PlayName with a Kind-chosen icon on one side. isHomeTeam
 * picks the side: tv1 and img1 on the left for true, tv3 and img2 on the right otherwise, with the
 * other side hidden. The first row shows the start view, and the last row shows the end view only
 * when isEnd is set. Rows are recycled through a ViewHolder kept as the view's tag.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BifenzhiboJzDetailInfoModel;

import java.util.ArrayList;

public class JcBifenzhiboDetailAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list show after the next redraw; a null list
	 * makes getCount throw.
	 */
	private ArrayList<BifenzhiboJzDetailInfoModel> records;
	/**
	 * color1 is the normal name color and color2 is used only for Kind 5 names; both are public,
	 * so a caller may replace them before rows are drawn.
	 */
	public int color1, color2;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Read only for the last position, so changing it needs a redraw before shown rows follow.
	 */
	public boolean isEnd = false;

	public JcBifenzhiboDetailAdapter(Context context, ArrayList<BifenzhiboJzDetailInfoModel> records, boolean isEnd) {
		this.context = context;
		this.records = records;
		this.isEnd = isEnd;
		mInflater = LayoutInflater.from(context);
		color1 = context.getResources().getColor(R.color.color_balck_404141);
		color2 = context.getResources().getColor(R.color.color_gray_898989);
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_jcbifenzhibo_detail, null);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);

			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.start = convertView.findViewById(R.id.start);
			holder.end = convertView.findViewById(R.id.end);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility because a recycled view may still carry the state from its
		// previous position.
		if (position == 0) {
			holder.start.setVisibility(View.VISIBLE);
		} else {
			holder.start.setVisibility(View.GONE);
		}

		// With 5 records and isEnd true only position 4 shows the end view; with isEnd false no
		// row shows it.
		if (position == records.size() - 1) {
			if (isEnd) {
				holder.end.setVisibility(View.VISIBLE);
			} else {
				holder.end.setVisibility(View.GONE);
			}
		} else {
			holder.end.setVisibility(View.GONE);
		}

		// Colors are reset on each bind because the Kind 5 branch switches a name to color2, which
		// a recycled view would otherwise keep.
		holder.tv1.setTextColor(color1);
		holder.tv3.setTextColor(color1);
		BifenzhiboJzDetailInfoModel record = records.get(position);
		// A Time of 37 shows as 37'.
		holder.tv2.setText(record.Time + "'");
		// INVISIBLE rather than GONE keeps the hidden side's space in the layout.
		if (record.isHomeTeam) {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.img1.setVisibility(View.VISIBLE);

			holder.tv3.setVisibility(View.INVISIBLE);
			holder.img2.setVisibility(View.INVISIBLE);

			holder.tv1.setText("" + record.PlayName.trim());
			holder.img1.setVisibility(View.VISIBLE);
			// Kinds 1 to 5, 7, 8, 9 and 11 each map to a drawable; any other value, such as 6 or
			// 10, reaches the final else and hides the icon.
			if (record.Kind == 1) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_jinqiu);
			} else if (record.Kind == 2) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_redcard);
			} else if (record.Kind == 3) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_yellowcard);
			} else if (record.Kind == 4) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_shangchang);
			} else if (record.Kind == 5) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_xiachang);
				holder.tv1.setTextColor(color2);
			} else if (record.Kind == 7) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_dianqiu);
			} else if (record.Kind == 8) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_wulong);
			} else if (record.Kind == 9) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_lianghaungyihong);
			} else if (record.Kind == 11) {
				holder.img1.setImageResource(R.drawable.bifenzhibo_huanren);
			} else {
				holder.img1.setImageResource(R.drawable.bifenzhibo_jinqiu);
				holder.img1.setVisibility(View.INVISIBLE);
			}
		} else {
			// Mirrors the home branch for the right-hand side.
			holder.tv1.setVisibility(View.INVISIBLE);
			holder.img1.setVisibility(View.INVISIBLE);

			holder.tv3.setVisibility(View.VISIBLE);
			holder.img2.setVisibility(View.VISIBLE);

			holder.tv3.setText("" + record.PlayName.trim());
			holder.img2.setVisibility(View.VISIBLE);

			if (record.Kind == 1) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_jinqiu);
			} else if (record.Kind == 2) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_redcard);
			} else if (record.Kind == 3) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_yellowcard);
			} else if (record.Kind == 4) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_shangchang);
			} else if (record.Kind == 5) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_xiachang);
				holder.tv3.setTextColor(color2);
			} else if (record.Kind == 7) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_dianqiu);
			} else if (record.Kind == 8) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_wulong);
			} else if (record.Kind == 9) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_lianghaungyihong);
			} else if (record.Kind == 11) {
				holder.img2.setImageResource(R.drawable.bifenzhibo_huanren);
			} else {
				holder.img1.setImageResource(R.drawable.bifenzhibo_jinqiu);
				holder.img2.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		public TextView tv1, tv2, tv3;
		public View start, end;
		public ImageView img1, img2;
	}
}

/*
 * Binds BifenzhiboMatchModel records to match rows; setData supplies the list, and setType picks
 * one of two modes through isJz. The mode decides whether the home team sits on the left or the
 * right, which placeholder image is used and how the status text is rendered. In isJz mode the
 * status string drives the half-score line, the score colors, the minute text, the order ranks and
 * the card counts; in the other mode a numeric status becomes a period, half-time or overtime
 * label. Team images load through FinalBitmap with defaltImg as the loading and failure image. A
 * tap on a row's clickLv reaches the item listener with the record attached as a tag.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.BifenzhiboMatchModel;
import com.brarevio.tools.model.BifenzhiboMatchStatusModel;
import com.brarevio.tools.uitl.Common;
import com.brarevio.tools.uitl.TimeHelper;

import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

public class JcBifenzhiboMatchAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private View.OnClickListener favClickListener, itemClickListener;
	private FinalBitmap fb;
	private ArrayList<BifenzhiboMatchModel> infos;
	/**
	 * Set through setType, so the placeholder image and the FinalBitmap settings stay in step with
	 * the mode.
	 */
	public boolean isJz = true;
	/**
	 * When false, apostrophes in minute texts are replaced by spaces; refreshMin flips it.
	 */
	public boolean isShowMin = true;

	/**
	 * Also passed to FinalBitmap as its loading and failure image, so it must be updated through
	 * setType to stay consistent.
	 */
	public int defaltImg = R.drawable.game_sporttreyfootball;

	public JcBifenzhiboMatchAdapter(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(defaltImg);
		fb.configLoadfailImage(defaltImg);
	}

	/**
	 * Each call flips the flag, so two calls restore the first look; every visible row is rebound.
	 */
	public void refreshMin() {
		isShowMin = !isShowMin;
		notifyDataSetChanged();
	}

	/**
	 * Reconfigures FinalBitmap so images loaded afterwards use the new placeholder, then rebinds
	 * all visible rows in the new mode.
	 */
	public void setType(boolean isJz) {
		this.isJz = isJz;
		if (isJz) {
			defaltImg = R.drawable.game_sporttreyfootball;
		} else {
			defaltImg = R.drawable.game_sporttreybaseketball;
		}
		fb.configLoadingImage(defaltImg);
		fb.configLoadfailImage(defaltImg);
		notifyDataSetChanged();
	}

	/**
	 * The list is kept by reference; null is allowed and shows no rows, since getCount returns 0.
	 */
	public void setData(ArrayList<BifenzhiboMatchModel> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}

	public void setOnFavClickListener(View.OnClickListener favClickListener) {
		this.favClickListener = favClickListener;
	}

	public void setOnItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public int getCount() {
		// getCount is null-safe, but getItem is not, so it is only reached while a list is set.
		return (infos != null ? infos.size() : 0);
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_jcbifenzhibo_match, null);
			holder.clickLv = convertView.findViewById(R.id.clickLv);
			holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);

			holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
			holder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
			holder.tv7 = (TextView) convertView.findViewById(R.id.tv7);
			holder.tv8 = (TextView) convertView.findViewById(R.id.tv8);

			holder.orderTv1 = (TextView) convertView.findViewById(R.id.orderTv1);
			holder.orderTv2 = (TextView) convertView.findViewById(R.id.orderTv2);
			holder.yCardTv1 = (TextView) convertView.findViewById(R.id.yCardTv1);
			holder.rCardTv1 = (TextView) convertView.findViewById(R.id.rCardTv1);
			holder.yCardTv2 = (TextView) convertView.findViewById(R.id.yCardTv2);
			holder.rCardTv2 = (TextView) convertView.findViewById(R.id.rCardTv2);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);

			holder.videoLayout = (LinearLayout) convertView.findViewById(R.id.videoLayout);
			holder.videoIv = (ImageView) convertView.findViewById(R.id.videoIv);
			holder.videoTv = (TextView) convertView.findViewById(R.id.videoTv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BifenzhiboMatchModel record = infos.get(position);

		// The record rides on clickLv under the layout's resource id as key, and the item listener
		// reads it back with getTag using the same key.
		holder.clickLv.setTag(R.layout.item_jcbifenzhibo_match, record);
		holder.clickLv.setOnClickListener(itemClickListener);

		holder.tv1.setText("" + record.LeagueName);
		// These team names are fallbacks; when statusData exists they are overwritten from it,
		// using homeName and guestName in isJz mode and homename and guestname otherwise.
		if (isJz) {
			holder.tv5.setText("" + record.HomeTeamName.trim());
			holder.tv8.setText("" + record.GuestTeamName.trim());
		} else {
			holder.tv5.setText("" + record.GuestTeamName.trim());
			holder.tv8.setText("" + record.HomeTeamName.trim());
		}

		final BifenzhiboMatchStatusModel statusData = record.statusData;
		if (statusData != null) {
			if (isJz) {
				holder.tv5.setText("" + statusData.homeName.trim());
				holder.tv8.setText("" + statusData.guestName.trim());
			} else {
				holder.tv5.setText("" + statusData.guestname.trim());
				holder.tv8.setText("" + statusData.homename.trim());
			}

			try {
				// matchTime is expected to hold epoch milliseconds between its first ( and the
				// first ); if that text is missing or not a number, the exception is caught and
				// tv3 keeps what it had.
				long time = Long.parseLong(statusData.matchTime.substring(statusData.matchTime.indexOf("(") + 1, statusData.matchTime.indexOf(")")));
				Date date = new Date(time);
				holder.tv3.setText(TimeHelper.CommonDateToStr(date, "MM-dd HH:mm"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			String status = statusData.status;
			if (isJz) {
				// A rank is shown only when it is non-blank and numeric, in brackets, so a
				// homeorder of 3 shows as [3].
				if (statusData.homeorder != null && statusData.homeorder.trim().length() > 0) {
					if (Common.isNumeric(statusData.homeorder.trim())) {
						holder.orderTv1.setVisibility(View.VISIBLE);
						holder.orderTv1.setText("[" + statusData.homeorder.trim() + "]");
					} else {
						holder.orderTv1.setVisibility(View.GONE);
					}
				} else {
					holder.orderTv1.setVisibility(View.GONE);
				}

				if (statusData.guestorder != null && statusData.guestorder.trim().length() > 0) {
					if (Common.isNumeric(statusData.guestorder.trim())) {
						holder.orderTv2.setVisibility(View.VISIBLE);
						holder.orderTv2.setText("[" + statusData.guestorder.trim() + "]");
					} else {
						holder.orderTv2.setVisibility(View.GONE);
					}
				} else {
					holder.orderTv2.setVisibility(View.GONE);
				}

				// tv4 shows the half-time score for three named statuses and for statuses whose
				// first two characters parse to 46 or more; for 67' the 67 qualifies, 23' gives an
				// empty line, and 5' throws in parseInt and also gives an empty line.
				if (status.equals("未开场")) {
					holder.tv4.setText("");
				} else if (status.equals("已结束")) {
					holder.tv4.setText("上半场 " + statusData.homeHalfScore + ":" + statusData.guestHalfScore);
				} else if (status.equals("加时")) {
					holder.tv4.setText("上半场 " + statusData.homeHalfScore + ":" + statusData.guestHalfScore);
				} else if (status.equals("中场")) {
					holder.tv4.setText("上半场 " + statusData.homeHalfScore + ":" + statusData.guestHalfScore);
				} else {
					try {
						String timeStr = status.substring(0, 2);
						if (Integer.parseInt(timeStr) >= 46) {
							holder.tv4.setText("上半场 " + statusData.homeHalfScore + ":" + statusData.guestHalfScore);
						} else {
							holder.tv4.setText("");
						}
					} catch (Exception e) {
						holder.tv4.setText("");
					}
				}

				// Not-started and finished matches use the muted colors; every other status is
				// treated as in progress and shown in 0xffd24c0a.
				if (status.equals("未开场")) {
					holder.tv6.setText("VS");
					holder.tv6.setTextColor(0xff404141);
					holder.tv7.setText(status);
					holder.tv7.setTextColor(0xff898989);
				} else if (status.equals("已结束")) {
					holder.tv6.setText(statusData.homeScore + " : " + statusData.guestScore);
					holder.tv6.setTextColor(0xff404141);
					holder.tv7.setText(status);
					holder.tv7.setTextColor(0xff898989);
				} else {
					holder.tv6.setText(statusData.homeScore + " : " + statusData.guestScore);

					holder.tv6.setTextColor(0xffd24c0a);
					holder.tv7.setTextColor(0xffd24c0a);

					// The minute part is the text before the first marker character, so a status
					// of 35' followed by the marker shows the label plus 35', or 35 and a space
					// when isShowMin is false.
					if (status.contains("上")) {
						String s = "上半场:" + status.substring(0, status.indexOf("上"));
						if (!isShowMin) {
							s = s.replace("'", " ");
						}
						holder.tv7.setText(s);
					} else if (status.contains("下")) {
						String s = "下半场:" + status.substring(0, status.indexOf("下"));
						if (!isShowMin) {
							s = s.replace("'", " ");
						}
						holder.tv7.setText(s);
					} else {
						holder.tv7.setText(status);
					}
				}

				// Each card count shows only when above zero; otherwise its text is cleared and
				// the view is hidden so a recycled row drops old counts.
				if (statusData.homered > 0) {
					holder.rCardTv1.setVisibility(View.VISIBLE);
					holder.rCardTv1.setText("" + statusData.homered);
				} else {
					holder.rCardTv1.setVisibility(View.GONE);
					holder.rCardTv1.setText("");
				}

				if (statusData.homeyeellow > 0) {
					holder.yCardTv1.setVisibility(View.VISIBLE);
					holder.yCardTv1.setText("" + statusData.homeyeellow);
				} else {
					holder.yCardTv1.setVisibility(View.GONE);
					holder.yCardTv1.setText("");
				}

				if (statusData.guestred > 0) {
					holder.rCardTv2.setVisibility(View.VISIBLE);
					holder.rCardTv2.setText("" + statusData.guestred);

				} else {
					holder.rCardTv2.setVisibility(View.GONE);
					holder.rCardTv2.setText("");
				}

				if (statusData.guestyellow > 0) {
					holder.yCardTv2.setVisibility(View.VISIBLE);
					holder.yCardTv2.setText("" + statusData.guestyellow);
				} else {
					holder.yCardTv2.setVisibility(View.GONE);
					holder.yCardTv2.setText("");
				}

				// The placeholder is set before display so a recycled row does not keep the
				// previous team's image while the new one loads.
				holder.img2.setImageResource(defaltImg);
				holder.img3.setImageResource(defaltImg);
				fb.display(holder.img2, statusData.hmp);
				fb.display(holder.img3, statusData.gmp);
			} else {
				// In this mode the sides are swapped, so the home rank goes to orderTv2 on the
				// right and the guest rank to orderTv1 on the left.
				if (statusData.homeorder != null && statusData.homeorder.trim().length() > 0) {
					if (Common.isNumeric(statusData.homeorder.trim())) {
						holder.orderTv2.setVisibility(View.VISIBLE);
						holder.orderTv2.setText("[" + statusData.homeorder.trim() + "]");
					} else {
						holder.orderTv2.setVisibility(View.GONE);
					}
				} else {
					holder.orderTv2.setVisibility(View.GONE);
				}

				if (statusData.guestorder != null && statusData.guestorder.trim().length() > 0) {
					if (Common.isNumeric(statusData.guestorder.trim())) {
						holder.orderTv1.setVisibility(View.VISIBLE);
						holder.orderTv1.setText("[" + statusData.guestorder.trim() + "]");
					} else {
						holder.orderTv1.setVisibility(View.GONE);
					}
				} else {
					holder.orderTv1.setVisibility(View.GONE);
				}

				// The half-score line is never used in this mode.
				holder.tv4.setText("");

				if (status.equals("未开场")) {
					holder.tv6.setText("VS");
					holder.tv6.setTextColor(0xff404141);
					holder.tv7.setText(status);
					holder.tv7.setTextColor(0xff898989);
				} else if (status.equals("已结束")) {
					// The score is written guest first, matching the swapped team names.
					holder.tv6.setText(statusData.guestScore + " : " + statusData.homeScore);
					holder.tv6.setTextColor(0xff404141);
					holder.tv7.setText(status);
					holder.tv7.setTextColor(0xff898989);
				} else {
					holder.tv6.setText(statusData.guestScore + " : " + statusData.homeScore);
					holder.tv6.setTextColor(0xffd24c0a);
					holder.tv7.setTextColor(0xffd24c0a);

					// numeric status: below 5 is the quarter, 50 is half time, others count as overtime
					if (Common.isNumeric(status)) {
						// Statuses 1 to 4 show the period with statusData.time, 50 shows
						// half-time, and any other number counts as overtime minus 4, so a status
						// of 6 becomes overtime 2.
						int jie = Integer.parseInt(status);
						if (jie < 5) {
							String time = "";
							if (isShowMin) {
								time = statusData.time;
							} else {
								time = statusData.time.replace("'", " ");
							}
							holder.tv7.setText("第" + jie + "节 " + time);
						} else {
							if (jie == 50) {
								holder.tv7.setText("中场");
							} else {
								String s = "";
								if (isShowMin) {
									s = statusData.time;
								} else {
									s = statusData.time.replace("'", " ");
								}
								holder.tv7.setText("加时 " + (jie - 4) + " " + s);
							}
						}
					} else {
						holder.tv7.setText(status);
					}
				}

				// Card counts are not shown in this mode.
				holder.rCardTv1.setVisibility(View.GONE);
				holder.yCardTv1.setVisibility(View.GONE);
				holder.rCardTv2.setVisibility(View.GONE);
				holder.yCardTv2.setVisibility(View.GONE);

				holder.img2.setImageResource(defaltImg);
				holder.img3.setImageResource(defaltImg);
				// Home image goes to img3 and guest image to img2, matching the swapped sides.
				fb.display(holder.img3, statusData.hmp);
				fb.display(holder.img2, statusData.gmp);
			}
		} else {
			// Without status data the row goes back to the layout's own look, so a recycled row
			// shows nothing of its previous match.
			holder.tv3.setText("");
			holder.tv4.setText("");
			holder.tv6.setText("VS");
			holder.tv6.setTextColor(0xff404141);
			holder.tv7.setText("");
			holder.tv7.setTextColor(0xff898989);
			holder.orderTv1.setVisibility(View.GONE);
			holder.orderTv2.setVisibility(View.GONE);
			holder.rCardTv1.setVisibility(View.GONE);
			holder.yCardTv1.setVisibility(View.GONE);
			holder.rCardTv2.setVisibility(View.GONE);
			holder.yCardTv2.setVisibility(View.GONE);
			holder.img2.setImageResource(defaltImg);
			holder.img3.setImageResource(defaltImg);
		}

		// The video row appears only for non-blank videoStr; one exact text selects videoicon and
		// any other text gets liveicon.
		if (Common.isNotBlank(record.videoStr)) {
			holder.videoLayout.setVisibility(View.VISIBLE);
			holder.videoTv.setText(record.videoStr);
			if (record.videoStr.equals("比赛集锦")) {
				holder.videoIv.setImageResource(R.drawable.videoicon);
			} else {
				holder.videoIv.setImageResource(R.drawable.liveicon);
			}
		} else {
			holder.videoLayout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches every child view of a match row, including the video area, so rebinding a recycled
	 * row needs no lookups.
	 */
	private class ViewHolder {
		public View clickLv;
		public TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, orderTv1, orderTv2, yCardTv1, rCardTv1, yCardTv2, rCardTv2;
		public ImageView img2, img3;
		public LinearLayout videoLayout;
		private ImageView videoIv;
		private TextView videoTv;
	}
}

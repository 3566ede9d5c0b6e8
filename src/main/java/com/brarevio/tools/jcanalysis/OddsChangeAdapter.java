/*
 * Renders odds-change records as list rows, one per record in the order given. Each row shows a
 * formatted time and three values. Every value is compared with the record in the row below to
 * choose an up or down arrow and a color. The last row has no row below it, so it shows plain
 * values. With flag 2 the middle value appears as a number; any other flag turns it into handicap
 * text through getText.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.OddsChangeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OddsChangeAdapter extends BaseAdapter {

    private ArrayList<OddsChangeModel> records;
    /**
     * Formats times as month-day hour:minute in the device's default time zone.
     */
    private SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm");
    private Context context;
    private LayoutInflater mInflater;
    /**
     * 2 shows the middle column as a plain number with arrows; any other value shows handicap
     * text.
     */
    private int flag;

    public OddsChangeAdapter(Context context, int flag, ArrayList<OddsChangeModel> records) {
        this.context = context;
        this.records = records;
        this.flag = flag;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_oddschange, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Even rows get 0xFFFFFF, whose alpha byte is zero so it draws as transparent; odd rows
        // get an opaque light grey.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(0xFFFFFF);
        }else {
            convertView.setBackgroundColor(0xFFEEEEF0);
        }
        // Only the last row shows the divider line.
        if (position == records.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.GONE);
        }

        OddsChangeModel record = records.get(position);
        OddsChangeModel nextRecord = null;
        // The last row has no next record, so nextRecord stays null for it.
        if (position + 1 <= records.size() - 1) {
            nextRecord = records.get(position + 1);
        }

        String time = record.time;
        // Keeps only the text between the first "(" and the first ")" and reads it as epoch
        // milliseconds; for example "(60000)" becomes a Date one minute after the epoch, which df
        // then formats.
        time = time.substring(time.indexOf("(") + 1, time.indexOf(")"));
        Date date = new Date(Long.parseLong(time));
        time = df.format(date);

        holder.tv1.setText(time);

        // Last row: plain values in the neutral dark color.
        if (nextRecord == null) {
            holder.tv2.setText("" + record.homeOdds);
            holder.tv4.setText("" + record.guestOdds);
            if (flag == 2) {
                holder.tv3.setText("" + record.goal);
            }else {
                // The handicap is scaled to hundredths and truncated: 0.75 becomes 75 and getText
                // returns its label, while a value off the quarter steps gets an empty label.
                int goal = (int)(record.goal * 100);
                holder.tv3.setText(getText(goal));
            }
            
            holder.tv2.setTextColor(0xFF404141);
            holder.tv3.setTextColor(0xFF404141);
            holder.tv4.setTextColor(0xFF404141);
        }else {
            // A value above the next row's gets "↑" and 0xFFD24C0A, one below gets "↓" and
            // 0xFF429A12, and an equal one gets no arrow and the neutral color; for example 1.95
            // above 1.90 shows "1.95↑".
            if (nextRecord.homeOdds < record.homeOdds) {
                holder.tv2.setText(record.homeOdds + "↑");
                holder.tv2.setTextColor(0xFFD24C0A);
            }else if (nextRecord.homeOdds > record.homeOdds) {
                holder.tv2.setText(record.homeOdds + "↓");
                holder.tv2.setTextColor(0xFF429A12);
            }else {
                holder.tv2.setText("" + record.homeOdds);
                holder.tv2.setTextColor(0xFF404141);
            }
            if (flag == 2) {
                if (nextRecord.goal < record.goal) {
                    holder.tv3.setText(record.goal + "↑");
                    holder.tv3.setTextColor(0xFFD24C0A);
                }else if (nextRecord.goal > record.goal) {
                    holder.tv3.setText(record.goal + "↓");
                    holder.tv3.setTextColor(0xFF429A12);
                }else{
                    holder.tv3.setText("" + record.goal);
                    holder.tv3.setTextColor(0xFF404141);
                }
            }else {
                // In handicap mode the middle column gets no arrow and is always drawn in
                // 0xFFD24C0A whenever a next row exists.
                int goal = (int)(record.goal * 100);
                holder.tv3.setText(getText(goal));
                holder.tv3.setTextColor(0xFFD24C0A);
            }
            if (nextRecord.guestOdds < record.guestOdds) {
                holder.tv4.setText(record.guestOdds + "↑");
                holder.tv4.setTextColor(0xFFD24C0A);
            }else if (nextRecord.guestOdds > record.guestOdds) {
                holder.tv4.setText(record.guestOdds + "↓");
                holder.tv4.setTextColor(0xFF429A12);
            }else {
                holder.tv4.setText("" + record.guestOdds);
                holder.tv4.setTextColor(0xFF404141);
            }
        }

        return convertView;
    }

    /**
     * Maps a handicap in hundredths to text for each quarter step from -500 to 500; each negative
     * value uses the wording of its positive twin with 受 in front. Any other value falls through
     * and returns the empty initial text.
     */
    public static String getText(int goal) {
        String text = "";
        switch (goal) {
        case -500:
            text = "受五球";
            break;
        case -475:
            text = "受四球半/五球";
            break;
        case -450:
            text = "受四球半";
            break;
        case -425:
            text = "受四球/四球半";
            break;
        case -400:
            text = "受四球";
            break;
        case -375:
            text = "受三球半/四球";
            break;
        case -350:
            text = "受三球半";
            break;
        case -325:
            text = "受三球/三球半";
            break;
        case -300:
            text = "受三球";
            break;
        case -275:
            text = "受两球半/三球";
            break;
        case -250:
            text = "受两球半";
            break;
        case -225:
            text = "受两球/两球半";
            break;
        case -200:
            text = "受两球";
            break;
        case -175:
            text = "受一球半/两球";
            break;
        case -150:
            text = "受一球半";
            break;
        case -125:
            text = "受一球/一球半";
            break;
        case -100:
            text = "受一球";
            break;
        case -75:
            text = "受半球/一球";
            break;
        case -50:
            text = "受半球";
            break;
        case -25:
            text = "受平手/半球";
            break;
        case 0:
            text = "平手";
            break;
        case 25:
            text = "平手/半球";
            break;
        case 50:
            text = "半球";
            break;
        case 75:
            text = "半球/一球";
            break;
        case 100:
            text = "一球";
            break;
        case 125:
            text = "一球/一球半";
            break;
        case 150:
            text = "一球半";
            break;
        case 175:
            text = "一球半/两球";
            break;
        case 200:
            text = "两球";
            break;
        case 225:
            text = "两球/两球半";
            break;
        case 250:
            text = "两球半";
            break;
        case 275:
            text = "两球半/三球";
            break;
        case 300:
            text = "三球";
            break;
        case 325:
            text = "三球/三球半";
            break;
        case 350:
            text = "三球半";
            break;
        case 375:
            text = "三球半/四球";
            break;
        case 400:
            text = "四球";
            break;
        case 425:
            text = "四球/四球半";
            break;
        case 450:
            text = "四球半";
            break;
        case 475:
            text = "四球半/五球";
            break;
        case 500:
            text = "五球";
            break;
        }
        return text;
    }

    /**
     * Caches a row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        public TextView tv1;
        public TextView tv2;
        public TextView tv3;
        public TextView tv4;
        public View line;
    }
}

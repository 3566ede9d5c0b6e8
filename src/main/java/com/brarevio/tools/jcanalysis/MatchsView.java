/*
 * Draws a table of match records straight onto the canvas. The constructor stores the team ids and
 * names and reads the screen density and width. It then fixes the column edges left0..left6 and
 * sets its own height, so the whole table fits without scrolling inside the view. onDraw moves a
 * row cursor down from the top: first the header rows, then one row per record, each closed by a
 * grey divider. When type is 0 the table has a header and rows showing the score and a
 * win/draw/loss column. Any other type adds a title row holding name, shows "VS" and counts the
 * days from the match date. Cells are centred by getCenterX and getCenterY, which share one Paint.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.uitl.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MatchsView extends View {
    private LayoutInflater mInflater;
    /**
     * Only the "yyyy-MM-dd" day part is parsed, both for the match time and for each record's
     * Time. Day gaps are therefore counted between midnights.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    float density = 1.0F;
    int itemHeight = 32;
    int itemCount = 0;

    private int id;
    private String name;
    private int subId;
    private String subName;
    private int type;
    private Date now;
    private ArrayList<JcBetBriefingDataModel.Record> records;
    private Context context;

    int screenWidth = 0;

    /**
     * Column edges in pixels: event, time, home, score, guest, last column. They are set once in
     * the constructor, and every getCenterX call in onDraw centres between two neighbours.
     */
    int left0 = 0;
    int left1 = 0;
    int left2 = 0;
    int left3 = 0;
    int left4 = 0;
    int left5 = 0;
    int left6 = 0;

    /**
     * 比赛明细构造函数
     */
    public MatchsView(Context context, boolean isJiaozhan, String name,
                      int id, String subName, int subId, int type, String MatchTime,
                      ArrayList<JcBetBriefingDataModel.Record> records) {
        super(context);
        this.context = context;
        this.name = name;
        this.id = id;
        this.subName = subName;
        this.subId = subId;
        this.type = type;
        this.records = records;

        // MatchTime must contain a space. If it has none, indexOf gives -1 and substring(0, -1)
        // throws. On a ParseException the trace is printed and now keeps its earlier value.
        try {
            now = format.parse(MatchTime.substring(0, MatchTime.indexOf(" ")));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        density = Common.GetD(context);
        screenWidth = Common.GetW(context);
        // The base heights are in dp and are turned into pixels here. Example: 32 at density 3.0
        // gives a 96 px row.
        itemHeight = (int)(itemHeight * density);

        itemCount = records.size();

        paint = new Paint();
        paint.setTextSize(12 * density);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0F);
        fontMetrics = paint.getFontMetricsInt();

        // Three equal team/time columns share what is left after the 50 dp event column and two 32
        // dp columns. Example: width 1080 at density 3 gives (1080 - 150 - 96 - 96) / 3 = 246, so
        // the edges are 0, 150, 396, 642, 738, 984, 1080.
        int temp = (int)((screenWidth - 50 * density - 32 * density - 32 * density)/ 3);
        left0 = 0;
        left1 = left0 + (int) (50 * density);
        left2 = left1 + temp;
        left3 = left2 + temp;
        // The score column is 32 dp wide. The last column, from left5 to screenWidth, takes 32 dp
        // plus any pixels lost when temp was cut to an int.
        left4 = (int) (left3 + 32 * density);
        left5 = left4 + temp;
        left6 = screenWidth;

        // The height must match the rows onDraw paints. Type 0 has one header row plus one row per
        // record. Other types add the name title row. Example: 5 records at 96 px give 576 px or
        // 672 px.
        if (type == 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (itemCount + 1) * itemHeight);
            setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (itemCount + 2) * itemHeight);
            setLayoutParams(params);
        }

    }

    /**
     * Built once in the constructor and reused on every draw. Its colour changes from cell to
     * cell, so each cell sets its colour before drawing. fontMetrics is read after the text size
     * is set, so the baseline maths matches the drawn size.
     */
    Paint paint;
    Paint.FontMetricsInt fontMetrics;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        String strToDraw;
        int centerX = 0;
        int centerY = 0;
        int baseline = 0;

        // Row cursor in pixels. Each finished row adds itemHeight, and the divider is drawn at top
        // - 1 so it stays inside the row just finished.
        int top = 0;

        // 画上边框
        paint.setColor(0xffdadada);
        canvas.drawLine(0, top, screenWidth, top, paint);


        if (type == 0) {
            // 画表头

            paint.setColor(0xff898989);

            strToDraw = "赛事";
            centerX = getCenterX(left0, left1, strToDraw);
            centerY = getCenterY(top, top + itemHeight);
            // Puts the text's vertical middle on centerY. fontMetrics.top is negative, so
            // subtracting it moves the baseline down. Example: top -12 and bottom 3 give 15 / 2 =
            // 7, so baseline = centerY - 7 + 12 = centerY + 5.
            baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.top;
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "比赛时间";
            centerX = getCenterX(left1, left2, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "主队";
            centerX = getCenterX(left2, left3, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "比分";
            centerX = getCenterX(left3, left4, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "客队";
            centerX = getCenterX(left4, left5, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "胜负";
            centerX = getCenterX(left5, left6, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            paint.setColor(0xffdadada);
            top += itemHeight;
            canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);

        } else {
            // 画表头内容
            strToDraw = name;
            paint.setColor(0xff898989);

            // The title spans the full width instead of one column.
            centerX = getCenterX(0, screenWidth, strToDraw);
            centerY = getCenterY(top, top + itemHeight);
            baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.top;
            canvas.drawText(strToDraw, centerX, baseline, paint);

            paint.setColor(0xffdadada);
            top += itemHeight;
            canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);

            // 画表头
            strToDraw = "赛事";
            paint.setColor(0xff898989);
            centerX = getCenterX(left0, left1, strToDraw);
            centerY = getCenterY(top, top + itemHeight);
            baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.top;
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "比赛时间";
            centerX = getCenterX(left1, left2, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "主队";
            centerX = getCenterX(left2, left3, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "比分";
            centerX = getCenterX(left3, left4, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "客队";
            centerX = getCenterX(left4, left5, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            strToDraw = "相隔";
            centerX = getCenterX(left5, left6, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            paint.setColor(0xffdadada);
            top += itemHeight;
            canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);
        }

        // The loop must follow the same branch as the header, so the row count matches the height
        // set in the constructor.
        if (type == 0) {

            for (int i = 0; i < itemCount; i++) {
                JcBetBriefingDataModel.Record record = records.get(i);
                paint.setColor(0xff404141);

                // 赛事
                strToDraw = record.SclassName.trim();
                centerX = getCenterX(left0, left1, strToDraw);
                centerY = getCenterY(top, top + itemHeight);
                baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                        - fontMetrics.top;
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 比赛时间
                strToDraw = record.Time.trim();
                centerX = getCenterX(left1, left2, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 主队
                strToDraw = record.HomeTeam.trim();
                // A matching id shows the given name instead of the record's team text. The subId
                // check runs second, so subName wins if both ids match. Only id, not subId, turns
                // the cell orange.
                if (record.HomeTeamId == id) {
                    strToDraw = name;
                }
                if (record.HomeTeamId == subId) {
                    strToDraw = subName;
                }
                if (id == record.HomeTeamId) {
                    paint.setColor(0xffd24c0a);
                }

                centerX = getCenterX(left2, left3, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xff404141);

                // 比分
                strToDraw = record.HomeScore + ":" + record.GuestScore;
                centerX = getCenterX(left3, left4, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 客队
                strToDraw = record.GuestTeam.trim();
                if (record.GuestTeamId == id) {
                    strToDraw = name;
                }
                if (record.GuestTeamId == subId) {
                    strToDraw = subName;
                }
                if (id == record.GuestTeamId) {
                    paint.setColor(0xffd24c0a);
                }

                centerX = getCenterX(left4, left5, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xff404141);

                // 胜平负
                if (id == record.HomeTeamId) {
                    if (record.HomeScore > record.GuestScore) {
                        strToDraw = "胜";
                        paint.setColor(0xffd24c0a);
                    } else if (record.HomeScore == record.GuestScore) {
                        strToDraw = "平";
                        paint.setColor(0xff404141);
                    } else {
                        strToDraw = "负";
                        paint.setColor(0xff404141);
                    }
                } else {
                    if (record.GuestScore > record.HomeScore) {
                        strToDraw = "胜";
                        paint.setColor(0xffd24c0a);
                    } else if (record.GuestScore == record.HomeScore) {
                        strToDraw = "平";
                        paint.setColor(0xff404141);
                    } else {
                        strToDraw = "负";
                        paint.setColor(0xff404141);
                    }
                }

                centerX = getCenterX(left5, left6, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xffdadada);

                top += itemHeight;
                canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);
            }

        } else {

            for (int i = 0; i < itemCount; i++) {
                JcBetBriefingDataModel.Record record = records.get(i);
                paint.setColor(0xff404141);

                // 赛事
                strToDraw = record.SclassName.trim();
                centerX = getCenterX(left0, left1, strToDraw);
                centerY = getCenterY(top, top + itemHeight);
                baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                        - fontMetrics.top;
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 比赛时间
                strToDraw = record.Time.trim();
                centerX = getCenterX(left1, left2, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 主队
                strToDraw = record.HomeTeam.trim();
                if (record.HomeTeamId == id) {
                    strToDraw = name;
                }
                if (record.HomeTeamId == subId) {
                    strToDraw = subName;
                }
                if (id == record.HomeTeamId) {
                    paint.setColor(0xffd24c0a);
                }

                centerX = getCenterX(left2, left3, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xff404141);

                // 比分
                strToDraw = "VS";
                centerX = getCenterX(left3, left4, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 客队
                strToDraw = record.GuestTeam.trim();
                if (record.GuestTeamId == id) {
                    strToDraw = name;
                }
                if (record.GuestTeamId == subId) {
                    strToDraw = subName;
                }
                if (id == record.GuestTeamId) {
                    paint.setColor(0xffd24c0a);
                }

                centerX = getCenterX(left4, left5, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xff404141);

                // 相隔
                Date date;
                try {
                    // Each record's date is compared with the stored match date; both values are
                    // midnight.
                    date = format.parse(record.Time.trim());
                    long diff = date.getTime() - now.getTime();
                    // Whole-day difference plus one. Integer division truncates toward zero.
                    // Example: a record three days after the match gives 3 + 1 = 4, shown as "4天".
                    // One day before gives -1 + 1 = 0.
                    long days = (diff / (1000 * 60 * 60 * 24) + 1);

                    strToDraw = days + "天";

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If parsing fails, strToDraw still holds the guest-team text set above.
                centerX = getCenterX(left5, left6, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);
                paint.setColor(0xffdadada);

                top += itemHeight;
                canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);

            }
        }
    }

    /**
     * Returns the x at which text of measured width length is centred between a and b. Example: a
     * column from 150 to 396 and text 60 px wide start at 150 + 123 - 30 = 243.
     */
    private int getCenterX(float a, float b, String text) {
        float left = a;
        float right = b;
        float width = right - left;
        float length = paint.measureText(text);

        float start = left + width / 2 - length / 2;

        return (int) start;
    }

    /**
     * Midpoint of a and b, cut to an int. For example, 96 and 192 give 144.
     */
    private int getCenterY(float a, float b) {
        return (int) (a + (b - a) / 2);
    }

}

/*
 * Draws a table of past matches in which each record takes two rows. The first row holds the
 * event, the teams and the full and half-time scores. The second holds the match time, the odds
 * and a result text that is centred across both rows. The constructor turns sizes into pixels,
 * fixes five column edges from the screen width and sets the height to one header row plus two
 * rows per record. onDraw moves a pixel cursor down the table and draws each cell with one shared
 * Paint, centring text through getCenterX and getCenterY.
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

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MatchsZsView extends View {
    private LayoutInflater mInflater;
    /**
     * The odds are shown with exactly two decimals; for example, 1.5 shows as "1.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    float density = 1.0F;
    int itemHeight = 24;
    int itemCount = 0;

    private int id;
    private String name;
    private int subId;
    private String subName;
    private int type;
    private ArrayList<JcBetBriefingDataModel.Record> records;
    private Context context;

    int screenWidth = 0;

    int left0 = 0;
    int left1 = 0;
    int left2 = 0;
    int left3 = 0;
    int left4 = 0;
    int left5 = 0;

    /**
     * 战绩构造函数
     */
    public MatchsZsView(Context context, boolean isJiaozhan, String name,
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

        density = Common.GetD(context);
        screenWidth = Common.GetW(context);
        itemHeight = (int)(itemHeight * density);



        itemCount = records.size();

        paint = new Paint();
        paint.setTextSize(12 * density);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0F);
        fontMetrics = paint.getFontMetricsInt();

        // Four equal columns share what is left after 32 dp. The last column, from left4 to
        // screenWidth, gets that 32 dp plus any rounding remainder. Example: 1080 px at density 3
        // gives (1080 - 96) / 4 = 246, so the edges are 0, 246, 492, 738, 984, 1080.
        int temp = (int)((screenWidth - 32 * density)/ 4);
        left0 = 0;
        left1 = left0 + temp;
        left2 = left1 + temp;
        left3 = left2 + temp;
        left4 = left3 + temp;
        left5 = screenWidth;

        // One header row plus two rows per record. Example: 4 records at 72 px give 72 * 9 = 648
        // px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2 * itemCount * itemHeight
                + itemHeight);
        setLayoutParams(params);
    }

    Paint paint;
    Paint.FontMetricsInt fontMetrics;

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);

        String strToDraw;
        int centerX = 0;
        int centerY = 0;
        int baseline = 0;

        int top = 0;

        // 画上边框
        paint.setColor(0xffdadada);
        canvas.drawLine(0, top, screenWidth, top, paint);

        // 画表头

        paint.setColor(0xff898989);

        strToDraw = "赛事";
        centerX = getCenterX(left0, left1, strToDraw);
        centerY = getCenterY(top, top + itemHeight);
        baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                - fontMetrics.top;
        canvas.drawText("赛事", centerX, baseline, paint);

        // 主队
        strToDraw = "主队";
        centerX = getCenterX(left1, left2, strToDraw);
        canvas.drawText(strToDraw, centerX, baseline, paint);

        // 比分
        strToDraw = "比分";
        centerX = getCenterX(left2, left3, strToDraw);
        canvas.drawText(strToDraw, centerX, baseline, paint);

        // 客队
        strToDraw = "客队";
        centerX = getCenterX(left3, left4, strToDraw);
        canvas.drawText(strToDraw, centerX, baseline, paint);

        // 盘路
        strToDraw = "盘路";
        centerX = getCenterX(left4, left5, strToDraw);
        canvas.drawText(strToDraw, centerX, baseline, paint);

        paint.setColor(0xffdadada);
        top += itemHeight;
        canvas.drawLine(0, top, screenWidth, top, paint);

        // No divider is drawn between a record's two rows. The line comes only after the second
        // row, so the pair reads as one block.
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

            // 主队
            strToDraw = record.HomeTeam.trim();
            // The subId check runs last, so subName wins if a team matches both ids. Unlike the
            // other table, no colour highlight is applied here.
            if (record.HomeTeamId == id) {
                strToDraw = name;
            }
            if (record.HomeTeamId == subId) {
                strToDraw = subName;
            }

            centerX = getCenterX(left1, left2, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            // 比分（全场比分右对齐到中线，半场比分从中线开始）
            strToDraw = record.HomeScore + ":" + record.GuestScore;
            // The full-time score is drawn so it ends at the middle of the column, and the grey
            // half-time score starts there. Example: a column from 492 to 738 has its middle at
            // 615, so a 40 px score starts at 575.
            centerX = (int) (left2 + (left3 - left2) / 2 - paint
                    .measureText(strToDraw));
            canvas.drawText(strToDraw, centerX, baseline, paint);

            paint.setColor(0xff898989);

            strToDraw = "(" + record.HomeHalfScore + ":"
                    + record.GuestHalfScore + ")";
            centerX = left2 + (left3 - left2) / 2;
            canvas.drawText(strToDraw, centerX, baseline, paint);
            paint.setColor(0xff404141);

            // 客队
            strToDraw = record.GuestTeam.trim();
            if (record.GuestTeamId == id) {
                strToDraw = name;
            }
            if (record.GuestTeamId == subId) {
                strToDraw = subName;
            }

            centerX = getCenterX(left3, left4, strToDraw);
            canvas.drawText(strToDraw, centerX, baseline, paint);

            // 盘路
            top += itemHeight;

            // 比赛时间
            strToDraw = record.Time.trim();
            // Second row of the record. The cursor has already moved down one itemHeight, so
            // centerY and baseline are recomputed for this row.
            centerX = getCenterX(left0, left1, strToDraw);
            centerY = getCenterY(top, top + itemHeight);
            baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.top;
            canvas.drawText(strToDraw, centerX, baseline, paint);

            // The odds columns are filled only when both win values are non-zero. Otherwise each
            // of the three middle columns shows "-". Goal is scaled by 100 and cut to an int
            // before it is formatted for the middle column.
            if (record.HomeWin != 0 && record.GuestWin != 0) {

                // 主队
                strToDraw = df.format(record.HomeWin);
                centerX = getCenterX(left1, left2, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 比分
                strToDraw = OddsChangeAdapter
                        .getText((int) (record.Goal * 100));
                centerX = getCenterX(left2, left3, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 客队
                strToDraw = df.format(record.GuestWin);
                centerX = getCenterX(left3, left4, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // The goal difference (home minus guest) is compared with Goal. When id is the
                // home team, a larger difference is "赢" in orange, an equal one "走" in green and a
                // smaller one "输" in blue. When id is the guest team, the outcome flips. Example:
                // 2:1 with Goal 0.5 gives 1 > 0.5, a win for home.
                if (record.HomeTeamId == id) {
                    if ((record.HomeScore - record.GuestScore) > record.Goal) {
                        strToDraw = "赢";
                        paint.setColor(0xffd24c0a);
                    } else if ((record.HomeScore - record.GuestScore) == record.Goal) {
                        strToDraw = "走";
                        paint.setColor(0xff429a12);
                    } else {
                        strToDraw = "输";
                        paint.setColor(0xff0a6dd2);
                    }
                }

                if (record.GuestTeamId == id) {
                    if ((record.HomeScore - record.GuestScore) > record.Goal) {
                        strToDraw = "输";
                        paint.setColor(0xff0a6dd2);
                    } else if ((record.HomeScore - record.GuestScore) == record.Goal) {
                        strToDraw = "走";
                        paint.setColor(0xff429a12);
                    } else {
                        strToDraw = "赢";
                        paint.setColor(0xffd24c0a);
                    }
                }
            } else {
                strToDraw = "-";
                centerX = getCenterX(left1, left2, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 比分
                centerX = getCenterX(left2, left3, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                // 客队
                centerX = getCenterX(left3, left4, strToDraw);
                canvas.drawText(strToDraw, centerX, baseline, paint);

                centerX = getCenterX(left4, left5, strToDraw);
                centerY = getCenterY(top - itemHeight, top + itemHeight);
                baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                        - fontMetrics.top;
            }
            // 盘路结果跨两行居中
            centerX = getCenterX(left4, left5, strToDraw);
            // The span from top - itemHeight to top + itemHeight covers both rows of the record,
            // so the result text is centred between them.
            centerY = getCenterY(top - itemHeight, top + itemHeight);
            baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2
                    - fontMetrics.top;

            canvas.drawText(strToDraw, centerX, baseline, paint);

            paint.setColor(0xffdadada);
            // The cursor moves past the second row, and the divider closes the two-row block at
            // top - 1.
            top += itemHeight;
            canvas.drawLine(0, top - 1, screenWidth, top - 1, paint);
        }
    }

    /**
     * Returns the left x that centres the measured text between a and b. Example: from 246 to 492,
     * text 40 px wide starts at 246 + 123 - 20 = 349.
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
     * Midpoint of a and b, cut to an int. The merged result cell uses it to find the line between
     * a record's two rows.
     */
    private int getCenterY(float a, float b) {
        return (int) (a + (b - a) / 2);
    }

}

/*
 * Draws a six-row table that sets each of three outcomes' betting share against the share implied
 * by its odds, then prints a suggestion based on the largest gap. The constructor scales its sizes
 * by the factor from Common.GetD, takes the width from Common.GetW and fixes the view's height at
 * six rows. The setters store a model and request a redraw. onDraw clears to white and hands off
 * to draw2, which reads the share strings from gameModel's briefing data and the odds from the
 * stored SportteryDetailModel, with the type field choosing which entry of each is used. Row 0
 * holds headers, rows 1 to 3 the three outcomes, and rows 4 and 5 the suggestion text; without
 * usable share data, the odds and difference columns show dashes.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.SportteryDetailModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;

public class JcTZCYChartView extends View {
    private Context context;
    /**
     * Paint for grid lines, bar tracks and bars; only its color changes between drawing steps.
     */
    private Paint mPaint = new Paint();
    /**
     * Read once in the constructor, after the text size is set. It stays valid because draw2 only
     * changes paintText's color, never its size.
     */
    private Paint.FontMetricsInt fontMetrics;
    /**
     * Center-aligned, so every x passed to drawText in draw2 is the middle of the text, not its
     * left edge.
     */
    private Paint paintText = new Paint();
    private float density = 1;
    /**
     * Replaced in the constructor by Common.GetW; all column edges are fractions of it.
     */
    private int width = 480;
    private int height = 1200;
    private int paddingLeft = 10;
    /**
     * Multiplied by density in the constructor; every row boundary in draw2 is a multiple of it.
     */
    private int rowHeight = 32;
    private int arceWidth = 5;

    private DecimalFormat df = new DecimalFormat("0.00");
    private JcBetBriefingDataModel bdModel;
    private JcListItemNewModel gameModel;

    private SportteryDetailModel sportteryDetailModel;
    /**
     * Entry of sportteryDetailModel.list matched during a draw; draw2 resets and reassigns it each
     * time the odds columns are computed.
     */
    private SportteryDetailModel.RQSPFSportteryDetailModel model;

    /**
     * 0 selects Vote[0] and the entry named Sporttrey320; any other value selects Vote[1] and
     * Sporttrey301.
     */
    private int type = 0;

    public void setBdModel(JcBetBriefingDataModel bdModel) {
        this.bdModel = bdModel;
        // postInvalidate schedules a redraw and, unlike invalidate, may be called from a thread
        // other than the UI thread.
        postInvalidate();
    }

    public void setSportteryDetailModel(SportteryDetailModel sportteryDetailModel) {
        this.sportteryDetailModel = sportteryDetailModel;
        // Read when the next draw runs; the field keeps its model even when that draw blanks the
        // odds columns.
        postInvalidate();
    }

    public JcTZCYChartView(Context context, JcListItemNewModel gameModel, int type) {
        super(context);
        this.context = context;
        this.gameModel = gameModel;
        this.type = type;

        mPaint.setAntiAlias(true);

        paintText.setAntiAlias(true);
        // Text size is 12 times the Common.GetD factor, applied before fontMetrics is read below
        // so the metrics match the drawn text.
        paintText.setTextSize(12 * Common.GetD(context));
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(0xFF404141);

        fontMetrics = paintText.getFontMetricsInt();

        density = Common.GetD(context);
        width = Common.GetW(context);
        // Compound assignment narrows the float product back to int by truncation: with a factor
        // of 2.75, paddingLeft 10 becomes 27 and rowHeight 32 becomes 88.
        paddingLeft *= density;
        rowHeight *= density;
        arceWidth *= density;

        // Six rows: one header, three outcome rows and two lines of suggestion text.
        height = rowHeight * 6;

        // Width follows the parent and height is fixed, so the view reserves exactly six rows in a
        // layout.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        this.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Filling first makes each redraw start from white instead of drawing over the previous
        // frame.
        canvas.drawColor(Color.WHITE);

        draw2(canvas);
    }

    /**
     * Paints everything in one pass, in this order: grid and headers, outcome labels, share bars
     * and percentages. It then draws either the odds and difference columns with a suggestion, or
     * dashes with a no-suggestion line.
     */
    public void draw2(Canvas canvas) {
        Rect headerRect = new Rect(0, rowHeight * 0, width, rowHeight * 1);
        int baseline;

        int x = getCenterX(0, width);
        int y = getCenterY(rowHeight * 0, rowHeight * 1); // 居中
        // fontMetrics.top is negative and bottom is positive, so subtracting half the text height
        // and then top puts the text box's middle on y. With top -40, bottom 10 and y 50, the
        // baseline is 50 - 25 + 40 = 65 and the box spans 25 to 75.
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top; // 这行代码是重点，将baseline能够居中

        //头部
        mPaint.setColor(0xFFDADADA);
        // Horizontal lines bound rows 0 to 3; rows 4 and 5 hold free text and get no lines.
        canvas.drawLine(0, rowHeight * 0, width, rowHeight * 0, mPaint);
        canvas.drawLine(0, rowHeight * 1, width, rowHeight * 1, mPaint);
        canvas.drawLine(0, rowHeight * 2, width, rowHeight * 2, mPaint);
        canvas.drawLine(0, rowHeight * 3, width, rowHeight * 3, mPaint);
        canvas.drawLine(0, rowHeight * 4, width, rowHeight * 4, mPaint);
        // Vertical lines split the width at 1/5, 3/5 and 4/5, so the share column is twice as wide
        // as the others. With width 1080, the edges fall at 216, 648 and 864.
        canvas.drawLine(width / 5, rowHeight * 0, width / 5, rowHeight * 4, mPaint);
        canvas.drawLine(width / 5 * 3, rowHeight * 0, width / 5 * 3, rowHeight * 4, mPaint);
        canvas.drawLine(width / 5 * 4, rowHeight * 0, width / 5 * 4, rowHeight * 4, mPaint);

        // Header text is drawn in gray; the color is switched back before the outcome labels.
        paintText.setColor(0xFF898989);
        x = getCenterX(0, width / 5);
        y = getCenterY(rowHeight * 0, rowHeight * 1);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("选项", x, baseline, paintText);

        x = getCenterX(width / 5, width / 5 * 3);
        y = getCenterY(rowHeight * 0, rowHeight * 1);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("投注比例", x, baseline, paintText);

        x = getCenterX(width / 5 * 3, width / 5 * 4);
        y = getCenterY(rowHeight * 0, rowHeight * 1);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("竞彩概率", x, baseline, paintText);

        x = getCenterX(width / 5 * 4, width);
        y = getCenterY(rowHeight * 0, rowHeight * 1);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("差异值", x, baseline, paintText);


        // Stays null unless the chosen Vote entry exists and splits; the fallback below handles
        // the null case.
        String vote[] = null;


        // Local copy that the fallback below can set to null to select the dash branch.
        SportteryDetailModel sportteryDetailModel = this.sportteryDetailModel;

        try {// 数据缺失或格式不符时 vote 保持为 null
            if (type == 0) {
                // Throws on a null gameModel, briefingData or Vote, or on a missing index. split
                // keeps each share string, such as "45%", with its percent sign.
                vote = gameModel.briefingData.Vote[0].split(",");
            } else {
                vote = gameModel.briefingData.Vote[1].split(",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int[] voteRate = new int[3];
        // Fewer than three parts counts as no data: the labels become "0%", the rates become 0,
        // and the odds and difference columns are suppressed.
        if (vote == null || vote.length < 3) {
            vote = new String[3];
            for (int i = 0; i < vote.length; i++) {
                voteRate[i] = 0;
                vote[i] = "0%";
            }
            sportteryDetailModel = null;
        } else {
            for (int i = 0; i < vote.length; i++) {
                try {
                    // The percent sign is stripped before parsing, so "45%" gives 45. A part that
                    // still fails to parse, such as "45.5%", becomes 0, while its original text is
                    // still drawn.
                    voteRate[i] = Integer.parseInt(vote[i].replace("%", ""));
                } catch (Exception e) {
                    voteRate[i] = 0;
                }
            }
        }

        //第一列
        paintText.setColor(0xFF404141);
        x = getCenterX(0, width / 5);
        y = getCenterY(rowHeight * 1, rowHeight * 2);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        // Outcome labels are centered in the first column of rows 1 to 3, in the same order as the
        // share and odds arrays.
        canvas.drawText("胜", x, baseline, paintText);

        x = getCenterX(0, width / 5);
        y = getCenterY(rowHeight * 2, rowHeight * 3);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("平", x, baseline, paintText);

        x = getCenterX(0, width / 5);
        y = getCenterY(rowHeight * 3, rowHeight * 4);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText("负", x, baseline, paintText);

        //第二列
        // The track runs from width / 20 * 5 + paddingLeft / 2 to width / 20 * 9 - paddingLeft / 2,
        // so a 100% bar ends at the track's end.
        int voteRateArea = width / 20 * 4 - paddingLeft;
        int[] voteRateDraw = new int[3];
        // The integer product is computed before the float division, then truncated. With width
        // 1080 and paddingLeft 27, the area is 216 - 27 = 189 pixels, and a 45% share gives 45 *
        // 189 / 100 = 85.05, drawn as 85.
        voteRateDraw[0] = (int) (voteRate[0] * voteRateArea / 100f);
        voteRateDraw[1] = (int) (voteRate[1] * voteRateArea / 100f);
        voteRateDraw[2] = (int) (voteRate[2] * voteRateArea / 100f);

        // Orange left caps go down first; the gray track drawn next covers their right halves,
        // leaving a rounded orange start.
        mPaint.setColor(0xFFD15806);
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 1 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 2 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 3 + rowHeight / 2, paddingLeft / 2, mPaint);

        mPaint.setColor(0xFFEDEDED);
        // Each track is paddingLeft tall and centered in its row, with caps of radius paddingLeft
        // / 2 at both ends.
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 1 + (rowHeight - paddingLeft) / 2, width / 20 * 9 - paddingLeft / 2, rowHeight * 2 - (rowHeight - paddingLeft) / 2), mPaint);
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 2 + (rowHeight - paddingLeft) / 2, width / 20 * 9 - paddingLeft / 2, rowHeight * 3 - (rowHeight - paddingLeft) / 2), mPaint);
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 3 + (rowHeight - paddingLeft) / 2, width / 20 * 9 - paddingLeft / 2, rowHeight * 4 - (rowHeight - paddingLeft) / 2), mPaint);
        canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 1 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 2 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 3 + rowHeight / 2, paddingLeft / 2, mPaint);

        mPaint.setColor(0xFFD15806);
        // Bars are drawn after the tracks so orange lies over gray; each starts at the track's
        // start and extends by its voteRateDraw width.
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 1 + (rowHeight - paddingLeft) / 2, width / 20 * 5 + paddingLeft / 2 + voteRateDraw[0], rowHeight * 2 - (rowHeight - paddingLeft) / 2), mPaint);
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 2 + (rowHeight - paddingLeft) / 2, width / 20 * 5 + paddingLeft / 2 + voteRateDraw[1], rowHeight * 3 - (rowHeight - paddingLeft) / 2), mPaint);
        canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight * 3 + (rowHeight - paddingLeft) / 2, width / 20 * 5 + paddingLeft / 2 + voteRateDraw[2], rowHeight * 4 - (rowHeight - paddingLeft) / 2), mPaint);
        // End caps round off the bars. A 0% bar has zero width, so only this cap shows, on top of
        // the left cap.
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2 + voteRateDraw[0], rowHeight * 1 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2 + voteRateDraw[1], rowHeight * 2 + rowHeight / 2, paddingLeft / 2, mPaint);
        canvas.drawCircle(width / 20 * 5 + paddingLeft / 2 + voteRateDraw[2], rowHeight * 3 + rowHeight / 2, paddingLeft / 2, mPaint);

        paintText.setColor(0xFFD15806);
        // Share text sits between 9/20 and 11/20 of the width, just right of the track's end, and
        // shows the raw strings rather than the parsed rates.
        x = getCenterX(width / 20 * 9, width / 20 * 11);
        y = getCenterY(rowHeight * 1, rowHeight * 2);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(vote[0], x, baseline, paintText);

        x = getCenterX(width / 20 * 9, width / 20 * 11);
        y = getCenterY(rowHeight * 2, rowHeight * 3);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(vote[1], x, baseline, paintText);

        x = getCenterX(width / 20 * 9, width / 20 * 11);
        y = getCenterY(rowHeight * 3, rowHeight * 4);
        baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(vote[2], x, baseline, paintText);

        paintText.setColor(0xFF404141);


        // This is null either when no detail model has been set or when the share data fell back
        // to zeros above.
        if (sportteryDetailModel != null) {
            //第三列
            float[] odds = new float[3];
            int[] oddsRate = new int[3];
            int[] diff = new int[3];

            try {
                // type picks which list entry supplies the odds, matching the Vote entry chosen
                // above. The entry an earlier model matched is dropped first.
                model = null;
                if (type == 0) {
                    // The loop throws a NullPointerException on a null list or a null gamename,
                    // and the catch below turns that into zeros. The first match wins because of
                    // the break.
                    for (SportteryDetailModel.RQSPFSportteryDetailModel m : sportteryDetailModel.list) {
                        if (m.gamename.equals("Sporttrey320")) {
                            model = m;
                            break;
                        }
                    }
                } else {
                    for (SportteryDetailModel.RQSPFSportteryDetailModel m : sportteryDetailModel.list) {
                        if (m.gamename.equals("Sporttrey301")) {
                            model = m;
                            break;
                        }
                    }
                }


                // If no entry matched, model is null and this throws, and the catch shows 0% for
                // the third and fourth columns.
                for (int i = 0; i < 3; i++) {
                    // Also throws when there are fewer than three odds or the text is not a
                    // number; either way, both columns show zeros.
                    odds[i] = Float.parseFloat(model.odds[i]);
                }

                // Each outcome's odds-implied share in percent, normalized so the three add up to
                // about 100. For odds 2.0/3.0/4.0 the sum of inverses is 1.0833 and retRate is
                // 92.31, giving 46/30/23 after truncation. A zero odd throws nothing: float
                // division gives Infinity, and every oddsRate becomes 0.
                float retRate = 100f / (1 / odds[0] + 1 / odds[1] + 1 / odds[2]);

                // The cast truncates toward zero, so the three rates can add up to less than 100.
                oddsRate[0] = (int) (retRate / odds[0]);
                oddsRate[1] = (int) (retRate / odds[1]);
                oddsRate[2] = (int) (retRate / odds[2]);

                // Positive when the betting share exceeds the implied share, negative when it is
                // below: a share of 50 against 46 gives 4, drawn as "4%".
                diff[0] = voteRate[0] - oddsRate[0];
                diff[1] = voteRate[1] - oddsRate[1];
                diff[2] = voteRate[2] - oddsRate[2];
            } catch (Exception e) {
                // Partly computed values are discarded, so a failure never leaves a mix of real
                // and zero figures.
                oddsRate[0] = 0;
                oddsRate[1] = 0;
                oddsRate[2] = 0;
                diff[0] = 0;
                diff[1] = 0;
                diff[2] = 0;
            }

            paintText.setColor(0xFF404141);
            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 1, rowHeight * 2);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            // Implied shares go in the third column, one per outcome row.
            canvas.drawText(oddsRate[0] + "%", x, baseline, paintText);

            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 2, rowHeight * 3);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(oddsRate[1] + "%", x, baseline, paintText);

            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 3, rowHeight * 4);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(oddsRate[2] + "%", x, baseline, paintText);

            //第四列
            paintText.setColor(0xFF404141);
            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 1, rowHeight * 2);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            // Differences go in the fourth column with their sign kept, so a negative gap prints
            // as, for example, "-7%".
            canvas.drawText(diff[0] + "%", x, baseline, paintText);

            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 2, rowHeight * 3);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(diff[1] + "%", x, baseline, paintText);

            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 3, rowHeight * 4);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(diff[2] + "%", x, baseline, paintText);

            //计算投注建议
            int maxIndex = 0;
            int midIndex = 0;
            int minIndex = 0;
            // Strict comparisons keep the earliest index on ties, so rates of 40/40/20 give
            // maxIndex 0 and minIndex 2.
            for (int i = 0; i < 3; i++) {
                if (voteRate[i] > voteRate[maxIndex]) {
                    maxIndex = i;
                }
                if (voteRate[i] < voteRate[minIndex]) {
                    minIndex = i;
                }
            }
            // midIndex is the index left over. When all three rates are equal, max and min are
            // both 0, and this loop ends with midIndex 2.
            for (int i = 0; i < 3; i++) {
                if (i != maxIndex && i != minIndex) {
                    midIndex = i;
                }
            }

            int maxdiffIndex = 0;
            int middiffIndex = 0;
            int mindiffIndex = 0;
            // Same ranking, but by absolute difference, so -18 outranks 5.
            for (int i = 0; i < 3; i++) {
                if (Math.abs(diff[i]) > Math.abs(diff[maxdiffIndex])) {
                    maxdiffIndex = i;
                }
                if (Math.abs(diff[i]) < Math.abs(diff[mindiffIndex])) {
                    mindiffIndex = i;
                }
            }
            for (int i = 0; i < 3; i++) {
                if (i != maxdiffIndex && i != mindiffIndex) {
                    middiffIndex = i;
                }
            }

            String strRecommondFirst = "";
            String strRecommondSec = "";
            String strRecommond = "";
            String[] strOpt = new String[]{"胜", "平", "负"};
            // When the most-bet outcome also has the largest gap, it is named first and the
            // next-largest gap second. A tie between the other two gaps falls back to the share
            // ranking's middle outcome. Otherwise, the most-bet outcome comes first and the
            // largest gap second.
            if (maxIndex == maxdiffIndex) {
                if (Math.abs(diff[middiffIndex]) > Math.abs(diff[mindiffIndex])) {
                    strRecommondFirst = "首选" + strOpt[maxdiffIndex];
                    strRecommondSec = ",次选" + strOpt[middiffIndex];
                } else if (Math.abs(diff[middiffIndex]) == Math.abs(diff[mindiffIndex])) {
                    strRecommondFirst = "首选" + strOpt[maxdiffIndex];
                    strRecommondSec = ",次选" + strOpt[midIndex];
                }
            } else {
                strRecommondFirst = "首选" + strOpt[maxIndex];
                strRecommondSec = ",次选" + strOpt[maxdiffIndex];
            }

            // Bands by the largest absolute gap, an int. A gap of 0, including the zeros set by
            // the catch above, gives the no-suggestion text; 1 to 14 gives the normal band, 15 to
            // 20 the anomaly band, and anything above 20 the largest band. Gaps of 5, -18 and 3
            // land in the 15 to 20 band.
            if (Math.abs(diff[maxdiffIndex]) <= 0) {
                strRecommond = ",暂无投注建议";
            } else if (Math.abs(diff[maxdiffIndex]) <= 14) {
                strRecommond = ",属于正常范围," + strRecommondFirst + strRecommondSec;
            } else if (Math.abs(diff[maxdiffIndex]) <= 20 && Math.abs(diff[maxdiffIndex]) > 14) {
                strRecommond = ",有异常,防冷门," + strRecommondFirst + strRecommondSec;
            } else {
                strRecommond = ",差异较大,冷门可能爆出," + strRecommondFirst + strRecommondSec;
            }

            paintText.setColor(0xFF898989);
            // Because text is center-aligned, adding half the measured width places the text's
            // left edge at paddingLeft.
            x = (int) (paddingLeft + paintText.measureText("投注建议：") / 2);
            y = getCenterY(rowHeight * 4, rowHeight * 5);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            // Row 4's line moves down a quarter row and row 5's line moves up a quarter row, which
            // brings the two lines closer together.
            baseline += rowHeight / 4;
            canvas.drawText("投注建议：", x, baseline, paintText);

            paintText.setColor(0xFF898989);
            x = (int) (paddingLeft + paintText.measureText("最大差异值为") / 2);
            y = getCenterY(rowHeight * 5, rowHeight * 6);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            baseline -= rowHeight / 4;
            canvas.drawText("最大差异值为", x, baseline, paintText);

            paintText.setColor(0xFFD15806);
            // Each segment's center is the sum of the previous segments' widths plus half its own.
            // This makes the label, the orange number and the suggestion run on from one another
            // without gaps.
            x = (int) (paddingLeft + paintText.measureText("最大差异值为") + paintText.measureText(Math.abs(diff[maxdiffIndex]) + "%") / 2);
            canvas.drawText(Math.abs(diff[maxdiffIndex]) + "%", x, baseline, paintText);

            paintText.setColor(0xFF898989);
            x = (int) (paddingLeft + paintText.measureText("最大差异值为") + paintText.measureText(Math.abs(diff[maxdiffIndex]) + "%") + paintText.measureText(strRecommond) / 2);
            canvas.drawText(strRecommond, x, baseline, paintText);
        } else {
            //第三列
            paintText.setColor(0xFF404141);
            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 1, rowHeight * 2);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 2, rowHeight * 3);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            x = getCenterX(width / 5 * 3, width / 5 * 4);
            y = getCenterY(rowHeight * 3, rowHeight * 4);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            //第四列
            paintText.setColor(0xFF404141);
            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 1, rowHeight * 2);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 2, rowHeight * 3);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            x = getCenterX(width / 5 * 4, width);
            y = getCenterY(rowHeight * 3, rowHeight * 4);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText("-", x, baseline, paintText);

            paintText.setColor(0xFF898989);
            x = (int) (paddingLeft + paintText.measureText("投注建议：") / 2);
            y = getCenterY(rowHeight * 4, rowHeight * 5);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            baseline += rowHeight / 4;
            canvas.drawText("投注建议：", x, baseline, paintText);

            paintText.setColor(0xFF898989);
            // Here the no-suggestion text stands alone on row 5, left-aligned at paddingLeft by
            // the same half-width offset.
            x = (int) (paddingLeft + paintText.measureText("暂无投注建议") / 2);
            y = getCenterY(rowHeight * 5, rowHeight * 6);
            baseline = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
            baseline -= rowHeight / 4;
            canvas.drawText("暂无投注建议", x, baseline, paintText);
        }
    }

    private int getCenterX(float left, float right) {
        // Midpoint truncated to int: left 0 and right 135 give 67.
        return (int) ((right - left) / 2 + left);
    }

    private int getCenterY(float top, float bottom) {
        // Same truncating midpoint for rows: with rowHeight 88, the span from 88 to 176 gives 132.
        return (int) ((bottom - top) / 2 + top);
    }
}

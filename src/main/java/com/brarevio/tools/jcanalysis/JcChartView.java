/*
 * Draws a fixed-height match analysis panel straight onto a Canvas. The constructor scales the
 * base sizes once and fixes the height at 33 rows. onDraw then paints four stacked bands: a
 * bet-share versus odds table with a pick hint, head-to-head rings, home and guest form grids, and
 * odds rings with same-odds history lines. The match model from the constructor is read on every
 * draw, while the odds and briefing models arrive later through setters that request a redraw; the
 * bands that read them show zeros or dashes until then. All bands share two Paint objects, the
 * font metrics and two centring helpers.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.model.SportteryDetailModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lays out every element in absolute pixels derived from rowHeight and the width field, so a
 * position such as width / 5 * 3 is a fixed column edge rather than a measured one. Moving any
 * band means shifting its row multiples and those of every band below it, and keeping the 33-row
 * height in step.
 */
public class JcChartView extends View {
	/**
	 * Paint for lines, rectangles, circles, arcs and the form path. Every block sets its colour
	 * right before drawing. Its style is FILL by default, and draw4 switches it to STROKE only
	 * around the form path and back to FILL straight after, which the filled caps, bars and rings
	 * in the other bands need.
	 */
	private Paint mPaint = new Paint();
	/**
	 * Paint for all text, centre-aligned in the constructor, so every x passed to drawText is the
	 * horizontal centre of the string. Text meant to start at a left margin therefore adds half
	 * its measured width to that margin. Each band ends by resetting it to the dark grey
	 * 0xff404141, and the next band's title is drawn in whatever colour is left, so that reset
	 * matters.
	 */
	private Paint paintText = new Paint();
	/**
	 * Match model from the constructor. draw2 reads briefingData.Vote from it, draw3 the
	 * head-to-head counts and host, and draw4 the host and guest names, all without a null check,
	 * so it must be non-null before the first draw.
	 */
	private JcListItemNewModel gameModel;
	/**
	 * Source of the three odds strings for the table. While it is null, the odds and difference
	 * columns show dashes and no pick hint is built.
	 */
	private SportteryDetailModel sportteryDetailModel;
	/**
	 * Briefing data holding form history, odds and same-odds counts. While it is null, draw2 and
	 * draw5 fall back to zero texts and draw4 to empty grids with 0-0-0 summaries.
	 */
	private JcBetBriefingDataModel bdModel;
	private Context context;
	/**
	 * Scale factor returned by Common.GetD. It is applied once to paddingLeft, rowHeight and
	 * arceWidth, and later sets the 2 * density radius of the form dots.
	 */
	private float density = 1;
	/**
	 * Drawing width, replaced in the constructor by Common.GetW. Every column and ring position is
	 * a fraction of this value, not of the width the layout actually gives the view.
	 */
	private int width = 480;
	/**
	 * Total view height, set to 33 scaled rows in the constructor and handed to the layout
	 * parameters; the last history line in draw5 fills the final row.
	 */
	private int height = 1200;
	/**
	 * Left margin, and also the diameter of the rounded bet-share bars. It starts unscaled at 10
	 * and is multiplied by the scale factor exactly once, giving for example 30 at factor 3.
	 */
	private int paddingLeft = 10;
	/**
	 * Height of one layout row and the unit of every vertical position; 32 scaled gives 96 at
	 * factor 3. It is also the ring radius in draw3 and draw5 and the cap on the form-grid cell
	 * size.
	 */
	private int rowHeight = 32;
	private int arceWidth = 5;
	/**
	 * Metrics of paintText at its final text size, read once. They drive every baseline
	 * calculation, so a text-size change elsewhere would need them read again to keep labels
	 * centred.
	 */
	private Paint.FontMetricsInt fontMetrics;
	/**
	 * Formats decimal odds with exactly two decimals, so 2.1f prints as 2.10.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * Builds the paints, scales the base sizes by the factor from Common.GetD and fixes the view
	 * at full parent width and 33 rows tall. At factor 3, paddingLeft becomes 30, rowHeight 96 and
	 * the height 3168 pixels. The scaling multiplies the field values in place, so it must run
	 * only once per instance.
	 */
	public JcChartView(Context context, JcListItemNewModel model) {
		super(context);
		this.context = context;
		gameModel = model;
		mPaint.setAntiAlias(true);
		paintText.setAntiAlias(true);
		// The text size is set before the font metrics are read below, because those metrics
		// describe the paint's current size.
		paintText.setTextSize(12 * Common.GetD(context));
		paintText.setTextAlign(Paint.Align.CENTER);
		paintText.setColor(0xff404141);
		fontMetrics = paintText.getFontMetricsInt();

		density = Common.GetD(context);
		width = Common.GetW(context);
		// Each scaled size is truncated to an integer, so a factor of 1.5 turns 32 into 48 and 10
		// into 15.
		paddingLeft = (int) (paddingLeft * density);
		rowHeight = (int) (rowHeight * density);
		arceWidth = (int) (arceWidth * density);
		// The 33 rows cover the four bands: 6 for draw2, 5 for draw3, 11 for draw4 and 11 for
		// draw5.
		height = rowHeight * 33;

		// Only the height is fixed here. The width follows the parent, while the drawing itself
		// uses the width field.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		this.setLayoutParams(lp);
	}

	/**
	 * Stores the briefing model and calls postInvalidate, which schedules a redraw and may be
	 * called from any thread. The new data is only read during the next onDraw.
	 */
	public void setBdModel(JcBetBriefingDataModel bdModel) {
		this.bdModel = bdModel;
		postInvalidate();
	}

	/**
	 * Same pattern for the odds model: nothing is computed here, and draw2 parses the odds strings
	 * again on every draw.
	 */
	public void setSportteryDetailModel(SportteryDetailModel sportteryDetailModel) {
		this.sportteryDetailModel = sportteryDetailModel;
		postInvalidate();
	}

	/**
	 * Paints the background first, then the bands from top to bottom. The order matters beyond
	 * overlap: draw3, draw4 and draw5 draw their titles in the text colour the previous band left,
	 * and the filled shapes rely on mPaint being back in FILL style.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 填充背景
		canvas.drawColor(0xffF4F4F4);
		draw2(canvas);
		draw3(canvas);
		draw4(canvas);
		draw5(canvas);
	}

	/**
	 * Draws the top band in rows 0 to 6: a four-column table of win, draw and loss rows comparing
	 * bet share with the probability implied by the odds, then a pick hint row and a same-odds
	 * history row. The bet share comes from gameModel, the odds from sportteryDetailModel and the
	 * history from bdModel. Each input is parsed on every call and falls back to zeros or dashes
	 * independently of the others.
	 */
	public void draw2(Canvas canvas) {
		/** 填充标题栏 ***************************************************** */
		mPaint.setColor(0xffEDEDED);
		// Light header fill over row 0, drawn before the grid lines so the lines stay visible on
		// top of it.
		Rect r = new Rect(0, 0, width, rowHeight);
		canvas.drawRect(r, mPaint);

		/** 画表格 ***************************************************** */
		mPaint.setColor(0xffDADADA);
		// 横向线 5
		// 4行
		canvas.drawLine(0, 0, width, 0, mPaint);
		canvas.drawLine(0, rowHeight, width, rowHeight, mPaint);
		canvas.drawLine(0, rowHeight * 2, width, rowHeight * 2, mPaint);
		canvas.drawLine(0, rowHeight * 3, width, rowHeight * 3, mPaint);
		canvas.drawLine(0, rowHeight * 4, width, rowHeight * 4, mPaint);
		// 纵向线 3
		// 4列
		canvas.drawLine(width / 5, 0, width / 5, rowHeight * 4, mPaint);
		// Column edges sit at 1/5, 3/5 and 4/5 of the width. They give the option column, a
		// double-width bet-share column, the odds column and the difference column; at width 1080
		// the edges are 216, 648 and 864.
		canvas.drawLine(width / 5 * 3, 0, width / 5 * 3, rowHeight * 4, mPaint);
		canvas.drawLine(width / 5 * 4, 0, width / 5 * 4, rowHeight * 4, mPaint);

		/** 标题栏 *********************************************** */
		paintText.setColor(0xff898989);
		// Header titles in column order. Each is centred in its column with getCenterX and the
		// baseline formula below.
		String[] title = { "选项", "投注比例", "竞彩概率", "差异值" };
		// 居中位置的x坐标
		int x;
		// 居中位置的y坐标
		int y;
		// 基线位置的y坐标
		int baseY;

		// Centre of the first column, for example 108 at width 1080.
		x = getCenterX(0, width / 5);
		y = getCenterY(0, rowHeight);
		// Converts the vertical cell centre into a baseline. The text box runs from baseline + top
		// to baseline + bottom, so subtracting half its height and then top centres it. With top
		// -36 and bottom 10, half the height is 23 and baseY is y + 13. The same formula recurs
		// throughout the class.
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(title[0], x, baseY, paintText);

		x = getCenterX(width / 5, width / 5 * 3);
		y = getCenterY(0, rowHeight);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(title[1], x, baseY, paintText);

		x = getCenterX(width / 5 * 3, width / 5 * 4);
		y = getCenterY(0, rowHeight);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(title[2], x, baseY, paintText);

		x = getCenterX(width / 5 * 4, width);
		y = getCenterY(0, rowHeight);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(title[3], x, baseY, paintText);

		// Vote[0] holds the win, draw and loss shares in one comma-separated string, which is
		// split here into its parts; the parsing below expects each part to be an integer with an
		// optional percent sign.
		String[] vote = gameModel.briefingData.Vote[0].split(",");
		int[] voteRate = new int[3];
		// With fewer than three parts, all three rows show 0% and draw empty bars.
		if (vote == null || vote.length < 3) {
			vote = new String[3];
			for (int i = 0; i < vote.length; i++) {
				voteRate[i] = 0;
				vote[i] = "0%";
			}
		} else {
			// Each part loses its percent sign and is parsed as an integer. A part that does not
			// parse keeps its original text for display but counts as 0 for the bar and the
			// comparisons.
			for (int i = 0; i < vote.length; i++) {
				try {
					voteRate[i] = Integer.parseInt(vote[i]
							.replace("%", ""));
				} catch (Exception e) {
					voteRate[i] = 0;
				}
			}
		}

		// Row labels for win, draw and loss go in the first column, rows 1 to 3, in dark grey.
		paintText.setColor(0xff404141);
		// 胜
		x = getCenterX(0, width / 5);
		y = getCenterY(rowHeight, rowHeight * 2);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("胜", x, baseY, paintText);
		// 平
		x = getCenterX(0, width / 5);
		y = getCenterY(rowHeight * 2, rowHeight * 3);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("平", x, baseY, paintText);
		// 负
		x = getCenterX(0, width / 5);
		y = getCenterY(rowHeight * 3, rowHeight * 4);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("负", x, baseY, paintText);

		// 投注比例
		int voteRateArea = width / 20 * 4 - paddingLeft;
		// The bar track is four twentieths of the width less the two half caps. With width 1080
		// and paddingLeft 30 that is 186 px, so 45% draws an 83 px fill (truncated).
		int[] voteRateDraw = new int[3];
		// Each fill length is share times track length divided by 100, truncated. 0% gives zero
		// length and 100% the whole track.
		voteRateDraw[0] = (int) (voteRate[0] * voteRateArea / 100f);
		voteRateDraw[1] = (int) (voteRate[1] * voteRateArea / 100f);
		voteRateDraw[2] = (int) (voteRate[2] * voteRateArea / 100f);
		// Orange left caps: each circle has radius paddingLeft / 2 and is centred half a pad
		// inside the column start at 5/20 of the width, so each bar's rounded start touches that
		// edge exactly. At width 1080 and pad 30 that is centre 285, radius 15.
		mPaint.setColor(0xffD15806);
		// 比例条左端
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 1
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 2
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2, rowHeight * 3
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		// 比例条背景及右端
		mPaint.setColor(0xffEDEDED);
		// Grey tracks start at the cap centre and end at 9/20 of the width less half a pad. The
		// top and bottom insets of (rowHeight - paddingLeft) / 2 make each track exactly
		// paddingLeft tall and centred in its row: inset 33 and height 30 for rowHeight 96.
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 1 + (rowHeight - paddingLeft) / 2, width / 20 * 9
				- paddingLeft / 2, rowHeight * 2 - (rowHeight - paddingLeft)
				/ 2), mPaint);
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 2 + (rowHeight - paddingLeft) / 2, width / 20 * 9
				- paddingLeft / 2, rowHeight * 3 - (rowHeight - paddingLeft)
				/ 2), mPaint);
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 3 + (rowHeight - paddingLeft) / 2, width / 20 * 9
				- paddingLeft / 2, rowHeight * 4 - (rowHeight - paddingLeft)
				/ 2), mPaint);

		// Grey right caps round off the far end of each track, centred half a pad before 9/20 of
		// the width.
		canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 1
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 2
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		canvas.drawCircle(width / 20 * 9 - paddingLeft / 2, rowHeight * 3
				+ rowHeight / 2, paddingLeft / 2, mPaint);
		// 投注比例条
		mPaint.setColor(0xffD15806);

		// The orange fill is drawn after the grey track and from the same start, so it restores
		// the half of the left cap that the track covered and spans voteRateDraw pixels.
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 1 + (rowHeight - paddingLeft) / 2, width / 20 * 5
				+ paddingLeft / 2 + voteRateDraw[0], rowHeight * 2
				- (rowHeight - paddingLeft) / 2), mPaint);
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 2 + (rowHeight - paddingLeft) / 2, width / 20 * 5
				+ paddingLeft / 2 + voteRateDraw[1], rowHeight * 3
				- (rowHeight - paddingLeft) / 2), mPaint);
		canvas.drawRect(new Rect(width / 20 * 5 + paddingLeft / 2, rowHeight
				* 3 + (rowHeight - paddingLeft) / 2, width / 20 * 5
				+ paddingLeft / 2 + voteRateDraw[2], rowHeight * 4
				- (rowHeight - paddingLeft) / 2), mPaint);

		// An orange circle at the end of the fill rounds it off. At 0% it lands on the left cap,
		// so every row still shows a round orange start.
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2
				+ voteRateDraw[0], rowHeight * 1 + rowHeight / 2, paddingLeft
				/ 2, mPaint);
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2
				+ voteRateDraw[1], rowHeight * 2 + rowHeight / 2, paddingLeft
				/ 2, mPaint);
		canvas.drawCircle(width / 20 * 5 + paddingLeft / 2
				+ voteRateDraw[2], rowHeight * 3 + rowHeight / 2, paddingLeft
				/ 2, mPaint);

		// Share texts are centred between 9/20 and 11/20 of the width, right of the track and
		// still inside the bet-share column, which ends at 12/20. They show the original strings,
		// including any that failed to parse.
		paintText.setColor(0xffD15806);
		x = getCenterX(width / 20 * 9, width / 20 * 11);
		y = getCenterY(rowHeight, rowHeight * 2);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(vote[0], x, baseY, paintText);
		x = getCenterX(width / 20 * 9, width / 20 * 11);
		y = getCenterY(rowHeight * 2, rowHeight * 3);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(vote[1], x, baseY, paintText);
		x = getCenterX(width / 20 * 9, width / 20 * 11);
		y = getCenterY(rowHeight * 3, rowHeight * 4);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(vote[2], x, baseY, paintText);
		paintText.setColor(0xff404141);

		// Starts empty and stays empty when no odds are set; it is later reused for the history
		// percentage.
		String tipResult = "";
		if (sportteryDetailModel != null) {
			// odds holds the three decimal odds, oddsRate the implied probabilities in whole
			// percent, and diff the bet share minus that probability for each row.
			float[] odds = new float[3];
			int[] oddsRate = new int[3];
			int[] diff = new int[3];
			try {
				// Any exception while reading or parsing the three odds strings, including a short
				// or null array, lands in the catch below and zeroes every probability and
				// difference.
				for (int i = 0; i < 3; i++) {
					odds[i] = Float.parseFloat(sportteryDetailModel.odds[i]);

				}
				// Normalises the implied probabilities so they share one total. retRate is 100
				// divided by the sum of the reciprocal odds, and each probability is retRate /
				// odds, truncated. With odds 2.0, 3.0 and 4.0 the reciprocals sum to about 1.0833
				// and retRate is about 92.31. The rows then get 46, 30 and 23, which add to 99
				// because of truncation.
				float retRate = 100f / ((1f / odds[0] + 1f / odds[1] + 1f / odds[2]));
				oddsRate[0] = (int) (retRate / odds[0]);
				oddsRate[1] = (int) (retRate / odds[1]);
				oddsRate[2] = (int) (retRate / odds[2]);

				// Positive when bettors back an outcome more than the odds imply. With shares 50,
				// 30, 20 and the probabilities above, the differences are 4, 0 and -3.
				diff[0] = voteRate[0] - oddsRate[0];
				diff[1] = voteRate[1] - oddsRate[1];
				diff[2] = voteRate[2] - oddsRate[2];
			} catch (Exception e) {
				oddsRate[0] = 0;
				oddsRate[1] = 0;
				oddsRate[2] = 0;

				diff[0] = 0;
				diff[1] = 0;
				diff[2] = 0;
			}

			// Implied probabilities go in the column between 3/5 and 4/5 of the width, one per
			// row.
			paintText.setColor(0xff404141);
			// 竞彩概率
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight, rowHeight * 2);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(oddsRate[0] + "%", x, baseY, paintText);
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight * 2, rowHeight * 3);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(oddsRate[1] + "%", x, baseY, paintText);
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight * 3, rowHeight * 4);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(oddsRate[2] + "%", x, baseY, paintText);

			// 差异值
			paintText.setColor(0xff404141);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight, rowHeight * 2);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(diff[0] + "%", x, baseY, paintText);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight * 2, rowHeight * 3);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(diff[1] + "%", x, baseY, paintText);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight * 3, rowHeight * 4);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(diff[2] + "%", x, baseY, paintText);

			// max1i finds the outcome with the largest bet share and min1i the smallest. The
			// strict comparisons keep the lower index on ties, so equal shares leave both at 0.
			int max1i = 0;
			int max2i = 0;
			int min1i = 0;
			for (int i = 0; i < 3; i++) {
				if (voteRate[i] > voteRate[max1i]) {
					max1i = i;
				}
				if (voteRate[i] < voteRate[min1i]) {
					min1i = i;
				}
			}
			// max2i becomes the remaining outcome. When max1i and min1i coincide, two indices
			// qualify and the later one is kept, so all-equal shares give 2.
			for (int i = 0; i < 3; i++) {
				if (i != max1i && i != min1i) {
					max2i = i;
				}
			}

			// Same ranking over the magnitudes of the differences: maxi is the largest gap between
			// bet share and implied probability and mini the smallest, with ties again kept at the
			// lower index.
			int maxi = 0;
			int mini = 0;
			int mid1i = 0;
			for (int i = 0; i < 3; i++) {
				if (Math.abs(diff[i]) > Math.abs(diff[maxi])) {
					maxi = i;
				}
				if (Math.abs(diff[i]) < Math.abs(diff[mini])) {
					mini = i;
				}
			}
			// mid1i is the index left over. Because mini holds the smallest magnitude,
			// |diff[mid1i]| is never below |diff[mini]|, so the hint below is always set.
			for (int i = 0; i < 3; i++) {
				if (i != maxi && i != mini) {
					mid1i = i;
				}
			}
			String[] s = new String[3];
			s[0] = "胜";
			s[1] = "平";
			s[2] = "负";
			// Builds the hint from the two rankings. When the most-backed outcome also has the
			// largest gap, it is the first choice. The second choice is the middle gap, or the
			// second most-backed outcome when the two smaller gaps are equal. With shares 50, 30,
			// 20 and differences 4, 0, -3, win leads both rankings and 3 > 0, so the hint names
			// win, then loss.
			if (max1i == maxi) {
				if (Math.abs(diff[mid1i]) > Math.abs(diff[mini])) {
					tipResult = "首选" + s[maxi] + ",次选" + s[mid1i];
				} else if (Math.abs(diff[mid1i]) == Math.abs(diff[mini])) {
					tipResult = "首选" + s[maxi] + ",次选" + s[max2i];
				}
			} else {
				// Otherwise the most-backed outcome comes first and the largest gap second. For
				// example, shares 40, 35, 25 against probabilities 45, 25, 27 give differences -5,
				// 10, -2. Win is most backed but draw has the largest gap, so the hint names win,
				// then draw.
				tipResult = "首选" + s[max1i] + ",次选" + s[maxi];
			}
			// Left-aligns the label in row 4: with centre alignment, x is paddingLeft plus half
			// the label width.
			x = (int) (paddingLeft + paintText.measureText("投注参考：") / 2f);
			y = getCenterY(rowHeight * 4, rowHeight * 5);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("投注参考：", x, baseY, paintText);

			paintText.setColor(0xffD15806);
			// The hint starts where the label ends, so its centre is paddingLeft plus the full
			// label width plus half its own width.
			x = (int) (paddingLeft + paintText.measureText("投注参考：")
					+ paintText.measureText(tipResult) / 2f);
			y = getCenterY(rowHeight * 4, rowHeight * 5);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText(tipResult, x, baseY, paintText);

			paintText.setColor(0xff404141);

		} else {

			// 竞彩概率
			paintText.setColor(0xff404141);
			// Without odds, both right-hand columns show a dash in every row.
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight, rowHeight * 2);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight * 2, rowHeight * 3);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);
			x = getCenterX(width / 5 * 3, width / 5 * 4);
			y = getCenterY(rowHeight * 3, rowHeight * 4);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);

			// 差异值
			paintText.setColor(0xff404141);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight, rowHeight * 2);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight * 2, rowHeight * 3);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);
			x = getCenterX(width / 5 * 4, width);
			y = getCenterY(rowHeight * 3, rowHeight * 4);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("-", x, baseY, paintText);

			// The label is still drawn so the row keeps its layout, with nothing after it.
			x = (int) (paddingLeft + paintText.measureText("投注参考：") / 2f);
			y = getCenterY(rowHeight * 4, rowHeight * 5);
			baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
			canvas.drawText("投注参考：", x, baseY, paintText);
			paintText.setColor(0xff404141);
		}

		// History row 5 reads sameHistroyOdds1 from bdModel: the home side's win, draw and loss
		// counts followed by a win percentage. Without it the text reads 0-0-0 and 0%.
		String str = "";
		if (bdModel != null && bdModel.sameHistroyOdds1 != null) {
			str = "本场比赛竞彩历史同赔，主队" + bdModel.sameHistroyOdds1.Win + "胜"
					+ bdModel.sameHistroyOdds1.Standoff + "平"
					+ bdModel.sameHistroyOdds1.Lose + "负，胜比例";
			// The float cast stops the division from truncating to 0 before scaling, so 6 wins out
			// of a TotalCount of 10 gives 60%. With zero wins and a zero total the result is NaN,
			// which the int cast turns into 0%.
			tipResult = (int) (bdModel.sameHistroyOdds1.Win
					/ ((float) bdModel.sameHistroyOdds1.TotalCount) * 100f)
					+ "%";
		} else {
			str = "本场比赛竞彩历史同赔，主队0胜0平0负，胜比例";
			tipResult = "0%";
		}

		// The sentence is left-aligned at paddingLeft, and the orange percentage is placed
		// directly after it with the same label-plus-value spacing as the hint row.
		x = (int) (paddingLeft + paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 5, rowHeight * 6);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);

		paintText.setColor(0xffD15806);
		x = (int) (paddingLeft + paintText.measureText(str)
				+ paintText.measureText(tipResult) / 2f);
		y = getCenterY(rowHeight * 5, rowHeight * 6);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(tipResult, x, baseY, paintText);
		paintText.setColor(0xff404141);
	}

	/**
	 * Draws the head-to-head band in rows 6 to 11. It shows a title, a one-line summary of the
	 * win, draw and loss counts from gameModel, and three rings whose coloured arcs show each
	 * count as a share of the total.
	 */
	public void draw3(Canvas canvas) {

		int win = gameModel.briefingData.ConfrointationResultCount.win;
		int standoff = gameModel.briefingData.ConfrointationResultCount.standoff;
		int lose = gameModel.briefingData.ConfrointationResultCount.lose;
		// All shares below divide by this total; when it is 0, the percentages are set to 0
		// directly.
		int total = win + standoff + lose;
		String hostName = gameModel.host.trim();

		/** 填充标题栏 ***************************************************** */
		mPaint.setColor(0xffEDEDED);
		// Header fill and borders for row 6, the title row of this band.
		Rect r = new Rect(0, rowHeight * 6, width, rowHeight * 7);
		canvas.drawRect(r, mPaint);

		/** 画表格 ***************************************************** */
		mPaint.setColor(0xffDADADA);
		// 横向线 2
		canvas.drawLine(0, rowHeight * 6, width, rowHeight * 6, mPaint);
		canvas.drawLine(0, rowHeight * 7, width, rowHeight * 7, mPaint);

		/** 标题栏 *********************************************** */
		int x = getCenterX(0, width);
		int y = getCenterY(rowHeight * 6, rowHeight * 7);
		int baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("交锋记录", x, baseY, paintText);

		// The summary names the total, the host team and the three counts, left-aligned in row 7.
		String str = "近" + total + "场交战， ";
		str += hostName + " " + win + "胜" + standoff + "平" + lose + "负";
		x = (int) (paddingLeft + paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 7, rowHeight * 8);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);

		String[] vote = new String[3];
		int[] voteRate = new int[3];
		if (total == 0) {
			for (int i = 0; i < vote.length; i++) {
				vote[i] = "0%";
				voteRate[i] = 0;
			}
		} else {
			// Percentages are truncated separately, so 3 wins, 1 draw and 2 losses out of 6 give
			// 50, 16 and 33, adding to 99.
			voteRate[0] = (int) ((float) win / total * 100);
			voteRate[1] = (int) ((float) standoff / total * 100);
			voteRate[2] = (int) ((float) lose / total * 100);
			for (int i = 0; i < vote.length; i++) {
				vote[i] = voteRate[i] + "%";
			}

		}

		// per is both the ring radius and one row. per1 puts the ring centres at 9.5 rows, so each
		// ring spans rows 8.5 to 10.5 inside the band. At rowHeight 96 the centre y is 912, and
		// the centres x are 180, 540 and 900 at width 1080.
		int per = rowHeight;
		int per1 = (int) (rowHeight * 8 + rowHeight * 1.5);
		float winSweep, standoffSweep, loseSweep;
		// Each share becomes a sweep in degrees, so 50% gives 180.
		winSweep = voteRate[0] * 360 / 100f;
		standoffSweep = voteRate[1] * 360 / 100f;
		loseSweep = voteRate[2] * 360 / 100f;
		mPaint.setColor(0xffEEEEF0);
		// A light grey full disc forms the ring's empty track before the coloured arc is painted
		// on it.
		canvas.drawCircle(width / 6, per1, per, mPaint);
		// Android measures angles clockwise from the positive x axis, so 90 points straight down.
		// Starting at 90 minus half the sweep centres each arc on the bottom of the ring; 50%
		// starts at 0 and covers the lower half.
		float start = 90 - winSweep / 2;
		RectF oval = new RectF(width / 6 - per, per1 - per, width / 6 + per,
				per1 + per);
		mPaint.setColor(0xffD15806);
		// With useCenter false and the FILL style, drawArc fills the region between the arc and
		// its chord. The white disc drawn next covers everything inside radius per - 5, so only an
		// outer band up to 5 pixels wide stays coloured; that inset is not scaled by density.
		canvas.drawArc(oval, start, winSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6, per1, per - 5, mPaint);

		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6 * 3, per1, per, mPaint);
		start = 90 - standoffSweep / 2;
		RectF oval1 = new RectF(width / 6 * 3 - per, per1 - per, width / 6 * 3
				+ per, per1 + per);
		mPaint.setColor(0xff429A12);
		canvas.drawArc(oval1, start, standoffSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 3, per1, per - 5, mPaint);

		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6 * 5, per1, per, mPaint);
		start = 90 - loseSweep / 2;
		RectF oval2 = new RectF(width / 6 * 5 - per, per1 - per, width / 6 * 5
				+ per, per1 + per);
		mPaint.setColor(0xff0A6DD2);
		canvas.drawArc(oval2, start, loseSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 5, per1, per - 5, mPaint);

		x = width / 6;
		// The percentage sits half a text height above the ring centre, and the label half
		// a text height below, so the two lines stack around per1.
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		// Each percentage uses the colour of its ring: orange for win, green for draw and blue for
		// loss.
		canvas.drawText(vote[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText(vote[1], x, baseY, paintText);

		x = width / 6 * 5;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(vote[2], x, baseY, paintText);

		x = width / 6;
		// The outcome labels sit half a text height below the centre, mirroring the percentages
		// above it.
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText("胜", x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText("平", x, baseY, paintText);
		x = width / 6 * 5;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText("负", x, baseY, paintText);
		// Resets the text colour so the draw4 title appears in dark grey.
		paintText.setColor(0xff404141);
	}

	/**
	 * Draws the recent-form band in rows 11 to 22. Each side gets a tag bitmap and summary line,
	 * then a three-row grid where each past match is a point on the win, draw or loss row, joined
	 * by an orange line and marked with a dot and an icon. The home grid reads
	 * bdModel.History.HomeTeam and the guest grid GuestTeam. Each result is judged from that
	 * side's point of view, by checking whether it was the home team of the record.
	 */
	public void draw4(Canvas canvas) {
		/** 填充标题栏 ***************************************************** */
		mPaint.setColor(0xffEDEDED);
		// Header fill and borders for row 11.
		Rect r = new Rect(0, rowHeight * 11, width, rowHeight * 12);
		canvas.drawRect(r, mPaint);

		/** 画表格 ***************************************************** */
		mPaint.setColor(0xffDADADA);
		// 横向线 2
		canvas.drawLine(0, rowHeight * 11, width, rowHeight * 11, mPaint);
		canvas.drawLine(0, rowHeight * 12, width, rowHeight * 12, mPaint);

		/** 标题栏 *********************************************** */
		int x = getCenterX(0, width);
		int y = getCenterY(rowHeight * 11, rowHeight * 12);
		int baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("近期战况", x, baseY, paintText);

		// Tag bitmaps for the home and guest summary lines. They are drawn whether or not history
		// exists, and their widths set where each summary starts.
		Bitmap leftHostBgBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.host_tag_f);
		Bitmap rightHostBgBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.guest_tag);

		int listW = width - rowHeight * 2;
		// listH is the three rows reserved for each grid.
		int listH = rowHeight * 3;
		// Cell size is a tenth of the width less one row, capped at rowHeight. At width 1080 and
		// rowHeight 96 the tenth is 98 and the cap gives 96; at width 480 and rowHeight 48 it is
		// 43 and stays.
		int listRowW = (int) ((width - rowHeight) / 10f);
		if (listRowW > rowHeight)
			listRowW = rowHeight;
		int listLeftMargin = rowHeight;
		// The home grid starts at row 13, one row below the summary, plus half of any height left
		// over when the cells are smaller than a row. With rowHeight 48 and cell 43 the spare is
		// 15, so the grid starts at 624 + 7 = 631.
		int listTopMargin = rowHeight * 12 + rowHeight * 1
				+ (int) ((listH - listRowW * 3) / 2f);
		mPaint.setColor(0xffEEEEF0);
		// The grid's left edge is a quarter row plus one row in, which leaves room for the row
		// labels. The shaded middle row spans nine cells, from 60 to 447 at rowHeight 48 and cell
		// 43.
		Rect homeDrawRowRect = new Rect(listLeftMargin / 4 + listLeftMargin, listTopMargin
				+ listRowW, listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listRowW * 2 + listTopMargin);
		canvas.drawRect(homeDrawRowRect, mPaint);
		// 横向线 4
		// 3行
		mPaint.setColor(0xffDADADA);
		// Four horizontal lines bound the three rows across nine cells.
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin
				+ listRowW, listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin + listRowW, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 2
				+ listTopMargin, listLeftMargin / 4 + listLeftMargin
				+ listRowW * 9, listRowW * 2 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 3
				+ listTopMargin, listLeftMargin / 4 + listLeftMargin
				+ listRowW * 9, listRowW * 3 + listTopMargin, mPaint);

		// 纵向线 12
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin, listRowW * 3
						+ listTopMargin, mPaint);
		// Vertical lines follow at every cell from 0 to 11 cell widths, each spanning the three
		// rows.
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 1,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 1, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 2,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 2, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 3,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 3, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 4,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 4, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 5,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 5, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 6,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 6, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 7,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 7, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 8,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 8, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 10,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 10, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 11,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 11, listRowW
						* 3 + listTopMargin, mPaint);

		// 纵坐标标识线
		mPaint.setColor(0xffD15806);
		// The left border is recoloured per row, orange beside win, green beside draw and blue
		// beside loss, matching the row labels.
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin,
				listTopMargin + listRowW, mPaint);

		mPaint.setColor(0xff429A12);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin,
				listRowW * 1 + listTopMargin, listLeftMargin / 4
						+ listLeftMargin, listRowW * 2 + listTopMargin,
				mPaint);

		mPaint.setColor(0xff429A12);
		// A green line runs through the middle of the draw row, the level where draw points are
		// plotted.
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 1
				+ listTopMargin + listRowW / 2, listLeftMargin / 4
				+ listLeftMargin + listRowW * 9, listRowW * 1 + listTopMargin
				+ listRowW / 2, mPaint);

		mPaint.setColor(0xff0A6DD2);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin,
				listRowW * 2 + listTopMargin, listLeftMargin / 4
						+ listLeftMargin, listRowW * 3 + listTopMargin, mPaint);

		// Row labels are centred in the margin between a quarter row and the grid edge, at x 36
		// for rowHeight 48.
		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listTopMargin, listTopMargin + listRowW);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText("胜", x, baseY, paintText);
		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listTopMargin + listRowW, listRowW * 2 + listTopMargin);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText("平", x, baseY, paintText);
		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listRowW * 2 + listTopMargin, listRowW * 3
				+ listTopMargin);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText("负", x, baseY, paintText);
		paintText.setColor(0xff404141);

		// Counts start at zero and the name at the match host; the summary shows these when there
		// is no history.
		int win = 0;
		int standoff = 0;
		int lose = 0;
		String hostName = gameModel.host.trim();

		// History is drawn only when bdModel, its History and a non-empty HomeTeam list are all
		// present.
		if (bdModel != null && bdModel.History != null
				&& bdModel.History.HomeTeam.size() > 0) {
			ArrayList<Integer> itemResultWin = new ArrayList<Integer>();
			ArrayList<Integer> itemResultStandoff = new ArrayList<Integer>();
			ArrayList<Integer> itemResultLose = new ArrayList<Integer>();
			ArrayList<Integer> listItem = new ArrayList<Integer>();
			Bitmap bitmapWin = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.s_icon);
			Bitmap bitmapStandoff = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.p_icon);
			Bitmap bitmapLose = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.f_icon);
			for (int i = 0; i < bdModel.History.HomeTeam.size(); i++) {
				// A record counts as a home game when its HomeTeamId equals bdModel.HomeTeamId,
				// and the score is read from that side: at home a higher HomeScore is a win, away
				// a higher GuestScore is. The index goes into the list for its result, and
				// listItem keeps the results in record order as 3, 1 or 0, which only select the
				// plotting row. Example: away and 1-2, so GuestScore is higher and it counts as a
				// win.
				JcBetBriefingDataModel.Record record = bdModel.History.HomeTeam
						.get(i);

				/** 主队主场 */
				if (bdModel.HomeTeamId == record.HomeTeamId) {
					// 主场进球数大于客场的 主队胜
					if (record.HomeScore > record.GuestScore) {
						itemResultWin.add(i);
						listItem.add(3);
					}
					// 主场进球数等于客场的 主队平
					else if (record.HomeScore == record.GuestScore) {
						itemResultStandoff.add(i);
						listItem.add(1);
					}
					// 主场进球数小于客场的 主队负
					else {
						itemResultLose.add(i);
						listItem.add(0);
					}
				}
				/** 主队客场 */
				else {
					// 主场进球数大于客场的 主队负
					if (record.HomeScore > record.GuestScore) {
						itemResultLose.add(i);
						listItem.add(0);
					}
					// 主场进球数等于客场的 主队平
					else if (record.HomeScore == record.GuestScore) {
						itemResultStandoff.add(i);
						listItem.add(1);
					}
					// 主场进球数小于客场的 主队胜
					else {
						itemResultWin.add(i);
						listItem.add(3);
					}
				}
			}

			// The list sizes become the summary counts, and the name switches to
			// bdModel.HomeTeamName.
			win = itemResultWin.size();
			standoff = itemResultStandoff.size();
			lose = itemResultLose.size();
			hostName = bdModel.HomeTeamName.trim();

			mPaint.setColor(0xffD15806);
			// Builds one polyline through the records in order: record i sits on the i-th vertical
			// line. Its y is two thirds down the win row, the middle of the draw row or a third
			// down the loss row; with cell 96 and top 1248 those values are 1312, 1392 and 1472.
			// The first record starts the path and each later one extends it.
			Path path = new Path();
			// STROKE keeps the path from being filled into a polygon; the style returns to FILL
			// before the dots.
			mPaint.setStyle(Paint.Style.STROKE);
			for (int i = 0; i < listItem.size(); i++) {
				if (listItem.get(i) == 3) {
					if (i == 0) {
						path.moveTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 / 3 + listTopMargin);
					} else {
						path.lineTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 / 3 + listTopMargin);
					}
				} else if (listItem.get(i) == 1) {
					if (i == 0) {
						path.moveTo(
								listLeftMargin / 4 + listLeftMargin + listRowW
										* i, listTopMargin + listRowW
										+ listRowW / 2);
					} else {
						path.lineTo(
								listLeftMargin / 4 + listLeftMargin + listRowW
										* i, listTopMargin + listRowW
										+ listRowW / 2);
					}
				} else {
					if (i == 0) {
						path.moveTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 + listTopMargin
								+ listRowW / 3);
					} else {
						path.lineTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 + listTopMargin
								+ listRowW / 3);
					}
				}
			}

			canvas.drawPath(path, mPaint);

			// Dot radius of two scaled units, for example 6 pixels at factor 3.
			float per3 = 2f * density;
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < itemResultWin.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultWin.get(i), listRowW * 2 / 3
						+ listTopMargin, per3, mPaint);

				// Win and draw icons are centred on the column line with their bottom edge on the
				// dot, while loss icons hang below their dot.
				canvas.drawBitmap(
						bitmapWin,
						listLeftMargin / 4 + listLeftMargin + listRowW
								* itemResultWin.get(i) - bitmapWin.getWidth()
								/ 2, listRowW * 2 / 3 + listTopMargin
								- bitmapWin.getHeight(), null);

			}
			for (int i = 0; i < itemResultStandoff.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultStandoff.get(i), listTopMargin
						+ listRowW + listRowW / 2, per3, mPaint);
				canvas.drawBitmap(
						bitmapStandoff,
						listLeftMargin / 4 + listLeftMargin + listRowW
								* itemResultStandoff.get(i)
								- bitmapStandoff.getWidth() / 2, listTopMargin
								+ listRowW + listRowW / 2
								- bitmapStandoff.getHeight(), null);
			}
			for (int i = 0; i < itemResultLose.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultLose.get(i), listRowW * 2
						+ listTopMargin + listRowW / 3, per3, mPaint);
				canvas.drawBitmap(bitmapLose, listLeftMargin / 4
						+ listLeftMargin + listRowW * itemResultLose.get(i)
						- bitmapLose.getWidth() / 2, listRowW * 2
						+ listTopMargin + listRowW / 3, null);
			}
		}

		// Home tag at the left margin, vertically centred on row 12.5 by subtracting half its
		// height.
		canvas.drawBitmap(leftHostBgBitmap, paddingLeft, rowHeight * 12
				+ rowHeight / 2 - leftHostBgBitmap.getHeight() / 2, null);

		// Summary of the counts, using the history team name when history was drawn.
		String str = hostName + "近" + (win + standoff + lose) + "场比赛：";
		str += win + "胜" + standoff + "平" + lose + "负";
		// Starts right after the tag bitmap, with the centre shifted by half the text width.
		x = (int) (paddingLeft + leftHostBgBitmap.getWidth()
				+ paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 12, rowHeight * 13);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);
		//标题
		paintText.setColor(0xff898989);
		// Grey column captions sit under the grid in row 16. The first is centred over one
		// row-width starting at the grid edge and the second over the cells between 8 and 9,
		// marking the two ends of the record order.
		x = getCenterX(listLeftMargin / 4 + listLeftMargin, listLeftMargin / 4
				+ listLeftMargin * 2);
		y = getCenterY(rowHeight * 16, rowHeight * 17);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("最近", x, baseY, paintText);

		x = getCenterX(listLeftMargin / 4 + listLeftMargin + listRowW * 8,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9);
		y = getCenterY(rowHeight * 16, rowHeight * 17);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("最远", x, baseY, paintText);
		paintText.setColor(0xff404141);

		// The guest grid repeats the home geometry five rows lower, starting at row 18 plus the
		// same spare offset; listLeftMargin and listRowW are reused unchanged.
		listTopMargin = rowHeight * 18 + (int) ((listH - listRowW * 3) / 2f);

		mPaint.setColor(0xffEEEEF0);
		Rect guestDrawRowRect = new Rect(listLeftMargin / 4 + listLeftMargin, listTopMargin
				+ listRowW, listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listRowW * 2 + listTopMargin);
		canvas.drawRect(guestDrawRowRect, mPaint);
		// 横向线 4
		// 3行
		mPaint.setColor(0xffDADADA);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin
				+ listRowW, listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin + listRowW, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 2
				+ listTopMargin, listLeftMargin / 4 + listLeftMargin
				+ listRowW * 9, listRowW * 2 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 3
				+ listTopMargin, listLeftMargin / 4 + listLeftMargin
				+ listRowW * 9, listRowW * 3 + listTopMargin, mPaint);

		// 纵向线 12
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin, listRowW * 3
						+ listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 1,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 1, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 2,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 2, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 3,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 3, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 4,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 4, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 5,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 5, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 6,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 6, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 7,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 7, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 8,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 8, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 9,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 10,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 10, listRowW
						* 3 + listTopMargin, mPaint);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin + listRowW * 11,
				listTopMargin,
				listLeftMargin / 4 + listLeftMargin + listRowW * 11, listRowW
						* 3 + listTopMargin, mPaint);

		// 纵坐标标识线
		mPaint.setColor(0xffD15806);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listTopMargin,
				listLeftMargin / 4 + listLeftMargin,
				listTopMargin + listRowW, mPaint);

		mPaint.setColor(0xff429A12);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin,
				listRowW * 1 + listTopMargin, listLeftMargin / 4
						+ listLeftMargin, listRowW * 2 + listTopMargin,
				mPaint);

		mPaint.setColor(0xff429A12);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin, listRowW * 1
				+ listTopMargin + listRowW / 2, listLeftMargin / 4
				+ listLeftMargin + listRowW * 9, listRowW * 1 + listTopMargin
				+ listRowW / 2, mPaint);

		mPaint.setColor(0xff0A6DD2);
		canvas.drawLine(listLeftMargin / 4 + listLeftMargin,
				listRowW * 2 + listTopMargin, listLeftMargin / 4
						+ listLeftMargin, listRowW * 3 + listTopMargin, mPaint);

		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listTopMargin, listTopMargin + listRowW);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText("胜", x, baseY, paintText);
		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listTopMargin + listRowW, listRowW * 2 + listTopMargin);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText("平", x, baseY, paintText);
		x = getCenterX(listLeftMargin / 4 + 0, listLeftMargin / 4
				+ listLeftMargin);
		y = getCenterY(listRowW * 2 + listTopMargin, listRowW * 3
				+ listTopMargin);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText("负", x, baseY, paintText);
		paintText.setColor(0xff404141);

		// Counts and name are reset so the guest summary does not inherit the home values; the
		// fallback name is the match guest.
		win = 0;
		standoff = 0;
		lose = 0;
		hostName = gameModel.guest.trim();

		if (bdModel != null && bdModel.History != null
				&& bdModel.History.GuestTeam.size() > 0) {
			ArrayList<Integer> itemResultWin = new ArrayList<Integer>();
			ArrayList<Integer> itemResultStandoff = new ArrayList<Integer>();
			ArrayList<Integer> itemResultLose = new ArrayList<Integer>();
			ArrayList<Integer> listItem = new ArrayList<Integer>();
			Bitmap bitmapWin = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.s_icon);
			Bitmap bitmapStandoff = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.p_icon);
			Bitmap bitmapLose = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.f_icon);
			for (int i = 0; i < bdModel.History.GuestTeam.size(); i++) {
				// Same classification from the guest side: a record is a home game for the guest
				// when its HomeTeamId equals bdModel.GuestTeamId.
				JcBetBriefingDataModel.Record record = bdModel.History.GuestTeam
						.get(i);

				/** 客队主场 */
				if (bdModel.GuestTeamId == record.HomeTeamId) {
					// 主场进球数大于客场的 客队胜
					if (record.HomeScore > record.GuestScore) {
						itemResultWin.add(i);
						listItem.add(3);
					}
					// 主场进球数等于客场的 客队平
					else if (record.HomeScore == record.GuestScore) {
						itemResultStandoff.add(i);
						listItem.add(1);
					}
					// 主场进球数小于客场的 客队负
					else {
						itemResultLose.add(i);
						listItem.add(0);
					}
				}
				/** 客队客场 */
				else {
					// 主场进球数大于客场的 客队负
					if (record.HomeScore > record.GuestScore) {
						itemResultLose.add(i);
						listItem.add(0);
					}
					// 主场进球数等于客场的 客队平
					else if (record.HomeScore == record.GuestScore) {
						itemResultStandoff.add(i);
						listItem.add(1);
					}
					// 主场进球数小于客场的 客队胜
					else {
						itemResultWin.add(i);
						listItem.add(3);
					}
				}
			}

			// Guest counts and bdModel.GuestTeamName replace the defaults for the summary below.
			win = itemResultWin.size();
			standoff = itemResultStandoff.size();
			lose = itemResultLose.size();
			hostName = bdModel.GuestTeamName.trim();

			mPaint.setColor(0xffD15806);
			// The guest polyline and markers use the guest grid's listTopMargin, so this block
			// must run after that value is recomputed.
			Path path = new Path();
			mPaint.setStyle(Paint.Style.STROKE);
			for (int i = 0; i < listItem.size(); i++) {
				if (listItem.get(i) == 3) {
					if (i == 0) {
						path.moveTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 / 3 + listTopMargin);
					} else {
						path.lineTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 / 3 + listTopMargin);
					}
				} else if (listItem.get(i) == 1) {
					if (i == 0) {
						path.moveTo(
								listLeftMargin / 4 + listLeftMargin + listRowW
										* i, listTopMargin + listRowW
										+ listRowW / 2);
					} else {
						path.lineTo(
								listLeftMargin / 4 + listLeftMargin + listRowW
										* i, listTopMargin + listRowW
										+ listRowW / 2);
					}
				} else {
					if (i == 0) {
						path.moveTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 + listTopMargin
								+ listRowW / 3);
					} else {
						path.lineTo(listLeftMargin / 4 + listLeftMargin
								+ listRowW * i, listRowW * 2 + listTopMargin
								+ listRowW / 3);
					}
				}
			}

			canvas.drawPath(path, mPaint);

			float per3 = 2f * density;
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < itemResultWin.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultWin.get(i), listRowW * 2 / 3
						+ listTopMargin, per3, mPaint);

				canvas.drawBitmap(
						bitmapWin,
						listLeftMargin / 4 + listLeftMargin + listRowW
								* itemResultWin.get(i) - bitmapWin.getWidth()
								/ 2, listRowW * 2 / 3 + listTopMargin
								- bitmapWin.getHeight(), null);

			}
			for (int i = 0; i < itemResultStandoff.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultStandoff.get(i), listTopMargin
						+ listRowW + listRowW / 2, per3, mPaint);
				canvas.drawBitmap(
						bitmapStandoff,
						listLeftMargin / 4 + listLeftMargin + listRowW
								* itemResultStandoff.get(i)
								- bitmapStandoff.getWidth() / 2, listTopMargin
								+ listRowW + listRowW / 2
								- bitmapStandoff.getHeight(), null);
			}
			for (int i = 0; i < itemResultLose.size(); i++) {
				canvas.drawCircle(listLeftMargin / 4 + listLeftMargin
						+ listRowW * itemResultLose.get(i), listRowW * 2
						+ listTopMargin + listRowW / 3, per3, mPaint);
				canvas.drawBitmap(bitmapLose, listLeftMargin / 4
						+ listLeftMargin + listRowW * itemResultLose.get(i)
						- bitmapLose.getWidth() / 2, listRowW * 2
						+ listTopMargin + listRowW / 3, null);
			}
		}
		// Guest tag and summary sit in row 17, between the two grids.
		canvas.drawBitmap(rightHostBgBitmap, paddingLeft, rowHeight * 17
				+ rowHeight / 2 - rightHostBgBitmap.getHeight() / 2, null);
		str = hostName + "近" + (win + standoff + lose) + "场比赛：";
		str += win + "胜" + standoff + "平" + lose + "负";
		x = (int) (paddingLeft + rightHostBgBitmap.getWidth()
				+ paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 17, rowHeight * 18);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);
		paintText.setColor(0xff898989);
		x = getCenterX(listLeftMargin / 4 + listLeftMargin, listLeftMargin / 4
				+ listLeftMargin * 2);
		// Guest captions go in row 21, directly under the guest grid.
		y = getCenterY(rowHeight * 21, rowHeight * 22);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("最近", x, baseY, paintText);

		x = getCenterX(listLeftMargin / 4 + listLeftMargin + listRowW * 8,
				listLeftMargin / 4 + listLeftMargin + listRowW * 9);
		y = getCenterY(rowHeight * 21, rowHeight * 22);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("最远", x, baseY, paintText);
		paintText.setColor(0xff404141);
	}

	/**
	 * Draws the odds band in rows 22 to 33. It shows rings for the average odds as normalised
	 * probabilities, rings for the two sides of the handicap line, and two same-odds history
	 * lines. All values come from bdModel and fall back to zeros and plain labels while it is
	 * null.
	 */
	public void draw5(Canvas canvas) {
		/** 填充标题栏 ***************************************************** */
		mPaint.setColor(0xffEDEDED);
		// Header fill and borders for row 22.
		Rect r = new Rect(0, rowHeight * 22, width, rowHeight * 23);
		canvas.drawRect(r, mPaint);

		/** 画表格 ***************************************************** */
		mPaint.setColor(0xffDADADA);
		// 横向线 2
		canvas.drawLine(0, rowHeight * 22, width, rowHeight * 22, mPaint);
		canvas.drawLine(0, rowHeight * 23, width, rowHeight * 23, mPaint);

		/** 标题栏 *********************************************** */
		int x = getCenterX(0, width);
		int y = getCenterY(rowHeight * 22, rowHeight * 23);
		int baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("赔率对比", x, baseY, paintText);

		// Section caption left-aligned in row 23, above the first set of rings.
		x = (int) (paddingLeft + paintText.measureText("平均欧赔") / 2f);
		y = getCenterY(rowHeight * 23, rowHeight * 24);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("平均欧赔", x, baseY, paintText);

		String[] vote = new String[3];
		String[] plStr = new String[3];
		int[] voteRate = new int[3];
		// Without bdModel the rings stay empty and the labels under them show only the outcome
		// names.
		if (bdModel == null) {
			voteRate[0] = 0;
			voteRate[1] = 0;
			voteRate[2] = 0;

			vote[0] = "0%";
			vote[1] = "0%";
			vote[2] = "0%";

			plStr[0] = "胜" ;
			plStr[1] = "平" ;
			plStr[2] = "负";
		}else{
			float[] odds = new float[3];
			odds[0] = bdModel.Standard.Win;
			odds[1] = bdModel.Standard.Standoff;
			odds[2] = bdModel.Standard.Lose;
			// Same normalisation as the table in draw2, applied to bdModel.Standard. Odds 2.10,
			// 3.20 and 3.50 give a retRate of about 93.08 and rings of 44, 29 and 26 percent.
			float retRate = 100f / ((1f / odds[0] + 1f / odds[1] + 1f / odds[2]));
			voteRate[0] = (int) (retRate / odds[0]);
			voteRate[1] = (int) (retRate / odds[1]);
			voteRate[2] = (int) (retRate / odds[2]);
			vote[0] = voteRate[0] + "%";
			vote[1] = voteRate[1] + "%";
			vote[2] = voteRate[2] + "%";

			// Labels under the rings pair each outcome with its odds at two decimals, for example
			// 2.10.
			plStr[0] = "胜" + df.format(odds[0]);
			plStr[1] = "平" + df.format(odds[1]);
			plStr[2] = "负" + df.format(odds[2]);
		}


		int per = rowHeight;
		// First ring row, centred at 25.5 rows and spanning 24.5 to 26.5.
		int per1 = (int) (rowHeight * 24 + rowHeight * 1.5);
		float winSweep, standoffSweep, loseSweep;
		winSweep = voteRate[0] * 360 / 100f;
		standoffSweep = voteRate[1] * 360 / 100f;
		loseSweep = voteRate[2] * 360 / 100f;
		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6, per1, per, mPaint);
		// Arc geometry matches draw3: each sweep is centred on the bottom of its ring, and the
		// white disc leaves only the outer band.
		float start = 90 - winSweep / 2;
		RectF oval = new RectF(width / 6 - per, per1 - per, width / 6 + per,
				per1 + per);
		mPaint.setColor(0xffD15806);
		canvas.drawArc(oval, start, winSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6, per1, per - 5, mPaint);

		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6 * 3, per1, per, mPaint);
		start = 90 - standoffSweep / 2;
		RectF oval1 = new RectF(width / 6 * 3 - per, per1 - per, width / 6 * 3
				+ per, per1 + per);
		mPaint.setColor(0xff429A12);
		canvas.drawArc(oval1, start, standoffSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 3, per1, per - 5, mPaint);

		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6 * 5, per1, per, mPaint);
		start = 90 - loseSweep / 2;
		RectF oval2 = new RectF(width / 6 * 5 - per, per1 - per, width / 6 * 5
				+ per, per1 + per);
		mPaint.setColor(0xff0A6DD2);
		canvas.drawArc(oval2, start, loseSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 5, per1, per - 5, mPaint);

		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 5, per1, per - 5, mPaint);

		x = width / 6;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(vote[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText(vote[1], x, baseY, paintText);

		x = width / 6 * 5;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(vote[2], x, baseY, paintText);

		x = width / 6;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(plStr[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff429A12);
		canvas.drawText(plStr[1], x, baseY, paintText);
		x = width / 6 * 5;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(plStr[2], x, baseY, paintText);
		paintText.setColor(0xff404141);

		// Second caption in row 27, above the handicap rings.
		x = (int) (paddingLeft + paintText.measureText("亚盘") / 2f);
		y = getCenterY(rowHeight * 27, rowHeight * 28);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText("亚盘", x, baseY, paintText);

		// Without bdModel, the middle column shows only its caption and a dash, and both side
		// rings stay empty.
		if (bdModel == null) {
			voteRate[0] = 0;
			voteRate[1] = 0;
			voteRate[2] = 0;

			vote[0] = "0%";
			vote[1] = "盘口";
			vote[2] = "0%";

			plStr[0] = "胜" ;
			plStr[1] = "-" ;
			plStr[2] = "负";
		}else{
			// Parses the handicap's upper and lower odds and its goal line from strings; any
			// failure, including one in the label lookup, falls to the catch.
			try {
				float[] odds = new float[3];
				odds[0] = Float.parseFloat(bdModel.Letgoal.UpOdds);
				odds[1] = 0;
				odds[2] = Float.parseFloat(bdModel.Letgoal.DownOdds);
				// Turns the two handicap odds into a share for the upper side by normalising 1 /
				// (1 + odds) across both sides. With odds 0.9 and 1.0, 100 / 1.9 is about 52.63
				// and the normaliser 1 / (0.5263 + 0.5) is about 0.9744, giving 51 after
				// truncation.
				voteRate[0] = (int)( 100f / (1f + odds[0]) * (1f /  ((1f / (1f + odds[0]) + 1f / (1f + odds[2])))));
				voteRate[1] = 0;
				// The lower side takes the remainder, 49 in that example, so the two shares always
				// add to 100.
				voteRate[2] = 100 - voteRate[0];

				vote[0] = voteRate[0] + "%";
				vote[1] = "盘口";
				vote[2] = voteRate[2] + "%";

				plStr[0] = "胜" + df.format(odds[0]);
				// The goal line is scaled by 100 and truncated before OddsChangeAdapter.getText
				// turns it into the middle label, so 0.25 is passed as 25 and -0.5 as -50.
				plStr[1] = OddsChangeAdapter.getText((int)(Float.parseFloat(bdModel.Letgoal.Goal)*100f));
				plStr[2] = "负" + df.format(odds[2]);
			}catch (Exception e){
				voteRate[0] = 0;
				voteRate[1] = 0;
				voteRate[2] = 0;

				vote[0] = voteRate[0] + "%";
				vote[1] = "盘口";
				vote[2] = voteRate[2] + "%";

				plStr[0] = "胜 " + 0;
				plStr[1] = "暂无盘口";
				plStr[2] = "负 " +0;
			}
		}

		// Second ring row, centred at 29.5 rows. Only the left and right rings are drawn; the
		// middle column carries text alone.
		per1 = (int) (rowHeight * 28 + rowHeight * 1.5);
		winSweep = voteRate[0] * 360 / 100f;
		standoffSweep = voteRate[1] * 360 / 100f;
		loseSweep = voteRate[2] * 360 / 100f;
		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6, per1, per, mPaint);
		start = 90 - winSweep / 2;
		oval = new RectF(width / 6 - per, per1 - per, width / 6 + per,
				per1 + per);
		mPaint.setColor(0xffD15806);
		canvas.drawArc(oval, start, winSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6, per1, per - 5, mPaint);

		mPaint.setColor(0xffEEEEF0);
		canvas.drawCircle(width / 6 * 5, per1, per, mPaint);
		start = 90 - loseSweep / 2;
		oval2 = new RectF(width / 6 * 5 - per, per1 - per, width / 6 * 5
				+ per, per1 + per);
		mPaint.setColor(0xff0A6DD2);
		canvas.drawArc(oval2, start, loseSweep, false, mPaint);
		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 5, per1, per - 5, mPaint);

		mPaint.setColor(0xffffffff);
		canvas.drawCircle(width / 6 * 5, per1, per - 5, mPaint);

		x = width / 6;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(vote[0], x, baseY, paintText);
		// The middle caption uses the light grey of the section captions, unlike the coloured side
		// percentages.
		x = width / 6 * 3;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff898989);
		canvas.drawText(vote[1], x, baseY, paintText);

		x = width / 6 * 5;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(vote[2], x, baseY, paintText);

		x = width / 6;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(plStr[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff404141);
		canvas.drawText(plStr[1], x, baseY, paintText);
		x = width / 6 * 5;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(plStr[2], x, baseY, paintText);

		x = width / 6;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(vote[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff898989);
		canvas.drawText(vote[1], x, baseY, paintText);

		x = width / 6 * 5;
		y = per1 - (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(vote[2], x, baseY, paintText);

		x = width / 6;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xffD15806);
		canvas.drawText(plStr[0], x, baseY, paintText);
		x = width / 6 * 3;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff404141);
		canvas.drawText(plStr[1], x, baseY, paintText);
		x = width / 6 * 5;
		y = per1 + (fontMetrics.bottom - fontMetrics.top) / 2;
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		paintText.setColor(0xff0A6DD2);
		canvas.drawText(plStr[2], x, baseY, paintText);
		paintText.setColor(0xff404141);

		/**总结 */
		String str = "";
		String tipResult = "";

		// First history line, in row 31, from sameHistroyOdds1. It is built and placed like the
		// history row in draw2; only the leading text differs.
		if (bdModel != null && bdModel.sameHistroyOdds1 != null) {
			str = "威廉希尔历史同赔，主队" + bdModel.sameHistroyOdds1.Win + "胜"
					+ bdModel.sameHistroyOdds1.Standoff + "平"
					+ bdModel.sameHistroyOdds1.Lose + "负，胜比例";
			tipResult = (int) (bdModel.sameHistroyOdds1.Win
					/ ((float) bdModel.sameHistroyOdds1.TotalCount) * 100f)
					+ "%";
		} else {
			str = "威廉希尔历史同赔，主队0胜0平0负，胜比例";
			tipResult = "0%";
		}
		x = (int) (paddingLeft + paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 31, rowHeight * 32);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);

		paintText.setColor(0xffD15806);
		x = (int) (paddingLeft + paintText.measureText(str)
				+ paintText.measureText(tipResult) / 2f);
		y = getCenterY(rowHeight * 31, rowHeight * 32);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(tipResult, x, baseY, paintText);
		paintText.setColor(0xff404141);

		// Second history line, in row 32, the last row of the view, read from sameHistroyOdds2
		// with the same zero fallback and the same NaN-to-0 behaviour on an empty total.
		if (bdModel != null && bdModel.sameHistroyOdds2 != null) {
			str = "澳门历史同赔，主队" + bdModel.sameHistroyOdds2.Win + "胜"
					+ bdModel.sameHistroyOdds2.Standoff + "平"
					+ bdModel.sameHistroyOdds2.Lose + "负，胜比例";
			tipResult = (int) (bdModel.sameHistroyOdds2.Win
					/ ((float) bdModel.sameHistroyOdds2.TotalCount) * 100f)
					+ "%";
		} else {
			str = "澳门历史同赔，主队0胜0平0负，胜比例";
			tipResult = "0%";
		}
		x = (int) (paddingLeft + paintText.measureText(str) / 2f);
		y = getCenterY(rowHeight * 32, rowHeight * 33);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(str, x, baseY, paintText);

		paintText.setColor(0xffD15806);
		x = (int) (paddingLeft + paintText.measureText(str)
				+ paintText.measureText(tipResult) / 2f);
		y = getCenterY(rowHeight * 32, rowHeight * 33);
		baseY = (int) (y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
		canvas.drawText(tipResult, x, baseY, paintText);
		paintText.setColor(0xff404141);

	}

	/**
	 * Midpoint of l and r, truncated; 216 and 648 give 432.
	 */
	private int getCenterX(float l, float r) {
		float desireWidth = r - l;
		return (int) (desireWidth / 2f + l);
	}

	/**
	 * Vertical midpoint, truncated; at rowHeight 96, rows 1 and 2 (96 and 192) give 144.
	 */
	private int getCenterY(float t, float b) {
		float desireHeight = b - t;
		return (int) (desireHeight / 2 + t);
	}
}

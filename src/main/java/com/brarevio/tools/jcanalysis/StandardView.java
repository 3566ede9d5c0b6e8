/*
 * Draws a two-row, five-column table of odds figures from a StandardModel.StandardInfo record.
 * setData stores the records and the display type, then schedules a redraw. onDraw lays out the
 * columns from the current width and derives three normalised ratios and a combined percentage
 * from the first and the current Win, Standoff and Lose values. It then writes one text cell at a
 * time, placed by getCenterX and getCenterY. Row one shows the First* figures; row two shows the
 * current ones, each with an up or down arrow and a colour change when it differs from its row-one
 * counterpart.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarevio.tools.model.StandardModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;

/**
 * 自定义view
 */
public class StandardView extends View {

	/**
	 * One Paint is shared by every cell, so each cell's colour must be set before it is drawn; its
	 * text size also fixes the widths that getCenterX measures.
	 */
	Paint paint;

	/**
	 * Required for any drawing: onDraw returns early while it is null.
	 */
	private StandardModel.StandardInfo record;

	/**
	 * Read only when type is 2, where its ratios are multiplied by the values in record.
	 */
	private StandardModel.StandardInfo recordOu;
	
	
	/**
	 * Read once in init, after the text size is set, so it matches the size used for every
	 * baseline.
	 */
	Paint.FontMetricsInt fontMetrics;
	/**
	 * Two decimals for raw values and for the type 2 products.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * One decimal for the percentage cells.
	 */
	private DecimalFormat df1 = new DecimalFormat("0.0");
	private Context context;

	/**
	 * 0 shows raw values, 1 shows the three ratios as percentages, and 2 shows recordOu ratios
	 * multiplied by record values; any other value draws no cells.
	 */
	private int type;

	public StandardView(Context context) {
		super(context);
		init(context);
	}

	public StandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Stays 1 until init replaces it with the scale factor from Common.GetD.
	 */
	float density = 1;
	/**
	 * Starts in density-independent units and is turned into pixels in init.
	 */
	int itemHeight = 32;
	int itemCount = 0;
	int screenWidth = 0;

	/**
	 * Column edges, recomputed at the start of each onDraw from getWidth.
	 */
	int left0 = 0;
	int left1 = 0;
	int left2 = 0;
	int left3 = 0;
	int left4 = 0;
	int left5 = 0;

	/**
	 * Multiplies itemHeight in place, so it must run only once per instance; each constructor
	 * calls it exactly once.
	 */
	public void init(Context context) {
		this.context = context;
		density = Common.GetD(context);
		itemHeight = (int) ((float) itemHeight * density);

		// 创建画笔
		paint = new Paint();

		// 初始化画笔
		paint.setTextSize(12 * density);// 设置画笔字体大小
		paint.setAntiAlias(true);// 抗据齿
		paint.setStrokeWidth(1);// 设置画笔宽度

		fontMetrics = paint.getFontMetricsInt();
	};
	
	/**
	 * postInvalidate only schedules onDraw and may be called off the UI thread; recordOu can be
	 * null unless type is 2.
	 */
	public void setData(StandardModel.StandardInfo record, StandardModel.StandardInfo recordOu,
			int type) {

		this.record = record;
		this.type = type;
		this.recordOu = recordOu;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 去除背景色
		canvas.drawColor(Color.TRANSPARENT);

		if (record == null)
			return;

		screenWidth = getWidth();

		// A narrow label column of 16 units is followed by four equal columns, e.g. width 1080 at
		// density 3 gives temp (1080-48)/4 = 258 and edges 0, 48, 306, 564, 822, 1080.
		int temp = (int) ((screenWidth - 16 * density) / 4f);
		left0 = 0;
		left1 = (int) (left0 + 16 * density);
		left2 = left1 + temp;
		left3 = left2 + temp;
		left4 = left3 + temp;
		left5 = screenWidth;
		
		
		
		// Row one spans top to top+itemHeight; row two is the same band shifted down by
		// itemHeight.
		int top = 0;// 行1top
		int bottom = top + itemHeight;// 行1bottom
		// Algebraically each ratio is (1/x)/(1/W+1/D+1/L), so the three sum to 1; e.g. 2.0, 3.0,
		// 4.0 give 1/(1+0.667+0.5) ≈ 0.462.
		float zhuduishenglvFirst = 1 / (1 + record.FirstWin / record.FirstStandoff + record.FirstWin
				/ record.FirstLose);
		float hejulvFirst = 1 / (1 + record.FirstStandoff / record.FirstWin + record.FirstStandoff
				/ record.FirstLose);
		float keduishenglvFirst = 1 / (1 + record.FirstLose / record.FirstWin + record.FirstLose
				/ record.FirstStandoff);
		// Equals 1/(1/W+1/D+1/L), the same whichever ratio is multiplied by its own value; with
		// 2.0, 3.0, 4.0 it gives 0.923 and fan1 becomes "92.3%".
		float fanhanlvFirst = zhuduishenglvFirst * record.FirstWin;
		String fan1 = df1.format(100f * fanhanlvFirst) + "%";

		// Same three formulas and product, applied to the current values; fan2 fills the last cell
		// of row two in every type.
		float zhuduishenglv = 1 / (1 + record.Win / record.Standoff + record.Win / record.Lose);
		float hejulv = 1 / (1 + record.Standoff / record.Win + record.Standoff / record.Lose);
		float keduishenglv = 1 / (1 + record.Lose / record.Win + record.Lose / record.Standoff);
		float fanhanlv = zhuduishenglv * record.Win;
		String fan2 = df1.format(100f * fanhanlv) + "%";

		if (type == 0) {
			// 初
			paint.setColor(0xff404141);
			String strToDraw = "初";
			int pos = getCenterX(left0, left1, strToDraw);
			int cy = getCenterY(top, bottom);
			// The baseline centres the text box on cy, since fontMetrics.top is negative; e.g. top
			// -38, bottom 10 and cy 48 give 48 - 24 + 38 = 62.
			int baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(record.FirstWin);
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(record.FirstStandoff);
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(record.FirstLose);
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = fan1;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);
			

			top += itemHeight;
			bottom = top + itemHeight;
			// 即
			strToDraw = "即";
			pos = getCenterX(left0, left1, strToDraw);
			cy = getCenterY(top, bottom);
			baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			// Empty, so a value that has not changed is drawn as the bare number.
			String showStr = "";
			
			// A rise gets an up arrow and one colour, a fall gets a down arrow and another, and an
			// equal value uses the default colour.
			if (record.Win > record.FirstWin) {
				strToDraw = df.format(record.Win) + "↑";
				paint.setColor(0xffd24c0a);
			}else if (record.Win < record.FirstWin) {
				strToDraw = df.format(record.Win) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = showStr + df.format(record.Win);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (record.Standoff > record.FirstStandoff) {
				strToDraw = df.format(record.Standoff) + "↑";
				paint.setColor(0xffd24c0a);
			} else if (record.Standoff < record.FirstStandoff) {
				strToDraw = df.format(record.Standoff) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = showStr + df.format(record.Standoff);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (record.Lose > record.FirstLose) {
				strToDraw = df.format(record.Lose) + "↑";
				paint.setColor(0xffd24c0a);
			} else if (record.Lose < record.FirstLose) {
				strToDraw = df.format(record.Lose) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = showStr + df.format(record.Lose);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			// Resets the colour because the cell before may have left it at the rise or fall
			// colour.
			paint.setColor(0xff404141);
			strToDraw = fan2;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

		} else if (type == 1) {
			// 初
			paint.setColor(0xff404141);
			String strToDraw = "初";
			int pos = getCenterX(left0, left1, strToDraw);
			int cy = getCenterY(top, bottom);
			int baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df1.format(100f * zhuduishenglvFirst) + "%";
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df1.format(100f * hejulvFirst) + "%";
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df1.format(100f * keduishenglvFirst) + "%";
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = fan1;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			top += itemHeight;
			bottom = top + itemHeight;
			// 即
			strToDraw = "即";
			pos = getCenterX(left0, left1, strToDraw);
			cy = getCenterY(top, bottom);
			baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			// The floats are compared exactly, so any difference at all, even one hidden by
			// one-decimal rounding, adds an arrow.
			if (zhuduishenglv > zhuduishenglvFirst) {
				strToDraw = df1.format(100f * zhuduishenglv) + "%" + "↑";
				paint.setColor(0xffd24c0a);
			}else if (zhuduishenglv < zhuduishenglvFirst) {
				strToDraw = df1.format(100f * zhuduishenglv) + "%" + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df1.format(100f * zhuduishenglv) + "%";
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (hejulv > hejulvFirst) {
				strToDraw = df1.format(100f * hejulv) + "%" + "↑";
				paint.setColor(0xffd24c0a);
			} else if (hejulv < hejulvFirst) {
				strToDraw = df1.format(100f * hejulv) + "%" + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df1.format(100f * hejulv) + "%";
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (keduishenglv > keduishenglvFirst) {
				strToDraw = df1.format(100f * keduishenglv)+ "%" + "↑";
				paint.setColor(0xffd24c0a);
			} else if (keduishenglv < keduishenglvFirst) {
				strToDraw = df1.format(100f * keduishenglv) + "%" + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df1.format(100f * keduishenglv) + "%";
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			paint.setColor(0xff404141);
			strToDraw = fan2;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

		} else if (type == 2) {

			// This branch dereferences recordOu, so it must be non-null when type is 2.
			float zhuduishenglvFirstOu = 1 / (1 + recordOu.FirstWin / recordOu.FirstStandoff + recordOu.FirstWin
					/ recordOu.FirstLose);
			float hejulvFirstOu = 1 / (1 + recordOu.FirstStandoff / recordOu.FirstWin + recordOu.FirstStandoff
					/ recordOu.FirstLose);
			float keduishenglvFirstOu = 1 / (1 + recordOu.FirstLose / recordOu.FirstWin + recordOu.FirstLose
					/ recordOu.FirstStandoff);
			
			// Multiplies each recordOu ratio by the matching record value rather than the value it
			// came from.
			float shengfanhanlvFirstOu = zhuduishenglvFirstOu * record.FirstWin;
			float hefanhanlvFirstOu =  hejulvFirstOu * record.FirstStandoff;
			float fufanhanlvFirstOu =  keduishenglvFirstOu * record.FirstLose;

			
			float zhuduishenglvOu = 1 / (1 + recordOu.Win / recordOu.Standoff + recordOu.Win / recordOu.Lose);
			float hejulvOu = 1 / (1 + recordOu.Standoff / recordOu.Win + recordOu.Standoff / recordOu.Lose);
			float keduishenglvOu = 1 / (1 + recordOu.Lose / recordOu.Win + recordOu.Lose / recordOu.Standoff);
			
			float shengfanhanlvOu = zhuduishenglvOu * record.Win;
			float hefanhanlvOu =  hejulvOu * record.Standoff;
			float fufanhanlvOu =  keduishenglvOu * record.Lose;
			
			
			// 初
			paint.setColor(0xff404141);
			String strToDraw = "初";
			int pos = getCenterX(left0, left1, strToDraw);
			int cy = getCenterY(top, bottom);
			int baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(shengfanhanlvFirstOu);
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(hefanhanlvFirstOu);
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = df.format(fufanhanlvFirstOu);
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			strToDraw = fan1;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			top += itemHeight;
			bottom = top + itemHeight;
			// 即
			strToDraw = "即";
			pos = getCenterX(left0, left1, strToDraw);
			cy = getCenterY(top, bottom);
			baseline = cy - (fontMetrics.bottom - fontMetrics.top) / 2
					- fontMetrics.top;
			canvas.drawText(strToDraw, pos, baseline, paint);

			// Same arrow and colour rule, applied to the products.
			if (shengfanhanlvOu > shengfanhanlvFirstOu) {
				strToDraw = df.format(shengfanhanlvOu) + "↑";
				paint.setColor(0xffd24c0a);
			}else if (shengfanhanlvOu < shengfanhanlvFirstOu) {
				strToDraw = df.format(shengfanhanlvOu) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df.format(shengfanhanlvOu);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (hefanhanlvOu > hefanhanlvFirstOu) {
				strToDraw = df.format(hefanhanlvOu) + "↑";
				paint.setColor(0xffd24c0a);
			} else if (hefanhanlvOu < hefanhanlvFirstOu) {
				strToDraw = df.format(hefanhanlvOu) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df.format(hefanhanlvOu);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			if (fufanhanlvOu > fufanhanlvFirstOu) {
				strToDraw = df.format(fufanhanlvOu) + "↑";
				paint.setColor(0xffd24c0a);
			} else if (fufanhanlvOu < fufanhanlvFirstOu) {
				strToDraw = df.format(fufanhanlvOu) + "↓";
				paint.setColor(0xff429a12);
			} else {
				strToDraw = df.format(fufanhanlvOu);
				paint.setColor(0xff404141);
			}
			pos = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);

			paint.setColor(0xff404141);
			strToDraw = fan2;
			pos = getCenterX(left4, left5, strToDraw);
			canvas.drawText(strToDraw, pos, baseline, paint);
		}

	}

	/**
	 * Returns the left x that centres s; e.g. l 48, r 306 and a measured width of 60 give 177 - 30
	 * = 147.
	 */
	private int getCenterX(float l, float r, String s) {
		float stringW = paint.measureText(s);
		return (int) (((r - l) / 2 + l) - stringW / 2);
	}

	/**
	 * The integer midpoint, truncated; onDraw passes it as cy for each row's baseline.
	 */
	private int getCenterY(float t, float b) {
		return (int) (((b - t) / 2 + t));
	}

}

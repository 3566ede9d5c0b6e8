/*
 * Custom view that draws a two-row, four-column table for one LetgoalInfo record: a label column,
 * Up odds, goal and Down odds. The first row holds the opening values and the second the current
 * ones, where each odds value gets an arrow and colour for a rise or fall since opening. Sizes
 * come from the density read in init, and setData triggers the redraw. Column bounds are worked
 * out again on each onDraw from the current width.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarevio.tools.model.LetgoalModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;

public class LetgoalView extends View {
	private DecimalFormat df = new DecimalFormat("0.00");
	float density = 1.0f;
	int itemHeight = 32;//dp
	int itemCount = 0;
	int screenWidth = 0;
	int left0 = 0;
	int left1 = 0;
	int left2 = 0;
	int left3 = 0;
	int left4 = 0;
	Paint paint;
	Paint.FontMetricsInt fontMetrics;
	private Context context;

	public LetgoalView(Context context) {
		super(context);
		init(context);
	}

	public LetgoalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		density = Common.GetD(context);
		// itemHeight starts as 32 dp and becomes pixels here, e.g. 96 px at density 3.
		itemHeight = (int) (itemHeight * density);
		paint = new Paint();
		paint.setTextSize(12 * density);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.0f);
		// Captured after setTextSize so the metrics match the 12 dp text used in every draw.
		fontMetrics = paint.getFontMetricsInt();
	}
	
	private LetgoalModel.LetgoalInfo record;
	public void setData(LetgoalModel.LetgoalInfo record) {
		this.record = record;
		this.postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		if(record == null){
			return;
		}
		screenWidth = getWidth();
		
		// The width right of the 32 dp label column is split into 13 units: 4 for Up odds, 5 for
		// goal, the rest for Down odds. Example: width 1080 at density 3 gives temp = (1080 - 96)
		// / 13 = 75, so bounds are 0, 96, 396, 771, 1080.
		int temp =  (int)((screenWidth - 32 * density) / 13);
		left0 = 0;
		left1 = (int) (left0 + 32 * density);
		left2 = left1 + temp*4;
		left3 = left2 + temp*5;
		left4 = screenWidth;
		
		int strokeHeight = 0;
		int top = strokeHeight;
		
		// first row: opening odds
		paint.setColor(0xff404141);
		String strToDraw = "初";
		int x = getCenterX(left0, left1, strToDraw);
		int y = getCenterY(top, top + itemHeight);
		// Turns the row's vertical centre into a text baseline; fontMetrics.top is negative, e.g.
		// top -38 and bottom 10 give newY = y - 24 + 38 = y + 14.
		int newY = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
		
		canvas.drawText(strToDraw, x, newY, paint);
		
		strToDraw = "" + record.FirstUpOdds;
		x = getCenterX(left1, left2, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
		
		// The goal is scaled by 100 and cast to int, which truncates, before
		// OddsChangeAdapter.getText makes its text.
		strToDraw = OddsChangeAdapter.getText((int)(record.FirstGoal * 100));
		x = getCenterX(left2, left3, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
		
		strToDraw = "" + record.FirstDownOdds;
		x = getCenterX(left3, left4, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
		
	
		top += itemHeight;
		
		
		strToDraw = "即";
		x = getCenterX(left0, left1, strToDraw);
		y = getCenterY(top, top + itemHeight);
		newY = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
		
		canvas.drawText(strToDraw, x, newY, paint);
	
		// Current is compared with opening: higher gets an up arrow and one colour, lower a down
		// arrow and another, and equal keeps the default colour.
		if(record.UpOdds > record.FirstUpOdds){
			strToDraw = record.UpOdds + "↑";
			paint.setColor(0xffd24c0a);
		}
		else if(record.UpOdds < record.FirstUpOdds){
			strToDraw = record.UpOdds + "↓";
			paint.setColor(0xff429a12);
		}
		else{
			strToDraw = "" + record.UpOdds;
			paint.setColor(0xff404141);
		}
		x = getCenterX(left1, left2, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
		
		// Reset because the Up odds branch may have left a rise or fall colour set.
		paint.setColor(0xff404141);
		strToDraw = OddsChangeAdapter.getText((int)(record.Goal * 100));
		x = getCenterX(left2, left3, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
		
		if(record.DownOdds > record.FirstDownOdds){
			strToDraw = record.DownOdds + "↑";
			paint.setColor(0xffd24c0a);
		}
		else if(record.DownOdds < record.FirstDownOdds){
			strToDraw = record.DownOdds + "↓";
			paint.setColor(0xff429a12);
		}
		else{
			strToDraw = "" + record.DownOdds;
			paint.setColor(0xff404141);
		}
		x = getCenterX(left3, left4, strToDraw);
		canvas.drawText(strToDraw, x, newY, paint);
	
	}
	
	private int getCenterX(float l, float r, String s) {
		float stringW = paint.measureText(s);
		// Left edge that centres s between l and r, e.g. l 96, r 396 and text width 40 give 150 +
		// 96 - 20 = 226.
		return (int) ((r - l) / 2 + l - stringW / 2);
	}

	private int getCenterY(float t, float b) {
		return (int) ((b - t) / 2 + t);
	}
}

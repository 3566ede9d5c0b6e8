/*
 * Custom view that draws the same two-row table as LetgoalView for one LetgoalInfo record, with
 * opening values above and current values below, but picks its column order from a flag set
 * through setFlag. With flag 2 the Down odds are on the left, the Up odds on the right, and the
 * goal is negated; any other value keeps the order Up, goal, Down. Here the goal is printed by
 * plain string concatenation, and on the second row it also gets a rise or fall arrow. setFlag
 * only stores the value, so the caller's next setData brings the redraw.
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

public class LetgoalViewJl extends View {
	/**
	 * Only the value 2 changes drawing; any other value, including the default 0, uses the
	 * unswapped layout.
	 */
	private int flag = 0;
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

	public LetgoalViewJl(Context context) {
		super(context);
		init(context);
	}

	public LetgoalViewJl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		this.context = context;
		density = Common.GetD(context);
		// Converts the 32 dp row height to pixels, e.g. 64 px at density 2.
		itemHeight = (int) (itemHeight * density);
		paint = new Paint();
		paint.setTextSize(12 * density);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.0f);
		fontMetrics = paint.getFontMetricsInt();
	}

	public void setFlag(int flag) {
		this.flag = flag;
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
		
		// Columns are a 32 dp label, then 4, 5 and the remaining units of 13 equal parts of what
		// is left. Example: width 720 at density 2 gives temp = (720 - 64) / 13 = 50, bounds 0,
		// 64, 264, 514, 720.
		int temp =  (int)((screenWidth - 32 * density) / 13);
		left0 = 0;
		left1 = (int) (left0 + 32 * density);
		left2 = left1 + temp*4;
		left3 = left2 + temp*5;
		left4 = screenWidth;
		
		int strokeHeight = 0;
		int top = strokeHeight;
		
		String strToDraw;
		int x;
		int y;
		int newY;
		
		// flag 2: sides swapped and goal line negated
		if(flag == 2){
			paint.setColor(0xff404141);
			strToDraw = "初";
			x = getCenterX(left0, left1, strToDraw);
			y = getCenterY(top, top + itemHeight);
			// Baseline for text centred in the row, taken from the integer font metrics captured
			// in init.
			newY = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
			
			canvas.drawText(strToDraw, x, newY, paint);
			
			strToDraw = "" + record.FirstDownOdds;
			x = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
			
			strToDraw = "" + (-record.FirstGoal);
			x = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
			
			strToDraw = "" + record.FirstUpOdds;
			x = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
		
		
			top += itemHeight;
			
			
			strToDraw = "即";
			x = getCenterX(left0, left1, strToDraw);
			y = getCenterY(top, top + itemHeight);
			newY = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
			
			canvas.drawText(strToDraw, x, newY, paint);
		
			// In the swapped layout the left odds column compares Down odds, matching the opening
			// row above it.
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
			x = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
			
			// The comparison uses the negated values so the arrow follows the number shown:
			// FirstGoal 3.5 and Goal 4.5 show as -3.5 and -4.5, and since -4.5 < -3.5 this draws a
			// down arrow in the fall colour.
			if((-record.Goal) > (-record.FirstGoal)){
				strToDraw = (-record.Goal) + "↑";
				paint.setColor(0xffd24c0a);
			}
			else if((-record.Goal) < (-record.FirstGoal)){
				strToDraw = (-record.Goal) + "↓";
				paint.setColor(0xff429a12);
			}
			else{
				strToDraw = "" + (-record.Goal);
				paint.setColor(0xff404141);
			}
			x = getCenterX(left2, left3, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
			
			// Up odds go in the right column here, with the same rise, fall or equal colouring.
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
			x = getCenterX(left3, left4, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
		}
		else{ 
			paint.setColor(0xff404141);
			strToDraw = "初";
			x = getCenterX(left0, left1, strToDraw);
			y = getCenterY(top, top + itemHeight);
			newY = y - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
			
			canvas.drawText(strToDraw, x, newY, paint);
		
			// Opening row values are drawn in the default colour set just above, with no arrows.
			strToDraw = "" + record.FirstUpOdds;
			x = getCenterX(left1, left2, strToDraw);
			canvas.drawText(strToDraw, x, newY, paint);
			
			strToDraw = "" + record.FirstGoal;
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
			
			// The goal column gets the same arrow and colour treatment as the odds columns,
			// compared directly without negation.
			if(record.Goal > record.FirstGoal){
				strToDraw = record.Goal + "↑";
				paint.setColor(0xffd24c0a);
			}
			else if(record.Goal < record.FirstGoal){
				strToDraw = record.Goal + "↓";
				paint.setColor(0xff429a12);
			}
			else{
				strToDraw = "" + record.Goal;
				paint.setColor(0xff404141);
			}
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
	}
	
	/**
	 * Left edge that centres the measured text s between l and r; text wider than the column
	 * starts left of l.
	 */
	private int getCenterX(float l, float r, String s) {
		float stringW = paint.measureText(s);
		return (int) ((r - l) / 2 + l - stringW / 2);
	}

	private int getCenterY(float t, float b) {
		// Vertical midpoint of the band from t to b, truncated to int.
		return (int) ((b - t) / 2 + t);
	}
}

/*
 * Draws a two-row odds table for one record: a narrow label column followed by two equal columns
 * holding the Lose and Win values. The first row shows FirstLose and FirstWin, and the second
 * shows Lose and Win with an arrow and a colour when they differ from the first values. setData
 * stores the record and requests a redraw, and onDraw recomputes the column edges from the current
 * width on every pass. getCenterX and getCenterY centre each string in its cell.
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

public class StandardJlView extends View
{
	float density = 1;
	int itemHeight = 32;
	int itemCount = 0;
	int screenWidth = 0;
	
	int left0 = 0;
	int left1 = 0;
	int left2 = 0;
	int left3 = 0;
	
	private Context context;
	Paint paint;
	Paint.FontMetricsInt fontMetrics;
	
	private StandardModel.StandardInfo record;
	
	private DecimalFormat df=new DecimalFormat("0.00");
	private DecimalFormat df1=new DecimalFormat("0.0");
	
	public StandardJlView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init(context);
	}
	public StandardJlView(Context context)
	{
		super(context);
		init(context);
	}
	public void init(Context context) 
	{
		this.context = context;
		this.density = Common.GetD(context);
		// Scales the row height to pixels, for example 32 at density 2 becomes 64; each call
		// multiplies the current value again.
		itemHeight = (int)((float)itemHeight * density);
		paint = new Paint();
		paint.setTextSize(12 * density);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1.0f);
		fontMetrics = paint.getFontMetricsInt();
	}
	
	public void setData(StandardModel.StandardInfo record)
	{
		this.record = record;
		// postInvalidate queues a redraw and may be called from a thread other than the UI thread.
		postInvalidate();
	}
	
	@Override
    protected void onDraw(Canvas canvas) 
    {
		canvas.drawColor(Color.TRANSPARENT);
		if(record != null)
		{
			screenWidth = this.getWidth();
			
			// The label column is 16dp wide and the rest is split evenly; at width 360 and density
			// 2, temp is 164, so the edges are 0, 32, 196 and 360.
			int temp = (int) ((screenWidth - 16 * density) / 2f);
			left0 = 0;
			left1 = (int)(left0 + 16 * density);
			left2 = left1 + temp;
			left3 = screenWidth;
			
			int top = 0;
			paint.setColor(0xff404141);
			String strToDraw = "初";
			int centerX = getCenterX(left0, left1, strToDraw);
			int centerY = getCenterY(top, top + itemHeight);
			// fontMetrics.top is negative, so subtracting it moves the baseline down; this centres
			// the text's top-to-bottom box on centerY.
			int baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
			canvas.drawText(strToDraw, centerX, baseline, paint);
			
			strToDraw = df.format(record.FirstLose);
			canvas.drawText(strToDraw, getCenterX(left1, left2, strToDraw), baseline, paint);
			
			strToDraw = df.format(record.FirstWin);
			canvas.drawText(strToDraw, getCenterX(left2, left3, strToDraw), baseline, paint);
			
			top += itemHeight;
			strToDraw = "即";
			centerX = getCenterX(left0, left1, strToDraw);
			centerY = getCenterY(top, top + itemHeight);
			baseline = centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
			canvas.drawText(strToDraw, centerX, baseline, paint);
			
			// Values are compared after truncating to hundredths, so Lose 1.859 and FirstLose
			// 1.851 both give 185 and get no arrow, even though they are printed as 1.86 and 1.85.
			if((int)(record.Lose * 100) > (int)(record.FirstLose * 100))
			{
				strToDraw = df.format(record.Lose) + "↑";
				paint.setColor(0xffd24c0a);
			}
			else if((int)(record.Lose * 100) < (int)(record.FirstLose * 100))
			{
				strToDraw = df.format(record.Lose) + "↓";
				paint.setColor(0xff429a12);
			}
			else
			{
				strToDraw = df.format(record.Lose) + "";
				paint.setColor(0xff404141);
			}
			canvas.drawText(strToDraw, getCenterX(left1, left2, strToDraw), baseline, paint);
			
			// The Win column uses the same truncated comparison and the same colours as the Lose
			// column.
			if((int)(record.Win * 100) > (int) (record.FirstWin * 100))
			{
				strToDraw = df.format(record.Win) + "↑";
				paint.setColor(0xffd24c0a);
			}
			else if((int)(record.Win * 100) < (int) (record.FirstWin * 100))
			{
				strToDraw = df.format(record.Win) + "↓";
				paint.setColor(0xff429a12);
			}
			else
			{
				strToDraw = df.format(record.Win) + "";
				paint.setColor(0xff404141);
			}
			canvas.drawText(strToDraw, getCenterX(left2, left3, strToDraw), baseline, paint);
		}
	}
	
    /**
     * Returns the x that starts the text so its measured width is centred between l and r,
     * truncated to an int.
     */
    private int getCenterX(float l,float r,String s)
    {
    	float stringW = paint.measureText(s);
    	return (int) ((r-l)/2f+l-stringW/2f);
    }
    
    private int getCenterY(float t,float b)
    {
    	return (int) ((b-t)/2f+t);
    }
}

/*
 * Draws a league standings table as a custom View, with one row per record and, when type is
 * nonzero, an extra season title row at the top. The constructor scales sizes by screen density,
 * splits the screen width into column edges left0 to left8, and sets the layout height to the row
 * count times itemHeight. onDraw then paints each row from top to bottom. A row matching
 * HomeTeamId or GuestTeamId gets a highlight background, the rank gets an optional coloured box,
 * and every other field is centred in its column with getCenterX and getCenterY.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.tools.model.SclassTeamRakinglModel;
import com.brarevio.tools.uitl.Common;

import java.util.ArrayList;

public class TeamSclassJzView extends View{
	
	
	float density=1;
	int itemHeight=40;
	int padding=5;
	
	int itemCount=0;
	int screenWidth=0;
	private Context context;

	int left0=0;
	int left1=0;
	int left2=0;
	int left3=0;
	int left4=0;
	int left5=0;
	int left6=0;
	int left7=0;
	int left8=0;
	Rect rect=new Rect();
	
	private ArrayList<SclassTeamRakinglModel.TeamRakinglModel> records;
	public int HomeTeamId;
	public int GuestTeamId;
	public int type;
	
	Paint paint;
	Paint.FontMetricsInt fontMetrics;
	public TeamSclassJzView(Context context, ArrayList<SclassTeamRakinglModel.TeamRakinglModel> records,int HomeTeamId,int GuestTeamId,int type) {
		super(context);
		this.context=context;
		this.records=records;
		this.HomeTeamId=HomeTeamId;
		this.GuestTeamId=GuestTeamId;
		this.type=type;
	
		density=Common.GetD(context);
		screenWidth=Common.GetW(context);
		
		// Both fields are ints, so scaling truncates; for example, density 2.5 turns 40 into 100
		// px and 5 into 12 px.
		this.itemHeight*=density;
		this.padding*=density;
		this.itemCount=records.size();
		
		paint=new Paint();
		paint.setTextSize(12*density);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		fontMetrics=paint.getFontMetricsInt();
		
		// The rank column is 40 dp and the name column is 84 dp; the remaining width is split into
		// six stat columns. For example, a width of 1080 at density 3 gives (1080-120-252)/6 =
		// 118, and the last column ends at screenWidth so it absorbs any rounding.
		int temp=(int) ((screenWidth-40*density-84*density)/6f);
		left0=0;
		left1=left0+(int) (40*density);
		left2=left1+(int) (84*density);
		left3=left2+temp;
		left4=left3+temp;
		left5=left4+temp;
		left6=left5+temp;
		left7=left6+temp;
		left8=screenWidth;
		
		if(type==0)
		{
			// With type 0 there is no title row, so the height is exactly itemCount rows.
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (itemCount+0) * itemHeight);
			setLayoutParams(params);
		}
		else{
			//多一行用于显示赛季标题
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (itemCount+1) * itemHeight);
			setLayoutParams(params);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		canvas.drawColor(0xFFFFFFFF);
		int top=0;
		paint.setColor(0xFFDADADA);
		canvas.drawLine(0,0,
				screenWidth,0,
				paint);
		
		
		if(type!=0){//绘制赛季标题
			paint.setColor(0xFF898989);//设置颜色
			
			// Takes the text after the last "|"; if there is no "|", lastIndexOf returns -1 and
			// the whole season string is used.
			final String strToDraw=records.get(0).season.substring(records.get(0).season.lastIndexOf("|")+1);
			final int x = getCenterX(0.0f,screenWidth,strToDraw);
			// Converts the cell's vertical centre into a text baseline: subtracting half the font
			// height and fontMetrics.top (which is negative) centres the glyphs.
			final int y = getCenterY(top,top+itemHeight)-(fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.top;
			canvas.drawText(strToDraw,x,y,paint);
			
			paint.setColor(0xFFDADADA);//设置颜色
			top+=itemHeight;
			canvas.drawLine(0,top-1,
					screenWidth,top-1,
					paint);
		}
		
		for(int i=0;i<itemCount;i++){
			final SclassTeamRakinglModel.TeamRakinglModel record=records.get(i);
			
			
			if(HomeTeamId==record.teamid||GuestTeamId==record.teamid)
			{
				paint.setColor(0xFFFEF5EA);//黄色
				rect.left=left0;
				rect.top=top;
				rect.right=left8;
				rect.bottom=top+itemHeight;
				canvas.drawRect(rect,paint);
			}
			
			paint.setColor(0xFF898989);//灰色
			
			String strToDraw;
			// A raking of 0 means no rank was given, so the 1-based list position is shown
			// instead.
			if(record.raking!=0)
			{
				strToDraw=record.raking+"";
			}
			else{
				strToDraw=(i+1)+"";
			}
			
			boolean isHaveBg=false;
			int bgColor=0;
			try{
				String levelcolor=record.levelcolor;
				// Extracts the colour from the first "#" up to the first ",", so "#FF0000,x" gives
				// "#FF0000". If either mark is missing or the colour is invalid, an exception is
				// thrown and caught, and no box is drawn.
				String color=levelcolor.substring(levelcolor.indexOf("#"), levelcolor.indexOf(","));
				bgColor=Color.parseColor(color);
				isHaveBg=true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			if(isHaveBg)
			{			
				paint.setColor(bgColor);
				rect.left=left0+padding;
				rect.top=top+padding;
				rect.right=left1-padding;
				rect.bottom=top+itemHeight-padding;
				canvas.drawRect(rect,paint);
				// The rank number is drawn in white so it stays readable on the coloured box.
				paint.setColor(0xFFFFFFFF);
			}
			
			final int x = getCenterX(left0,left1,strToDraw);
			final int y = getCenterY(top,top+itemHeight)-(fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.top;
			canvas.drawText(strToDraw, x, y, paint);
			
			paint.setColor(0xFF404141);//灰色
			strToDraw=record.name.trim();
			canvas.drawText(strToDraw, getCenterX(left1,left2,strToDraw), y, paint);
			
			strToDraw=record.matchCount+"";
			canvas.drawText(strToDraw, getCenterX(left2,left3,strToDraw), y, paint);
			
			strToDraw=record.win+"";
			canvas.drawText(strToDraw, getCenterX(left3,left4,strToDraw), y, paint);
			
			strToDraw=record.standOff+"";
			canvas.drawText(strToDraw, getCenterX(left4,left5,strToDraw), y, paint);
			
			strToDraw=record.lose+"";
			canvas.drawText(strToDraw, getCenterX(left5,left6,strToDraw), y, paint);
			
			// Shows goals for and goals against as "for/against".
			strToDraw=record.addGoal+"/"+record.loseGoal;
			canvas.drawText(strToDraw, getCenterX(left6,left7,strToDraw), y, paint);
			
			paint.setColor(0xFFD24C0A);//橙色
			strToDraw=record.matchPoint+"";
			canvas.drawText(strToDraw, getCenterX(left7,left8,strToDraw), y, paint);
			
			paint.setColor(0xFFDADADA);
			top+=itemHeight;
			// Each separator sits on the last pixel row of the row just drawn, at top-1.
			canvas.drawLine(0,top-1,
					screenWidth,top-1,
					paint);
		}
	}
	
	
	private int getCenterX(float l,float r,String s){
		float stringW=paint.measureText(s);
		// Returns the left x that centres the text; for example, a cell from 0 to 120 with text 30
		// wide gives 45.
		return (int) ((r-l)/2f+l-stringW/2f);
	}
	
	private int getCenterY(float t,float b){
		return (int) ((b-t)/2f+t);
	}


}

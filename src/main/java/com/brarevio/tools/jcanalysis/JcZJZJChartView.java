/*
 * Draws a two-part recent-form chart, first for the home team and then for the guest team, each
 * made of a header line with win/draw/loss counts and a three-row grid where every past match
 * becomes a point joined by a polyline. The constructor scales sizes by density, loads the tag and
 * outcome icons, and fixes the view height at ten rows. setBdModel supplies the history later and
 * requests a redraw; until then draw still paints both grids and headers using the names from the
 * game model and zero counts. The guest half repeats the home half's steps with the grid moved
 * down five rows.
 */
package com.brarevio.tools.jcanalysis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.brarevio.tools.model.JcListItemNewModel;
import com.brarevio.tools.uitl.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class JcZJZJChartView extends View {
	private Paint mPaint = new Paint();
	private Paint paintText = new Paint();
	/**
	 * Scale factor from Common.GetD; the padding and row height are multiplied by it once in the
	 * constructor.
	 */
	private float density=1;
	/**
	 * Replaced by Common.GetW in the constructor; draw uses it only to size the grid cells.
	 */
	private int width=480;
	private int height=1200;
	private int paddingLeft=10;
	private int rowHeight = 32;
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Supplies the fallback host and guest names shown while no briefing history is available.
	 */
	private JcListItemNewModel gameModel;
	/**
	 * Null until setBdModel is called; draw checks it before reading any history.
	 */
	private JcBetBriefingDataModel bdModel;
	/**
	 * Decoded once in the constructor and reused on every draw pass, so draw allocates no bitmaps.
	 */
	Bitmap hostTagBitmap = null; 
	Bitmap guestTagBitmap = null; 
	Bitmap s_icon = null;
	Bitmap p_icon = null;
	Bitmap f_icon = null;
	/**
	 * Captured after the text size is set; it would go stale if paintText's size changed later,
	 * shifting every vertical text centre.
	 */
	private Paint.FontMetricsInt fontMetrics;
	
	private Context context;

	public JcZJZJChartView(Context context, JcListItemNewModel gameModel) {
		super(context);
		this.context = context;
		this.gameModel = gameModel;	
		mPaint.setAntiAlias(true); 
		paintText.setAntiAlias(true);
		paintText.setTextSize(12f * Common.GetD(context));
		paintText.setTextAlign(Paint.Align.CENTER);
		paintText.setColor(0xff404141);
		// Must follow setTextSize, since the metrics depend on the text size.
		fontMetrics =  paintText.getFontMetricsInt();
		density = Common.GetD(context);
		width = Common.GetW(context);
		// Turns the base units into pixels, e.g. with density 2 paddingLeft becomes 20 and
		// rowHeight 64.
		paddingLeft = (int)(paddingLeft * density);
		rowHeight =  (int)(rowHeight * density);
		
		Resources res=context.getResources();
		hostTagBitmap = BitmapFactory.decodeResource(res, R.drawable.host_tag_f);
		guestTagBitmap = BitmapFactory.decodeResource(res, R.drawable.guest_tag);
		s_icon = BitmapFactory.decodeResource(res, R.drawable.s_icon);
		p_icon = BitmapFactory.decodeResource(res, R.drawable.p_icon);
		f_icon = BitmapFactory.decodeResource(res, R.drawable.f_icon);
		
		// Ten rows: row 0 home header, rows 1–3 home grid, row 4 home labels, row 5 guest header,
		// rows 6–8 guest grid, row 9 guest labels; with rowHeight 64 this is 640 pixels.
		height = rowHeight * 10;
		ViewGroup.LayoutParams para;
        // Width follows the parent; only the height is fixed here.
        para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		setLayoutParams(para);
	}
	
	/**
	 * postInvalidate only schedules a redraw, so the new history appears on the next draw pass
	 * rather than immediately.
	 */
	public void setBdModel(JcBetBriefingDataModel bdModel) {
		this.bdModel = bdModel;
		postInvalidate();
	}
	
	/**
	 * Fills white. draw runs it through super.draw and then paints every part of the chart.
	 */
	@Override 
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
	}
	


	/**
	 * Paints the whole chart on each pass, recomputing the grid geometry from width and rowHeight
	 * and rebuilding the outcome lists from bdModel each time.
	 */
	@Override 
	public void draw(Canvas canvas) {
		// Runs first so the background and the white fill from onDraw lie under the chart.
		super.draw(canvas);
		Rect rect = new Rect();
		
		int chartWidth = width - rowHeight*2;
		int tableHeight = rowHeight*3;
		// One tenth of the width left of one row height, capped at rowHeight; e.g. width 300 and
		// rowHeight 32 give (300-32)/10 = 26.8, truncated to 26, which stays below the cap.
		int tableRowWidth = (int) ((width-rowHeight)/10.0f);
		if(tableRowWidth > rowHeight) {
			tableRowWidth = rowHeight;
		}
		// Centres the three cells vertically inside the three rows under the header; with
		// rowHeight 32 and cell 26 the slack is 96-78 = 18, so tableTopY = 32 + 9 = 41.
		int tableTopY = rowHeight*1 + (int) ((tableHeight - 3*tableRowWidth)/2.0f);
		
		// Light grey grid: four horizontal lines span nine cells starting rowHeight/4 + rowHeight
		// from the left, and the last line here closes the left edge.
		mPaint.setColor(0xffdadada);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+1*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+1*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+2*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+2*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+3*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight, tableTopY+3*tableRowWidth, mPaint);
		
		// Vertical lines at each cell boundary to the right of the left edge.
		canvas.drawLine(rowHeight/4 + rowHeight+1*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+1*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+2*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+2*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+3*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+3*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+4*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+4*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+5*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+5*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+6*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+6*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+7*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+7*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+8*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+8*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+9*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+9*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+10*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+10*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+11*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+11*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		
		
		// Over-paints the left edge in each row's colour so it matches that row's label, then
		// draws a green guide through the middle of the draw row.
		mPaint.setColor(0xffd15806);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight, tableTopY + tableRowWidth, mPaint);
		mPaint.setColor(0xff429a12);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + tableRowWidth, rowHeight/4 + rowHeight, tableTopY + 2*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + tableRowWidth + tableRowWidth/2, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY + tableRowWidth + tableRowWidth/2, mPaint);
		mPaint.setColor(0xff0a6dd2);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + 2*tableRowWidth, rowHeight/4 + rowHeight, tableTopY + 3*tableRowWidth, mPaint);
		
		// Row labels sit in the rowHeight-wide strip left of the grid, centred horizontally by the
		// CENTER text alignment.
		int x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		int y = getCenterY(tableTopY , tableTopY + tableRowWidth);
		// Shifts the vertical centre to a baseline so the text's box is centred on y; e.g. top -12
		// and bottom 3 give y - 7 + 12 = y + 5.
		int baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xffd15806);
		canvas.drawText("胜", x, baseline, paintText);
		
		x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		y = getCenterY(tableTopY + tableRowWidth, tableTopY + 2*tableRowWidth);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xff429a12);
		canvas.drawText("平", x, baseline, paintText);
		
		x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		y = getCenterY(tableTopY + 2*tableRowWidth, tableTopY + 3*tableRowWidth);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xff0a6dd2);
		canvas.drawText("负", x, baseline, paintText);
		
		paintText.setColor(0xff404141);
		// Defaults used when no history exists, producing a header with zero counts for each
		// outcome.
		int teamTotal = 0, win = 0, push = 0, lose = 0;
		String teamName = gameModel.host.trim();
		// Skips the whole plot when bdModel, its History or the home list is empty; only the
		// header and grid are drawn then.
		if (bdModel != null && bdModel.History != null && bdModel.History.HomeTeam.size() > 0) {
			// winlist, pushlist and loselist hold record indexes (the x column), while successlist
			// holds one code per record (3, 1 or 0) in record order for the polyline.
			ArrayList<Integer> winlist = new ArrayList<Integer>();
			ArrayList<Integer> pushlist = new ArrayList<Integer>();
			ArrayList<Integer> loselist = new ArrayList<Integer>();
			ArrayList<Integer> successlist = new ArrayList<Integer>();
			for(int i=0; i<bdModel.History.HomeTeam.size(); i++) {
				JcBetBriefingDataModel.Record r = bdModel.History.HomeTeam.get(i);
				if(bdModel.HomeTeamId == r.HomeTeamId) { // 本队在该场比赛中为主队
					if(r.HomeScore > r.GuestScore) {
						winlist.add(i);
						successlist.add(3);
					} else if(r.HomeScore == r.GuestScore) {
						pushlist.add(i);
						successlist.add(1);
					} else {
						loselist.add(i);
						successlist.add(0);
					}
				} else {
					if(r.HomeScore > r.GuestScore) {
						loselist.add(i);
						successlist.add(0);
					} else if(r.HomeScore == r.GuestScore) {
						pushlist.add(i);
						successlist.add(1);
					} else {
						winlist.add(i);
						successlist.add(3);
					}
				}
			}
			
			win = winlist.size();
			push = pushlist.size();
			lose = loselist.size();
			// Equals the number of records, since each record lands in exactly one of the three
			// lists.
			teamTotal = win + push + lose;
			
			// Once history exists, the briefing's team name replaces the game model's.
			teamName = bdModel.HomeTeamName.trim();
			
			
			mPaint.setColor(0xffd15806);
			// Stroke style for the polyline; the colour stays orange for the dots drawn after it.
			Path linePath = new Path();
			mPaint.setStyle(Paint.Style.STROKE);
			// Point i sits on vertical grid line i; its y is two thirds down the win row, the
			// middle of the draw row, or one third down the loss row. With tableTopY 41 and cell
			// 30 these are 61, 86 and 111.
			for(int i=0; i<successlist.size(); i++) {
				if (successlist.get(i) == 3) {
					// Only index 0 starts the path; every later record extends it, so the line
					// joins consecutive matches across rows.
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth / 3);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth / 3);
					}
				} else if (successlist.get(i) == 1) {
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2);
					}
				} else {
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3);
					}
				}
			}
			canvas.drawPath(linePath, mPaint);
			
			// Dot radius of two scaled units, drawn filled in the same orange as the line.
			float radius = 2 * density;
			mPaint.setStyle(Paint.Style.FILL);
			for(int i=0; i<winlist.size(); i++) {
				
				canvas.drawCircle(rowHeight / 4 + rowHeight + winlist.get(i) * tableRowWidth, tableTopY + 2 * tableRowWidth / 3, radius, mPaint);
				// The win icon is centred horizontally on the point with its bottom edge at the
				// point, so it sits above it.
				canvas.drawBitmap(s_icon, (rowHeight / 4 + rowHeight + winlist.get(i) * tableRowWidth - s_icon.getWidth()/2), (tableTopY + 2 * tableRowWidth / 3 - s_icon.getHeight()), null);
			}
			for(int i=0; i<pushlist.size(); i++) {
				canvas.drawCircle(rowHeight / 4 + rowHeight + pushlist.get(i) * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2, radius, mPaint);
				canvas.drawBitmap(p_icon, (rowHeight / 4 + rowHeight + pushlist.get(i) * tableRowWidth - p_icon.getWidth()/2), (tableTopY + 1 * tableRowWidth + tableRowWidth / 2 - p_icon.getHeight()), null);
			}
			for(int i=0; i<loselist.size(); i++) {
				canvas.drawCircle(rowHeight / 4 + rowHeight + loselist.get(i) * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3, radius, mPaint);
				// The loss icon's top edge is at the point, so it hangs below it, unlike the win
				// and draw icons.
				canvas.drawBitmap(f_icon, (rowHeight / 4 + rowHeight + loselist.get(i) * tableRowWidth - f_icon.getWidth()/2), (tableTopY + 2 * tableRowWidth + tableRowWidth / 3), null);
			}
		}
		
		// Host tag at the left padding, centred vertically in row 0.
		canvas.drawBitmap(hostTagBitmap, paddingLeft, rowHeight*0 + rowHeight/2 - hostTagBitmap.getHeight()/2, null);
		String teamInfo = teamName + "近"+ teamTotal + "场比赛：" + win + "胜" + push +"平"+ lose + "负";
		// With CENTER alignment x is the text centre, so adding half the measured width puts the
		// text's left edge at the tag's right edge.
		x = (int) (paddingLeft + hostTagBitmap.getWidth() + paintText.measureText(teamInfo)/2.0f);
		y = getCenterY(rowHeight*0, rowHeight*1);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText(teamInfo, x, baseline, paintText);
		
		paintText.setColor(0xff898989);
		// The 最近 (most recent) label sits in row 4 below the first grid column, marking index 0 as
		// the newest end.
		x = getCenterX(rowHeight/4 + rowHeight, rowHeight/4 + 2*rowHeight);
		y = getCenterY(rowHeight*4, rowHeight*5);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText("最近", x, baseline, paintText);
		
		// The 最远 (farthest) label sits below cells 8–9, the far end of the nine-cell span.
		x = getCenterX(rowHeight/4 + rowHeight + tableRowWidth*8, rowHeight/4 + rowHeight + tableRowWidth*9);
		y = getCenterY(rowHeight*4, rowHeight*5);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText("最远", x, baseline, paintText);
		
		paintText.setColor(0xff404141);
		// Moves the grid origin down to row 6 for the guest block; the cell size is unchanged.
		tableTopY = rowHeight*6 + (int) ((tableHeight - 3*tableRowWidth)/2.0f);
		
		// Same grid, edge colours and row labels as the home block, now positioned from the new
		// tableTopY.
		mPaint.setColor(0xffdadada);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+1*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+1*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+2*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+2*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY+3*tableRowWidth, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight, tableTopY+3*tableRowWidth, mPaint);
		
		canvas.drawLine(rowHeight/4 + rowHeight+1*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+1*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+2*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+2*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+3*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+3*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+4*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+4*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+5*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+5*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+6*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+6*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+7*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+7*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+8*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+8*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+9*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+9*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+10*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+10*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight+11*tableRowWidth, tableTopY, rowHeight/4 + rowHeight+11*tableRowWidth, tableTopY+3*tableRowWidth, mPaint);
		
		
		mPaint.setColor(0xffd15806);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY, rowHeight/4 + rowHeight, tableTopY + tableRowWidth, mPaint);
		mPaint.setColor(0xff429a12);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + tableRowWidth, rowHeight/4 + rowHeight, tableTopY + 2*tableRowWidth, mPaint);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + tableRowWidth + tableRowWidth/2, rowHeight/4 + rowHeight + 9*tableRowWidth, tableTopY + tableRowWidth + tableRowWidth/2, mPaint);
		mPaint.setColor(0xff0a6dd2);
		canvas.drawLine(rowHeight/4 + rowHeight, tableTopY + 2*tableRowWidth, rowHeight/4 + rowHeight, tableTopY + 3*tableRowWidth, mPaint);
		
		x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		y = getCenterY(tableTopY , tableTopY + tableRowWidth);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xffd15806);
		canvas.drawText("胜", x, baseline, paintText);
		
		x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		y = getCenterY(tableTopY + tableRowWidth, tableTopY + 2*tableRowWidth);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xff429a12);
		canvas.drawText("平", x, baseline, paintText);
		
		x = getCenterX(rowHeight/4 + 0, rowHeight/4 + rowHeight);
		y = getCenterY(tableTopY + 2*tableRowWidth, tableTopY + 3*tableRowWidth);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		
		paintText.setColor(0xff0a6dd2);
		canvas.drawText("负", x, baseline, paintText);
		
		paintText.setColor(0xff404141);
		// Resets the counters so an empty guest history shows zeros instead of the home team's
		// counts.
		teamTotal = 0;
		win = 0;
		push = 0;
		lose = 0;
		teamName = gameModel.guest.trim();
		// Same guard as the home block, applied to the guest list.
		if (bdModel != null && bdModel.History != null && bdModel.History.GuestTeam.size() > 0) {
			ArrayList<Integer> winlist = new ArrayList<Integer>();
			ArrayList<Integer> pushlist = new ArrayList<Integer>();
			ArrayList<Integer> loselist = new ArrayList<Integer>();
			ArrayList<Integer> successlist = new ArrayList<Integer>();
			for(int i=0; i<bdModel.History.GuestTeam.size(); i++) {
				JcBetBriefingDataModel.Record r = bdModel.History.GuestTeam.get(i);
				// Here the guest team's id is matched; otherwise it is taken as the away side and
				// outcomes invert as in the home block.
				if(bdModel.GuestTeamId == r.HomeTeamId) { // 客队在该场比赛中为主队
					if(r.HomeScore > r.GuestScore) {
						winlist.add(i);
						successlist.add(3);
					} else if(r.HomeScore == r.GuestScore) {
						pushlist.add(i);
						successlist.add(1);
					} else {
						loselist.add(i);
						successlist.add(0);
					}
				} else {
					if(r.HomeScore > r.GuestScore) {
						loselist.add(i);
						successlist.add(0);
					} else if(r.HomeScore == r.GuestScore) {
						pushlist.add(i);
						successlist.add(1);
					} else {
						winlist.add(i);
						successlist.add(3);
					}
				}
			}
			
			win = winlist.size();
			push = pushlist.size();
			lose = loselist.size();
			teamTotal = win + push + lose;
			
			// Replaces the fallback guest name from the game model once history exists.
			teamName = bdModel.GuestTeamName.trim();
			
			
			mPaint.setColor(0xffd15806);
			Path linePath = new Path();
			mPaint.setStyle(Paint.Style.STROKE);
			// Builds the guest polyline with the same row positions and index-to-column rule as
			// the home block.
			for(int i=0; i<successlist.size(); i++) {
				if (successlist.get(i) == 3) {
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth / 3);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth / 3);
					}
				} else if (successlist.get(i) == 1) {
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2);
					}
				} else {
					if (i == 0) {
						linePath.moveTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3);
					} else {
						linePath.lineTo(rowHeight / 4 + rowHeight + i * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3);
					}
				}
			}
			canvas.drawPath(linePath, mPaint);
			
			float radius = 2 * density;
			mPaint.setStyle(Paint.Style.FILL);
			for(int i=0; i<winlist.size(); i++) {
				
				canvas.drawCircle(rowHeight / 4 + rowHeight + winlist.get(i) * tableRowWidth, tableTopY + 2 * tableRowWidth / 3, radius, mPaint);
				canvas.drawBitmap(s_icon, (rowHeight / 4 + rowHeight + winlist.get(i) * tableRowWidth - s_icon.getWidth()/2), (tableTopY + 2 * tableRowWidth / 3 - s_icon.getHeight()), null);
			}
			for(int i=0; i<pushlist.size(); i++) {
				canvas.drawCircle(rowHeight / 4 + rowHeight + pushlist.get(i) * tableRowWidth, tableTopY + 1 * tableRowWidth + tableRowWidth / 2, radius, mPaint);
				canvas.drawBitmap(p_icon, (rowHeight / 4 + rowHeight + pushlist.get(i) * tableRowWidth - p_icon.getWidth()/2), (tableTopY + 1 * tableRowWidth + tableRowWidth / 2 - p_icon.getHeight()), null);
			}
			for(int i=0; i<loselist.size(); i++) {
				canvas.drawCircle(rowHeight / 4 + rowHeight + loselist.get(i) * tableRowWidth, tableTopY + 2 * tableRowWidth + tableRowWidth / 3, radius, mPaint);
				canvas.drawBitmap(f_icon, (rowHeight / 4 + rowHeight + loselist.get(i) * tableRowWidth - f_icon.getWidth()/2), (tableTopY + 2 * tableRowWidth + tableRowWidth / 3), null);
			}
		}
		
		// Guest tag centred vertically in row 5, the header row of the lower block.
		canvas.drawBitmap(guestTagBitmap, paddingLeft, rowHeight*5 + rowHeight/2 - guestTagBitmap.getHeight()/2, null);
		teamInfo = teamName + "近"+ teamTotal + "场比赛：" + win + "胜" + push +"平"+ lose + "负";
		x = (int) (paddingLeft + guestTagBitmap.getWidth() + paintText.measureText(teamInfo)/2.0f);
		y = getCenterY(rowHeight*5, rowHeight*6);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText(teamInfo, x, baseline, paintText);
		
		paintText.setColor(0xff898989);
		x = getCenterX(rowHeight/4 + rowHeight, rowHeight/4 + 2*rowHeight);
		// Row 9 is the last of the ten rows set in the constructor, so these labels end the view.
		y = getCenterY(rowHeight*9, rowHeight*10);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText("最近", x, baseline, paintText);
		
		x = getCenterX(rowHeight/4 + rowHeight + tableRowWidth*8, rowHeight/4 + rowHeight + tableRowWidth*9);
		y = getCenterY(rowHeight*9, rowHeight*10);
		baseline = y - (fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.top;
		canvas.drawText("最远", x, baseline, paintText);
		
		// paintText is shared across passes, so its colour is restored to the default dark grey
		// for the next draw.
		paintText.setColor(0xff404141);
		
	}
	
	/**
	 * Returns the midpoint truncated toward zero; e.g. l 8 and r 40 give 24, and l 0 and r 5 give
	 * 2.
	 */
	private int getCenterX(float l, float r) {
		return (int) ((r-l)/2.0f + l);
	}
	
	/**
	 * Same midpoint rule on the vertical axis, used as the text centre before the baseline shift.
	 */
	private int getCenterY(float t, float b) {
		return (int) ((b-t)/2.0f + t);
	}
}

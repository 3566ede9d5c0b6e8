/*
 * Draws a row of equal-width text tabs with a sliding bar under the selected one. setData inflates
 * one item per label into tabLayout and tags both the item and its text with its index. A click
 * calls the external listener first, then setSelected, which recolours the labels and starts an
 * ObjectAnimator on the "tX" property. setTX stores the animated offset and invalidates.
 * dispatchDraw then paints the bar at that offset, sizing it lazily as the strip width divided by
 * the child count.
 */
package com.brarevio.tools.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;
import com.brarevio.tools.uitl.Common;
import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("NewApi")
public class TabView extends LinearLayout implements View.OnClickListener
{
	private Context context = null;
	private LayoutInflater inflater = null;
	private String[] strArr = null;
	private TextView[] tvArr = null;
	private View[] viewArr = null;
	private int selected = 0;
	private LinearLayout tabLayout;
	private RelativeLayout tabMain;
	private OnClickListener clickListener;
	private LinearLayout.LayoutParams lp;
	private LinearLayout.LayoutParams lp2;
	private int needMenuPosition = -1;
	
	private int textColorNormal = R.color.gray;
	private int textColorChecked = R.color.green;
	/**
	 * Opaque ARGB colour given to paint in initView; paint is what dispatchDraw uses for the bar.
	 */
	private int tabItemCheckedColor = 0xff1cb85d;
	
	Paint paint = new Paint();
	Rect r = new Rect();
	int menuHeight = 0;
	int menuTop = 0;
	ObjectAnimator animX;
	private View mActiveView;
	/**
	 * Current left edge of the bar in pixels, the integer form of x, written only by setTX.
	 */
	int tx = 0;
	float x = 0;
	int indicatorWidth = 0;
 	
	private String theme;//手机主题
	
	public TabView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }
    
	public TabView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
    	lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	lp.weight = 1.0f;
    	lp.gravity = Gravity.CENTER;
    	
    	lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//文字适配的view
    	lp2.gravity = Gravity.CENTER;
    	
    	inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_tab, this);
        tabMain = (RelativeLayout) layout.findViewById(R.id.tabMain);
        tabLayout = (LinearLayout) layout.findViewById(R.id.tabLayout);
        
        paint.setColor(tabItemCheckedColor); 
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
    	super.dispatchDraw(canvas);
    	
    	// The bar is drawn only while the active text is attached and its index tag matches
    	// selected.
    	if (mActiveView != null && mActiveView.getParent() != null)
		{
			Integer position = (Integer) mActiveView.getTag();
			if( (position == null ? 0 : position.intValue()) == selected)
			{
				// Cached on the first draw: the bar spans the bottom 2.5dp of the view, from
				// menuTop to menuHeight.
				if(menuHeight == 0)
				{
					menuHeight = getHeight();
					menuTop = menuHeight - Common.dip2px(context, 2.5f);
				}
				if(indicatorWidth == 0)
				{
					// Example: width 720 with 4 tabs gives 180, so selecting index 2 moves the bar
					// to x=360. The first computation also starts the slide from tx to the
					// selected tab.
					indicatorWidth = getWidth() / tabLayout.getChildCount();
					startAnimatingIndicator();
				}
				
				canvas.save();
				r.left = tx;
				r.top = menuTop; 
				r.right = tx + indicatorWidth;
				r.bottom = menuHeight; 
				canvas.drawRect(r, paint);
				canvas.restore();
			}
		}
    }
    
    public void setNeedMenuPosition(int pos)
    {
    	needMenuPosition = pos;
    }
    
    /**
     * tvArr is null until setData runs, and a negative pos is not checked.
     */
    public void changeShowText(int pos, String text)
    {
    	if(pos < tvArr.length)
    	{
    		tvArr[pos].setText(text);
    	}
    	return;
    }
    
    /**
     * Adds children without removing existing ones, so call emptyData before repopulating;
     * otherwise the old tabs stay and the bar width is divided among all of them. indicatorWidth
     * is reset so the next draw measures it again.
     */
    public void setData(String[] strArr)
    {
    	indicatorWidth = 0;
    	if(strArr != null && strArr.length > 0)
    	{
    		// With a theme set and only one tab, the checked text colour becomes the normal
    		// colour.
    		if(Common.isNotBlank(theme) && strArr.length==1)
    		{
    			this.tabItemCheckedColor = R.color.alpha;
    			this.textColorChecked = textColorNormal;
    		}
    		
			this.strArr = strArr;
    		viewArr = new View[strArr.length];
    		tvArr = new TextView[strArr.length];
    		for (int i = 0; i < strArr.length; i++)
    		{
    			viewArr[i] = inflater.inflate(R.layout.item_tabview, null); 
    			tvArr[i] = (TextView) viewArr[i].findViewById(R.id.tabText);
    			tvArr[i].setText(strArr[i]);
    			tvArr[i].setTextColor(context.getResources().getColor(i == 0 ? textColorChecked : textColorNormal));
    			tvArr[i].setTag(i);
    			if(Common.isNotBlank(theme))
                {
    				tvArr[i].setLayoutParams(lp2);
                }
    			else
    			{
    				tvArr[i].setPadding(context.getResources().getDimensionPixelOffset(R.dimen.dp5), 0, context.getResources().getDimensionPixelOffset(R.dimen.dp5), 0);
    			}
    			tvArr[i].setGravity(Gravity.CENTER);
    			viewArr[i].setTag(i);
    			viewArr[i].setLayoutParams(lp);
    			viewArr[i].setOnClickListener(this);
    			
    			tabLayout.addView(viewArr[i]);
    		}
    		mActiveView = tvArr[0];
    	}
    }
    
    public void emptyData()
    {
    	tabLayout.removeAllViews();
    }
    
    /**
	 * 设置点击事件
	 * @param listener
	 */
	public void setMyClickListener(OnClickListener listener)
	{
		clickListener = listener;
	}
	
	public int getSelected()
	{
		return selected;
	}
	
	public void setSelected(int pos)
	{
		// An out-of-range pos throws at tvArr[pos] before any field changes, and the error is only
		// logged.
		try {
			View oldView = mActiveView;
			mActiveView = tvArr[pos];
			selected = pos;
			
			// With no previous active view, no animation starts here; dispatchDraw starts it once
			// the width is known.
			if(oldView != null)
				startAnimatingIndicator();
			
			for (int i = 0; i < tvArr.length; i++) 
			{
				if(pos == i)
				{
					tvArr[i].setTextColor(context.getResources().getColor(textColorChecked));
				}
				else
				{
					tvArr[i].setTextColor(context.getResources().getColor(textColorNormal));
				}
			}
			
			invalidate();
		} catch (Exception e) {
			Log.e("iws", "TagView setSelected e:"+e);
		}
	}
	
 

	/**
	 * Cancels any running slide and starts from the current tx, so a quick second click continues
	 * from mid-slide over 100 ms.
	 */
	public void startAnimatingIndicator()
	{
		if(animX!=null){
			animX.cancel();
			animX=null;
		}
		int startX = tx;
		if(indicatorWidth == 0)
		{
			indicatorWidth = getWidth() / tabLayout.getChildCount();
		}
		
		int endX = indicatorWidth * (selected);
		long duration = 100;
		
		// The animator finds setTX and getTX by this property name, so renaming those methods
		// stops the bar from moving.
		animX = ObjectAnimator.ofFloat(this, "tX", startX ,endX);
		animX.setDuration(duration);
		animX.start();
	}
	
	public void setTX(float x)
	{
		this.x = x;
		tx = (int) x;
		invalidate();
	}
	public float getTX()
	{
		return x;
	}
	
	@Override
	public void onClick(View v) 
	{
		try {
			if(clickListener!=null){
				clickListener.onClick(v);
			}
			
			if(tvArr!=null){
				// The tag is the Integer index set in setData, read back through its string form.
				setSelected(Integer.parseInt(v.getTag().toString()));
			}
		} catch (Exception e) {
			Log.e("iws", "TabView click er:"+e);
		}
	}
	
	/**
     * 改变主题样式
     */
    public void changeTabbg(int resid)
    {
		tabMain.setBackgroundResource(resid);
    }

}

/*
 * Provides a title bar whose back, other, dock and filter controls all report to this view's
 * onClick, which dispatches by view id to the single registered callback for each. Registering a
 * dock or filter callback, or calling showOtherBtn, also makes that control visible. setBackBtn
 * and setTitle only change text and visibility. With no back callback, pressing back finishes the
 * hosting Activity, so the context passed in must be an Activity.
 */
package com.brarevio.tools.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

public class TopView extends LinearLayout implements View.OnClickListener
{
	private Context context = null;
	private LayoutInflater inflater = null;
	private TextView topTitle;
	private RelativeLayout topPnl;
	private TextView backBtn;
	private Button otherBtn;
	private LinearLayout dockBtn;
	private ImageView dockBtnImg;
	private LinearLayout shaixuanBtn;
	private OnBackListener backListener = null;
	private OnOtherListener otherListener = null;
	private OnShaixuanListener shaixuanListener = null;
	private OnDockListener dockListener = null;
	
	public interface OnBackListener {
		public void onBack();
	}
	
	public interface OnShaixuanListener {
		public void onShaixuan();
	}
	
	public interface OnOtherListener {
		public void onOther();
	}
	
	public interface OnDockListener {
		public void onDock();
	}
	
	public TopView(Context context)
    {
        super(context);
        this.context = context;
        initView();
    }
    
	public TopView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
        initView();
    }

    private void initView()
    {
    	inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.view_top, this);
        topPnl = (RelativeLayout) layout.findViewById(R.id.topPnl);
        
        topTitle = (TextView)layout.findViewById(R.id.topTitle);
        
        backBtn = (TextView)layout.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        
        otherBtn = (Button)layout.findViewById(R.id.otherBtn);
        otherBtn.setOnClickListener(this);
        
        dockBtn = (LinearLayout)layout.findViewById(R.id.dockBtn);
        dockBtnImg = (ImageView)layout.findViewById(R.id.dockBtnImg);
        dockBtn.setOnClickListener(this);
        
        shaixuanBtn = (LinearLayout)layout.findViewById(R.id.shaixuanBtn);
        shaixuanBtn.setOnClickListener(this);
    }
    
    public void setTitle(String str)
    {
    	topTitle.setText(str);
    	topTitle.setVisibility(View.VISIBLE);
    }
    
    /**
     * Method setBackBtn.
     * 设置返回按钮显示文字
     * @param text
     */
    public void setBackBtn(String text)
    {
    	// Null or empty text keeps the label from the layout, but the button is still shown.
    	if(text!=null&&!text.equals(""))
    		backBtn.setText(text);
    	backBtn.setVisibility(View.VISIBLE);
    }
    
    /**
     * Unlike setBackBtn, non-empty text also removes the button's compound drawables, leaving
     * plain text.
     */
    public void setBackBtnToFunction(String text)
    {
    	if(text!=null&&!text.equals(""))
    	{
    		backBtn.setText(text);
    		backBtn.setCompoundDrawables(null,null,null,null);
    	}
    	backBtn.setVisibility(View.VISIBLE);
    }
    
    public void setBackBtn()
    {
    	setBackBtn("");
    }
    
    public void setOnBackListener(OnBackListener listener)
    {
    	backListener = listener;
    }
    
    public void showOtherBtn(String text, OnOtherListener listener)
    {
    	otherBtn.setText(text);
    	otherBtn.setVisibility(View.VISIBLE);
    	otherListener = listener;
    }
    
    /**
     * The resource becomes the button's background; its text is left as it was.
     */
    public void showOtherBtn(int resid, OnOtherListener listener)
    {
    	otherBtn.setBackgroundResource(resid);
    	otherBtn.setVisibility(View.VISIBLE);
    	otherListener = listener;
    }
    
    /**
     * Showing the dock control and setting its callback always happen together; there is no
     * separate way to show it.
     */
    public void setOnDockListener(OnDockListener listener)
    {
    	dockBtn.setVisibility(View.VISIBLE);
    	dockListener = listener;
    }
    
    public void setOnShaixuanListener(OnShaixuanListener listener)
    {
    	shaixuanBtn.setVisibility(View.VISIBLE);
    	shaixuanListener = listener;
    }
    
    /**
     * Method changeTopBgTheme.
     * 	改变topbar样式
     */
    public void changeTopBgTheme()
    {
    	topPnl.setBackgroundResource(R.drawable.topbg2);
    }
    
    public void showShaixuan(boolean isShow)
    {
    	if(isShow)
    		shaixuanBtn.setVisibility(View.VISIBLE);
    	else
    		shaixuanBtn.setVisibility(View.GONE);
    }

	@Override
	public void onClick(View v) 
	{
		// Each case calls only the callback registered for that control; a click with no callback
		// does nothing, except for back.
		switch (v.getId()) {
		case R.id.backBtn:
			if(backListener!=null){
				backListener.onBack();
			}else {
				((Activity)context).finish();
			}
			break;
			
		case R.id.otherBtn:
			if(otherListener!=null){
				otherListener.onOther();
			}
			break;
			
		case R.id.shaixuanBtn:
			if(shaixuanListener != null)
				shaixuanListener.onShaixuan();
			break;
			
		case R.id.dockBtn:
			if(dockListener != null)
				dockListener.onDock();
			break;
			
		default:
			break;
		}
	}
}

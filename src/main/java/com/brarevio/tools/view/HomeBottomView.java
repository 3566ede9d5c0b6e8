/*
 * Bottom navigation bar with four tabs, each made of an icon and a label. initView inflates the
 * layout directly into this view and keeps references to each tab's container, icon and label.
 * dealBottomSelected gives the chosen tab its hover drawable and hoverTextColor and resets the
 * other three to their normal drawable and textColor. Any index outside 0 to 3 changes nothing.
 */
package com.brarevio.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

public class HomeBottomView extends LinearLayout {
	// 上下文
	private Context context = null;

	// 布局初始化
	private LayoutInflater inflater = null;
	private LinearLayout home;
	private ImageView homeIv;
	private TextView homeTv;
	private LinearLayout news;
	private ImageView newsIv;
	private TextView newsTv;
	private LinearLayout liaoqiu;
	private ImageView liaoqiuIv;
	private TextView liaoqiuTv;
	private LinearLayout more;
	private ImageView moreIv;
	private TextView moreTv;

	/**
	 * textColor is applied to unselected labels and hoverTextColor to the selected one. Both are
	 * ARGB ints passed straight to setTextColor.
	 */
	private int textColor = 0xff8c8c8c;
	private int hoverTextColor = 0xff1cb85d;

	public HomeBottomView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public HomeBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the children to this view and returns it, so
		// mainView is this view itself.
		View mainView = inflater.inflate(R.layout.view_home_bottom, this);

		home = (LinearLayout) mainView.findViewById(R.id.bottomhome);
		homeIv = (ImageView) mainView.findViewById(R.id.homeIv);
		homeTv = (TextView) mainView.findViewById(R.id.homeTv);
		news = (LinearLayout) mainView.findViewById(R.id.bottomnews);
		newsIv = (ImageView) mainView.findViewById(R.id.newsIv);
		newsTv = (TextView) mainView.findViewById(R.id.newsTv);
		liaoqiu = (LinearLayout) mainView.findViewById(R.id.bottomliaoqiu);
		liaoqiuIv = (ImageView) mainView.findViewById(R.id.liaoqiuIv);
		liaoqiuTv = (TextView) mainView.findViewById(R.id.liaoqiuTv);
		more = (LinearLayout) mainView.findViewById(R.id.bottommore);
		moreIv = (ImageView) mainView.findViewById(R.id.moreIv);
		moreTv = (TextView) mainView.findViewById(R.id.moreTv);

	}
	
	//0. 比分  1. 咨询   2. 聊球  3. 更多
	public void dealBottomSelected(int which){
		// Each branch sets all four icons and labels, so the result does not depend on which tab
		// was selected before. The icon is set as a background resource, not as the image source.
		if(which == 0){
			homeIv.setBackgroundResource(R.drawable.bifen_hover);
			homeTv.setTextColor(hoverTextColor);
			newsIv.setBackgroundResource(R.drawable.news);
			newsTv.setTextColor(textColor);
			liaoqiuIv.setBackgroundResource(R.drawable.liaoqiu);
			liaoqiuTv.setTextColor(textColor);
			moreIv.setBackgroundResource(R.drawable.more);
			moreTv.setTextColor(textColor);
		}else if(which == 1){
			homeIv.setBackgroundResource(R.drawable.bifen);
			homeTv.setTextColor(textColor);
			newsIv.setBackgroundResource(R.drawable.news_hover);
			newsTv.setTextColor(hoverTextColor);
			liaoqiuIv.setBackgroundResource(R.drawable.liaoqiu);
			liaoqiuTv.setTextColor(textColor);
			moreIv.setBackgroundResource(R.drawable.more);
			moreTv.setTextColor(textColor);
		}else if(which == 2){
			homeIv.setBackgroundResource(R.drawable.bifen);
			homeTv.setTextColor(textColor);
			newsIv.setBackgroundResource(R.drawable.news);
			newsTv.setTextColor(textColor);
			liaoqiuIv.setBackgroundResource(R.drawable.liaoqiu_hover);
			liaoqiuTv.setTextColor(hoverTextColor);
			moreIv.setBackgroundResource(R.drawable.more);
			moreTv.setTextColor(textColor);
		}else if(which == 3){
			homeIv.setBackgroundResource(R.drawable.bifen);
			homeTv.setTextColor(textColor);
			newsIv.setBackgroundResource(R.drawable.news);
			newsTv.setTextColor(textColor);
			liaoqiuIv.setBackgroundResource(R.drawable.liaoqiu);
			liaoqiuTv.setTextColor(textColor);
			moreIv.setBackgroundResource(R.drawable.more_hover);
			moreTv.setTextColor(hoverTextColor);
		}
	}

}

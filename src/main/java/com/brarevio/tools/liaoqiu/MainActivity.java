/*
 * Hosts the app's four tab pages in one ViewFlipper behind a bottom bar, under a start image that
 * fades out after three seconds. AppInit sets up ShareSDK, registers a broadcast receiver and
 * checks for updates. ViewInit builds the pages, ViewListen wires the tabs, and DataInit starts
 * the start-image timer. A tab tap records its index and switches both the flipper and the bottom
 * bar to it. Back always asks for confirmation, and Destroy shuts down the SDKs and the receiver
 * before ending the process.
 */
package com.brarevio.tools.liaoqiu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.socialization.Socialization;

import com.brarevio.tools.jcanalysis.JcBifenzhiboActivity;
import com.brarevio.tools.uitl.MyPlatform;
import com.brarevio.tools.view.DialogView;
import com.brarevio.tools.view.HomeBottomView;
import com.brarevio.tools.view.LiaoqiuView;
import com.brarevio.tools.view.MoreView;
import com.brarevio.tools.view.NewsView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Message code that DataInit posts and handler handles to begin the start-image fade-out.
	 */
	private static final int MSG_KEY_STARTDISMISS = 1;
	
	private UpdateReceiver receiver = null;
	private ViewFlipper mainViewFlipper;
	private HomeBottomView bottomView;
	private ImageView startIv;
	private Animation startFadeOutAnim;
	private LinearLayout bottomHome;
	private LinearLayout bottomnews;
	private LinearLayout bottomliaoqiu;
	private LinearLayout bottomMore;
	private NewsView newsView;
	private LiaoqiuView liaoqiuView;
	private MoreView moreView;
	/**
	 * Index of the visible page; onResume reads it to refresh the third page when the screen comes
	 * back.
	 */
	public int selectedIndex = 0;

	@Override
	protected void AppInit()
	{
		setContentView(R.layout.activity_main);
		
        // 初始化ShareSDK
        ShareSDK.initSDK(context);
        // 注册ShareSDK服务
        ShareSDK.registerService(Socialization.class);
        // 获取ShareSDK服务代理
        LqApplication.service = ShareSDK.getService(Socialization.class);
        // 设置ShareSDK自定义平台
        LqApplication.service.setCustomPlatform(new MyPlatform(context));
        
		// Registered here and unregistered in Destroy, so the receiver lives as long as this
		// activity.
		startreceiver();
		
		// 更新
		UmengUpdateAgent.update(this);
		// Loaded early so that both the listener in ViewListen and the handler's later
		// startAnimation find it non-null.
		startFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_anim);
	}

	@Override
	protected void ViewInit()
	{
		mainViewFlipper = (ViewFlipper)findViewById(R.id.mainViewFlipper);
		bottomView = (HomeBottomView)findViewById(R.id.homeBottomView);
		bottomHome = (LinearLayout)findViewById(R.id.bottomhome);
		bottomnews = (LinearLayout)findViewById(R.id.bottomnews);
		bottomliaoqiu = (LinearLayout)findViewById(R.id.bottomliaoqiu);
		bottomMore = (LinearLayout)findViewById(R.id.bottommore);
		startIv = (ImageView)findViewById(R.id.startIv);
		
		initViewFlipper();
	}
	
	@Override
	protected void ViewListen()
	{
		bottomHome.setOnClickListener(this);
		bottomnews.setOnClickListener(this);
		bottomliaoqiu.setOnClickListener(this);
		bottomMore.setOnClickListener(this);
		// onClick has no case for startIv, so taps on it do nothing, but having a listener makes
		// it clickable, so it absorbs touches while it is visible.
		startIv.setOnClickListener(this);
		
		startFadeOutAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The start image is removed from layout only after the fade has finished, so it
				// disappears without a jump.
				startIv.setVisibility(View.GONE);
			}
		});
	}
	
	private void initViewFlipper()
	{
		// The first page is a full activity run through localActivityManager; the decor view of
		// its window is added to the flipper as a plain view.
		View zhiboView = localActivityManager.startActivity("ZhiboView", new Intent(context,JcBifenzhiboActivity.class)).getDecorView();
		newsView = new NewsView(context);
		liaoqiuView = new LiaoqiuView(context);
		moreView = new MoreView(context);
		
		// The add order fixes the page indices that onClick uses: 0 is the JcBifenzhiboActivity
		// page, 1 news, 2 liaoqiu, 3 more.
		mainViewFlipper.addView(zhiboView);
		mainViewFlipper.addView(newsView);
		mainViewFlipper.addView(liaoqiuView);
		mainViewFlipper.addView(moreView);
	}

	@Override
	protected void DataInit()
	{
		startIv.setVisibility(View.VISIBLE);
		// The start image stays fully visible for 3000 ms before the handler starts the fade.
		handler.sendEmptyMessageDelayed(MSG_KEY_STARTDISMISS, 3000);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Only page 2 is refreshed on resume; the null check covers the case where the page has
		// not been built yet.
		if(selectedIndex == 2)
		{
			if(liaoqiuView != null)
				liaoqiuView.loadComment();
		}
	}
	
	@Override
	protected void Destroy()
	{
		// Analytics, ShareSDK and the receiver are shut down before the process is ended, so their
		// cleanup runs first.
		MobclickAgent.onKillProcess(this);
		ShareSDK.stopSDK(this); 
		stopreceiver();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back never leaves directly: the dialog's confirm button calls finish, and returning
			// true keeps the system from finishing the activity by itself.
			ExitApp();
			handled = true;
		} 
		return handled;
	}
	
	private void ExitApp()
	{
		DialogView.createDialog(context, "退出", "您确认要退出?", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				finish();
			}
		}).show();
	}
	
	/**
	 * index must be 0 to 3 to match the flipper's add order; the same index goes to the bottom bar
	 * so that its highlighted tab follows the page.
	 */
	private void dealBottomSelected(int index)
	{
		selectedIndex = index;
		mainViewFlipper.setDisplayedChild(index);
		bottomView.dealBottomSelected(index);
	}
	
	/**
	 * Created on the thread that builds the activity, so the delayed message runs on the UI
	 * thread, where the start image may be animated.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case MSG_KEY_STARTDISMISS:
				startIv.startAnimation(startFadeOutAnim);
				break;
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.bottomhome:
				dealBottomSelected(0);
				break;
			case R.id.bottomnews:
				dealBottomSelected(1);
				break;
			case R.id.bottomliaoqiu:
				dealBottomSelected(2);
				break;
			case R.id.bottommore:
				dealBottomSelected(3);
				break;
		}
	}

	private void startreceiver()
	{
		// The null check keeps a second call from registering another receiver.
		if(receiver == null)
		{
			try
			{
	    		receiver = new UpdateReceiver();  
	            IntentFilter filter = new IntentFilter();  
				filter.addAction(Global.BROADCAST_NAME);
	            registerReceiver(receiver, filter);
			}
			catch(Exception e){}
		}
	}
	
	private void stopreceiver()
	{
		// Unregistering only when a receiver exists avoids the exception that unregisterReceiver
		// throws for a receiver it does not know.
		if(receiver != null)
			unregisterReceiver(receiver);
	}
	
    /** 
    * 广播接收器 
     */
    public class UpdateReceiver extends BroadcastReceiver
    {  
        @Override  
        public void onReceive(Context context, Intent intent) 
        {
        	if(intent != null)
        	{
        		try
        		{
    				// The broadcast carries its command in an "action" extra rather than in the
    				// Intent action, which the filter already fixes to BROADCAST_NAME; a missing
    				// extra is ignored.
    				String action = intent.getStringExtra("action");
    				if(action == null)
    					return;
    				
    				if(action.equals(Global.ACTION_INTO_BUYHALL))
    				{
    				}
    			}
    			catch(Exception ex)
    			{
    				Log.d("iws","接受广播错误:" + ex);
    			}
        	}
        }  
    }
}

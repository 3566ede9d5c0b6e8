/*
 * Static helpers that show a custom loading dialog with an animated image and optional tip text,
 * and dismiss it. The overloads default to cancelable and to no tip text. A dialog from
 * createProgress is meant to go back to dismissProgress, which accepts the null that
 * createProgress returns on failure.
 */
package com.brarevio.tools.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarevio.tools.liaoqiu.R;

public class ProgressView {

	public static ProgressDialog createProgress(Context mContext){
		return createProgress(mContext, true,"");
	}
	
	public static ProgressDialog createProgress(Context mContext,boolean iscancel){
		return createProgress(mContext, iscancel,"");
	}
	
	public static ProgressDialog createProgress(Context mContext,Boolean iscancel,String doing){
		ProgressDialog dialog = null;
		try{
			final View view = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
			ImageView img = (ImageView)view.findViewById(R.id.img);
			TextView tipTextView = (TextView)view.findViewById(R.id.tipTextView);
			
			// 加载动画
			Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(mContext,R.drawable.progress_loading);
			// 使用ImageView显示动画
			img.startAnimation(hyperspaceJumpAnimation);
			
			// A null or empty tip keeps the text defined in the layout.
			if(doing != null && !doing.equals("")){
				tipTextView.setText(doing);
			}
			
			dialog = new ProgressDialog(mContext, R.style.loading_dialog2);
			// show() comes before setContentView so the custom view replaces the dialog's own
			// content once it has been created.
			dialog.show();
			dialog.setContentView(view);
			dialog.setCancelable(iscancel);
		}catch(Exception ex){
			Log.e("iws", "ProgressDialog createProgress e:" + ex);
			dialog = null;
		}
		return dialog;
	}
	
	public static void dismissProgress(ProgressDialog dialog){
		// A null dialog is ignored, and an exception from dismiss is only logged.
		if(dialog != null){
			try{
				dialog.dismiss();
			}catch(Exception ex){
				Log.e("iws", "ProgressDialog dismissProgress e:" + ex);
			}
		}
	}
}

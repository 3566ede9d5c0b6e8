/*
 * Runs a caller-supplied job off the main thread through AsyncTask and hands its result back on
 * the main thread. Each call builds a fresh task: a pre-step runs first on the main thread, the
 * job runs in the background, and the callback gets what the job returned, or null if it threw.
 * The progress variant also shows a ProgressDialog in the pre-step, feeds it the values the job
 * reports, and dismisses it before the callback.
 */
package com.brarevio.tools.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

public class AsyncTaskUtils {
	
	/**
	 * Exceptions from the pre-step or the job are logged, not rethrown, so a failing job still
	 * reaches the callback, as null.
	 */
	public static <T> void doAsync(final CallEarliest<T> pCallEarliest,final Callable<T> pCallable, final Callback<T> pCallback){
		AsyncTask<Void, Void, T> aTask=new AsyncTask<Void, Void, T>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try{
					pCallEarliest.onCallEarliest();
				}catch(Exception e) {
					Log.e("error", e.toString());
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				T result=null;
				try {
					result=pCallable.call();
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				return result;
			}
			
			@Override
			protected void onPostExecute(T result) {
				pCallback.onCallback(result);
			}
		};	
		
		//如果版本较高,就采用并行执行任务
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			aTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
		}else{
			aTask.execute(new Void[]{});
		}
	}
	
	public static <T> void doProgressAsync(
			final Context pContext,
			final int styleID,
			final String pTitle,final String pMessage,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> progressCallable, 
			final Callback<T> pCallback) {
		AsyncTask<Void, Integer, T> aTask = new AsyncTask<Void, Integer, T>() {
			// The dialog belongs to this task; onPreExecute creates it before doInBackground
			// starts, so progress updates and onPostExecute find it set.
			private ProgressDialog mProgressDialog;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mProgressDialog = new ProgressDialog(pContext);
				mProgressDialog.setProgressStyle(styleID);
				mProgressDialog.setTitle(pTitle);
				mProgressDialog.setMessage( pMessage);
				mProgressDialog.setIndeterminate(false);
				mProgressDialog.show();
				
				try{
					pCallEarliest.onCallEarliest();
				}catch(Exception e) {
					Log.e("error", e.toString());
				}	
			}

			@Override
			protected T doInBackground(Void... params) {
				T result=null;
				try {
					result=progressCallable.call(new IProgressListener() {
						public void onProgressChanged(int pProgress) {
							// publishProgress moves each reported value to the main thread, where
							// onProgressUpdate sets it on the dialog; a report of 40 shows 40 of
							// the dialog's maximum.
							publishProgress(pProgress);
						}
					});
				} catch (Exception e) {
					Log.e("error", e.toString());
				}
				return result;
			}
			
			protected void onProgressUpdate(Integer... values) {
				mProgressDialog.setProgress(values[0]);
			}
			
			@Override
			protected void onPostExecute(T result) {
				
				if(mProgressDialog!=null)
					mProgressDialog.dismiss();
				
				pCallback.onCallback(result);
			}
		};
		
		//如果版本较高,就采用并行执行任务
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			aTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
		}else{
			aTask.execute(new Void[]{});
		}
	}
	
	public static <T> void doProgressAsync(
			final Context pContext,
			final int styleID,
			final int pTitleResId,final int pMessageResId,
			final CallEarliest<T> pCallEarliest,
			final ProgressCallable<T> progressCallable, 
			final Callback<T> pCallback){
		// Resolves both string resources on the calling thread, then delegates to the String
		// overload.
		doProgressAsync(pContext, styleID, pContext.getString(pTitleResId),
				pContext.getString(pMessageResId), pCallEarliest,
				progressCallable, pCallback);
	}
}

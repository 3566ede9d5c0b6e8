/*
 * Stand-in for the afinal library's FinalBitmap. It loads the image at a URL off the UI thread
 * and sets it as the view's drawable on the UI thread, with the loading image shown meanwhile
 * and the fail image on failure. Loaded images are kept in memory.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.WeakHashMap;

public class FinalBitmap {

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String url, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	/**
	 * The URL last bound to each view; a recycled view shows only that one. Used on the UI thread
	 * only.
	 */
	private static final WeakHashMap<ImageView, String> boundUrls = new WeakHashMap<ImageView, String>();

	private int loadingImage;
	private int loadfailImage;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configLoadfailImage(int resId) {
		loadfailImage = resId;
	}

	public void display(final ImageView imageView, final String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		boundUrls.put(imageView, url);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(loadingImage);
		final int failImage = loadfailImage;
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(boundUrls.get(imageView))) {
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						} else {
							imageView.setImageResource(failImage);
						}
					}
				});
			}
		});
	}

	/**
	 * Null when the image can't be fetched or decoded.
	 */
	private static Bitmap load(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Static helpers used across the app: screen metrics, package and device info, a private
 * preference store, toasts, unit conversion, number and money formatting, URL parameter handling
 * and broadcasts. Screen width, height and density are read once from the default display and
 * cached in static fields, so later calls ignore their context argument. The three cache methods
 * share one SharedPreferences file. The URL helper appends the same identifying parameters as
 * ApiAddressHelper, taken from LqApplication's static fields.
 */
package com.brarevio.tools.uitl;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarevio.tools.liaoqiu.Global;
import com.brarevio.tools.liaoqiu.LqApplication;
import com.brarevio.tools.liaoqiu.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class Common {
	/**
	 * Zero means not yet measured, so a display that reports zero is queried again on every call.
	 */
	private static int Sw = 0;
	private static int Sh = 0;
	private static float Sd = 0f;
	/**
	 * Captured once when the class loads and never refreshed.
	 */
	public static Date systemDate = new Date(System.currentTimeMillis());

	/**
	 * The first result is kept, so a later rotation does not change what this returns.
	 */
	public static int GetW(Context context) {
		if (Sw == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wMgr = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wMgr.getDefaultDisplay().getMetrics(dm);
			Sw = dm.widthPixels;
		}
		return Sw;
	}

	public static int GetH(Context context) {
		if (Sh == 0) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wMgr = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wMgr.getDefaultDisplay().getMetrics(dm);
			Sh = dm.heightPixels;
		}
		return Sh;
	}

	public static float GetD(Context context) {
		if (Sd == 0f) {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wMgr = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			wMgr.getDefaultDisplay().getMetrics(dm);

			Sd = dm.density;
		}
		return Sd;
	}

	/**
	 * Returns an empty string if the package lookup throws, after printing the stack trace.
	 */
	public static String getVesionName(Context context) {
		String retv = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					0);
			retv = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retv;
	}

	/**
	 * Creates a new WebView on each call just to read its default user agent; a WebView must be
	 * created on the UI thread.
	 */
	public static String getUserAgent(Context context) {
		WebView webView = new WebView(context);
		return webView.getSettings().getUserAgentString();
	}

	/**
	 * Strips every "cid" substring from the UMENG_CHANNEL meta-data, so "cid1005" becomes "1005".
	 * Only a missing package is caught: absent meta-data or an absent key throws a
	 * NullPointerException.
	 */
	public static String ReadChannelNumUmeng(Context context) {
		String retStr = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			retStr = appInfo.metaData.getString("UMENG_CHANNEL");
			retStr = retStr.replace("cid", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * Any exception, such as a SecurityException when the phone permission is not granted, is
	 * logged and the empty string returned; getDeviceId can itself return null.
	 */
	public static String getImei(Context context) {
		String userId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			userId = tm.getDeviceId();
		} catch (Exception e) {
			Log.e("iws", "getImei e:" + e);
		}

		return userId;
	}

	/**
	 * A null context or an empty key skips the write and returns false, while a null key throws
	 * before the try. commit writes synchronously, but its result is ignored, so true only means
	 * that no exception occurred.
	 */
	public static boolean SetCache(Context context, String strKey, String strValue) {
		boolean isOK = false;
		if (context != null && !strKey.equals("")) {
			try {
				SharedPreferences SharedCache = context.getSharedPreferences(
						"cai88ToolsCsfssq", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = SharedCache.edit();
				editor.putString(strKey, strValue);
				editor.commit();
				isOK = true;
			} catch (Exception e) {
			}
		}
		return isOK;
	}

	/**
	 * A missing key, a null context and an empty key all yield the empty string, so a stored empty
	 * value looks the same as an absent one.
	 */
	public static String GetCache(Context context, String strKey) {
		String rsstr = "";
		if (context != null && !strKey.equals("")) {
			try {
				SharedPreferences SharedCache = context.getSharedPreferences(
						"cai88ToolsCsfssq", Context.MODE_PRIVATE);
				rsstr = SharedCache.getString(strKey, "");
			} catch (Exception e) {
			}
		}
		return rsstr;
	}

	public static boolean RemoveCache(Context context, String strKey) {
		boolean isOK = false;
		if (context != null && !strKey.equals("")) {
			try {
				SharedPreferences SharedCache = context.getSharedPreferences(
						"cai88ToolsCsfssq", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = SharedCache.edit();
				editor.remove(strKey);
				editor.commit();
				isOK = true;
			} catch (Exception e) {
			}
		}
		return isOK;
	}

	public static void ShowInfo(Context context, String showmsg) {
		ShowInfo(context, showmsg, "0");
	}

	/**
	 * Type "1" selects the long duration; any other value, including the "0" passed by the
	 * two-argument overload, shows a short toast.
	 */
	public static void ShowInfo(Context context, String showmsg, String type) {
		if (type.equals("1")) {
			Toast.makeText(context, showmsg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context, showmsg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void Log(String msg) {

	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
	 * 0.5 gives 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding step: 5px at density 1.5 is 3.33, plus 0.5
	 * truncates to 3.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Groups digits in threes from the right by reversing the string, cutting three-character
	 * chunks with a comma after each, then reversing back. Example: "1234567" reversed is
	 * "7654321", chunking gives "765,432,1", and reversing gives "1,234,567". A sign or decimal
	 * point counts as an ordinary character.
	 */
	public static String numAddComma(String str) {
		String reverseStr = new StringBuilder(str).reverse().toString();
		String strTemp = "";
		for (int i = 0; i < reverseStr.length(); i++) {
			if (i * 3 + 3 > reverseStr.length()) {
				strTemp += reverseStr.substring(i * 3, reverseStr.length());
				break;
			}
			strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
		}
		// For lengths that are a multiple of three, such as "123456", the loop ends with a full
		// chunk and its comma, which is removed here.
		if (strTemp.endsWith(",")) {
			strTemp = strTemp.substring(0, strTemp.length() - 1);
		}
		return new StringBuilder(strTemp).reverse().toString();
	}

	/**
	 * Appends the shared parameters once: a URL that already contains mediaandroid=1 is returned
	 * unchanged; otherwise they are joined with & or ?, depending on whether a query already
	 * exists.
	 */
	public static String UrlAddCommonParameter(String url) {
		if (!url.contains("mediaandroid=1")) {
			if (url.contains("?")) {
				url += "&";
			} else {
				url += "?";
			}
			url += "mediaandroid=1&liaoqiu=1" + "&version=" + Global.API_VERSION
					+ "&tid=" + LqApplication.channelId + "&tyid=" + 12
					+ "&clientver=" + LqApplication.version + "&imei=" + LqApplication.imei;
		}
		return url;
	}

	/**
	 * Returns the raw, undecoded value of the first match, or an empty string when the key is
	 * absent. Example: for "a.html?id=7&n=ssq" and key "n", the match is "&n=", and the value runs
	 * to the end, giving "ssq".
	 */
	public static String GetUrlParam(String url, String strKey) {
		String value = "";
		// match the whole key followed by '=' so that keys sharing a prefix are not confused
		int nStart = url.indexOf("&" + strKey + "=");
		if (nStart == -1) {
			nStart = url.indexOf("?" + strKey + "=");
		}
		if (nStart != -1) {
			// skip the leading separator, the key and the '='
			nStart = strKey.length() + nStart + 2;
			int nEnd = url.indexOf("&", nStart);
			// A found '&' always lies after nStart, so a positive index means another parameter
			// follows.
			if (nEnd > 0) {
				value = url.substring(nStart, nEnd);
			} else {
				value = url.substring(nStart);
			}
		}
		return value;
	}

	public static boolean strIsBlank(String str) {
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	public static void toActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * Joins the values with colons, so {3,1,0} gives "3:1:0"; a null or empty array gives an empty
	 * string.
	 */
	public static String ratioToString(int[] arr) {
		String retString = "";
		if (arr != null) {
			for (int i = 0; i < arr.length; i++) {
				retString += arr[i];
				if (i != arr.length - 1) {
					retString += ":";
				}
			}
			return retString;
		}
		return retString;
	}

	/**
	 * Splits the decimal digits by position into 亿 (digits above the eighth), 万 and 元 groups. With
	 * fullstr every nonzero group is shown, so 120005000 gives "1亿2000万5000元". Without it only the
	 * largest group is kept, except that 亿 also shows 万, giving "1亿2000万". Zero yields "暂无".
	 */
	public static String toChineseMoney(int num, boolean fullstr) {
		String numStr = num + "";
		int length = numStr.length();
		int yi, wan, yuan;
		yi = wan = yuan = 0;
		if (length <= 4) {
			yuan = Integer.valueOf(numStr);
		} else if (length <= 8) {
			wan = Integer.valueOf(numStr.substring(0, length - 4));
			yuan = Integer.valueOf(numStr.substring(length - 4));
		} else {
			yi = Integer.valueOf(numStr.substring(0, length - 8));
			wan = Integer.valueOf(numStr.substring(length - 8, length - 4));
			yuan = Integer.valueOf(numStr.substring(length - 4));
		}

		String res = "";
		if (fullstr) {
			if (yi > 0) {
				res += yi + "亿";
			}

			if (wan > 0) {
				res += wan + "万";
			}

			if (yuan > 0) {
				res += yuan + "元";
			}
		} else {
			if (yi > 0) {
				res = yi + "亿" + wan + "万";
			} else if (wan > 0) {
				res = wan + "万";
			} else if (yuan > 0) {
				res = yuan + "元";
			}
		}
		if (res.equals("")) {
			res = "暂无";
		}

		return res;
	}

	public static String toChineseMoney(int num) {
		return toChineseMoney(num, false);
	}

	public static void ShowMyInfo(Context context, String showmsg) {
		View layout = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
		TextView textView = (TextView) layout.findViewById(R.id.toastTv);
		textView.setText(showmsg);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Pads single digits only: 7 gives "07", while 12 stays "12".
	 */
	public static String numAddZero(int num) {
		return num < 10 ? "0" + num : "" + num;
	}


	/**
	 * Both overloads send the single Global.BROADCAST_NAME action and carry the specific event in
	 * the "action" extra, so receivers must branch on that extra.
	 */
	public static void sendBroadcast(Context context, String actionName) {
		Intent in = new Intent(Global.BROADCAST_NAME);
		in.putExtra("action", actionName);
		context.sendBroadcast(in);
	}

	public static void sendBroadcast(Context context, String actionName, Bundle bundle) {
		Intent in = new Intent(Global.BROADCAST_NAME);
		in.putExtra("action", actionName);
		in.putExtras(bundle);
		context.sendBroadcast(in);
	}

	/**
	 * Keeps the last three characters, so "1234567" gives "567"; inputs shorter than three
	 * characters throw.
	 */
	public static String getSsqSortIssue(String issue) {
		return issue.substring(issue.length() - 3);
	}

	/**
	 * Returns size copies of 101; a size of zero or less gives an empty list.
	 */
	public static ArrayList<Integer> getXsizeIntList(int size) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			list.add(101);
		}
		return list;
	}

	/**
	 * Centres text vertically. The baseline is the rect's middle, minus half the font height,
	 * minus fontMetrics.top, which is negative. Example: with top 0, bottom 100 and font top -30,
	 * bottom 10, the baseline is 50 - 20 + 30 = 60, so the glyphs span 30 to 70. Horizontal
	 * centring needs textPaint to use centre alignment, because x is the rect's centre.
	 */
	public static void drawText(Canvas canvas, Rect targetRect, String text,
			Paint.FontMetricsInt fontMetrics, Paint textPaint) {
		int baseline = targetRect.top + (targetRect.bottom - targetRect.top) / 2
				- (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;

		canvas.drawText(text, targetRect.centerX(), baseline, textPaint);
	}

	/**
	 * Same test as strIsBlank: null, empty or only whitespace.
	 */
	public static boolean isBlank(String str) {
		if (str == null || "".equals(str.trim())) {
			return true;
		}
		return false;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * The pattern allows zero digits, so an empty string counts as numeric; only ASCII digits
	 * match, and a null argument throws.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

}

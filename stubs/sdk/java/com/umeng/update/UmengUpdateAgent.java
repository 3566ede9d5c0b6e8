/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent. The check always answers that there is
 * no newer version: silently at start-up, with a Toast when the user asks.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void forceUpdate(Context context) {
		Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
	}
}

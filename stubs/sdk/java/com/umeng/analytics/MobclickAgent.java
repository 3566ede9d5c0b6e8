/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent. Analytics do nothing; the online
 * parameters come from the settings file shipped with the stand-in, umeng_online_config.json
 * on the class path (a JSON object of key -> string value).
 */
package com.umeng.analytics;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

public class MobclickAgent {

	private static HashMap<String, String> params = null;

	/**
	 * Nothing is fetched in this stub, while Umeng's agent downloads the online parameters from
	 * its servers.
	 */
	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * "" for a key the settings file doesn't have.
	 */
	public static synchronized String getConfigParams(Context context, String key) {
		if (params == null) {
			try {
				Reader reader = new InputStreamReader(
						MobclickAgent.class.getResourceAsStream("/umeng_online_config.json"), "UTF-8");
				params = new Gson().fromJson(reader, new TypeToken<HashMap<String, String>>(){}.getType());
				reader.close();
			} catch (IOException e) {
				params = new HashMap<String, String>();
			}
		}
		String value = params.get(key);
		return value == null ? "" : value;
	}

	public static void onKillProcess(Context context) {
	}
}

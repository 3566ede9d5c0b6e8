/*
 * Stand-in for ShareSDK's framework entry point. It keeps one app-wide instance of each
 * registered service (here only Socialization) for the app's process.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

	private static final HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	/**
	 * An empty body in this stub, while ShareSDK's initSDK sets the SDK up for the app.
	 */
	public static void initSDK(Context context) {
	}

	public static synchronized void registerService(Class<?> service) {
		if (!services.containsKey(service)) {
			try {
				services.put(service, service.newInstance());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static synchronized <T> T getService(Class<T> service) {
		return service.cast(services.get(service));
	}

	/**
	 * The services stay: their comments last as long as the process.
	 */
	public static void stopSDK(Context context) {
	}
}

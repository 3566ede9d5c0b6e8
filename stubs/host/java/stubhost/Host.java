// The device's share of a run in Robolectric, the app's host here: the stub server for the outside
// hosts, one setting that Robolectric's ActivityThread lacks, time passing, and what a screen shows.
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

public class Host
{
	/**
	 * Call before an activity starts. MainActivity embeds JcBifenzhiboActivity through
	 * LocalActivityManager, which launches it through ActivityThread; on SDK 35 that asks the
	 * system context whether the intent is an SDK sandbox activity, and Robolectric's ActivityThread
	 * has no system context, so that feature flag is turned off here (no sandbox runs here).
	 */
	public static void prepare() throws Exception
	{
		StubServer.start();
		Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
		Class<?> featureFlags = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
		final Object defaults = Class.forName("com.android.sdksandbox.flags.FeatureFlagsImpl").newInstance();
		ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", Proxy.newProxyInstance(featureFlags.getClassLoader(),
				new Class<?>[] { featureFlags }, (proxy, method, args) -> method.getName()
						.equals("sandboxActivitySdkBasedContext") ? Boolean.FALSE : method.invoke(defaults, args)));
	}

	/**
	 * Lets millis of the device's time pass, in real time too, so that requests on background
	 * threads come back and the UI thread handles their answers.
	 */
	public static void settle(long millis) throws InterruptedException
	{
		for (long t = 0; t < millis; t += 50)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * The texts of the shown TextViews under view, one a line, in the order of the view tree.
	 */
	public static String texts(View view)
	{
		StringBuilder out = new StringBuilder();
		texts(view, out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out)
	{
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), out);
	}
}

// Tests of tab 3, more (MoreView), reached from MainActivity by its bottom tab.
package com.brarevio.tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brarevio.tools.liaoqiu.AboutActivity;
import com.brarevio.tools.liaoqiu.MainActivity;
import com.brarevio.tools.liaoqiu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class MoreViewTest
{
	private MainActivity activity;
	private View moreView;

	@Before
	public void start() throws Exception
	{
		Host.prepare();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.bottommore).performClick();
		// Read right after the tap, the flipper's current view is the more tab, and every entry is
		// then found by id inside it.
		moreView = ((ViewFlipper) activity.findViewById(R.id.mainViewFlipper)).getCurrentView();
	}

	/** The screen the entry starts; the manifest must declare it for it to open. */
	private Intent opened(int entry)
	{
		moreView.findViewById(entry).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// resolveActivity returns null when the manifest does not declare the component, so this
		// assertion fails before any caller compares class names.
		assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
		return intent;
	}

	@Test
	public void feedbackOpensTheFeedbackScreen()
	{
		// The feedback screen comes from a library and is compared by its full class name.
		assertEquals("com.umeng.fb.FeedbackActivity", opened(R.id.feedbackLayout).getComponent().getClassName());
	}

	@Test
	public void updateCheckSaysThereIsNoNewerVersion()
	{
		// The label must read V1.0. The tap on updateLayout reports through a toast, and the
		// latest toast's text is compared.
		assertEquals("V1.0", ((TextView) moreView.findViewById(R.id.versionTv)).getText().toString());
		moreView.findViewById(R.id.updateLayout).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOpensAboutActivity()
	{
		assertEquals(AboutActivity.class.getName(), opened(R.id.aboutLayout).getComponent().getClassName());
	}
}

/*
 * Walks the main screen through one session. The splash shows at start and is gone after 4.5 s of
 * settled time. Today's scores then show a finished match. The four bottom tabs switch the
 * flipper. A back key brings up an exit question, and confirming it finishes the activity.
 */
package com.brarevio.tools.liaoqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
// a phone's screen: on Robolectric's smaller default, the square placeholder banner leaves the list a few pixels
@Config(qualifiers = "w360dp-h740dp")
public class MainActivityTest
{
	@Test
	public void startShowsSplashThenTodaysScoresTabsSwitchAndBackExits() throws Exception
	{
		Host.prepare();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		assertEquals(View.VISIBLE, main.findViewById(R.id.startIv).getVisibility());
		Host.settle(4500);
		assertEquals(View.GONE, main.findViewById(R.id.startIv).getVisibility());
		// today's finished match of the stub's data, the first row of "已结束"
		for (int i = 0; i < 100 && !Host.texts(screen).contains("巴塞罗那\n3 : 2\n已结束\n马德里竞技\n"); i++)
			Host.settle(100);
		assertTrue(Host.texts(screen).contains("巴塞罗那\n3 : 2\n已结束\n马德里竞技\n"));

		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.mainViewFlipper);
		// The tabs are tapped in flipper order, with home last, so tap i must show child (i + 1) %
		// 4: news 1, liaoqiu 2, more 3, home 0.
		int[] tabs = { R.id.bottomnews, R.id.bottomliaoqiu, R.id.bottommore, R.id.bottomhome };
		for (int i = 0; i < tabs.length; i++)
		{
			main.findViewById(tabs[i]).performClick();
			assertEquals((i + 1) % 4, flipper.getDisplayedChild());
		}

		// a key press reaches the window's root view, as the device's input does
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The exit question is the latest dialog, and its positiveButton confirms it.
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(exit.getWindow().getDecorView()).contains("您确认要退出?"));
		exit.findViewById(R.id.positiveButton).performClick();
		assertTrue(main.isFinishing());
	}
}

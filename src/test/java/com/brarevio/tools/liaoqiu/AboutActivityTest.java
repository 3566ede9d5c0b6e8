/*
 * Starts AboutActivity from a plain intent with no extras, and checks the title inside its topView
 * header.
 */
package com.brarevio.tools.liaoqiu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest
{
	@Test
	public void opensWithItsTitle()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		// topTitle is looked up inside topView, so a view with the same id elsewhere in the layout
		// cannot satisfy the check.
		TextView title = (TextView) activity.findViewById(R.id.topView).findViewById(R.id.topTitle);
		assertEquals("关于", title.getText().toString());
	}
}

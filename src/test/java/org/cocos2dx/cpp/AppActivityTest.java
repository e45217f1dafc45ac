/*
 * Checks under Robolectric that launching the activity publishes that same instance through its
 * static field.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startSetsSelf() {
		// setup() drives the lifecycle through onCreate, which assigns the field.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, AppActivity.self);
	}
}

/*
 * Records each newly created activity in a static field for code outside it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
	/** The running activity, read by GoogleAnalyticsHelper. */
	public static AppActivity self;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new instance overwrites this.
		self = this;
	}
}

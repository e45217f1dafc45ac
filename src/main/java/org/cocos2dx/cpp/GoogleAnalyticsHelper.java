/*
 * Sends analytics hits (events, screen views and timings) through the Google Analytics SDK. Each
 * send method builds a fresh tracker with createTracker and sends one hit, so no tracker is kept
 * between calls.
 */
package org.cocos2dx.cpp;

import by.alfasoft.WNCAvatarMakerApp2.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper { 

	/**
	 * AppActivity.self must be set before any call, because both the analytics instance and the
	 * tracking ID string resource come from it. Exception reporting is on, while advertising ID
	 * collection and automatic activity tracking are off.
	 */
	public static Tracker createTracker() {
	    GoogleAnalytics analytics = GoogleAnalytics.getInstance(AppActivity.self);
	    Tracker tracker = analytics.newTracker(AppActivity.self.getResources().getString(R.string.analytics_ID));
	    tracker.enableExceptionReporting(true);
	    tracker.enableAdvertisingIdCollection(false);
	    tracker.enableAutoActivityTracking(false);
	    return tracker;
	}
	
    public static void sendEvent(String category, String action, String label, long value) {
    	Tracker tracker = createTracker();
    	tracker.send(new HitBuilders.EventBuilder()
	    	.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.setValue(value)
			.build());
    }
    
    public static void sendScreen(String screenName) {
    	Tracker tracker = createTracker();
    	// The screen name is set on the tracker before the view hit is built, so the hit carries
    	// it.
    	tracker.setScreenName(screenName);
    	tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public static void sendTimer(String category, String name, String label, long value) {
    	Tracker tracker = createTracker();
    	// The name argument is sent as the timing variable.
    	tracker.send(new HitBuilders.TimingBuilder()
    		.setCategory(category)
    		.setValue(value)
    		.setVariable(name)
    		.setLabel(label)
    		.build());
    }
}

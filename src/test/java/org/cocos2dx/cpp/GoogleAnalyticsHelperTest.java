/*
 * Calls each GoogleAnalyticsHelper send method, then looks for the resulting hit in the analytics
 * SDK's SQLite store on disk, which is written asynchronously. Each stored hit string is split on
 * '&' and must hold the tracking id from resources and every expected parameter. The activity is
 * started before each test so the helper finds a live AppActivity.self.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import by.alfasoft.WNCAvatarMakerApp2.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsHelperTest {
	/** The SDK keeps the first application it is given for the whole run, and its store with it. */
	private static File db;

	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Resolved only once, so later tests read the same file the SDK opened for the first
		// application.
		if (db == null)
			db = AppActivity.self.getDatabasePath("google_analytics_v4.db");
	}

	/** Polls the SDK's local store for a few seconds for a hit with the tracking id and all params. */
	private static boolean stored(String... params) throws InterruptedException {
		List<String> wanted = Arrays.asList(params);
		String tid = "tid=" + AppActivity.self.getString(R.string.analytics_ID);
		// Up to 50 tries, 100 ms apart, about five seconds in all; the sleep also follows tries
		// skipped by continue.
		for (int i = 0; i < 50; i++, Thread.sleep(100)) {
			// Runs queued main-looper work so the SDK's posted tasks can reach the store.
			shadowOf(Looper.getMainLooper()).idle();
			if (!db.exists())
				continue;
			SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			try (Cursor c = d.rawQuery("SELECT hit_string FROM hits2", null)) {
				while (c.moveToNext()) {
					List<String> hit = Arrays.asList(c.getString(0).split("&"));
					// Whole key=value pieces are matched in any order, so ev=7 does not match
					// ev=70.
					if (hit.contains(tid) && hit.containsAll(wanted))
						return true;
				}
			} catch (SQLiteException e) {
				// The SDK has not made its table yet.
			} finally {
				d.close();
			}
		}
		return false;
	}

	@Test
	public void sendEventStoresEventHit() throws Exception {
		GoogleAnalyticsHelper.sendEvent("menu", "tap", "share", 7);
		assertTrue(stored("t=event", "ec=menu", "ea=tap", "el=share", "ev=7"));
	}

	@Test
	public void sendScreenStoresScreenView() throws Exception {
		GoogleAnalyticsHelper.sendScreen("Editor");
		assertTrue(stored("t=screenview", "cd=Editor"));
	}

	@Test
	public void sendTimerStoresTimingHit() throws Exception {
		GoogleAnalyticsHelper.sendTimer("load", "scene", "first", 4321);
		assertTrue(stored("t=timing", "utc=load", "utv=scene", "utl=first", "utt=4321"));
	}
}

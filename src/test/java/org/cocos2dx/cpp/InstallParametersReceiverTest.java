/*
 * Sends broadcasts to InstallParametersReceiver and checks both the code it keeps in memory and
 * the one saved in shared preferences. The referrer cases expect the code taken after the first
 * underscore, URL-decoded and cut to six characters. An empty code is kept but leaves the saved
 * one unchanged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallParametersReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private void send(Intent intent) {
		context.sendBroadcast(intent);
		// Idling the main looper delivers the broadcast before any assertion runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void referrer(String value) {
		send(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", value));
	}

	private void assertCode(String kept, String saved) {
		assertEquals(kept, InstallParametersReceiver.getCode());
		assertEquals(saved, context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getString("memeCode", null));
	}

	@Test
	public void referrerKeepsAndSavesCode() {
		referrer("x_ABC123XYZ");
		assertCode("ABC123", "ABC123");
		referrer("x_A%20B");
		assertCode("A B", "A B");
		referrer("NOUNDERSCORE1");
		assertCode("NOUNDE", "NOUNDE");
		referrer("x_");
		assertCode("", "NOUNDE");
	}

	@Test
	public void dataQueryKeepsAndSavesCode() {
		// An explicit intent with a data URI supplies the code through its c query parameter.
		send(new Intent(context, InstallParametersReceiver.class).setData(Uri.parse("app://open?c=AB12&x=1")));
		assertCode("AB12", "AB12");
	}
}

/*
 * Checks that a boot broadcast reaches the app's receiver and that the receiver asks the ad SDK
 * for its notification. The proof is a log line under the AdController tag.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorvolio.transformers.gpu.GpuTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(GpuTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootAsksTheAdSdkForItsNotification() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Runs the queued broadcast delivery on the main looper before the log is read.
		shadowOf(Looper.getMainLooper()).idle();

		boolean asked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			asked |= item.msg.startsWith("notification asked");
		}
		assertTrue(asked);
	}
}

/*
 * Responds to every broadcast delivered to it, without checking the intent action, by creating an
 * ad controller and loading a notification ad.
 */
package com.lorvolio.transformers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AdController mycontroller = new AdController(context, "YOUR_LEADBOLT_SECTION_ID");		
		mycontroller.loadNotification(); 

	}
}

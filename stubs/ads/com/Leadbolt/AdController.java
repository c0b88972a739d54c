/*
 * Stand-in for the ad SDK's AdController (com.Leadbolt), which can't be had here. It has only the
 * members this app calls, logs what it is asked and shows nothing.
 */
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {
	private static final String TAG = "AdController";
	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
		Log.i(TAG, "created for section " + sectionId);
	}

	public void setAsynchTask(boolean asynch) {
		Log.i(TAG, "asynchronous task: " + asynch);
	}

	public void loadNotification() {
		Log.i(TAG, "notification asked for section " + sectionId + "; none is shown");
	}

	public void destroyAd() {
		Log.i(TAG, "destroyed for section " + sectionId);
	}
}

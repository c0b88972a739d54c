/*
 * Settings screen that keeps its preferences in the wallpaper's shared-preferences file. Its "more
 * wallpapers" entry opens the XmlParsing screen. An ad controller is created in a runnable posted
 * to the layout and destroyed in onDestroy if it exists by then.
 */
package com.lorvolio.transformers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.LinearLayout;

import com.Leadbolt.AdController;

public class TransformersSettings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener {

	public static final String MORE_WALLPAPER_KEY = "wallpaper_morewallpaper";
	AlertDialog alertdialog;
	AlertDialog.Builder builder;
	Context mContext;
	private AdController myController;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before addPreferencesFromResource so the inflated preferences read and
		// write OpenGLRenderer.SHARED_PREFS_NAME instead of the default file.
		getPreferenceManager().setSharedPreferencesName(OpenGLRenderer.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		// The settings XML must define this key, or findPreference returns null and this line
		// throws.
		findPreference(MORE_WALLPAPER_KEY).setOnPreferenceClickListener(this);

		setContentView(R.layout.main);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		final Activity settings = this;

		// load the ad once the layout is attached
		layout.post(new Runnable() {
			public void run() {
				myController = new AdController(settings, "YOUR_LEADBOLT_SECTION_ID");
				myController.setAsynchTask(true);
				myController.loadNotification();
			}
		});

	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// The controller stays null if the screen is destroyed before the posted runnable has run.
		if (this.myController != null) {
			this.myController.destroyAd();
		}
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		// Other keys return false, so the preference's default handling still runs.
		if (preference.getKey().equals(MORE_WALLPAPER_KEY)) {
			Intent i = new Intent(TransformersSettings.this, XmlParsing.class);
			startActivity(i);
			return true;
		} 

		return false;
	}

}

/*
 * Checks the settings screen against the keys and values the renderer reads. It checks the list
 * entries offered, that the size and line-count lists hold integers, and that the switches are
 * check boxes. It then picks a colour through the screen's dialog and reads it back from the
 * renderer's shared preferences. It follows the more-wallpapers entry to XmlParsing and checks for
 * the ad SDK's notification request after the screen is destroyed.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

import com.lorvolio.transformers.gpu.GpuTestRunner;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(GpuTestRunner.class)
public class SettingsTest {

	/**
	 * Clicks the preference with that key by its position in the screen's root adapter. Fails if
	 * no such key is listed.
	 */
	private static void click(PreferenceScreen screen, String key) {
		ListAdapter adapter = screen.getRootAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
				screen.onItemClick(null, null, i, i);
				return;
			}
		}
		fail("no preference " + key);
	}

	@Test
	public void offersWhatTheRendererReads() {
		TransformersSettings settings = Robolectric.setupActivity(TransformersSettings.class);
		String[][] lists = { { "wallpaper_title", "0", "1", "2", "3", "4" },
				{ "wallpaper_cimerImage", "0", "1", "2", "3", "4" },
				{ "wallpaper_inners", "ring0", "ring1", "ring2", "ring3" },
				{ "wallpaper_inner_colors", "color1", "color2", "color3", "color4" },
				{ "wallpaper_balls", "ball0", "ball1", "ball2", "ball3" } };
		for (String[] list : lists) {
			ListPreference pref = (ListPreference) settings.findPreference(list[0]);
			assertEquals(list[0], Arrays.asList(list).subList(1, list.length), Arrays.asList(pref.getEntryValues()));
		}
		for (String key : List.of("wallpaper_crestsize", "wallpaper_line_numbers")) {
			for (CharSequence value : ((ListPreference) settings.findPreference(key)).getEntryValues()) {
				// Throws, and so fails the test, if an entry value is not an integer.
				Integer.parseInt(value.toString());
			}
		}
		for (String key : List.of("wallpaper_rings_on", "wallpaper_bg_on", "wallpaper_rotate_on", "wallpaper_crest_on")) {
			assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
		}
	}

	@Test
	public void choicesAreStoredAndMoreWallpapersOpensTheList() {
		ActivityController<TransformersSettings> controller = Robolectric.buildActivity(TransformersSettings.class).setup();
		TransformersSettings settings = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		click(settings.getPreferenceScreen(), "wallpaper_inner_colors");
		// the item click posts the dialog's dismissal to its window, which is not drawn here
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 of the colour list is color3, which is then stored.
		shadowOf(dialog).clickOnItem(2);
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("color3", RuntimeEnvironment.getApplication()
				.getSharedPreferences(OpenGLRenderer.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString("wallpaper_inner_colors", null));

		click(settings.getPreferenceScreen(), TransformersSettings.MORE_WALLPAPER_KEY);
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(XmlParsing.class.getName(), next.getComponent().getClassName());

		// The ad request is looked for only after the activity is destroyed.
		controller.destroy();
		boolean asked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			asked |= item.msg.startsWith("notification asked");
		}
		assertTrue(asked);
	}
}

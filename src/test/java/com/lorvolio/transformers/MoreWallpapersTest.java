/*
 * Opens the XmlParsing activity and checks that its list shows the sixteen wallpapers by name, in
 * this order. It checks that the sixth row shows its own drawable, and that tapping that row
 * starts a view intent on a market search link.
 */
package com.lorvolio.transformers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvolio.transformers.gpu.GpuTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(GpuTestRunner.class)
public class MoreWallpapersTest {
	private static final String[] NAMES = { "007", "Bentley", "Camaro", "Cool Apple", "Cute Tweety", "Derrick Rose",
			"DJ", "Fantastic Four", "Hot Corvette", "Jaguar", "Lebrone James", "Lovely Tweety", "Maserati",
			"Miami Heat", "Thor", "Tron" };

	@Test
	public void listsTheWallpapersAndATapOpensItsMarketLink() {
		XmlParsing activity = Robolectric.setupActivity(XmlParsing.class);
		ListView list = (ListView) activity.findViewById(R.id.parsinglist);

		assertEquals(NAMES.length, list.getAdapter().getCount());
		for (int i = 0; i < NAMES.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(NAMES[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
		}
		// Position 5 is the sixth name, Derrick Rose.
		View row = list.getAdapter().getView(5, null, list);
		ImageView image = (ImageView) row.findViewById(R.id.image);
		assertEquals(R.drawable.derrickrose, shadowOf(image.getDrawable()).getCreatedFromResId());

		// The position and the id are both 5. The started intent is read from the activity's
		// shadow, not launched.
		list.performItemClick(row, 5, 5);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=derrick+rose+live+wallpaper", intent.getDataString());
	}
}

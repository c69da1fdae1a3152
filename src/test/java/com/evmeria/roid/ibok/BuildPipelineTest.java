/*
 * Checks that Robolectric starts the manifest's application class with the right package name, the
 * generated string resources and the channel id that onCreate reads.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evmeria.android.common.Constant;
import com.evmeria.android.core.MyAppliction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

	@Test
	public void theManifestsApplicationStartsWithTheGeneratedResources() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyAppliction);
		assertEquals("com.evmeria.roid.ibok", app.getPackageName());
		// The app name comes from the generated R, so this also shows the resources were built.
		assertEquals("Picture Books", app.getString(R.string.app_name));
		// onCreate read the channel from the manifest's meta-data
		assertEquals("default", Constant.CHANNEL_ID);
	}
}

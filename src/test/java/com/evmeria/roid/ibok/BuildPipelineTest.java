package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

	@Test
	public void generatedRResolvesInTheAppResources() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("com.evmeria.roid.ibok", app.getPackageName());
		assertEquals("Picture Books", app.getString(R.string.app_name));
	}
}

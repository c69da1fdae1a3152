/*
 * Tests LocationHelper with a last known network fix set on Robolectric's LocationManager. Without
 * ACCESS_COARSE_LOCATION the helper reports no location; with it the helper reports the fix it was
 * given. Updates requested through the helper reach the listener once per simulated location until
 * removeUpdates is called.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.evmeria.android.ilisten.LocationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

	@Test
	public void reportsTheFixItIsGivenOnlyWithPermission() {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location cell = new Location(LocationManager.NETWORK_PROVIDER);
		cell.setLatitude(39.9);
		cell.setLongitude(116.4);
		// Sets the fix the helper should hand back once it has permission.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, cell);

		// This helper is set up before the permission is granted, so it returns null.
		LocationHelper denied = new LocationHelper();
		denied.init(app);
		assertNull(denied.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationHelper helper = new LocationHelper();
		helper.init(app);
		assertEquals(39.9, helper.getLastKnownLocation(LocationManager.NETWORK_PROVIDER).getLatitude(), 1e-9);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Location> heard = new ArrayList<Location>();
		LocationListener listener = heard::add;
		// A time and distance of 0 let every simulated location through.
		helper.requestLocationUpdates(activity, LocationManager.NETWORK_PROVIDER, 0, 0, listener);
		Location moved = new Location(LocationManager.NETWORK_PROVIDER);
		moved.setLatitude(31.2);
		shadowOf(manager).simulateLocation(moved);
		// Updates arrive through the main looper, so it is idled before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
		assertEquals(31.2, heard.get(0).getLatitude(), 1e-9);

		// After removal, the next simulated fix must leave the list at one entry.
		helper.removeUpdates(listener);
		shadowOf(manager).simulateLocation(cell);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
	}
}

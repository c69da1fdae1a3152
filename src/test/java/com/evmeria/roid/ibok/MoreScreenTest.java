/*
 * Tests MoreActivity and AboutUsDetail. The cache label must total the bytes in the image and data
 * cache folders, and cleaning must empty both folders and show 0MB. The grid must list, in catalog
 * order, the server's products whose platforms mention android. A second visit shows the grid
 * after a single idle. The about screen must show the app's versionName prefixed with "V". shows()
 * searches the view tree for a visible TextView with the given text.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.ibook.AboutUsDetail;
import com.evmeria.android.ibook.MoreActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The more tab: cache size and cleaning, the grid of other apps, and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {
	private ApiStubServer server;

	@Before
	public void setUp() {
		server = ApiStubSupport.point();
	}

	@Test
	public void cleaningTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
		File images = new File(Constant.CACHEDIR_IMG);
		File data = new File(Constant.CACHEDIR_DATA);
		// The folders may not exist yet; they are created so that listFiles below returns an
		// array.
		images.mkdirs();
		data.mkdirs();
		// Screens tested before may have left covers in the cache; the sizes below count from empty.
		for (File dir : new File[] { images, data })
			for (File f : dir.listFiles())
				f.delete();
		// 1 MB in the image folder plus 0.5 MB in the data folder gives 1.5 MB, which the label
		// shows with two decimals as 1.50MB.
		try (FileOutputStream out = new FileOutputStream(new File(images, "a.png"))) {
			out.write(new byte[1024 * 1024]);
		}
		try (FileOutputStream out = new FileOutputStream(new File(data, "b.data"))) {
			out.write(new byte[512 * 1024]);
		}
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		TextView label = more.findViewById(R.id.more_clean_text);
		UiWait.until(() -> label.getText().toString().equals("清空临时性数据(1.50MB)"));

		more.findViewById(R.id.more_clean_data_ri).performClick();
		// After cleaning, the label reads 0MB and both folders are checked for leftover files.
		UiWait.until(() -> label.getText().toString().equals("清空临时性数据(0MB)"));
		assertEquals(0, images.list().length);
		assertEquals(0, data.list().length);
	}

	@Test
	public void theOtherAppsGridListsTheServersProducts() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		GridView grid = more.findViewById(R.id.more_app_gv);
		UiWait.until(() -> grid.getVisibility() == View.VISIBLE);
		List<String> android = new ArrayList<String>();
		// Products are kept in catalog order when their platforms contain "android", the same
		// order the grid's adapter should give.
		JSONArray products = server.catalog.getJSONArray("products");
		for (int i = 0; i < products.length(); i++)
			if (products.getJSONObject(i).getString("platforms").contains("android"))
				android.add(products.getJSONObject(i).getString("prd_name"));
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			shown.add(((BaseBean) grid.getAdapter().getItem(i)).getStr("prd_name"));
		assertEquals(android, shown);

		// a second visit shows the list the first one fetched, without asking again
		server.lastRequest = null;
		MoreActivity again = Robolectric.buildActivity(MoreActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView againGrid = again.findViewById(R.id.more_app_gv);
		assertEquals(View.VISIBLE, againGrid.getVisibility());
		assertEquals(android.size(), againGrid.getAdapter().getCount());
	}

	@Test
	public void aboutShowsTheAppsVersion() throws Exception {
		AboutUsDetail about = Robolectric.buildActivity(AboutUsDetail.class).setup().get();
		// The expected text comes from the package's own versionName.
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		assertTrue(version + " not shown", shows(about.getWindow().getDecorView(), "V" + version));
	}

	/**
	 * Walks the tree depth first. A TextView counts only if it is shown and contains the text, and
	 * any match ends the search.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}

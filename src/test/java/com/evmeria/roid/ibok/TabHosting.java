package com.evmeria.roid.ibok;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Shadows (registered in robolectric.properties) that let Android's own TabActivity, TabHost and
 * LocalActivityManager host the tab screens: Robolectric's ShadowTabActivity makes a TabHost of its
 * own outside the layout, and its ShadowTabHost and ShadowTabSpec record tabs without starting their
 * content; here the real code runs.
 */
public final class TabHosting {
	private TabHosting() {
	}

	/** The real TabActivity: its TabHost is the one in its layout, set up with its LocalActivityManager. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowTabActivity {
		@RealObject
		private TabActivity real;

		@Implementation
		@Override
		protected TabHost getTabHost() {
			// @Direct calls TabActivity's own getTabHost. A plain call would come back into this
			// shadow method.
			return reflector(Tabs.class, real).getTabHost();
		}

		@ForType(TabActivity.class)
		interface Tabs {
			@Direct
			TabHost getTabHost();
		}
	}

	/** The real TabHost: adding and selecting a tab starts its screen. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** The real TabSpec: its indicator and content are the TabHost's own strategies. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/**
	 * ActivityThread.startActivityNow asks whether the intent is for the SDK sandbox through the
	 * system context, which Robolectric has not got; no intent is.
	 */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			// Every intent is taken as not meant for the SDK sandbox.
			return false;
		}
	}

	/**
	 * Android attaches an embedded screen to its group; ShadowActivity answers getParent() from its own
	 * field, so the screen started here gets its group there too.
	 */
	@Implements(LocalActivityManager.class)
	public static class Parenting {
		@RealObject
		private LocalActivityManager real;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			// The real start must run first: only then does getActivity(id) return the new screen.
			Window window = reflector(Start.class, real).startActivity(id, intent);
			// mParent is the group activity the manager was made with.
			shadowOf(real.getActivity(id)).setParent(ReflectionHelpers.<Activity>getField(real, "mParent"));
			return window;
		}

		@ForType(LocalActivityManager.class)
		interface Start {
			@Direct
			Window startActivity(String id, Intent intent);
		}
	}
}

package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push service's agent, which these machines cannot reach: it keeps the device's
 * registration, alias, tags and settings in this process and hands a notification that the user taps to
 * the click handler the app set. No message is ever sent or received over the network.
 */
public class PushAgent {

	/** What the app does when the user taps a push notification; custom is the message's extra text. */
	public interface NotificationClickHandler {
		void onNotificationClick(Context context, String custom);
	}

	private static PushAgent instance;

	private final Context context;
	private NotificationClickHandler clickHandler;
	private boolean debug;
	private int[] noDisturb;
	private final List<String> aliases = new ArrayList<String>();
	private final Set<String> tags = new LinkedHashSet<String>();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/** The agent of the application that context belongs to (a new application gets a new agent). */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app)
			instance = new PushAgent(context);
		return instance;
	}

	public void setNotificationClickHandler(NotificationClickHandler handler) {
		this.clickHandler = handler;
	}

	/** Quiet hours, from startHour:startMinute to endHour:endMinute. */
	public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
		// Only logged; unlike the push service, nothing is held back during these hours.
		noDisturb = new int[] { startHour, startMinute, endHour, endMinute };
	}

	public void setDebugMode(boolean debug) {
		this.debug = debug;
	}

	/** Registers the device: it gets a registration id, kept in the app's preferences. */
	public void enable() {
		if (UmengRegistrar.getRegistrationId(context).length() == 0)
			context.getSharedPreferences(UmengRegistrar.PREFS, Context.MODE_PRIVATE).edit()
					.putString(UmengRegistrar.KEY_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		if (debug)
			Log.d("PushAgent", "enabled, quiet hours " + java.util.Arrays.toString(noDisturb));
	}

	/** Counts an app start; the stand-in only logs it. */
	public void onAppStart() {
		if (debug)
			Log.d("PushAgent", "app start");
	}

	/** Binds an alias of the given type to this device; true when it is bound. */
	public synchronized boolean addAlias(String alias, String type) {
		if (alias == null || alias.length() == 0)
			return false;
		aliases.add(type + ":" + alias);
		return true;
	}

	/** Adds tags to this device; true when every tag is held. */
	public synchronized boolean addTag(String... newTags) {
		if (newTags == null || newTags.length == 0)
			return false;
		for (String tag : newTags)
			tags.add(tag);
		return true;
	}

	/** The user taps a notification whose extra text is custom: the app's click handler gets it. */
	public void click(String custom) {
		if (clickHandler != null)
			clickHandler.onNotificationClick(context, custom);
	}
}

/*
 * Keeps one instance, created eagerly and returned by getSocializeConfig, which holds share flags
 * that start true, an optional mail subject and a set of listeners. A static field keeps the
 * platform chosen last. The fire methods call the registered listeners in the order they were
 * registered, and act only for SnsPostListener.
 */
package com.evmeria.android.ilisten;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide share settings and the listeners told of every share.
 */
public class SocializeConfig {
	/**
	 * Created when the class loads, so every caller of getSocializeConfig shares this instance and
	 * its listeners.
	 */
	private static final SocializeConfig sConfig = new SocializeConfig();
	private static LoginPlatform sSelectedPlatform;

	/**
	 * LinkedHashSet keeps the registration order for firing, and it keeps a listener added twice
	 * only once, by equals.
	 */
	private final Set<Object> mListeners = new LinkedHashSet<Object>();
	private boolean mCheckSIM = true;
	private boolean mShowToast = true;
	private boolean mSyncUserInfo = true;
	private String mMailSubject;

	public static SocializeConfig getSocializeConfig() {
		return sConfig;
	}

	/**
	 * Remembers the platform the user last shared to.
	 */
	public static void setSelectedPlatfrom(LoginPlatform platform) {
		sSelectedPlatform = platform;
	}

	public boolean isCheckSIM() {
		return mCheckSIM;
	}

	public boolean isShowToast() {
		return mShowToast;
	}

	public boolean isSyncUserInfo() {
		return mSyncUserInfo;
	}

	public String getMailSubject() {
		return mMailSubject;
	}

	/**
	 * A listener registered again is kept once; null is ignored.
	 */
	public synchronized void registerListener(Object listener) {
		if (listener != null) {
			mListeners.add(listener);
		}
	}

	/**
	 * Holds this object's lock while it calls the listeners, so a registration from another thread
	 * waits until every onStart returns.
	 */
	public synchronized void fireAllListenersOnStart(Class<?> type) {
		for (Object listener : mListeners) {
			// Only the exact SnsPostListener class selects anything. Any other type passed in, a
			// subtype included, calls no listener.
			if (type == SnsPostListener.class && listener instanceof SnsPostListener) {
				((SnsPostListener) listener).onStart();
			}
		}
	}

	public synchronized void fireAllListenersOnComplete(Class<?> type, LoginPlatform platform, int status, ShareEntity entity) {
		for (Object listener : mListeners) {
			if (type == SnsPostListener.class && listener instanceof SnsPostListener) {
				((SnsPostListener) listener).onComplete(platform, status, entity);
			}
		}
	}
}

/*
 * register scans a subscriber's public methods once and files each matching method under its
 * parameter class, keeping two maps guarded by the instance lock. post looks subscriptions up by
 * the event's exact runtime class and then either invokes each one at once or queues it on the
 * main-thread, background or async poster. unregister marks subscriptions inactive, so posts
 * already queued for them are dropped. Each posting thread keeps its own queue, so an event posted
 * from inside a delivery runs after the current one.
 */
package com.evmeria.android.common.eventbus;

import android.os.Looper;

import com.evmeria.android.ilisten.EventBusAsyncPoster;
import com.evmeria.android.ilisten.EventBusBackgroundPoster;
import com.evmeria.android.ilisten.HandlerPoster;
import com.evmeria.android.ilisten.PendingPost;
import com.evmeria.android.ilisten.PostingThreadLocal;
import com.evmeria.android.ilisten.SubscriberMethod;
import com.evmeria.android.ilisten.Subscription;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Delivers posted events to the public one-argument methods of registered subscribers, chosen by
 * the event's class. The method name picks the thread: onEvent (the posting thread),
 * onEventMainThread, onEventBackgroundThread and onEventAsync.
 */
public class EventBus {

	/**
	 * Every subscriber method name must start with this prefix; the rest of the name selects the
	 * ThreadMode.
	 */
	private static final String METHOD_NAME = "onEvent";

	/**
	 * Runs the background and async posters.
	 */
	public static final ExecutorService executorService = Executors.newCachedThreadPool();

	/**
	 * Used by post and keyed by parameter class. The copy-on-write lists let delivery iterate
	 * without the lock while register and unregister change them.
	 */
	private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<Class<?>, CopyOnWriteArrayList<Subscription>>();
	/**
	 * Used by unregister and by the duplicate check in register.
	 */
	private final Map<Object, List<Subscription>> subscriptionsBySubscriber = new HashMap<Object, List<Subscription>>();
	private final PostingThreadLocal currentPostingThreadState = new PostingThreadLocal(this);
	/**
	 * Delivers MainThread subscriptions for events posted from other threads.
	 */
	private final HandlerPoster mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
	private final EventBusBackgroundPoster backgroundPoster = new EventBusBackgroundPoster(this);
	private final EventBusAsyncPoster asyncPoster = new EventBusAsyncPoster(this);

	/**
	 * Registering the same subscriber twice, as judged by HashMap equality, throws. getMethods
	 * also returns inherited public methods, so a superclass's handlers are registered too. A
	 * subscriber with no matching method is still recorded, with an empty list.
	 */
	public synchronized void register(Object subscriber) {
		if (subscriptionsBySubscriber.containsKey(subscriber)) {
			throw new EventBusException("Subscriber " + subscriber.getClass() + " already registered");
		}
		List<Subscription> subscriptions = new ArrayList<Subscription>();
		for (Method method : subscriber.getClass().getMethods()) {
			ThreadMode threadMode = threadModeOf(method);
			if (threadMode == null) {
				continue;
			}
			// Matching is by exact class: because postSingleEvent looks up event.getClass(),
			// onEvent(Object) only receives events whose runtime class is Object itself.
			Class<?> eventType = method.getParameterTypes()[0];
			Subscription subscription = new Subscription(subscriber, new SubscriberMethod(method, threadMode, eventType));
			CopyOnWriteArrayList<Subscription> byType = subscriptionsByEventType.get(eventType);
			if (byType == null) {
				byType = new CopyOnWriteArrayList<Subscription>();
				subscriptionsByEventType.put(eventType, byType);
			}
			byType.add(subscription);
			subscriptions.add(subscription);
		}
		subscriptionsBySubscriber.put(subscriber, subscriptions);
	}

	/**
	 * Returns null for anything other than a non-static one-argument method named onEvent plus an
	 * empty or known suffix. For example, onEventFoo(String) gives null and is skipped.
	 */
	private static ThreadMode threadModeOf(Method method) {
		String name = method.getName();
		if (!name.startsWith(METHOD_NAME) || method.getParameterTypes().length != 1
				|| Modifier.isStatic(method.getModifiers())) {
			return null;
		}
		String suffix = name.substring(METHOD_NAME.length());
		if (suffix.length() == 0) {
			return ThreadMode.PostThread;
		} else if (suffix.equals("MainThread")) {
			return ThreadMode.MainThread;
		} else if (suffix.equals("BackgroundThread")) {
			return ThreadMode.BackgroundThread;
		} else if (suffix.equals("Async")) {
			return ThreadMode.Async;
		}
		return null;
	}

	/**
	 * Unknown subscribers are ignored. Clearing active makes invokeSubscriber(PendingPost) skip
	 * posts that were queued before unregistering.
	 */
	public synchronized void unregister(Object subscriber) {
		List<Subscription> subscriptions = subscriptionsBySubscriber.remove(subscriber);
		if (subscriptions == null) {
			return;
		}
		for (Subscription subscription : subscriptions) {
			subscription.active = false;
			subscriptionsByEventType.get(subscription.subscriberMethod.eventType).remove(subscription);
		}
	}

	/**
	 * Events posted while this thread is already posting are queued and delivered in order.
	 */
	public void post(Object event) {
		// If this thread is already delivering, the event is only queued here, and the outer loop
		// delivers it later, so order follows posting order.
		PostingThreadState postingState = currentPostingThreadState.get();
		postingState.eventQueue.add(event);
		if (postingState.isPosting) {
			return;
		}
		postingState.isMainThread = Looper.getMainLooper() == Looper.myLooper();
		postingState.isPosting = true;
		try {
			while (!postingState.eventQueue.isEmpty()) {
				postSingleEvent(postingState.eventQueue.remove(0), postingState.isMainThread);
			}
		} finally {
			// These flags are reset even when a subscriber throws; events left in the queue then
			// wait for this thread's next post.
			postingState.isPosting = false;
			postingState.isMainThread = false;
		}
	}

	private void postSingleEvent(Object event, boolean isMainThread) {
		CopyOnWriteArrayList<Subscription> subscriptions;
		synchronized (this) {
			subscriptions = subscriptionsByEventType.get(event.getClass());
		}
		if (subscriptions == null) {
			return;
		}
		for (Subscription subscription : subscriptions) {
			// On the main thread, MainThread runs directly and BackgroundThread is queued; off the
			// main thread it is the reverse. Async is always queued.
			switch (subscription.subscriberMethod.threadMode) {
			case PostThread:
				invokeSubscriber(subscription, event);
				break;
			case MainThread:
				if (isMainThread) {
					invokeSubscriber(subscription, event);
				} else {
					mainThreadPoster.enqueue(subscription, event);
				}
				break;
			case BackgroundThread:
				if (isMainThread) {
					backgroundPoster.enqueue(subscription, event);
				} else {
					invokeSubscriber(subscription, event);
				}
				break;
			case Async:
				asyncPoster.enqueue(subscription, event);
				break;
			}
		}
	}

	/**
	 * Called by the posters; a subscription unregistered since the post was queued is skipped.
	 */
	public void invokeSubscriber(PendingPost pendingPost) {
		Object event = pendingPost.event;
		Subscription subscription = pendingPost.subscription;
		// The pending post is released before the call, so only the event and subscription read
		// above are used afterwards.
		PendingPost.releasePendingPost(pendingPost);
		if (subscription.active) {
			invokeSubscriber(subscription, event);
		}
	}

	/**
	 * An exception thrown by a subscriber is unwrapped and rethrown as an EventBusException out of
	 * this call.
	 */
	void invokeSubscriber(Subscription subscription, Object event) {
		try {
			subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
		} catch (InvocationTargetException e) {
			throw new EventBusException("Invoking subscriber failed", e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Unexpected exception", e);
		}
	}

	/**
	 * Per-thread posting state, handed out by PostingThreadLocal.
	 */
	public static final class PostingThreadState {
		final List<Object> eventQueue = new ArrayList<Object>();
		boolean isPosting;
		boolean isMainThread;
	}
}

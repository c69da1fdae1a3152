/*
 * Checks that EventBus picks the delivery thread from the handler's name. onEventMainThread runs
 * on the main looper even when a worker thread posts, onEventBackgroundThread runs on some other
 * thread, and nothing is delivered after unregister. Subscriber records what it received and on
 * which thread.
 */
package com.evmeria.roid.ibok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmeria.android.common.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

	public static class Subscriber {
		final List<String> texts = new ArrayList<String>();
		Thread textThread;
		Thread numberThread;
		/**
		 * Background delivery is asynchronous, so the test waits on this latch rather than idling
		 * the looper.
		 */
		final CountDownLatch numberSeen = new CountDownLatch(1);

		public void onEventMainThread(String text) {
			texts.add(text);
			textThread = Thread.currentThread();
		}

		public void onEventBackgroundThread(Integer number) {
			numberThread = Thread.currentThread();
			numberSeen.countDown();
		}
	}

	@Test
	public void eventsReachTheirThreadUntilUnregistered() throws Exception {
		EventBus bus = new EventBus();
		Subscriber subscriber = new Subscriber();
		bus.register(subscriber);
		Thread main = Thread.currentThread();

		Thread poster = new Thread(() -> bus.post("from a worker"));
		poster.start();
		poster.join();
		// The worker has finished posting, but the text stays queued for the main looper until it
		// is idled.
		assertTrue(subscriber.texts.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[from a worker]", subscriber.texts.toString());
		assertSame(main, subscriber.textThread);

		// Although posted from the main thread, the Integer must still be handled on a different
		// thread.
		bus.post(7);
		assertTrue(subscriber.numberSeen.await(5, TimeUnit.SECONDS));
		assertNotSame(main, subscriber.numberThread);

		bus.unregister(subscriber);
		bus.post("after unregister");
		shadowOf(Looper.getMainLooper()).idle();
		// Only the text from before unregister is present; the later post never reaches the
		// subscriber.
		assertEquals(1, subscriber.texts.size());
	}
}

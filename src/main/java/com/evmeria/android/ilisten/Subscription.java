package com.evmeria.android.ilisten;

/**
 * One subscriber object joined to one of its subscriber methods; unregister clears active so
 * posts still queued for it are dropped.
 */
public final class Subscription {
	public final Object subscriber;
	public final SubscriberMethod subscriberMethod;
	/**
	 * volatile, so a clear made on one thread is seen by the thread delivering posts.
	 */
	public volatile boolean active;

	public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
		this.subscriber = subscriber;
		this.subscriberMethod = subscriberMethod;
		active = true;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof Subscription) {
			Subscription otherSubscription = (Subscription) other;
			// Subscribers are compared by identity, so two equal but distinct objects count as
			// separate subscriptions.
			return subscriber == otherSubscription.subscriber
					&& subscriberMethod.equals(otherSubscription.subscriberMethod);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return subscriber.hashCode() + subscriberMethod.hashCode();
	}
}

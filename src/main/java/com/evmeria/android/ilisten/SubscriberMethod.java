/*
 * Describes one subscriber method with its thread mode and event type. equals compares a key built
 * lazily from the declaring class, method name and event type, so two instances for the same
 * method and event type are equal. hashCode uses the Method's hash.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.eventbus.ThreadMode;

import java.lang.reflect.Method;

public final class SubscriberMethod {
	String methodString;
	public final Method method;
	public final ThreadMode threadMode;

	public final Class<?> eventType;

	public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
		this.method = method;
		this.threadMode = threadMode;
		this.eventType = eventType;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof SubscriberMethod) {
			ensureMethodString();

			SubscriberMethod otherSubscriberMethod = (SubscriberMethod) other;
			otherSubscriberMethod.ensureMethodString();
			return methodString.equals(otherSubscriberMethod.methodString);
		} else {
			return false;
		}
	}

	/**
	 * Built once and cached, and synchronized so that concurrent equals calls do not race on the
	 * first build. For example, class Foo, method onEvent and event Bar give "Foo#onEvent(Bar".
	 */
	synchronized private void ensureMethodString() {
		if (methodString == null) {
			StringBuilder builder = new StringBuilder(64);
			builder.append(method.getDeclaringClass().getName());
			builder.append('#').append(method.getName());
			builder.append('(').append(eventType.getName());
			methodString = builder.toString();
		}
	}

	@Override
	public int hashCode() {
		// Method.hashCode depends only on the declaring class and the method name, and both are
		// part of the equality key, so equal instances hash alike.
		return method.hashCode();
	}
}

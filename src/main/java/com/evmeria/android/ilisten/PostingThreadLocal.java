/*
 * Gives each thread its own EventBus posting state, created on the first get through the
 * createPostingState hook, which subclasses can override.
 */
package com.evmeria.android.ilisten;

import com.evmeria.android.common.eventbus.EventBus;

public class PostingThreadLocal extends ThreadLocal<EventBus.PostingThreadState> {
	final EventBus eventBus;
	public PostingThreadLocal(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	@Override
	protected EventBus.PostingThreadState initialValue() {
		return createPostingState();
	}
	protected EventBus.PostingThreadState createPostingState() {
		return new EventBus.PostingThreadState();
	}
}

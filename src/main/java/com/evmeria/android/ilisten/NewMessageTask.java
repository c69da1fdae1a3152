package com.evmeria.android.ilisten;

import com.evmeria.android.account.services.GetMessageService;

import java.util.TimerTask;

/**
 * Asks for the new-message counts at once when the service is told to look for new messages.
 */
public class NewMessageTask extends TimerTask {
	final GetMessageService.MessageReceiver receiver;

	/**
	 * A TimerTask can be scheduled only once, so each schedule needs a new instance.
	 */
	public NewMessageTask(GetMessageService.MessageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		GetMessageService.checkNewCount();
	}
}

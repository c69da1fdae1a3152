package com.evmeria.android.ilisten;

import android.widget.Toast;

import com.evmeria.android.core.MyAppliction;

/**
 * Posted to the UI thread when the server refuses the verification code: shows its message.
 */
class PassportRefusedRunnable implements Runnable {
    private final String message;

    PassportRefusedRunnable(String message) {
        this.message = message;
    }

    /**
     * Shows the server text exactly as given, with no fallback for null or empty text.
     */
    @Override
    public void run() {
        MyAppliction.showToast(message, Toast.LENGTH_SHORT);
    }
}

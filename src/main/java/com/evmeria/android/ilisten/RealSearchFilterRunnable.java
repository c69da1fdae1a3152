/*
 * Filters the search screen's word list down to the words that contain the keyword. It sends the
 * result to the activity handler as message 55, which RealSearchHandler displays.
 */
package com.evmeria.android.ilisten;

import android.os.Message;

import com.evmeria.android.ibook.RealSearchActivity;

import java.util.ArrayList;

public class RealSearchFilterRunnable implements Runnable {
    final RealSearchActivity activity;
    private final String keyword;

    public RealSearchFilterRunnable(RealSearchActivity realSearchActivity, String keyword) {
        this.activity = realSearchActivity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        ArrayList<String> filteredWords = new ArrayList<String>();
        ArrayList<String> words = RealSearchActivity.getWordList(this.activity);
        for (String word : words) {
            // contains is case-sensitive and matches every word for an empty keyword; keyword must
            // not be null, because contains throws on null.
            if (word.contains(keyword)) {
                filteredWords.add(word);
            }
        }
        Message message = Message.obtain();
        message.obj = filteredWords;
        message.what = 55;
        this.activity.handler.sendMessage(message);
    }
}

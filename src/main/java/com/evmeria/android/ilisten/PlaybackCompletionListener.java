/*
 * When playback on the capture screen finishes, prints a log line and rewinds the player to its
 * start, so the next start plays the clip from the beginning.
 */
package com.evmeria.android.ilisten;

import android.media.MediaPlayer;

import com.evmeria.android.ibook.CaptureActivity;

public class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    public PlaybackCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        System.out.println("onCompletion");
        mediaPlayer.seekTo(0);
    }
}

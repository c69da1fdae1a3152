/*
 * Opens the picture wall for the detail page's screen images. It passes every URL as "pics", the
 * clicked view's tag as "pos" and the constructor's index as "index", then logs a click event.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.android.ibook.PicWallActivity;

public class DetailIllustrationClickListener implements View.OnClickListener {
    final DetailActivity activity;
    private final int index;

    public DetailIllustrationClickListener(DetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent picIntent = new Intent(this.activity, PicWallActivity.class);
        Bundle bundle = new Bundle();
        String[] pics = new String[this.activity.screenImageUrls.size()];
        int urlSize = this.activity.screenImageUrls.size();
        // Copies the URLs in order, so pics[i] matches screenImageUrls.get(i).
        for (int i = 0; i < urlSize; i++) {
            pics[i] = this.activity.screenImageUrls.get(i);
        }
        try {
            // A null or non-integer tag is ignored, and "pos" is then left out of the bundle.
            bundle.putInt("pos", Integer.parseInt(v.getTag().toString()));
        } catch (Exception e) {
        }
        bundle.putStringArray("pics", pics);
        bundle.putInt("index", this.index);
        picIntent.putExtras(bundle);
        this.activity.startActivity(picIntent);
        AppAgent.onEvent(this.activity, "click_illustration");
    }
}

/*
 * When the gallery selection moves, logs the slide position and fills the title, age, intro,
 * rating count and rating bar from the selected book. When the last loaded item is reached, it
 * triggers loading of the next page.
 */
package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.AdapterView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.RecommendActivity;

public class RecommendItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final RecommendActivity activity;

    public RecommendItemSelectedListener(RecommendActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppAgent.onEvent(activity, "slide_sysrecommend", String.valueOf(position));
        // The book is read from the activity's list by position, so that list and the adapter must
        // keep the same order.
        BaseBean book = (BaseBean) RecommendActivity.getRecommends(activity).get(position);
        RecommendActivity.getAgeText(activity).setText(book.getStr("book_age_label"));
        RecommendActivity.getIntroText(activity).setText(book.getStr("book_intro"));
        RecommendActivity.getNameText(activity).setText(book.getStr("book_name_label"));
        RecommendActivity.getRateTimesText(activity).setText("(" + book.getStr("book_ratetimes") + ")");
        try {
            // The rating string is scaled by ten for the bar; for example, "4.3" gives 43. A
            // non-numeric value resets the bar to zero.
            int rating = Math.round(Float.parseFloat(book.getStr("book_rated")) * 10f);
            RecommendActivity.getRatingBar(activity).setProgress(rating);
        } catch (NumberFormatException e) {
            RecommendActivity.getRatingBar(activity).setProgress(0);
        }
        // Load the next page when the last item is reached
        if (position == RecommendActivity.getLoadedCount(activity) - 1 && (!RecommendActivity.isLoading(activity) && RecommendActivity.hasMore(activity)))
            RecommendActivity.loadPage(activity, RecommendActivity.getPage(activity) + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

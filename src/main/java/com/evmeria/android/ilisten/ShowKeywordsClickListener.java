package com.evmeria.android.ilisten;

import android.view.View;

import com.evmeria.android.ibook.RealSearchActivity;

import java.util.List;

public class ShowKeywordsClickListener implements View.OnClickListener {
    final RealSearchActivity activity;
    public ShowKeywordsClickListener(RealSearchActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        RealSearchActivity.setHistoryMode(activity, true);
        List searches = (List) DatabaseService.getInstance().getSearches();
        RealSearchActivity.showSuggestions(activity, RealSearchActivity.toHistoryItems(activity, searches), 4096);
    }
}

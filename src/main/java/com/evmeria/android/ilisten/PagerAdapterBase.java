package com.evmeria.android.ilisten;

import android.support.v4.view.PagerAdapter;

/**
 * Common base of the app's pager adapters (guide, version and home pagers); each subclass adds
 * and removes its own page views.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
}

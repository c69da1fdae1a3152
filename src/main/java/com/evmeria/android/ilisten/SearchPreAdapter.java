/*
 * Lists search suggestion words, one TextView per word, keeping the holder in the view's tag so
 * recycled rows skip the view lookup.
 */
package com.evmeria.android.ilisten;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索的适配器
 * 
 */
public class SearchPreAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<String> words = null;

    public SearchPreAdapter(LayoutInflater inflater, List<String> words) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.words = words == null ? new ArrayList<String>() : words;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the word String itself; the id below is just the position.
        return words.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchPreViewHolder holder;
        if (view == null) {
            holder = new SearchPreViewHolder();

            view = inflater.inflate(R.layout.searchview_pre_item, null);
            holder.wordView = (TextView) view.findViewById(R.id.searchview_pre_item_word_tv);
            view.setTag(holder);
        }else {
            holder = (SearchPreViewHolder) view.getTag();

        }

        // The text is set on every call, overwriting what a recycled row showed before.
        holder.wordView.setText(words.get(i));
        
        return view;
    }

    /**
     * Holds the word TextView, found once per inflated row.
     */
    class SearchPreViewHolder {
        
        TextView wordView;
    }
}

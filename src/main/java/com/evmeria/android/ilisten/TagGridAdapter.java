/*
 * Fills a grid with tag words, one TextView per cell, keeping each cell's holder in its view tag
 * so recycled cells reuse the TextView already looked up.
 */
package com.evmeria.android.ilisten;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

/**
 * 标签网格的适配器
 * 
 */
public class TagGridAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private ArrayList<String> words = null;

    public TagGridAdapter(LayoutInflater inflater, ArrayList<String> list) {
        // A null list becomes an empty one, so the grid shows no cells instead of failing in
        // getCount.
        this.words = list == null ? new ArrayList<String>() : list;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the word itself; the id below is just the position.
        return words.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TagGridViewHolder holder;
        if (view == null) {
            holder = new TagGridViewHolder();

            view = inflater.inflate(R.layout.tag_gv_item, null);
            holder.wordView = (TextView) view.findViewById(R.id.tag_gv_item_word_tv);
            view.setTag(holder);
        }else {
            holder = (TagGridViewHolder) view.getTag();

        }

        // The text is set on every call, so a recycled cell shows the word for its new position.
        holder.wordView.setText(words.get(i));
        
        return view;
    }

    class TagGridViewHolder {
        
        TextView wordView;
    }
}

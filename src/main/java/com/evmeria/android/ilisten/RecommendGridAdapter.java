/*
 * Shows recommended book covers in a grid, keeping each cell's holder in its view tag and using
 * book_icon_url as both the image source and the icon's tag. A cached cover is shown right away as
 * a new BitmapDrawable over the same bitmap. A miss or an empty URL shows the default no-picture
 * image, and RecommendImageCallback later swaps in the loaded cover by finding the icon with that
 * URL tag in gridView.
 */
package com.evmeria.android.ilisten;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class RecommendGridAdapter extends BaseAdapter {
    private ArrayList<BaseBean> items = new ArrayList<BaseBean>();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private LayoutInflater inflater;
    
    /**
     * Searched by RecommendImageCallback for the icon whose tag is a loaded URL.
     */
    View gridView;

    public RecommendGridAdapter(LayoutInflater inflater, View gridView , ArrayList<BaseBean> items) {
        this.inflater = inflater;
        this.items = items;
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BaseBean item = items.get(i);
        if (item != null) {
            RecommendGridViewHolder holder;
            if (view == null) {
                holder = new RecommendGridViewHolder();
                view = inflater.inflate(R.layout.recommend_gv_item, null);

                holder.icon = (ImageView) view.findViewById(R.id.recommend_gv_item_img);

                view.setTag(holder);
            } else {
                holder = (RecommendGridViewHolder)view.getTag();
            }

            String iconUrl = item.getStr("book_icon_url");
            if (!StringUtils.isEmpty(iconUrl)) {
                holder.icon.setTag(iconUrl);
                Drawable cachedImgDrawable = imageLoader.loadDrawable(iconUrl,
                        new RecommendImageCallback(this), null);
                if (cachedImgDrawable != null) {
                    Bitmap originBitmap = ((BitmapDrawable) cachedImgDrawable).getBitmap();
                    // The icon gets a new BitmapDrawable over the same bitmap, so the cached
                    // drawable object itself is never attached to this view.
                    cachedImgDrawable = new BitmapDrawable(originBitmap);
                    holder.icon.setImageDrawable(cachedImgDrawable);
                } else {
                    // Setting the default on every miss stops a recycled cell from keeping the
                    // cover of the book it showed before.
                    holder.icon.setImageResource(R.drawable.i_def_nopic_300x300);
                }

            } else {
                holder.icon.setImageResource(R.drawable.i_def_nopic_300x300);
            }
        }
        return view;
    }
    
    class RecommendGridViewHolder {
        ImageView icon;
    }
}

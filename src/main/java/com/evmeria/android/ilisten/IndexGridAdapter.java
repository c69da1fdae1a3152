/*
 * Shows book covers in a grid, one ImageView per item, loading each cover by its book_icon_url
 * through the shared ImageLoader. The holder is the inflated view's tag, and a recycled view keeps
 * its holder. The icon's own tag is the URL, which IndexGridImageCallback uses to find the view
 * when the image arrives later.
 */
package com.evmeria.android.ilisten;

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

public class IndexGridAdapter extends BaseAdapter {
    private ArrayList<BaseBean> items = new ArrayList<BaseBean>();

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private LayoutInflater inflater;
    
    /**
     * The grid itself; the image callback searches it for the icon tagged with the loaded URL.
     */
    View gridView;

    public IndexGridAdapter(LayoutInflater inflater, View gridView ,ArrayList<BaseBean> items) {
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
            IndexGridViewHolder holder;
            if (view == null) {
                holder = new IndexGridViewHolder();
                view = inflater.inflate(R.layout.index_gv_item, null);

                holder.icon = (ImageView) view.findViewById(R.id.index_gv_item_img);

                view.setTag(holder);
            } else {
                holder = (IndexGridViewHolder)view.getTag();
            }

            String iconUrl = item.getStr("book_icon_url");
            if (!StringUtils.isEmpty(iconUrl)) {
                // If the URL is empty, or the image is not yet available, the icon keeps whatever
                // it showed before until the callback sets the new image.
                holder.icon.setTag(iconUrl);
                Drawable cachedImage = imageLoader.loadDrawable(iconUrl,
                        new IndexGridImageCallback(this), null);
                if (cachedImage != null) {
                    holder.icon.setImageDrawable(cachedImage);
                } 
            }
        }
        return view;
    }
    
    class IndexGridViewHolder {
        ImageView icon;
    }
}

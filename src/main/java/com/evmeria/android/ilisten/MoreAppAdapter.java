/*
 * Binds app entries to grid cells showing a name (prd_name) and an icon (prd_icon_url). getView
 * hands non-null items to bindView, which reuses the holder stored as the view's tag, fills the
 * text and asks ImageLoader for the icon using the image cache directory. A default icon shows
 * whenever the URL is empty or the image is not yet available, and MoreAppImageCallback replaces
 * it by matching the URL tag in gridView.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

/**
 * 应用墙的适配器
 *
 */
public class MoreAppAdapter extends BaseAdapter{
    private LayoutInflater inflater = null;
    private ArrayList<BaseBean> items; // 数据

    private ImageLoader imageLoader = null;
    
    /**
     * Searched by MoreAppImageCallback for the icon tagged with a loaded URL.
     */
    View gridView;

    public MoreAppAdapter(Context context, ArrayList<BaseBean> items, View gridView) {
        this.gridView = gridView;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.items = items;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseBean item = items.get(i);
        // A null item returns the recycled view unchanged, which is null when there is none to
        // reuse.
        return item == null ? view : bindView(view, item);
    }

    /**
     * 数据与显示绑定
     * @param view
     * @param item
     */
    private View bindView(View view, BaseBean item) {
        MoreAppViewHolder holder;
        if (view == null) {
            holder = new MoreAppViewHolder();

            view = inflater.inflate(R.layout.moreapp_item1, null);
            holder.icon = (ImageView) view
                    .findViewById(R.id.moreapp_item_icon);
            holder.nameView = (TextView) view.findViewById(R.id.moreapp_item_name);
            view.setTag(holder);

        } else {
            holder = (MoreAppViewHolder) view.getTag();

        }

        holder.nameView.setText(item.getStr("prd_name"));

        String iconUrl = item.getStr("prd_icon_url");
        if (!StringUtils.isEmpty(iconUrl)) {
            holder.icon.setTag(iconUrl);
            Drawable cachedImage = imageLoader.loadDrawable(Constant.CACHEDIR_IMG,
                    iconUrl, new MoreAppImageCallback(this), null);
            if (cachedImage != null) {
                holder.icon.setImageDrawable(cachedImage);
            }else{
                // Setting the default on every miss keeps a recycled cell from showing another
                // app's icon while this one loads.
                holder.icon.setImageResource(R.drawable.moreapp_item_icon_def);
            }
        }else{
            holder.icon.setImageResource(R.drawable.moreapp_item_icon_def);
        }

        return view;

    }
    class MoreAppViewHolder {
        ImageView icon;
        TextView nameView;
    }

}

/*
 * Shows subjects as cells with a name, intro text and an image, reusing each cell's holder from
 * its view tag. Image paths that are not network URLs get MyAppliction.websiteUrl prefixed, and
 * the full URL becomes both the load key, under the image cache directory, and the icon's tag.
 * SubjectImageCallback later finds the icon through gridView by that tag; until then the icon is
 * cleared, so a recycled cell never keeps another subject's image.
 */
package com.evmeria.android.ilisten;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.android.core.MyAppliction;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;

    private ArrayList<BaseBean> items = null;
    
    private ImageLoader imageLoader;
    
    public SubjectAdapter(LayoutInflater inflater, ArrayList<BaseBean> list, View gridView) {

        // A null list becomes an empty one, so getCount returns 0.
        this.items = list == null ? new ArrayList<BaseBean>() : list;
        this.inflater = inflater;
        imageLoader = ImageLoader.getInstance();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseBean item = items.get(i);
        SubjectViewHolder holder;
        if (view == null) {
            holder = new SubjectViewHolder();

            view = inflater.inflate(R.layout.subject_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.subject_item_img);
            holder.nameView = (TextView) view.findViewById(R.id.subject_item_name_tv);
            holder.descView = (TextView) view.findViewById(R.id.subject_item_des_tv);
            view.setTag(holder);
        } else {
            holder = (SubjectViewHolder) view.getTag();

        }

        holder.nameView.setText(item.getStr("subject_name"));
        
        String des = item.getStr("subject_intro");
        if(des.contains("如果你有一个爱车")){
            
        }
        System.out.println("hodler.des = " + des);
        holder.descView.setText(item.getStr("subject_intro"));
        
        String url = item.getStr("subject_img");
        if (!StringUtils.isEmpty(url)) {
            if (!URLUtil.isNetworkUrl(url)) {
                url = MyAppliction.websiteUrl + url;
            }
            holder.icon.setTag(url);
            Drawable cachedImage = imageLoader.loadDrawable(Constant.CACHEDIR_IMG,
                    url, new SubjectImageCallback(this), null);
            if (cachedImage != null) {
                holder.icon.setImageDrawable(cachedImage);
            }else{
                holder.icon.setImageDrawable(null);
            }
        }else{
            holder.icon.setImageDrawable(null);
        }
        
        return view;
    }
    
    /**
     * Assigned in the constructor and read by SubjectImageCallback to find icons by URL tag.
     */
    View gridView;
    /**
     * Views looked up once per inflated cell and kept as its tag.
     */
    class SubjectViewHolder {
        
        ImageView icon;
        TextView nameView;
        TextView descView;
    }
}

/*
 * Binds a list of book records to bookshelf rows in a ListView, showing name, rating count, age
 * label, star rating and a cover loaded through ImageLoader. Each row's holder is stored inside
 * its BaseBean under the key "holder", and each row view and its two buttons carry the row index
 * as a tag. The three click listeners and the image callback read these back through the adapter's
 * package-visible fields. The edit flag set by setEditMode decides, on the next getView, whether
 * the edit button shows and which background the row gets. The four animations are built once here
 * and shared by every row, so the edit and item listeners only pick one and start it.
 */
package com.evmeria.android.ilisten;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.BaseBean;
import com.evmeria.android.common.util.StringUtils;
import com.evmeria.roid.ibok.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的书架适配器
 * 
 */
public class FavoriteAdapter extends BaseAdapter {

    /**
     * Told after a delete has removed an item; it may stay null, and the delete listener checks
     * for that.
     */
    OnChangedListener listener;
    
    // 是否处于编辑模式
    boolean editMode = false;

    private LayoutInflater inflater = null;

    /**
     * Each of these three listeners is one instance shared by all rows; it finds its row through
     * the index tag set in getView.
     */
    private View.OnClickListener itemClickListener = new FavoriteItemClickListener(
            this);
    
    private View.OnClickListener editClickListener = new FavoriteEditClickListener(
            this);
    
    private View.OnClickListener deleteClickListener = new FavoriteDeleteClickListener(
            this);
    
    /**
     * Used by setData and refreshRows to reattach the adapter, and by FavoriteImageCallback to
     * find an icon by its URL tag.
     */
    ListView listView;
    /**
     * FavoriteDeleteClickListener removes from this list in place, so it must be a mutable list.
     */
    List<BaseBean> items;
    
    Activity activity;
    
    private ImageLoader imageLoader;
    
    /**
     * Built once in the constructor. Collapse and expand rotate the edit button, slide in and
     * slide out move the delete button, and each item's "flag" value picks which pair plays.
     */
    RotateAnimation collapseAnim;
    RotateAnimation expandAnim;
    TranslateAnimation slideInAnim;
    TranslateAnimation slideOutAnim;
    
    public FavoriteAdapter(Activity activity, ArrayList<BaseBean> items, ListView listView) {
        this.listView = listView;
        inflater = LayoutInflater.from(activity);
        this.items = items;
        this.activity = activity;
        
        DisplayMetrics metrics = new DisplayMetrics();
        imageLoader = ImageLoader.getInstance();
        // The metrics supply the density for the slide distance below. At density 2.0 it is
        // (int)(120 + 0.5) = 120 px, and the 0.5 rounds to the nearest pixel instead of
        // truncating.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //60dp 对应的像素值
        int slideDistance = (int)(60 * metrics.density + 0.5f);
        // Rotates the edit button about its own centre from 0 to -90 degrees; fillAfter keeps it
        // at -90 after the animation ends, which is where expandAnim starts from.
        collapseAnim = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
                0.5f);
        collapseAnim.setDuration(300);
        collapseAnim.setFillAfter(true);
        
        // Turns the button back from -90 to 0 degrees on the second tap.
        expandAnim = new RotateAnimation(-90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
                0.5f);
        expandAnim.setDuration(500);
        expandAnim.setFillAfter(true);
        
        // Moves the delete button from slideDistance pixels to the right into its laid-out place;
        // slideOutAnim does the reverse and holds it off to the right.
        slideInAnim = new TranslateAnimation(slideDistance, 0, 0, 0);
        slideInAnim.setDuration(300);
        slideInAnim.setFillAfter(true);
        
        slideOutAnim = new TranslateAnimation(0, slideDistance, 0, 0);
        slideOutAnim.setDuration(500);
        slideOutAnim.setFillAfter(true);
    }
    
    /**
     * Only stores the flag; rows change when getView runs again, such as after refreshRows or
     * setData.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
    
    /**
     * Calling setAdapter again makes the ListView rebuild all rows from the new list.
     */
    public void setData(List<BaseBean> items) {
        this.items = items;
        listView.setAdapter(this);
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
        // The position is the id, so ids shift when an earlier item is deleted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseBean item = items.get(i);
        if (item != null) {
            FavoriteViewHolder holder = null;
            // The holder is stored on the item, not on the view. A recycled view is reused only if
            // it is this item's own row; a row of another item is replaced by a new one.
            if (view == null || item.get("holder") == null
                    || ((FavoriteViewHolder) item.get("holder")).row != view) {
                holder = new FavoriteViewHolder();
                view = inflater.inflate(R.layout.favorite_listview_item, null);
                holder.row = view;

                holder.icon = (ImageView) view
                        .findViewById(R.id.index_viewpager_item_img);
                holder.nameView = (TextView) view
                        .findViewById(R.id.index_viewpager_item_name_tv);
                holder.rateTimesView = (TextView) view
                        .findViewById(R.id.index_viewpager_item_rate_times_tv);
                holder.ageView = (TextView) view
                        .findViewById(R.id.index_viewpager_item_age_tv);
                holder.ratingBar = (RatingBar) view
                        .findViewById(R.id.index_viewpager_item_rate_rb);
                holder.deleteButton = (ImageView) view
                        .findViewById(R.id.record_delete_tv);
                holder.editButton = (ImageView) view.findViewById(R.id.record_item_edit_img);
                
                holder.deleteButton.setOnClickListener(deleteClickListener);
                holder.editButton.setOnClickListener(editClickListener);
                view.setOnClickListener(itemClickListener);
                
                // The index tags are set only when the row is created; a row reused through the
                // else branch keeps the index it was created for.
                holder.deleteButton.setTag(i);
                holder.editButton.setTag(i);
                view.setTag(i);

                // Saving the holder on the item lets the edit and item listeners reach this row's
                // buttons from the index tag alone.
                item.set("holder", holder);
            } else {
                holder = (FavoriteViewHolder)item.get("holder");
            }
            
            holder.position = i;
            
            holder.nameView.setText(item.getStr("book_name_label"));
            // Shown in brackets, so a count of 42 reads "(42)".
            holder.rateTimesView.setText("(" + item.getStr("book_ratetimes") + ")");
            holder.ageView.setText(item.getStr("book_age_label"));
            try {
                // book_rated is multiplied by 10 and rounded, so "3.5" gives progress 35; a
                // non-numeric string leaves the bar unchanged and only logs the exception.
                holder.ratingBar.setProgress(Math.round(Float.parseFloat(item.getStr("book_rated")) * 10));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            String iconUrl = item.getStr("book_icon_url");
            if (!StringUtils.isEmpty(iconUrl)) {
                // The URL tag lets FavoriteImageCallback find this ImageView once the image
                // arrives; a non-null return means the image is already available and is shown at
                // once.
                holder.icon.setTag(iconUrl);
                Drawable icon = imageLoader.loadDrawable(Constant.CACHEDIR_IMG,
                        iconUrl, new FavoriteImageCallback(this), null);
                if (icon != null) {
                    holder.icon.setImageDrawable(icon);
                } 
            }
          
            // GONE hides the edit button outside edit mode and also frees its space in the row.
            holder.editButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
            
            //设置高亮
            if(!editMode){
                view.setBackgroundResource(R.anim.listitem_selector);
            }else{
                view.setBackgroundResource(R.color.bgcolor);
            }
        }
        return view;
    }
    
    /**
     * Resets the adapter so every row is built anew; the delete listener calls this after removing
     * an item.
     */
    final void refreshRows() {
        listView.setAdapter(this);
    }

    /**
     * Per-row view references plus the row itself, which getView compares with the recycled view
     * to decide whether this holder still belongs to that view.
     */
    class FavoriteViewHolder {
        View row;
        ImageView icon;
        TextView nameView;
        TextView rateTimesView;
        TextView ageView;
        RatingBar ratingBar;
        boolean selected = false;
        ImageView deleteButton;
        ImageView editButton;
        
        int position;
    }
    
    /**
     * Lets the owner react after a book has been removed from the shelf.
     */
    public interface OnChangedListener {
        void onFavoriteRemoved();
    }
    
    public void setListener(OnChangedListener listener) {
        this.listener = listener;
    }
}

/*
 * Turns a tapped tag into a keyword search. It logs the tag text, builds book.searchBook
 * parameters starting at page 1 with the app's page size, and opens the book list screen titled
 * with the keyword.
 */
package com.evmeria.android.ilisten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmeria.android.common.Constant;
import com.evmeria.android.common.bean.stat.AppAgent;
import com.evmeria.android.ibook.BookListActivity;
import com.evmeria.android.ibook.DetailActivity;
import com.evmeria.roid.ibok.R;

import java.util.HashMap;

public class DetailTagClickListener implements AdapterView.OnItemClickListener {
    final DetailActivity activity;

    public DetailTagClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tag = null;
        // A null view leaves the logged tag null, but the search still runs with the adapter
        // item's text.
        if (view != null) {
            tag = ((TextView) view.findViewById(R.id.tag_gv_item_word_tv)).getText().toString();
        }
        AppAgent.onEvent(this.activity, "click_tag", tag);
        HashMap<String, Object> sendData = new HashMap<>();
        // The keyword comes from the adapter item's toString, not from the shown TextView, so the
        // logged tag and the search keyword can differ.
        sendData.put("keyword", parent.getItemAtPosition(position).toString());
        sendData.put("page", "1");
        sendData.put("pagesize", String.valueOf(Constant.PAGESIZE));
        Bundle bundle = new Bundle();
        bundle.putString("title", "搜索:" + parent.getItemAtPosition(position).toString());
        bundle.putString("method", "book.searchBook");
        // sendData is a HashMap, which is Serializable, so it can travel in the bundle. All its
        // values are strings, for example page "1".
        bundle.putSerializable("sendData", sendData);
        Intent intent = new Intent(this.activity, BookListActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}

/*
 * Binds a list of GuestFeedback messages to rows built from one item layout, and reuses a recycled
 * row when the list view passes one in. Each row shows the message time and its content. The
 * content's background colour and its left or right gravity depend on whether in_or_out is 1.
 * setItems only swaps the list reference, and every method reads whichever list is held when it is
 * called.
 */
package com.evmeria.android.ilisten;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeria.roid.ibok.R;

import java.util.List;

/**
 * The feedback list: what the user sent on the right, the replies on the left, each under its time.
 */
public class GuestbookAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List<GuestFeedback> items;

	public GuestbookAdapter(Context context, List<GuestFeedback> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(List<GuestFeedback> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any messages are loaded;
		// getItem and getView do not check for null.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is, so every varying field below, including the gravity,
		// is set again for each message.
		if (view == null) {
			view = inflater.inflate(R.layout.account_guestbook_item, parent, false);
		}
		GuestFeedback item = items.get(position);
		((TextView) view.findViewById(R.id.guestbook_item_time)).setText(item.getTime());
		TextView content = (TextView) view.findViewById(R.id.guestbook_item_content);
		content.setText(item.getContent());
		// 1 is a reply from the server, anything else was sent from here
		boolean reply = item.getInOrOut() == 1;
		content.setBackgroundResource(reply ? R.color.shelf_feedback_in : R.color.shelf_feedback_out);
		((LinearLayout.LayoutParams) content.getLayoutParams()).gravity = reply ? Gravity.LEFT : Gravity.RIGHT;
		return view;
	}
}

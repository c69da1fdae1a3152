package com.evmeria.android.ilisten;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmeria.android.ibook.BabyRegisterActivity;
import com.evmeria.roid.ibok.R;

/**
 * Marks the kid as a girl (gender 2); each option's check image is the second child of its row.
 */
public class GirlCheckClickListener implements View.OnClickListener {
	final BabyRegisterActivity activity;

	public GirlCheckClickListener(BabyRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Gender 2 is the girl; the boy option is unchecked too so only one check shows. Child 1
		// must be an ImageView, or the cast throws.
		BabyRegisterActivity.setGender(activity, 2);
		((ImageView) ((LinearLayout) activity.findViewById(R.id.babyreg_check_girl)).getChildAt(1))
				.setImageResource(R.drawable.rb_checked);
		((ImageView) ((LinearLayout) activity.findViewById(R.id.babyreg_check_boy)).getChildAt(1))
				.setImageResource(R.drawable.rb_normal);
	}
}

/*
 * Forwards every click on the view it is attached to straight to
 * AddMemberActivity.submitAddMember.
 */
package com.jf.qqt.client.ui;

import android.view.View;

class AddMemberClickListener implements android.view.View.OnClickListener {
	final AddMemberActivity activity;

	AddMemberClickListener(AddMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitAddMember();
	}
}

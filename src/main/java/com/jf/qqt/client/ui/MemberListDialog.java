/*
 * Plain themed Dialog whose content MemberListDialogBuilder fills in.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Context;

public class MemberListDialog extends Dialog {

	public MemberListDialog(Context context, int theme) {
		super(context, theme);
	}
	
}

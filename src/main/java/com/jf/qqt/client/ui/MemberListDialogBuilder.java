/*
 * Builds a MemberListDialog from the dialogmemberlist layout, which holds a caption, a ListView of
 * members, and left and right buttons. The setters record the title and each button's text and
 * callback. create() inflates the layout, hides any button without text, and keeps the ListView so
 * callers can give it an adapter afterwards. Clicks pass through MemberListPositiveListener and
 * MemberListNegativeListener, which look up this builder's callbacks when pressed.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class MemberListDialogBuilder {
	private Context context;
	private String title;
	private String content;
	/**
	 * These fields are package-visible for the two member-list listeners, which read them at click
	 * time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	/**
	 * Null until create() runs; getMemberList returns it.
	 */
	private ListView memberList;
	
	public MemberListDialogBuilder(Context context) {
		this.context = context;
	}

	public MemberListDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	

	public MemberListDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * The context must be an Activity because it is cast to look up the parent panel.
	 */
	public MemberListDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final MemberListDialog dialog = new MemberListDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.dialogmemberlist, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView)layout.findViewById(R.id.popcaption);
		caption.setText(title);

		memberList = (ListView)layout.findViewById(R.id.memberlist);
		
		// Text with no callback shows the button but attaches no click handler.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_rightbtn))
					.setText(positiveText);
			if(positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_rightbtn))
				.setOnClickListener(new MemberListPositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_rightbtn).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.dialog_leftbtn))
					.setText(negativeText);
			if(negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_leftbtn))
				.setOnClickListener(new MemberListNegativeListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_leftbtn).setVisibility(View.GONE);
		}
		if (content != null) {
			((TextView) layout.findViewById(R.id.popcontent)).setText(content);
		}
		
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * The text must be set before create(), which reads it once. The callback is read at click
	 * time, but a handler is only attached if the callback was non-null when create() ran.
	 */
	public MemberListDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public ListView getMemberList() {
		return memberList;
	}
}

/*
 * Builds a ListDialog from the dialoglist layout, which holds a caption, two list-item views and
 * an OK button. create() inflates the layout, sets the caption, and stores the two item views so
 * callers can attach behaviour to them. It then shows or hides the OK button depending on whether
 * its text was set. getItem1 and getItem2 return null before create() runs.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class ListDialogBuilder {
	private Context context;
	private String title;
	private String content;
	/**
	 * Read by ListPositiveListener and ListNegativeListener when a button is pressed, rather than
	 * being captured at create().
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	
	/**
	 * These item views are kept after create(). The lookup casts them to TextView, so each id must
	 * name a TextView in the layout.
	 */
	private View item1;
	private View item2;
	
	
	public ListDialogBuilder(Context context) {
		this.context = context;
	}

	public ListDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	
	public ListDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * The context is cast to Activity, so it must be one.
	 */
	public ListDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final ListDialog dialog = new ListDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.dialoglist, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView)layout.findViewById(R.id.popcaption);
		caption.setText(title);

		item1 = (TextView)layout.findViewById(R.id.listitem1);
		item2 = (TextView)layout.findViewById(R.id.listitem2);
		
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_okbtn))
					.setText(positiveText);
			if(positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_okbtn))
				.setOnClickListener(new ListPositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_okbtn).setVisibility(View.GONE);
		}
		// The left button is never hidden here; it is only relabelled when negativeText is
		// non-null.
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.dialog_leftbtn))
					.setText(negativeText);
			if(negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_leftbtn))
				.setOnClickListener(new ListNegativeListener(this, dialog));
			}
		}
		if (content != null) {
			((TextView) layout.findViewById(R.id.popcontent)).setText(content);
		}
		
		dialog.setContentView(layout);
		return dialog;
	}

	public View getItem1() {
		return item1;
	}

	public View getItem2() {
		return item2;
	}
}

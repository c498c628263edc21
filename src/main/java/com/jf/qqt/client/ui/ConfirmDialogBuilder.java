/*
 * Collects a title, a message and up to two button texts with listeners through chained setters.
 * create() then inflates the dialogtwo layout into a MessageDialog styled qqt_Dialog and wires
 * each button. The listeners are package fields because ConfirmPositiveListener and
 * ConfirmNegativeListener read them back from this builder at tap time. Those wrappers call them
 * with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Button texts and whether each listener
 * is set are read only once, inside create().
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

/**
 * Builds a MessageDialog with a title, message text and two buttons (left: negative, right:
 * positive), inflating the dialogtwo layout.
 */
public class ConfirmDialogBuilder {
	/**
	 * Must be an Activity, because create() casts it to find the parentPanel view.
	 */
	private Context context;
	private String title;
	private String content;
	/**
	 * Not copied into the button wrapper but read on each tap, so if it was set at create() it
	 * must still be non-null when the right button is pressed.
	 */
	DialogInterface.OnClickListener positiveListener;
	/**
	 * Read on each tap by ConfirmNegativeListener, under the same rule as positiveListener.
	 */
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public ConfirmDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public ConfirmDialogBuilder setMessage(String content) {
		this.content = content;
		return this;
	}

	public ConfirmDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	public ConfirmDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Each call builds a new dialog and a new layout from the current fields, so the same builder
	 * can produce several dialogs.
	 */
	public MessageDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final MessageDialog dialog = new MessageDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.dialogtwo, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView) layout.findViewById(R.id.popcaption);
		caption.setText(title);

		// A null button text hides that button. Text with a null listener shows a button that does
		// nothing when tapped.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_rightbtn))
					.setText(positiveText);
			if (positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_rightbtn))
				.setOnClickListener(new ConfirmPositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_rightbtn).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.dialog_leftbtn))
					.setText(negativeText);
			if (negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_leftbtn))
				.setOnClickListener(new ConfirmNegativeListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_leftbtn).setVisibility(View.GONE);
		}
		// Without a message, the popcontent view keeps whatever text the layout gives it.
		if (content != null) {
			((TextView) layout.findViewById(R.id.popcontent)).setText(content);
		}

		dialog.setContentView(layout);
		return dialog;
	}
}

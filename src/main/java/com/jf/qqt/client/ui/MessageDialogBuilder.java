/*
 * Builds a MessageDialog from the dialogone layout. The setters record the title, the message, and
 * the OK button's text and callback; create() inflates the layout and applies them. The OK button
 * is hidden when it has no text. The left button is only relabelled when negativeText is non-null
 * and is never hidden here. Clicks go through MessagePositiveListener and MessageNegativeListener,
 * which read this builder's callback fields when pressed.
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

public class MessageDialogBuilder {
	private Context context;
	private String title;
	private String content;
	/**
	 * These fields are package-visible so the Message listeners can read them at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	
	public MessageDialogBuilder(Context context) {
		this.context = context;
	}

	public MessageDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public MessageDialogBuilder setMessage(String content) {
		this.content = content;
		return this;
	}
	
	public MessageDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}
	
	/**
	 * The context must be an Activity, since it is cast to find the parent panel.
	 */
	public MessageDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final MessageDialog dialog = new MessageDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.dialogone, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView)layout.findViewById(R.id.popcaption);
		caption.setText(title);

		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_okbtn))
					.setText(positiveText);
			if(positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_okbtn))
				.setOnClickListener(new MessagePositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_okbtn).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.dialog_leftbtn))
					.setText(negativeText);
			if(negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_leftbtn))
				.setOnClickListener(new MessageNegativeListener(this, dialog));
			}
		}
		// With no message, the popcontent view keeps the text given in the layout.
		if (content != null) {
			((TextView) layout.findViewById(R.id.popcontent)).setText(content);
		}
		
		dialog.setContentView(layout);
		return dialog;
	}
}

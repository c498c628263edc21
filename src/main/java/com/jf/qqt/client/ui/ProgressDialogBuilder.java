/*
 * create() inflates the progressdialogex layout into a ProgressMessageDialog and fills in the
 * caption and the optional message. It shows the right button only when positiveText is set. That
 * button's click goes through ProgressPositiveListener, which reads positiveListener from this
 * builder at click time. rightButton and contentView are captured during create(), so their
 * getters return null before it.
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
 * Builds a ProgressMessageDialog with one right-hand button. It exposes the content view and that button
 * so callers can change them after create().
 */
public class ProgressDialogBuilder {
	private Context context;
	private String title;
	private String content;
	/**
	 * Read by ProgressPositiveListener on each click, so replacing it after create() changes the
	 * button's action.
	 */
	DialogInterface.OnClickListener positiveListener;
	private String positiveText;
	private Button rightButton;

	private TextView contentView;
	
	public ProgressDialogBuilder(Context context) {
		this.context = context;
	}

	public ProgressDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public ProgressDialogBuilder setMessage(String content) {
		this.content = content;
		return this;
	}
	
	public ProgressDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}
	
	/**
	 * The context must be an Activity, as it is cast to find the parent panel.
	 */
	public ProgressMessageDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final ProgressMessageDialog dialog = new ProgressMessageDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.progressdialogex, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView)layout.findViewById(R.id.popcaption);
		caption.setText(title);

		contentView = (TextView) layout.findViewById(R.id.popcontent);
		
		// Kept even when the button is hidden below, so a caller can later show it or change its
		// text.
		rightButton = (Button)layout.findViewById(R.id.dialog_rightbtn);
		
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_rightbtn))
					.setText(positiveText);
			if(positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_rightbtn))
				.setOnClickListener(new ProgressPositiveListener(this, dialog));
			}
		} else {
			layout.findViewById(R.id.dialog_rightbtn).setVisibility(View.GONE);
		}
		
		// Without a message, the content view keeps its layout text. getContentView lets callers
		// update that text while the dialog is shown.
		if (content != null) {
			((TextView) layout.findViewById(R.id.popcontent)).setText(content);
		}
		
		dialog.setContentView(layout);
		return dialog;
	}

	public Button getRightButton() {
		return rightButton;
	}

	public TextView getContentView() {
		return contentView;
	}
}

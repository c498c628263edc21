/*
 * Assembles a ContactDialog from the dialogcallin layout. The setters record the title and each
 * button's text and callback. create() then inflates the layout, fills the caption, wires or hides
 * the two buttons, and keeps references to the contact button and the two text fields. Those
 * references are null until create() runs, so the getters are only useful after it. Button clicks
 * go through ContactPositiveListener and ContactNegativeListener, which read this builder's
 * callback fields at click time.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ContactDialogBuilder {
	private Context context;
	private String title;
	private String content;
	/**
	 * These two fields are package-visible so the two contact listeners can read them when a
	 * button is pressed. Replacing one after create() changes what the already-built button calls.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String positiveText;
	private String negativeText;

	private Button contactButton;
	private EditText mobileNameEdit;
	private EditText mobileEdit;
	
	public ContactDialogBuilder(Context context) {
		this.context = context;
	}

	public ContactDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}
	

	public ContactDialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		this.positiveText = positiveText;
		this.positiveListener = listener;
		return this;
	}

	public ContactDialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		this.negativeText = negativeText;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * The context is cast to Activity to find the parent panel, so it must be one.
	 */
	public ContactDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final ContactDialog dialog = new ContactDialog(context, R.style.qqt_Dialog);
		View layout = inflater.inflate(R.layout.dialogcallin, (ViewGroup) ((Activity) context)
				.findViewById(R.id.parentPanel));
        dialog.addContentView(layout, new ViewGroup.LayoutParams(
        		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView caption = (TextView)layout.findViewById(R.id.popcaption);
		caption.setText(title);

		contactButton = (Button)layout.findViewById(R.id.contactbtn);
		mobileNameEdit = (EditText)layout.findViewById(R.id.mobilename);
		mobileEdit = (EditText)layout.findViewById(R.id.mobile);
		
		
		// A null text hides the button. Text with no callback leaves the button visible, but
		// nothing is attached to its click.
		if (positiveText != null) {
			((Button) layout.findViewById(R.id.dialog_rightbtn))
					.setText(positiveText);
			if(positiveListener != null) {
				((Button) layout.findViewById(R.id.dialog_rightbtn))
				.setOnClickListener(new ContactPositiveListener(this, dialog));
			}
			
		} else {
			layout.findViewById(R.id.dialog_rightbtn).setVisibility(View.GONE);
		}
		if (negativeText != null) {
			((Button) layout.findViewById(R.id.dialog_leftbtn))
					.setText(negativeText);
			if(negativeListener != null) {
				((Button) layout.findViewById(R.id.dialog_leftbtn))
				.setOnClickListener(new ContactNegativeListener(this, dialog));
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

	public Button getContactButton() {
		return contactButton;
	}


	public EditText getMobileNameEdit() {
		return mobileNameEdit;
	}

	public EditText getMobileEdit() {
		return mobileEdit;
	}
}

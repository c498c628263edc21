/*
 * Base screen that the others extend. It reuses one lazily created progress dialog and shows
 * toasts and a one-button notice through MessageDialogBuilder. It reads and writes views of the
 * current layout by id. The view helpers cast findViewById's result, so each id must name a view
 * of the expected class in the shown layout.
 */
package com.jf.qqt.client.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The screens' common helpers: progress, toasts, the one-button notice,
 * the caption and the field values of the screen's layout.
 */
public class BaseActivity extends Activity {

    /**
     * Created on the first showProgress and reused afterwards, so it stays bound to the context
     * passed that first time.
     */
    ProgressDialog progressDialog;

    public void showProgress(Context ctx, String message) {
        // Later calls only change the message of the existing dialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ctx);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void cancelProgress() {
        if (progressDialog != null) {
            // Does nothing before the first showProgress; cancel also triggers any cancel listener
            // the dialog has.
            progressDialog.cancel();
        }
    }

    public void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public void showToast(String message, int duration) {
        // The toast is made with this screen as its context.
        Toast.makeText(this, message, duration).show();
    }

    public void showMessageDialog(Context ctx, String title, String message) {
        MessageDialogBuilder builder = new MessageDialogBuilder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        // The single button only closes the notice.
        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void setCaption(String caption) {
        // Needs a view with id caption in the current layout.
        setTextViewValue(R.id.caption, caption);
    }

    public void setTextViewValue(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    public String getTextViewValue(int id) {
        // EditText is a TextView, so this works for input fields too; a missing id throws
        // NullPointerException.
        return ((TextView) findViewById(id)).getText().toString();
    }

    public void setEditTextValue(int id, String value) {
        ((EditText) findViewById(id)).setText(value);
    }

    public String getEditTextValue(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /** The field's text, or defaultValue when the field is empty. */
    public String getTextOrDefault(int id, String defaultValue) {
        // Leading and trailing spaces are trimmed. Example: "  " gives defaultValue and " abc "
        // gives "abc".
        String value = getTextViewValue(id).trim();
        return value.length() == 0 ? defaultValue : value;
    }

    public void setCheckBoxChecked(int id, boolean checked) {
        ((CheckBox) findViewById(id)).setChecked(checked);
    }

    /** "1" when the box is checked, else "0". */
    public String getCheckBoxValue(int id) {
        return ((CheckBox) findViewById(id)).isChecked() ? "1" : "0";
    }

    public void setLayoutVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEditTextPadding(int id, int padding) {
        EditText text = (EditText) findViewById(id);
        // Only the left padding changes; the top, right and bottom values are kept.
        text.setPadding(padding, text.getPaddingTop(), text.getPaddingRight(),
                text.getPaddingBottom());
    }

    /**
     * Looks inside the given view rather than the screen's layout, e.g. a list row.
     */
    public void setTextOnView(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(value);
    }

    /** Sends the task to the back; the notification brings this screen back. */
    public void moveToBackground(Activity activity) {
        // With true, the task moves back even when this screen is not its root.
        activity.moveTaskToBack(true);
        // The notification is shown after the task has gone to the back.
        new NotificationHelper(activity).showNotification();
    }
}

/*
 * Lets the user edit a nickname and replace the photo stored for the phone number passed in the
 * "selmobile" extra. onCreate fills the form from the intent extras, shows any saved JPEG for that
 * number and registers with MainService. Saving Base64-encodes the trimmed UTF-8 name into a
 * comma-separated message queued as request 23. onResult reports the reply, renames the local
 * record on success and closes the screen. A picked or captured photo is first sent through the
 * system crop activity, and the cropped bitmap overwrites the saved JPEG and marks MainActivity
 * for refresh.
 */
package com.jf.qqt.client.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.logic.ResultCallback;
import com.jf.qqt.client.logic.ServiceRequest;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.Base64Coder;
import com.jf.qqt.client.settings.InputValidator;
import com.jf.qqt.client.settings.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 修改昵称界面
 */
public class ModifyNameActivity extends BaseActivity implements ResultCallback {
    /**
     * Name of the temporary capture file inside AppState.photoDir. Request 1 crops that file and a
     * finished crop deletes it, so it must be set before either result arrives.
     */
    String tempPhotoName;
    private ImageView photoView;
    /**
     * source decides behaviour: only "main" makes the nickname editable, and "setting" makes save
     * just close the screen.
     */
    private String source, selectedName;
    /**
     * Phone number from the intent; it names the photo file <photoDir>/<mobile>.jpg and is the
     * second field of the save message.
     */
    String mobile;
    public final int RESULT_NONE = 0;
    public final int RESULT_OK = 1;
    /**
     * 显示拍照、面板
     */
    final void showPhotoChooser() {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setTitle("请选择").setPositiveButton("取 消", new ModifyNameDismissListener(this));
        final Dialog dialog = builder.create();
        builder.getItem1().setOnClickListener(new ModifyNamePhotoPickListener(this,dialog));
        builder.getItem2().setOnClickListener(new ModifyNamePhotoCaptureListener(this,dialog));
        dialog.show();
    }

    private void bindPhotoClick(){
        ImageView btn = (ImageView)findViewById(R.id.photo);
        btn.setOnClickListener(new ModifyNamePhotoClickListener(this));
    }

    /**
     * 绑定保存按钮点击事件。
     */
    private void bindSaveClick() {
    	Button btn = (Button) findViewById(R.id.savebtn);
    	btn.setOnClickListener(new ModifyNameSaveClickListener(this));
    }

    private void closeActivity() {
        finish();
    }

    public void loadNewPhoto() {
        // Only an existing file is shown; with no file the newphoto view keeps the image from the
        // layout.
        String path = AppState.photoDir + "/" + mobile + ".jpg";
        File f = new File(path);
        if (f.exists()) {
            ImageView view = (ImageView) findViewById(R.id.newphoto);

            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.setImageBitmap(bitmap);
        }
}

    /**
     * Starts the system crop activity as request 3 for a square 147x147 crop. "return-data" true
     * asks for the bitmap in the result extras under "data", which onActivityResult reads.
     */
    public void cropPhoto(Uri uri) {
        // 调用系统剪切功能
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/jpg");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 147);
        intent.putExtra("outputY", 147);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @Override
	public void onResult(Object... msg) {
        Log.d("qqt", "main refresh id:" + msg[0]);
        // msg[0] is the result id. -100 is a network failure that leaves the screen open, and 1
        // carries the server reply string in msg[1]; other ids are ignored.
        switch ((Integer) msg[0]) {
            case -100:
                cancelProgress();
                showShortToast("因网络原因，保存失败，请重试");
                break;

            case 1:
                cancelProgress();
                String reply = (String) msg[1];

                // A reply of "0" means the save failed; any other string counts as success.
                if ("0".equals(reply)) {
                showShortToast("昵称保存失败");
                } else {
                    showShortToast("昵称保存成功");
                    MainActivity.needsRefresh=true;
                    // The local record is renamed with the trimmed plain text read again from the
                    // field, not with the Base64 form that was sent.
                    MainService.renameStudent(mobile, getTextViewValue(R.id.nickname).trim());
                }
                // Reached after either reply, so the screen closes whether or not the name was
                // saved.
                closeActivity();
        }
    }

    /**
     *
     *保存昵称
     */
    public void saveNickname(){
        // The name field is disabled for this source, so saving only closes the screen and sends
        // nothing.
        if("setting".equals(source))
        {
            this.finish();

        }
        else
        {
            String newName = getTextViewValue(R.id.nickname);
            // Blank or whitespace-only input is rejected before validation; the trimmed text is
            // what gets validated, encoded and sent.
            if (newName != null && newName.trim().length() >= 1) {
                newName = newName.trim();
                if (!InputValidator.isValidName(newName, true)) {
                    showShortToast("昵称中含有无效字符，请重新输入");
                } else {
                    try {
                        // The name travels as Base64 of its UTF-8 bytes, giving a message of the
                        // form "18,<mobile>,<encoded name>".
                        newName = Base64Coder.encode(newName.getBytes("utf-8"));
                        String msg = "18," + mobile + "," + newName;
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            showProgress(this, "正在保存... ");
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("content", msg);
                            // Request 23 reports back through onResult on this activity, which
                            // cancels the progress shown above.
                            MainService.addTask(new ServiceRequest(23, map, this));
                        } else {
                            MainService.showNetworkDialog(this);
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e("qqt", "modfiyname", e);
                    }
                }
            } else {
                showShortToast("请输入昵称");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result ignores every request. Request 1 is checked before the null test on
        // data because its photo is in the temp file, not in data.
        if (resultCode != RESULT_CANCELED) {
            // The capture in the temp file goes to crop; its cropped result comes back later as
            // request 3.
            if (requestCode == 1) {
                cropPhoto(Uri.fromFile(new File(AppState.photoDir, tempPhotoName)));
            }
            if (data != null) {
                // A picked image arrives as a Uri in data and is cropped the same way.
                if (requestCode == 2) {
                    cropPhoto(data.getData());
                }
                if(requestCode == 3) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                       // The crop returns the bitmap itself, as asked by "return-data"; it is
                       // shown at once, then saved.
                       Bitmap photo = extras.getParcelable("data");
                       photoView.setImageBitmap(photo);
                       try {
                               FileOutputStream out = new FileOutputStream(AppState.photoDir+"/"+mobile + ".jpg");
                               // Written as JPEG at quality 75 over <photoDir>/<mobile>.jpg, the
                               // file loadNewPhoto reads. needsRefresh is set only when both the
                               // write and the close succeed.
                               photo.compress(Bitmap.CompressFormat.JPEG, 75, out);
                               out.close();
                               MainActivity.needsRefresh = true;/*需要及时更新*/
                           } catch (Exception e) {
                               showShortToast("保存头像文件失败");
                               Log.e("qqt", "error", e);
                           }
                            // The temp capture is deleted after every crop result with extras,
                            // whether or not saving succeeded, and a failure here is only logged.
                            try {
                                /*删除保存在工作目录下的临时文件*/
                               File f = new File(AppState.photoDir, tempPhotoName);
                               if (f.exists()) {
                                   f.delete();
                               }
                               } catch (Exception e) {
                                   Log.e("qqt", "delfile error", e);
                           }
                        }
                }
                // super runs only for results that are not cancelled and carry data.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifyname);
        setCaption("修改资料");
        photoView = (ImageView)findViewById(R.id.newphoto);
        bindPhotoClick();
        // The extras supply the screen's inputs. The nickname field is then enabled only for
        // source "main", and the existing photo is loaded once the layout is bound.
        source = getIntent().getStringExtra("source");
        mobile = getIntent().getStringExtra("selmobile");
        selectedName = getIntent().getStringExtra("selname");
        setEditTextValue(R.id.nickname, selectedName);
        ((EditText)findViewById(R.id.nickname)).setEnabled("main".equals(source));
        bindSaveClick();
        loadNewPhoto();
        MainService.registerActivity(this);

    }
	/**
	 * HOME is consumed by moving the app to the background; every other key keeps the inherited
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			moveToBackground(this);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}

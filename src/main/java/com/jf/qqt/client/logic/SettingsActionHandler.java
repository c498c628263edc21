/*
 * Drives the settings menu, the exit confirmation and the software update flow. For an update,
 * showUpgradeDialog leads to UpdateConfirmListener, which shows the progress dialog and starts
 * UpdateCheckThread. That thread posts either an OpenUrlTask or an InstallApkTask back through the
 * handler, and the task cancels progressDialog before acting. progressDialog is the state shared
 * across these steps. It must be shown before the thread starts so the posted task has something
 * to close.
 */
package com.jf.qqt.client.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.storage.StudentDb;
import com.jf.qqt.client.ui.AboutActivity;
import com.jf.qqt.client.ui.AgreementActivity;
import com.jf.qqt.client.ui.ConfirmDialogBuilder;
import com.jf.qqt.client.ui.FeedbackActivity;
import com.jf.qqt.client.ui.HelpActivity;
import com.jf.qqt.client.ui.IntroduceActivity;
import com.jf.qqt.client.ui.R;
import com.jf.qqt.client.ui.SetPasswordActivity;

import java.io.File;
import java.util.LinkedList;

public class SettingsActionHandler {
    /**
     * Handler() binds to the looper of the thread that builds this object. Posted tasks run there,
     * so this object must be created on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Package-private so the posted tasks in this package can cancel it. It is created lazily and
     * reused.
     */
    ProgressDialog progressDialog;

    /**
     * Picks one of four exit messages. A pending membership application (memberApplyState == 1)
     * wins first. Next come unauthorized secondary cards, then the default message. The "no card
     * added" message shows only when there are no unconfirmed cards and MainService.students is
     * null or empty. Example: with no unconfirmed cards and two students, the default message
     * stays.
     */
    private void showExitConfirm(Context context,
                                 final Activity activity) {
        //检查是否有未完成授权的副卡，据此给出不同的退出提示
        LinkedList secondCardList = loadSecondaryCards(context);
        String message = "\u3000是否退出亲情通客户端？ ";
        if (AppState.memberApplyState == 1) {
            message = "\u3000还未完成亲情通会员申请，可按HOME键后台运行，申请完成后会温馨提示您。是否确认退出客户端？";
        }
        else if ((secondCardList != null && !secondCardList.isEmpty()) ||
                (MainService.students != null && MainService.students.length >= 1)) {
            //说明副卡集合有未授权的记录
            if (secondCardList != null && secondCardList.size() > 0) {
                // Reached only when the unconfirmed list is non-empty. If only students exist, the
                // default message is kept.
                message = "\u3000副卡还未完成授权，可按HOME键后台运行，添加完成后会温馨提示您。是否退出亲情通客户端？";
            }
        }
        else {
            message = "\u3000还没有添加副卡，是否退出亲情通客户端？";
        }

        ConfirmDialogBuilder confirmDialog = new ConfirmDialogBuilder(context);
        confirmDialog.setTitle("中国移动温馨提示")
                .setMessage(message)
                .setNegativeButton("返回", new ReturnClickListener(this))
                .setPositiveButton("退出",
                        new ExitClickListener(this, context, activity));


        // The exit and return listeners hold this handler, the context and the activity for as
        // long as the dialog is alive.
        confirmDialog.create().show();
    }

    /**
     * One dialog is reused. It is built with the context of the first call, and later calls only
     * change the message and show it again.
     */
    void showProgress(Context ctx, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ctx);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Safe to call from a background thread, because the actual startActivity runs on the
     * handler's thread.
     */
    void openUrlAsync(String url, Context context) {
        handler.post(new OpenUrlTask(this, url, context));
    }

    /**
     * Opens, reads and closes the database on the calling thread. The result may be null, which
     * showExitConfirm checks for.
     */
    private LinkedList loadSecondaryCards(Context context) {
        StudentDb db = new StudentDb(context);
        LinkedList cards = db.getUnconfirmedMobiles();
        db.close();

        return cards;
    }

    /**
     * Called from UpdateCheckThread. Posting moves the installer launch onto the handler's thread.
     */
    final void postInstallApk(String location, Context context) {
        handler.post(new InstallApkTask(this, location, context));
    }

    /**
     * The download runs on a new thread so the network work stays off the caller's thread.
     */
    final void checkForUpdate(Context context) {
        new UpdateCheckThread(this, context).start();
    }

    /**
     * A null path does nothing. The progress dialog has already been cancelled by InstallApkTask.
     */
    public final void installApk(String path, Context context) {
        if (path != null) {
            File apkfile = new File(path);
            Intent itt = new Intent();
            itt.setAction(Intent.ACTION_VIEW);
            // Pairs a file Uri with the standard APK MIME type so that the system package
            // installer handles the VIEW intent.
            itt.setDataAndType(Uri.fromFile(apkfile),
                    "application/vnd.android.package-archive");
            context.startActivity(itt);
        }
    }

    /**
     * Confirm starts the download path. Cancel only cancels the dialog.
     */
    public void showUpgradeDialog(final Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setIcon(R.drawable.icon)
                .setMessage("软件有新版本，现在升级吗？")
                .setPositiveButton("确定", new UpdateConfirmListener(this, context))
                .setNegativeButton("取消",
                        new CancelDialogListener(this)).show();
    }

    /**
     * 根据用户选择的菜单项，跳转到不同的界面。
     *
     * @param context  上下文对象。
     * @param menuItem 用户选择的菜单项。
     * @param activity activity reference for later activity closing
     */
    public void handleMenuItem(Context context, int menuItem, Activity activity) {
        // Menu indexes: 0 intro, 1 password, 2 agreement, 3 help, 4 feedback, 5 upgrade, 6 about,
        // 10 exit. Index 7 to 9 and any other value are ignored.
        switch (menuItem) {
            case 0: {
                System.gc();
                Intent i = new Intent(context, IntroduceActivity.class);
                // Tells IntroduceActivity it was opened from the settings screen, not from
                // startup.
                i.putExtra("source", "setting");
                context.startActivity(i);
                break;
            }
            case 1:
                Intent i2 = new Intent(context, SetPasswordActivity.class);
                context.startActivity(i2);
                break;
            case 2:
                Intent i3 = new Intent(context, AgreementActivity.class);
                context.startActivity(i3);
                break;
            case 3:
                Intent i4 = new Intent(context, HelpActivity.class);
                context.startActivity(i4);
                break;
            case 4:
                //意见与反馈
                Intent i5 = new Intent(context, FeedbackActivity.class);
                context.startActivity(i5);
                break;
            case 5:
                // The flag is cleared before the dialog shows, so a second tap on item 5 does
                // nothing until something sets hasNewVersion again.
                if (AppState.hasNewVersion) {
                    AppState.hasNewVersion = false;
                    showUpgradeDialog(context);
                }
                break;
            case 6:
                Intent i6 = new Intent(context, AboutActivity.class);
                context.startActivity(i6);
                break;
            case 10:
                showExitConfirm(context, activity);
                break;
            default:
                break;
        }
    }
}

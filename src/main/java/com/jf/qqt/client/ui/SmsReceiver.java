package com.jf.qqt.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jf.qqt.client.settings.AppState;

/**
 * Hands each incoming SMS to SmsMessageParser; a message it handled is not passed on. The
 * account SMS completes the application that the open registration screen waits for.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            SmsMessageInfo info = new SmsMessageInfo(message.getOriginatingAddress(),
                    message.getMessageBody());
            if (SmsMessageParser.handleSms(context, info)) {
                abortBroadcast();
            }
            if ("10658616".equals(info.address) && AppState.registerActivity != null
                    && AppState.registerState == 1) {
                AppState.memberApplied = true;
                AppState.registerActivity.setStatus("申请亲情通会员成功，请添加副卡后享受亲情通贴心功能吧", 4);
            }
        }
    }
}

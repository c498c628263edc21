/*
 * Parts are first grouped by sender, and then each group goes through the parser and the
 * registration check in arrival order. The two steps are independent, so a single SMS can be
 * handled by the parser and also complete the registration.
 */
package com.jf.qqt.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.jf.qqt.client.settings.AppState;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands each incoming SMS to SmsMessageParser, the parts of a long one from one sender joined
 * into one text; a message it handled is not passed on. The account SMS completes the
 * application that the open registration screen waits for.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A LinkedHashMap keeps senders in the order their first part arrived and lets later parts
        // append. For example, the parts "ab" and "cd" from one address become "abcd".
        Map<String, String> texts = new LinkedHashMap<String, String>();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String address = message.getOriginatingAddress();
            String text = texts.get(address);
            texts.put(address, (text == null ? "" : text) + message.getMessageBody());
        }
        for (Map.Entry<String, String> text : texts.entrySet()) {
            SmsMessageInfo info = new SmsMessageInfo(text.getKey(), text.getValue());
            if (SmsMessageParser.handleSms(context, info)) {
                // The abort is decided per group, but a single handled group stops the whole
                // broadcast for every later receiver.
                abortBroadcast();
            }
            // The status is set only while a RegisterActivity is held in AppState and
            // registerState is 1; otherwise an SMS from 10658616 is left to the parser alone.
            if ("10658616".equals(info.address) && AppState.registerActivity != null
                    && AppState.registerState == 1) {
                AppState.memberApplied = true;
                AppState.registerActivity.setStatus("申请亲情通会员成功，请添加副卡后享受亲情通贴心功能吧", 4);
            }
        }
    }
}

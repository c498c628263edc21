/*
 * A mutable holder that SmsReceiver builds from each sender's joined text and hands to
 * SmsMessageParser.
 */
package com.jf.qqt.client.ui;

/**
 * One incoming SMS: who sent it and its text.
 */
public class SmsMessageInfo {
    public String address;
    public String body;

    public SmsMessageInfo(String address, String body) {
        this.address = address;
        this.body = body;
    }
}

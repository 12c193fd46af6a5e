/*
 * Every incoming SMS broadcast is joined into one body and searched for a standalone run of 4 to 6
 * digits. Only the first match goes to the handler passed at construction. With no no-arg
 * constructor, the receiver has to be created and registered in code by whoever owns that handler.
 */
package com.miraren.kxdh.dhreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code out of an incoming SMS and hands it to the handler as a message
 * with what 8 and the code under "code".
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop part of a longer number from matching: in "1234567" no 4 to 6 digit run
     * stands alone, so nothing is sent, while "code 48213." yields 48213.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private Context context;
    private Handler handler;

    public SmsReceiver(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A long SMS arrives as several parts, and joining them first keeps a code that is split
        // across parts whole.
        StringBuilder body = new StringBuilder();
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(sms.getMessageBody());
        }
        Matcher matcher = CODE.matcher(body);
        // Only the first match counts; a body with no qualifying run sends nothing.
        if (matcher.find()) {
            // obtainMessage takes a pooled Message with its target already set to this handler, so
            // sendMessage delivers it there.
            Message msg = handler.obtainMessage(8);
            Bundle data = new Bundle();
            data.putString("code", matcher.group());
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}

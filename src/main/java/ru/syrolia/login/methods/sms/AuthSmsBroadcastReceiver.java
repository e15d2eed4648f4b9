package ru.syrolia.login.methods.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.syrolia.App;

/**
 * Receives the SMS Retriever broadcast (started by PhoneCheckFragment) and posts the six-digit
 * code of the verification SMS on the bus, where PhoneCheckFragment sends it for checking.
 * Registered in the manifest for SmsRetriever.SMS_RETRIEVED_ACTION.
 */
public class AuthSmsBroadcastReceiver extends BroadcastReceiver {

    /** The code is the first run of six digits in the message, as PhoneCheckFragment expects. */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A timeout (five minutes without the SMS) or any other status posts nothing.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        Matcher matcher = CODE_PATTERN.matcher(message);
        if (matcher.find()) {
            ((App) context.getApplicationContext()).getInjector().bus().post(new Event(matcher.group()));
        }
    }

    /** Posted on the bus with the code read from the verification SMS. */
    public static class Event {
        public final String code;

        public Event(String code) {
            this.code = code;
        }
    }
}

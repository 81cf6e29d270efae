package com.tornetix.jiudouyu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信到达广播（android.provider.Telephony.SMS_RECEIVED），由界面在代码里注册：
 * 取出"pdus"里各段短信正文，把其中的六位验证码交给监听者填入验证码输入框
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	/** 正文里单独的六位数字即验证码 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

	private MessageListener mMessageListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		Object[] pdus = (Object[]) intent.getSerializableExtra("pdus");
		if (pdus == null || mMessageListener == null) {
			return;
		}
		String format = intent.getStringExtra("format");
		StringBuilder body = new StringBuilder();
		for (Object pdu : pdus) {
			SmsMessage sms = format == null ? SmsMessage.createFromPdu((byte[]) pdu)
					: SmsMessage.createFromPdu((byte[]) pdu, format);
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher matcher = CODE_PATTERN.matcher(body);
		if (matcher.find()) {
			mMessageListener.onReceived(matcher.group());
		}
	}

	public void setOnReceivedMessageListener(MessageListener messageListener) {
		this.mMessageListener = messageListener;
	}

	public interface MessageListener {
		void onReceived(String message);
	}
}

/*
 * Sends user feedback by mail on a background thread, from and to the same configured account. The
 * user's reply address and text go in the body. Delivery goes through MailMessage and MailSender,
 * and the success flag is discarded.
 */
package com.cn.bravetro.helper.util;

import android.os.AsyncTask;
import android.util.Log;

public final class FeedbackMailTask extends AsyncTask<String, Void, Void> {
	private static String SMTP_HOST = "smtp.163.com";// 根据你的邮件服务器來配置
	private static String SMTP_PORT = "25";
	//发送邮箱
	private static String SMTP_USER = "feedback@mail.example";
	private static String SMTP_PASSWORD = "YOUR_SMTP_PASSWORD";
	//发送邮箱，接收邮箱
	private static String MAIL_FROM = SMTP_USER;	
	private static String MAIL_TO = SMTP_USER;
	private static String SUBJECT_PREFIX = "应用问题反馈：";
	
	private static boolean sendFeedback(String subject, String body, String returnAddress) {
		// An empty body sends nothing and returns false. A null body throws NullPointerException
		// here.
		if (body.length() == 0) {
			return false;
		} else {
			boolean result = false;
			MailMessage msg = new MailMessage();
			msg.setHost(SMTP_HOST);
			msg.setPort(SMTP_PORT);
			msg.enableAuth();
			msg.setUsername(SMTP_USER);
			msg.setPassword(SMTP_PASSWORD);
			msg.setFrom(MAIL_FROM);
			msg.setTo(MAIL_TO);
			msg.setSubject(SUBJECT_PREFIX + subject);
			msg.setBody("反馈邮箱：" + returnAddress + "\n反馈内容：" + body);
			MailSender sender = new MailSender();
			try {
				result = sender.sendMail(msg);
			} catch (Exception ex) {  
				Log.e("mail",ex.toString());
				ex.printStackTrace();  
			} 
			return result;
		}	
	}

	@Override
	protected Void doInBackground(String... params) {
		// Expects subject, body and reply address in that order. Fewer than three arguments throw
		// ArrayIndexOutOfBoundsException.
		sendFeedback(params[0], params[1], params[2]);
		return null;
	}
}

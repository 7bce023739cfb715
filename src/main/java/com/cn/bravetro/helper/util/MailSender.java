/*
 * Builds a new mail session for each call and sends one plain-text message to a single recipient.
 * It returns true only if sending finished without a MessagingException.
 */
package com.cn.bravetro.helper.util;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import java.util.Date;

public final class MailSender {
	public static boolean sendMail(MailMessage msg) {  
        // An authenticator is attached only when auth is enabled. Otherwise the session has no
        // credentials to offer.
        Session session = Session.getInstance(msg.toProperties(), msg.isAuth() ? new MailAuthenticator(msg.getUsername(), msg.getPassword()) : null);
        try {  
        	Message m = new MimeMessage(session);
        	m.setFrom(new InternetAddress(msg.getFrom()));
        	InternetAddress toAddress = new InternetAddress(msg.getTo());
        	m.setRecipients(Message.RecipientType.TO, new Address[]{toAddress});
        	m.setSubject(msg.getSubject());
        	m.setSentDate(new Date());
        	m.setText(msg.getBody());
        	Transport.send(m);
        	return true;
        } catch (MessagingException nex) {  
       	    nex.printStackTrace();  
       	    return false;
        }  
	}
	
}

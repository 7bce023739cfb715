/*
 * Holds SMTP settings and message fields for MailSender. toProperties exposes only host, port and
 * the auth flag. Sender, recipient, subject, body and credentials are read through getters
 * instead. Port defaults to "25", and auth stays off until enableAuth, which has no counterpart to
 * turn it off.
 */
package com.cn.bravetro.helper.util;

import java.util.Properties;

public final class MailMessage {
	private String host;
	private String port = "25";
	private boolean auth = false;
	private String from;
	private String to;
	private String username;
	private String password;
	private String subject;
	private String body;
	
	/**
	 * setHost must be called first. Properties rejects null values, so a null host throws
	 * NullPointerException here.
	 */
	public Properties toProperties() {  
		Properties p = new Properties();  
		p.put("mail.smtp.host", this.host);  
		p.put("mail.smtp.port", this.port);  
		p.put("mail.smtp.auth", this.auth ? "true" : "false");
		return p;  
    }  
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public void setPort(String port) {
		this.port = port;
	}
	
	public boolean isAuth() {
		return auth;
	}
	
	public void enableAuth() {
		this.auth = true;
	}
	
	public void setFrom(String from) {
		this.from = from;
	}
	
	public String getFrom() {
		return this.from;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getPassword() {
		return this.password;
	}	
	
	public void setTo(String to) {
		this.to = to;
	}
	
	public String getTo() {
		return this.to;
	}	
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getUsername() {
		return this.username;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String getSubject() {
		return this.subject;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	public String getBody() {
		return this.body;
	}
}

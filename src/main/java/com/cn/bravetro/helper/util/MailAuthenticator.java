/*
 * Hands a fixed user name and password to the mail session whenever it asks for authentication.
 * The no-argument constructor leaves both null.
 */
package com.cn.bravetro.helper.util;

 public final class MailAuthenticator extends javax.mail.Authenticator {  
	 String username = null;  
	 String password = null;  

     public MailAuthenticator() {  
     }  

     public MailAuthenticator(String username, String password) {   
         this.username = username;  
         this.password = password;  
     }  

     @Override
     protected final javax.mail.PasswordAuthentication getPasswordAuthentication() {  
         return new javax.mail.PasswordAuthentication(username, password);  
     }  
 }

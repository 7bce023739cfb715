package com.cn.bravetro.helper.util;

 public final class MailAuthenticator extends a.b.c_2 {  
	 String username = null;  
	 String password = null;  

     public MailAuthenticator() {  
     }  

     public MailAuthenticator(String username, String password) {   
         this.username = username;  
         this.password = password;  
     }  

     @Override
     protected final a.b.r a() {  
         return new a.b.r(username, password);  
     }  
 }

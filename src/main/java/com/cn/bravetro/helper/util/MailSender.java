package com.cn.bravetro.helper.util;

import a.b.ag;
import a.b.x;

import java.util.Date;

public final class MailSender {
	public static boolean sendMail(MailMessage msg) {  
        x session = x.a(msg.toProperties(), msg.isAuth() ? new MailAuthenticator(msg.getUsername(), msg.getPassword()) : null);
        try {  
        	a.b.l m = new a.b.b.m(session);
        	m.a(new a.b.b.g(msg.getFrom()));
        	a.b.b.g toAddress = new a.b.b.g(msg.getTo());
        	m.a(a.b.m.a, new a.b.a_2[]{toAddress});
        	m.a(msg.getSubject());
        	m.a(new Date());
        	m.b(msg.getBody());
        	ag.a(m);
        	return true;
        } catch (a.b.n nex) {  
       	    nex.printStackTrace();  
       	    return false;
        }  
	}
	
}

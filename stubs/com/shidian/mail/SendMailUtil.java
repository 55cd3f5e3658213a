package com.shidian.mail;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Stand-in for the local mail helper (com.shidian.mail), on JavaMail for Android: sends the text
 * with the file attached (when it exists) by SMTP. The server and sender come from the system
 * properties weather.smtp.host (default localhost), weather.smtp.port (25) and weather.smtp.from
 * (app@localhost); it logs in only when weather.smtp.user is set (password weather.smtp.password).
 */
public class SendMailUtil {

    private static final String SUBJECT = "Feedback";

    public static boolean send(Context context, File file, String to, String body) {
        try {
            Properties props = new Properties();
            props.put("mail.smtp.host", System.getProperty("weather.smtp.host", "localhost"));
            props.put("mail.smtp.port", System.getProperty("weather.smtp.port", "25"));
            final String user = System.getProperty("weather.smtp.user");
            final String password = System.getProperty("weather.smtp.password", "");
            Authenticator authenticator = null;
            if (user != null && !user.isEmpty()) {
                props.put("mail.smtp.auth", "true");
                authenticator = new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(user, password);
                    }
                };
            }
            Session session = Session.getInstance(props, authenticator);

            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(System.getProperty("weather.smtp.from", "app@localhost")));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(SUBJECT, "UTF-8");
            message.setSentDate(new Date());

            MimeMultipart multipart = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body, "UTF-8");
            multipart.addBodyPart(text);
            if (file != null && file.exists()) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(file);
                multipart.addBodyPart(attachment);
            }
            message.setContent(multipart);

            Transport.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

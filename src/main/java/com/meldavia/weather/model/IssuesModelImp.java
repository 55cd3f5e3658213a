/*
 * Sends a feedback mail made of the user's text, stored account details and a log file, then tells
 * the listener whether it went out. The mail is built and sent on an I/O thread inside a Flowable,
 * and the result is observed on the main thread. There, true leads to sendMailSuccess, while false
 * or any thrown error leads to sendMailFail.
 */
package com.meldavia.weather.model;

import android.content.Context;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.IssuesEvent;
import com.meldavia.weather.util.AndroidScheduler;
import com.shidian.mail.SendMailUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class IssuesModelImp implements IssuesEvent.IssuesModel {

    private Context context;
    private IssuesEvent.IssuesListener listener;

    public IssuesModelImp(Context context, IssuesEvent.IssuesListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void sendMail(final String content) {
        Flowable.create((FlowableOnSubscribe<Boolean>) e -> {
            User user = DaoHadle.getUser();
            // With no stored user this block stays empty, and the mail carries only the content.
            String loginInfo = "";
            if (user != null) {
                // Email, nickname, acckey and token go one per line ahead of the user's text.
                loginInfo = "email : " + user.getEmail() +
                        "\nnickname : " + user.getNickname() +
                        "\nacckey : " + user.getAcckey() +
                        "\ntoken : " + user.getToken() +
                        "\n";
            } else {
                System.out.println("user 为空");
            }
            // The attached file is log.txt in the app's internal files directory.
            File appDir = new File(context.getFilesDir() + "/log.txt");
            boolean sendSuccess = SendMailUtil.send(context, appDir, "feedback@mail.example", loginInfo + content);
            e.onNext(sendSuccess);
            e.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.sendMailSuccess();
                        } else {
                            listener.sendMailFail();
                        }
                    }
                }, throwable -> {listener.sendMailFail();});
    }
}

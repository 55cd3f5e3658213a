/*
 * View contract for account screens, with User as its type argument, that supplies the entered
 * email, password and code plus a Context.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.User;

public class UserEvent {

    public interface UserView extends MvpConnector.View<User> {

        Context getContext();

        String getEmail();

        String getPwd();

        String getCode();
    }
}

/*
 * Contracts for sending one mail string. The model sends it, the listener gets success or failure
 * with no payload, and the view refreshes on either outcome and supplies a Context.
 */
package com.meldavia.weather.event;

import android.content.Context;

public class IssuesEvent {

    public interface IssuesModel {

        void sendMail(String mail);
    }

    public interface IssuesView {

        void refreshIssuesSuccess();

        void refreshIssuesFail();

        Context getContext();
    }

    public interface IssuesListener {

        void sendMailSuccess();

        void sendMailFail();
    }
}

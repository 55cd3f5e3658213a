/*
 * Sends the user's problem text through IssuesModelImp and tells the view whether the mail went
 * out. The callbacks call the view without an isViewAttached check.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.event.IssuesEvent;
import com.meldavia.weather.model.IssuesModelImp;

public class IssuesPresenterImp extends BasePresenter<IssuesEvent.IssuesView>
        implements IssuesEvent.IssuesListener{

    IssuesEvent.IssuesView view;
    IssuesModelImp model;

    public IssuesPresenterImp(IssuesEvent.IssuesView view) {
        this.view = view;
        model = new IssuesModelImp(view.getContext(),this);
    }

    public void sendMail(String problem){
        model.sendMail(problem);
    }


    @Override
    public void sendMailSuccess() {
        view.refreshIssuesSuccess();
    }

    @Override
    public void sendMailFail() {
        view.refreshIssuesFail();
    }
}

/*
 * Contracts for unit settings and account deletion, with Unit as the type argument of the shared
 * MVP types. The presenter posts new settings or a deletion, and the model runs the two requests.
 * The listener reports success or failure of each, and the view mirrors those four outcomes and
 * supplies the current Unit.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.Unit;

public class UnitSettingEvent {

    public interface UnitSettingPresenter extends MvpConnector.Presenter {

        void UnitSettingPost(Unit options);

        void deleteAccountPost();
    }

    public interface UnitSettingView  extends MvpConnector.View<Unit> {

        Context getContext();

        Unit getUnit();

        void settingSuccess();

        void settingFail();

        void deleteSuccess();

        void deleteFail();
    }

    public interface UnitSettingModel extends MvpConnector.Model {

        /**
         * Takes no arguments, unlike UnitSettingPost, so the settings to send do not travel
         * through this call.
         */
        void requestSetting();

        void requestDeleteAccount();
    }

    public interface UnitSettingNetListener  extends MvpConnector.NetworkListener<Unit> {

        void responseSettingFail();

        void responseSettingSuccess();

        void responseDeleteFail();

        void responseDeleteSuccess();
    }
}

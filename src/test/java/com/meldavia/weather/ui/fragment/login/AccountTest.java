package com.meldavia.weather.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.meldavia.weahter.R;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.ui.activity.ChangeActivity;
import com.meldavia.weather.ui.activity.LoginActivity;
import com.meldavia.weather.ui.activity.MainActivity;
import com.meldavia.weather.ui.activity.SplashActivity;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class AccountTest {

    private AppHost loginForm() {
        AppHost host = AppHost.launch(LoginActivity.class);
        // The 300 ms let the login fragment attach, so its fields can be found.
        host.run(300);
        return host;
    }

    @Test
    public void registerStoresTheUserAndOpensTheHomeScreen() {
        AppHost host = loginForm();
        host.tap("register").type("email_et", "new@example.com").tap("btn_code_send");
        host.runUntil(() -> StandIns.server().lastCode("new@example.com") != null, 5000);
        host.run(300);
        assertEquals("The verification code has been sent to your e-mail", host.lastToast());
        host.type("code_et", StandIns.server().lastCode("new@example.com"))
                .type("pwd_et", "a long password").tap("submit_btn");
        host.await(MainActivity.class, 5000);
        assertEquals("new@example.com", DaoHadle.getUser().getEmail());
        assertTrue(StandIns.server().hasAccount("new@example.com"));
    }

    @Test
    public void aPasswordOfFiveCharactersIsRefusedAndSixAreEnough() {
        AppHost host = loginForm();
        host.tap("register").type("email_et", "short@example.com").tap("btn_code_send");
        host.runUntil(() -> StandIns.server().lastCode("short@example.com") != null, 5000);
        host.type("code_et", StandIns.server().lastCode("short@example.com"))
                .type("pwd_et", "five5").tap("submit_btn").run(300);
        assertEquals("Please enter a longer password", host.lastToast());
        host.type("pwd_et", "sixsix").tap("submit_btn");
        host.await(MainActivity.class, 5000);
        assertTrue(StandIns.server().hasAccount("short@example.com"));
    }

    @Test
    public void signInStoresTheUserAndRemembersTheEmail() {
        User registered = Accounts.register("signin@example.com", "my password 1");
        AppHost host = loginForm();
        host.type("email_et", "signin@example.com").type("pwd_et", "my password 1").tap("submit_btn");
        host.await(MainActivity.class, 5000);
        User stored = DaoHadle.getUser();
        assertEquals("signin@example.com", stored.getEmail());
        // Signing in has to store a fresh, non-empty token, not the one the registration returned.
        assertTrue(!stored.getToken().isEmpty() && !stored.getToken().equals(registered.getToken()));
        assertEquals("signin@example.com", SharedPreUtils.getString(RuntimeEnvironment.getApplication(), "ACCOUNT_EMAIL"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Accounts.register("wrong@example.com", "my password 1");
        AppHost host = loginForm();
        host.type("email_et", "wrong@example.com").type("pwd_et", "not my password").tap("submit_btn");
        // The error arrives asynchronously, so the test waits until some toast appears, up to five
        // seconds.
        host.runUntil(() -> host.lastToast() != null, 5000);
        assertEquals("Wrong password", host.lastToast());
        assertTrue(host.current() instanceof LoginActivity);
        assertNull(DaoHadle.getUser());
    }

    @Test
    public void backOnTheLoginFormClosesIt() {
        AppHost host = loginForm();
        host.back();
        assertNull(host.current());
    }

    @Test
    public void aTurnedPhoneShowsTheLoginFormAsItWasTyped() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.email_et)).setText("typed@example.com");
        // recreate() imitates a configuration change. Exactly one LoginFragment may be attached
        // afterwards, holding the typed e-mail, so a second form must not be added on top of the
        // restored one.
        controller.recreate();
        int forms = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginFragment) {
                forms++;
                assertEquals("typed@example.com", ((EditText) fragment.requireView().findViewById(R.id.email_et)).getText().toString());
            }
        }
        assertEquals(1, forms);
    }

    @Test
    public void aServerErrorOnSignInIsShownAndTheFormIsFreeAgain() throws Exception {
        // Port 0 lets the system choose a free port. Each request is answered with 503, and -1 as
        // the length means the reply has no body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        String testServer = Constant.BASE_URL_TEST;
        // The test server address now points at the failing server, and setUrl(1) then selects the
        // test server.
        Constant.BASE_URL_TEST = "http://127.0.0.1:" + down.getAddress().getPort() + "/V1.0/";
        try {
            RetrofitUtil.setUrl(1);
            AppHost host = loginForm();
            host.type("email_et", "busy@example.com").type("pwd_et", "my password 1").tap("submit_btn");
            assertTrue(host.runUntil(() -> "Network error, please try again".equals(host.lastToast()), 5000));
            // After the error the progress dialog has to be closed again, so the form can be used.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.BASE_URL_TEST = testServer;
            RetrofitUtil.setUrl(0);
            down.stop(0);
        }
    }

    @Test
    public void anEmptyEmailIsRefusedBeforeAnyCall() {
        AppHost host = loginForm();
        host.type("pwd_et", "my password 1").tap("submit_btn").run(500);
        assertEquals("Please enter a valid e-mail address", host.lastToast());
        // Exactly one toast shows that only the local check ran and no network message followed
        // it.
        assertEquals(1, host.toasts().size());
    }

    @Test
    public void forgotPasswordResetsItAndReturnsToTheLoginForm() {
        Accounts.register("forgot@example.com", "old password 1");
        // Registering already issued a code, so the test waits for a different one, which shows
        // that the reset request reached the server.
        String oldCode = StandIns.server().lastCode("forgot@example.com");
        AppHost host = loginForm();
        host.tap("forgot_pwd").type("email_et", "forgot@example.com").tap("btn_code_send_pswd");
        host.runUntil(() -> !StandIns.server().lastCode("forgot@example.com").equals(oldCode), 5000);
        host.type("code_et_pswd", StandIns.server().lastCode("forgot@example.com"))
                .type("new_et", "new password 1").type("new_ag_et", "new password 1").tap("submit_btn");
        host.await(CompleteActivity.class, 5000);
        host.tap("submit_btn");
        host.await(LoginActivity.class, 5000);
        host.type("email_et", "forgot@example.com").type("pwd_et", "new password 1").tap("submit_btn");
        host.await(MainActivity.class, 5000);
    }

    @Test
    public void changePasswordFromTheDrawerUsesTheSameForm() {
        Accounts.signIn(RuntimeEnvironment.getApplication(), "change@example.com", "old password 1");
        String oldCode = StandIns.server().lastCode("change@example.com");
        AppHost host = AppHost.launch(ChangeActivity.class);
        host.type("email_et", "change@example.com").tap("btn_code_send_pswd");
        host.runUntil(() -> !StandIns.server().lastCode("change@example.com").equals(oldCode), 5000);
        host.type("code_et_pswd", StandIns.server().lastCode("change@example.com"))
                .type("new_et", "new password 2").type("new_ag_et", "other password").tap("submit_btn");
        // Two different new passwords are refused locally. Only the matching pair leads to
        // CompleteActivity.
        assertEquals("The two passwords differ", host.lastToast());
        host.type("new_ag_et", "new password 2").tap("submit_btn");
        host.await(CompleteActivity.class, 5000);
    }

    @Test
    public void theHiddenSwitchMovesToTheTestServerAndRestartsTheSplash() {
        AppHost host = loginForm();
        SharedPreUtils.putInt(RuntimeEnvironment.getApplication(), "factory_url", 0);
        try {
            // Signing in with these fixed credentials moves factory_url from 0 to 1, the test
            // server, and restarts Splash with the factory panel visible.
            host.type("email_et", "EMAX").type("pwd_et", "emax").tap("submit_btn");
            host.await(SplashActivity.class, 3000);
            assertEquals(1, SharedPreUtils.getInt(RuntimeEnvironment.getApplication(), "factory_url", -1));
            assertEquals(View.VISIBLE, host.view("llFactoryModule").getVisibility());
        } finally {
            RetrofitUtil.setUrl(0); // the app's process ends with the test: its server choice too
        }
    }

    @Test
    public void theHelpLinkOpensTheVideo() {
        AppHost host = loginForm();
        host.tap("video");
        // The tap leaves the app, so the intent is taken from the intents sent outside it. It has
        // to be a VIEW of the help video address.
        Intent intent = host.outsideIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constant.HELP_VIDEO_URL, intent.getDataString());
    }
}

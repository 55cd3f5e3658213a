/*
 * Drives the feedback screen through AppHost and checks both ways a submission can end. On
 * success, the mail that StandIns records carries the typed text and the signed-in account's
 * email, and the form gives way to the issues text. On a refused mail connection, a failure toast
 * appears and the form stays open. The second test points the weather.smtp.port system property at
 * a closed port and puts the saved value back in a finally block.
 */
package com.meldavia.weather.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldavia.weather.bean.User;
import com.meldavia.weather.host.Accounts;
import com.meldavia.weather.host.AppHost;
import com.meldavia.weather.host.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;

import standin.StandIns;

@RunWith(StandInRunner.class)
public class IssuesActivityTest {

    @Test
    public void aSubmittedReportArrivesWithTheTextAndTheAccountsEmail() {
        User user = Accounts.signIn(RuntimeEnvironment.getApplication(), "reporter@mail.example", "reporter-password");
        Accounts.bindStation(user, "5C:CF:7F:12:0C:11", "W002");
        AppHost host = AppHost.launch(SplashActivity.class);
        // The splash screen is given up to 20000 ms to route a signed-in account with a bound
        // station to MainActivity.
        host.await(MainActivity.class, 20000);
        host.tap("menu_issuses");
        host.await(IssuesActivity.class, 5000);
        // Counting the recorded mails first lets the test pick out the one this submission adds,
        // whatever earlier tests left in the list.
        int before = StandIns.mails().size();
        host.type("etIssuesDeatil", "The rain gauge reads zero after a storm").tap("btnSubmit").tap("tv_confirm");
        // runUntil keeps the app running until the toast matches or 15000 ms pass, and its boolean
        // result is asserted.
        assertTrue(host.runUntil(() -> "Thank you for your feedback".equals(host.lastToast()), 15000));
        List<String> mails = StandIns.mails();
        assertEquals(before + 1, mails.size());
        // The new mail sits at index before. For example, with 2 earlier mails it is mails.get(2).
        String mail = mails.get(before);
        assertTrue(mail.contains("To: feedback@mail.example"));
        assertTrue(mail.contains("email : reporter@mail.example"));
        assertTrue(mail.contains("The rain gauge reads zero after a storm"));
        assertFalse(host.view("llIssuesDetail").isShown());
        assertTrue(host.view("tvIssues").isShown());
    }

    @Test
    public void anUnreachableMailServerShowsTheFailureAndKeepsTheForm() throws Exception {
        Accounts.signIn(RuntimeEnvironment.getApplication(), "unheard@mail.example", "unheard-password");
        String port = System.getProperty("weather.smtp.port");
        // Port 0 asks the system for a free port, and closing the socket at the end of this block
        // leaves that port with nothing listening, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("weather.smtp.port", String.valueOf(closed.getLocalPort()));
        }
        try {
            AppHost host = AppHost.launch(IssuesActivity.class);
            host.type("etIssuesDeatil", "Nobody will read this").tap("btnSubmit").tap("tv_confirm");
            assertTrue(host.runUntil(() -> "Failed to send the feedback".equals(host.lastToast()), 15000));
            // The form is still shown after the failure, so the typed report is not lost.
            assertTrue(host.view("llIssuesDetail").isShown());
        } finally {
            System.setProperty("weather.smtp.port", port);
        }
    }
}

package standin;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import standin.server.WeatherServer;
import standin.station.WifiStation;

/**
 * Starts the stand-ins of the outside world once per JVM and points the app's settings (Java system
 * properties read where the code holds its addresses) at them.
 */
public final class StandIns {
    private static WeatherServer server;
    private static WeatherServer testServer;
    private static WifiStation w001;
    private static WifiStation w002;
    private static MqttBroker broker;
    private static GreenMail mail;

    private StandIns() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        server = WeatherServer.start(Integer.getInteger("weather.standin.port", 0));
        testServer = WeatherServer.start(0);
        System.setProperty("weather.base.url", server.baseUrl());
        System.setProperty("weather.base.url.test", testServer.baseUrl());
        w001 = WifiStation.start("W001", "98D8630A0001", Integer.getInteger("weather.station.w001.port", 0));
        w002 = WifiStation.start("W002", "ACCF23B20002", Integer.getInteger("weather.station.w002.port", 0));
        System.setProperty("weather.station.w001.host", WifiStation.HOST);
        System.setProperty("weather.station.w001.port", String.valueOf(w001.port()));
        System.setProperty("weather.station.w002.host", WifiStation.HOST);
        System.setProperty("weather.station.w002.port", String.valueOf(w002.port()));
        System.setProperty("weather.timezone.google.url", server.url() + "/maps/api/timezone/json");
        System.setProperty("weather.timezone.baidu.url", server.url() + "/timezone/v1");
        broker = MqttBroker.start();
        System.setProperty("weather.mqtt.url", broker.url());
        System.setProperty("weather.mqtt.url.test", broker.url());
        mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        mail.start();
        System.setProperty("weather.smtp.host", "127.0.0.1");
        System.setProperty("weather.smtp.port", String.valueOf(mail.getSmtp().getPort()));
    }

    /** The production server's stand-in (factory_url 0). */
    public static WeatherServer server() {
        start();
        return server;
    }

    /** The Wi-Fi module of the station of that model (W001 or W002), on its own access point. */
    public static WifiStation station(String model) {
        start();
        return "W001".equals(model) ? w001 : w002;
    }

    /** The test server's stand-in (factory_url 1). */
    public static WeatherServer testServer() {
        start();
        return testServer;
    }

    /** The MQTT broker (mosquitto) that both MQTT URLs point at. */
    public static MqttBroker broker() {
        start();
        return broker;
    }

    /** The local SMTP server's address (GreenMail), where the feedback mail goes. */
    public static String mailServer() {
        start();
        return "smtp://127.0.0.1:" + mail.getSmtp().getPort();
    }

    /** The messages that the local SMTP server has received, oldest first, each as its whole text. */
    public static List<String> mails() {
        start();
        List<String> texts = new ArrayList<>();
        for (MimeMessage message : mail.getReceivedMessages()) {
            texts.add(GreenMailUtil.getWholeMessage(message));
        }
        return texts;
    }

    /** Stops the local SMTP server, as when the mail server is down. */
    public static void stopMail() {
        start();
        mail.stop();
    }
}

package standin;

import standin.server.WeatherServer;

/**
 * Starts the stand-ins of the outside world once per JVM and points the app's settings (Java system
 * properties read where the code holds its addresses) at them.
 */
public final class StandIns {
    private static WeatherServer server;
    private static WeatherServer testServer;
    private static MqttBroker broker;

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
        System.setProperty("weather.timezone.google.url", server.url() + "/maps/api/timezone/json");
        System.setProperty("weather.timezone.baidu.url", server.url() + "/timezone/v1");
        broker = MqttBroker.start();
        System.setProperty("weather.mqtt.url", broker.url());
        System.setProperty("weather.mqtt.url.test", broker.url());
    }

    /** The production server's stand-in (factory_url 0). */
    public static WeatherServer server() {
        start();
        return server;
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
}

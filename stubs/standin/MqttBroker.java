// Stands in for the app's MQTT broker (Constant.MQTT_URL, MQTT_URL_TEST): Debian's mosquitto,
// started on a free port of this machine and stopped with the JVM, taking any user name. publish
// sends a message to it as the app's server would. JDK and Paho only.
package standin;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class MqttBroker {
    private final Process process;
    private final String url;

    private MqttBroker(Process process, int port) {
        this.process = process;
        this.url = "tcp://127.0.0.1:" + port;
    }

    public static MqttBroker start() {
        try {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            File conf = File.createTempFile("mosquitto", ".conf");
            conf.deleteOnExit();
            Files.write(conf.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous true\n"
                    + "persistence false\n").getBytes(StandardCharsets.UTF_8));
            String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
            Process process = new ProcessBuilder(exe, "-c", conf.getPath())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 100; i++) {
                try (Socket probe = new Socket("127.0.0.1", port)) {
                    return new MqttBroker(process, port);
                } catch (IOException notYet) {
                    if (!process.isAlive()) {
                        break;
                    }
                    Thread.sleep(50);
                }
            }
            process.destroy();
            throw new IllegalStateException("mosquitto did not start on port " + port);
        } catch (IOException e) {
            throw new IllegalStateException("mosquitto could not start (apt-get install mosquitto)", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The broker's address, tcp://127.0.0.1:port. */
    public String url() {
        return url;
    }

    /** Publishes the payloads, in order on one connection, to the topic with QoS 1, as the app's server would. */
    public void publish(String topic, String... payloads) {
        try {
            MqttClient client = new MqttClient(url, "standin-server-" + System.nanoTime(), new MemoryPersistence());
            client.connect();
            for (String payload : payloads) {
                client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, false);
            }
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException("publish to " + topic + " failed", e);
        }
    }
}

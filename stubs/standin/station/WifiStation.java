// Stands in for the weather station's Wi-Fi module as the app reaches it on the station's own
// access point "LivingSmart": the UDP protocol of W001 (11.11.11.254:8800, "LSD_WIFI" commands) and
// of W002 (10.10.100.254:48899, the HF-A11 assist thread and AT commands). A device is not rebuilt:
// it keeps the settings it is sent and answers from its own state. It listens on a loopback address
// other than 127.0.0.1, because the app binds the port it sends to and receives there itself.
// JDK only: it runs outside Robolectric's sandbox and uses no Android class and no class of the app.
package standin.station;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One station's Wi-Fi module. W001 answers "LSD_WIFI" with "MAC,IP" and each "LSD_WIFI:AT+NAME=value"
 * with "+ok"; W002 answers "HF-A11ASSISTHREAD" with "IP,MAC,module", enters its command mode on "+ok"
 * (which it does not answer) and there answers each "AT+NAME=value" with "+ok"; AT+Z restarts it
 * onto the router it was given. A switched-off module answers nothing.
 */
public final class WifiStation {
    /** The address the stations listen on: loopback, but not the app's own 127.0.0.1. */
    public static final String HOST = "127.0.0.2";
    private static final String LSD = "LSD_WIFI";
    private static final String ASSIST = "HF-A11ASSISTHREAD";

    private final String model;
    private final String mac;
    private final DatagramSocket socket;
    private final Map<String, String> settings = new HashMap<>();
    private boolean commandMode;
    private boolean restarted;
    private volatile boolean on = true;

    private WifiStation(String model, String mac, DatagramSocket socket) {
        this.model = model;
        this.mac = mac;
        this.socket = socket;
    }

    /** Starts the module of a station of the model (W001 or W002) on the port (0: any free one). */
    public static WifiStation start(String model, String mac, int port) {
        try {
            DatagramSocket socket = new DatagramSocket(null);
            // The app binds the same port on the wildcard address with reuseAddress set: both
            // sockets must allow it.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), port));
            WifiStation station = new WifiStation(model, mac, socket);
            Thread thread = new Thread(station::serve, "station-" + model);
            thread.setDaemon(true);
            thread.start();
            return station;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public String mac() {
        return mac;
    }

    /** Switches the module on or off; off, it reads what comes and answers nothing. */
    public void power(boolean on) {
        this.on = on;
    }

    /** A setting the app has sent (SSID of WSSSID, "AUTH,ENC,password" of WSKEY, NETP, WMODE), or null. */
    public synchronized String setting(String name) {
        return settings.get(name);
    }

    /** Whether an AT+Z has restarted the W002 module onto the router it was given. */
    public synchronized boolean restarted() {
        return restarted;
    }

    /** Forgets what the app has sent, as a station set back to its factory state. */
    public synchronized void reset() {
        settings.clear();
        commandMode = false;
        restarted = false;
    }

    private void serve() {
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                String reply = on ? answer(new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8)) : null;
                if (reply != null) {
                    byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
                }
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized String answer(String message) {
        return "W001".equals(model) ? answerLsd(message) : answerHf(message);
    }

    private String answerLsd(String message) {
        if (message.equals(LSD)) {
            return mac + "," + HOST;
        }
        if (message.startsWith(LSD + ":")) {
            return set(message.substring(LSD.length() + 1)) ? "+ok" : "+ERR=-2";
        }
        return null;
    }

    private String answerHf(String message) {
        if (message.equals(ASSIST)) {
            commandMode = false;
            return HOST + "," + mac + ",HF-LPB100";
        }
        if (message.equals("+ok")) {
            commandMode = true;
            return null;
        }
        if (!commandMode) {
            return null;
        }
        if (message.trim().equals("AT+Z")) {
            commandMode = false;
            restarted = true;
            return "+ok\r\n\r\n";
        }
        return set(message) ? "+ok\r\n\r\n" : "+ERR=-2\r\n\r\n";
    }

    /** Keeps "AT+NAME=value" (ending in CR or CR LF) as setting NAME; false if it is no such command. */
    private boolean set(String command) {
        String line = command.trim();
        int equals = line.indexOf('=');
        if (!line.startsWith("AT+") || equals < 0) {
            return false;
        }
        settings.put(line.substring(3, equals), line.substring(equals + 1));
        return true;
    }
}

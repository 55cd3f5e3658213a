// Stands in for a W003 weather station's Bluetooth LE side (a device: not rebuilt), the Wi-Fi
// module's AT command set as the app reaches it through GATT. Writes come framed as the app's
// BytesUtil frames them: a header byte 0x31, 0x32 or 0x33 for the packet's place, then the number
// of packets, then the text; a command is whole when its last packet has come. Each whole command
// gets one reply (one notification): "+++" then "a" enter command mode ("a", then "+ok"); in
// command mode each AT command sets the module's settings and answers "+ok" (AT+WSMAC
// "+ok=<MAC>"), and a command it does not know, or an argument it refuses, answers "+ERR". AT+Z
// restarts the module, which leaves command mode and joins the router with its settings. Replies
// other than "a" end in "\r\n\r\n", as the module sends them. Plain Java: this runs outside
// Robolectric's sandbox.
package standin.station;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BleStation {
    private static final String OK = "+ok\r\n\r\n";
    private static final String ERR = "+ERR\r\n\r\n";
    private static final List<String> AUTHS = Arrays.asList("OPEN", "SHARED", "WPAPSK", "WPA2PSK");
    private static final List<String> ENCRYPTIONS = Arrays.asList("NONE", "WEP", "TKIP", "AES");
    private static final List<String> MODES = Arrays.asList("AP", "STA", "APSTA");

    private final String name;
    private final String address;
    private final String wifiMac;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<String> heard = new ArrayList<>();
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private int nextPacket = 1;
    /** 0 passing data through, 1 after "+++" (waiting for "a"), 2 in command mode. */
    private int mode;

    /**
     * @param name its advertised name
     * @param address its Bluetooth address
     * @param wifiMac its Wi-Fi module's MAC (12 hex digits), the one the server knows it by
     */
    public BleStation(String name, String address, String wifiMac) {
        this.name = name;
        this.address = address;
        this.wifiMac = wifiMac;
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    public String wifiMac() {
        return wifiMac;
    }

    /** The module's settings as the AT commands left them (WSSSID, WSKEY, NETP, WMODE, WEBU). */
    public synchronized Map<String, String> settings() {
        return new LinkedHashMap<>(settings);
    }

    /** The whole commands received, oldest first. */
    public synchronized List<String> heard() {
        return new ArrayList<>(heard);
    }

    /** Takes one written packet; returns the reply once its command is whole, else null. */
    public synchronized String write(byte[] packet) {
        int place = packet.length < 2 ? 0 : packet[0] - 0x30;
        if (place == 1) {
            command.reset();
            nextPacket = 1;
        }
        if (place != nextPacket || packet[1] < place || packet[1] > 3) {
            command.reset();
            nextPacket = 1;
            return null; // not a frame the module reads
        }
        command.write(packet, 2, packet.length - 2);
        if (place < packet[1]) {
            nextPacket++;
            return null;
        }
        String text = new String(command.toByteArray(), StandardCharsets.UTF_8);
        command.reset();
        nextPacket = 1;
        heard.add(text);
        return answer(text);
    }

    private String answer(String text) {
        if (mode == 0) {
            if (!text.equals("+++")) {
                return null; // data for the station's serial side: no reply
            }
            mode = 1;
            return "a";
        }
        if (mode == 1) {
            mode = text.equals("a") ? 2 : 0;
            return mode == 2 ? OK : null;
        }
        if (!text.startsWith("AT+") || !text.endsWith("\r\n")) {
            return ERR;
        }
        String line = text.substring(3, text.length() - 2);
        int eq = line.indexOf('=');
        String cmd = eq < 0 ? line : line.substring(0, eq);
        String[] args = eq < 0 ? new String[0] : line.substring(eq + 1).split(",", -1);
        switch (cmd) {
            case "WSMAC":
                return args.length == 0 ? "+ok=" + wifiMac + "\r\n\r\n" : ERR;
            case "WSSSID":
                int length = args.length == 1 ? args[0].getBytes(StandardCharsets.UTF_8).length : 0;
                return set(cmd, line, length >= 1 && length <= 32);
            case "WSKEY":
                return set(cmd, line, args.length == 3 && AUTHS.contains(args[0]) && ENCRYPTIONS.contains(args[1]));
            case "NETP":
                return set(cmd, line, args.length == 4 && (args[0].equals("TCP") || args[0].equals("UDP"))
                        && (args[1].equals("CLIENT") || args[1].equals("SERVER")) && isPort(args[2]) && !args[3].isEmpty());
            case "WMODE":
                return set(cmd, line, args.length == 1 && MODES.contains(args[0]));
            case "WEBU":
                return set(cmd, line, args.length == 2 && !args[0].isEmpty());
            case "Z":
                if (args.length != 0) {
                    return ERR;
                }
                mode = 0; // the module restarts and joins the router
                return OK;
            default:
                return ERR;
        }
    }

    private String set(String cmd, String line, boolean valid) {
        if (!valid) {
            return ERR;
        }
        settings.put(cmd, line.substring(cmd.length() + 1));
        return OK;
    }

    private static boolean isPort(String text) {
        try {
            int port = Integer.parseInt(text);
            return port > 0 && port < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

package com.meldavia.weather.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import standin.station.BleStation;

/**
 * Plays the air between the phone and Bluetooth LE devices, through Robolectric's Bluetooth
 * shadows: a device advertises its name and the HID service (0x1812) once a second, and each
 * running LE scan whose filters match hears it on the main thread, as Android reports scans; a
 * station answers GATT connections with its service fff0 (notify fff1, write fff3), takes each
 * write to fff3 and, while notifications are on, sends its reply as a notification of fff1.
 * Notifications are not acknowledged: the air may lose some (see lose).
 */
public final class BleAir {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static String lostCommand;
    private static int lostReplies;

    private BleAir() {
    }

    /** The next replies to commands that begin with command are lost on the air. */
    public static void lose(String command, int replies) {
        lostCommand = command;
        lostReplies = replies;
    }

    /** Puts the station on the air: it advertises and answers connections. */
    public static void put(BleStation station, int rssi) {
        lostReplies = 0;
        advertise(station.name(), station.address(), rssi);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(station.address());
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            Handler main = new Handler(Looper.getMainLooper());
            ShadowBluetoothGatt radio = shadowOf(gatt);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            BluetoothGattDescriptor config = new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
            notify.addDescriptor(config);
            BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    String reply = station.write(value);
                    if (reply != null && lostReplies > 0 && station.heard().get(station.heard().size() - 1).startsWith(lostCommand)) {
                        lostReplies--;
                    } else if (reply != null && Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                        main.post(() -> radio.getGattCallback().onCharacteristicChanged(gatt, notify, bytes));
                    }
                    return super.setValue(value);
                }
            };
            service.addCharacteristic(notify);
            service.addCharacteristic(write);
            radio.addDiscoverableService(service);
            radio.allowCharacteristicNotification(notify);
            main.post(() -> radio.notifyConnection(station.address()));
        });
    }

    /** A device that advertises the HID service under its name, once a second. */
    public static void advertise(String name, String address, int rssi) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(new byte[]{2, 0x01, 0x06, 3, 0x03, 0x12, 0x18, (byte) (text.length + 1), 0x09}, 0, 9);
        data.write(text, 0, text.length);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(data.toByteArray()), rssi, 0);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
                if (scanner != null) {
                    for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                        ScanCallback callback = scan.scanCallback();
                        if (callback != null && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                        }
                    }
                }
                main.postDelayed(this, 1000);
            }
        });
    }
}

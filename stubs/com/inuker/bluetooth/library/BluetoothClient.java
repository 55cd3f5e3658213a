package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library): the calls the app
 * makes, done with Android's own Bluetooth LE classes. All work and every callback run on the main
 * thread; GATT operations of one device run one at a time.
 */
public class BluetoothClient {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();

    public BluetoothClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = getAdapter();
        try {
            return adapter != null && (adapter.isEnabled() || adapter.enable());
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = getAdapter();
        try {
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void registerConnectStatusListener(final String mac, final BleConnectStatusListener listener) {
        handler.post(() -> {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            if (list == null) {
                list = new ArrayList<>();
                statusListeners.put(mac, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        });
    }

    public void connect(final String mac, final BleConnectResponse response) {
        handler.post(() -> {
            Connection connection = connections.get(mac);
            if (connection != null) {
                if (connection.profile != null) {
                    response.onResponse(Constants.REQUEST_SUCCESS, connection.profile);
                } else {
                    connection.connectResponse = response;
                }
                return;
            }
            BluetoothAdapter adapter = getAdapter();
            BluetoothGatt gatt = null;
            connection = new Connection(mac);
            connection.connectResponse = response;
            connections.put(mac, connection);
            try {
                BluetoothDevice device = adapter.getRemoteDevice(mac);
                if (Build.VERSION.SDK_INT >= 23) {
                    gatt = device.connectGatt(context, false, connection, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = device.connectGatt(context, false, connection);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (gatt == null) {
                connection.close();
            } else {
                connection.gatt = gatt;
            }
        });
    }

    public void disconnect(final String mac) {
        handler.post(() -> {
            Connection connection = connections.get(mac);
            if (connection != null) {
                connection.close();
            }
        });
    }

    public void notify(final String mac, final UUID service, final UUID character, final BleNotifyResponse response) {
        handler.post(() -> {
            Connection connection = connections.get(mac);
            if (connection == null || connection.profile == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            connection.enqueue(new Operation() {
                @Override
                boolean start(BluetoothGatt gatt) {
                    BluetoothGattCharacteristic ch = findCharacteristic(gatt, service, character);
                    if (ch == null || !gatt.setCharacteristicNotification(ch, true)) {
                        return false;
                    }
                    connection.notifyResponses.put(key(service, character), response);
                    BluetoothGattDescriptor descriptor = ch.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    if (descriptor == null) {
                        // Nothing to write on the device: notifications are on.
                        handler.post(() -> connection.done(BluetoothGatt.GATT_SUCCESS));
                        return true;
                    }
                    // BluetoothKit's notify always writes ENABLE_NOTIFICATION_VALUE and offers
                    // indications through a separate indicate call. This stub instead writes
                    // ENABLE_INDICATION_VALUE here whenever the characteristic lacks
                    // PROPERTY_NOTIFY, so notify also switches on indications.
                    byte[] value = (ch.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    if (Build.VERSION.SDK_INT >= 33) {
                        return gatt.writeDescriptor(descriptor, value) == BluetoothStatusCodes.SUCCESS;
                    }
                    descriptor.setValue(value);
                    return gatt.writeDescriptor(descriptor);
                }

                @Override
                void finish(int code) {
                    response.onResponse(code);
                }
            });
        });
    }

    public void write(final String mac, final UUID service, final UUID character, final byte[] value, final BleWriteResponse response) {
        handler.post(() -> {
            Connection connection = connections.get(mac);
            if (connection == null || connection.profile == null) {
                response.onResponse(Constants.REQUEST_FAILED);
                return;
            }
            connection.enqueue(new Operation() {
                @Override
                boolean start(BluetoothGatt gatt) {
                    BluetoothGattCharacteristic ch = findCharacteristic(gatt, service, character);
                    if (ch == null) {
                        return false;
                    }
                    if (Build.VERSION.SDK_INT >= 33) {
                        return gatt.writeCharacteristic(ch, value, ch.getWriteType()) == BluetoothStatusCodes.SUCCESS;
                    }
                    ch.setValue(value);
                    return gatt.writeCharacteristic(ch);
                }

                @Override
                void finish(int code) {
                    response.onResponse(code);
                }
            });
        });
    }

    private static BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, UUID service, UUID character) {
        if (service == null || character == null) {
            return null;
        }
        BluetoothGattService gattService = gatt.getService(service);
        return gattService != null ? gattService.getCharacteristic(character) : null;
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }

    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) {
            for (BleConnectStatusListener listener : new ArrayList<>(list)) {
                listener.onConnectStatusChanged(mac, status);
            }
        }
    }

    /** One GATT request; start returns false when it could not be sent. */
    private abstract static class Operation {
        abstract boolean start(BluetoothGatt gatt);

        abstract void finish(int code);
    }

    /** One device's link. Gatt callbacks are moved to the main thread. */
    private class Connection extends BluetoothGattCallback {
        final String mac;
        BluetoothGatt gatt;
        BleConnectResponse connectResponse;
        BleGattProfile profile;
        boolean closed;
        final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
        final ArrayDeque<Operation> operations = new ArrayDeque<>();
        Operation current;

        Connection(String mac) {
            this.mac = mac;
        }

        void enqueue(Operation operation) {
            operations.add(operation);
            next();
        }

        void next() {
            while (current == null && !closed && !operations.isEmpty()) {
                Operation operation = operations.poll();
                current = operation;
                boolean started;
                try {
                    started = operation.start(gatt);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    started = false;
                }
                if (!started) {
                    current = null;
                    operation.finish(Constants.REQUEST_FAILED);
                }
            }
        }

        void done(int status) {
            Operation operation = current;
            current = null;
            if (operation != null) {
                operation.finish(status == BluetoothGatt.GATT_SUCCESS ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
            }
            next();
        }

        void close() {
            if (closed) {
                return;
            }
            closed = true;
            if (connections.get(mac) == this) {
                connections.remove(mac);
            }
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (current != null) {
                current.finish(Constants.REQUEST_FAILED);
                current = null;
            }
            for (Operation operation : operations) {
                operation.finish(Constants.REQUEST_FAILED);
            }
            operations.clear();
            if (connectResponse != null) {
                BleConnectResponse response = connectResponse;
                connectResponse = null;
                response.onResponse(Constants.REQUEST_FAILED, null);
            }
            if (profile != null) {
                dispatchStatus(mac, Constants.STATUS_DISCONNECTED);
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> {
                if (closed) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt = g;
                    boolean started;
                    try {
                        started = g.discoverServices();
                    } catch (RuntimeException e) {
                        started = false;
                    }
                    if (!started) {
                        close();
                    }
                } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    close();
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> {
                if (closed) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    close();
                    return;
                }
                List<BleGattService> services = new ArrayList<>();
                for (BluetoothGattService service : g.getServices()) {
                    List<BleGattCharacter> characters = new ArrayList<>();
                    for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                        characters.add(new BleGattCharacter(ch.getUuid()));
                    }
                    services.add(new BleGattService(service.getUuid(), characters));
                }
                profile = new BleGattProfile(services);
                dispatchStatus(mac, Constants.STATUS_CONNECTED);
                if (connectResponse != null) {
                    BleConnectResponse response = connectResponse;
                    connectResponse = null;
                    response.onResponse(Constants.REQUEST_SUCCESS, profile);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(() -> {
                if (!closed) {
                    done(status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, final int status) {
            handler.post(() -> {
                if (!closed) {
                    done(status);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            changed(ch, value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            // Before API 33 the value is read from the characteristic.
            changed(ch, ch.getValue());
        }

        private void changed(final BluetoothGattCharacteristic ch, byte[] value) {
            final byte[] copy = value != null ? value.clone() : new byte[0];
            final UUID service = ch.getService() != null ? ch.getService().getUuid() : null;
            final UUID character = ch.getUuid();
            handler.post(() -> {
                BleNotifyResponse response = notifyResponses.get(key(service, character));
                if (!closed && response != null) {
                    response.onNotify(service, character, copy);
                }
            });
        }
    }
}

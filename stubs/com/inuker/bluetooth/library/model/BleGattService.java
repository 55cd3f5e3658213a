package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

// Stand-in for BluetoothKit's GATT service: its UUID and characteristics.
public class BleGattService {
    private final UUID uuid;
    private final List<BleGattCharacter> characters;

    public BleGattService(UUID uuid, List<BleGattCharacter> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<BleGattCharacter> getCharacters() {
        return characters;
    }
}

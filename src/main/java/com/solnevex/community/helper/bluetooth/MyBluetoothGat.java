package com.solnevex.community.helper.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT callback for the SOS push button. Once connected it discovers the services and subscribes
 * to every characteristic that can notify or indicate; each change is then passed on to the
 * listener. Connection steps are reported to the listener as text.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class MyBluetoothGat extends BluetoothGattCallback {

    /** Client Characteristic Configuration descriptor, which switches notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattCallbackListener listener;
    /** Descriptor writes must go one at a time; the rest wait here. */
    private final Queue<BluetoothGattDescriptor> pendingWrites = new ArrayDeque<>();

    public MyBluetoothGat(Activity activity, BluetoothGattCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            listener.onBluetoothGattCallbackListener(gatt, "Connected to GATT server");
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            pendingWrites.clear();
            listener.onBluetoothGattCallbackListener(gatt, "Disconnected from GATT server (status " + status + ")");
            gatt.close();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            listener.onBluetoothGattCallbackListener(gatt, "Service discovery failed (status " + status + ")");
            return;
        }
        pendingWrites.clear();
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                int properties = characteristic.getProperties();
                boolean notify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                boolean indicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                if ((!notify && !indicate) || !gatt.setCharacteristicNotification(characteristic, true)) {
                    continue;
                }
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    pendingWrites.add(descriptor);
                }
            }
        }
        listener.onBluetoothGattCallbackListener(gatt, "Services discovered");
        writeNextDescriptor(gatt);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        writeNextDescriptor(gatt);
    }

    private void writeNextDescriptor(BluetoothGatt gatt) {
        BluetoothGattDescriptor next = pendingWrites.poll();
        if (next != null && !gatt.writeDescriptor(next)) {
            writeNextDescriptor(gatt);
        }
    }

    /** Android 13 and later deliver the value here. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        characteristicChanged(characteristic, value);
    }

    /** Before Android 13 the value is read from the characteristic. */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        characteristicChanged(characteristic, characteristic.getValue());
    }

    /**
     * code is the first byte of the value (unsigned, -1 when empty), the message is the
     * characteristic's UUID and the value in hex, and the status is 0 for a zero first byte
     * (released), 1 for any other (pressed) and -1 for an empty value.
     */
    private void characteristicChanged(BluetoothGattCharacteristic characteristic, byte[] value) {
        int code = value != null && value.length > 0 ? value[0] & 0xFF : -1;
        StringBuilder message = new StringBuilder(characteristic.getUuid() + ": ");
        for (int i = 0; value != null && i < value.length; i++) {
            message.append(String.format("%02X", value[i]));
        }
        listener.onCharacteristicChanged(code, message.toString(), code < 0 ? -1 : (code == 0 ? 0 : 1));
    }

    /** Receives the connection reports and the changed values on Binder threads. */
    public interface BluetoothGattCallbackListener {
        void onBluetoothGattCallbackListener(BluetoothGatt gatt, String mesg);

        void onCharacteristicChanged(int code, String recMesg, int changedStatus);
    }
}

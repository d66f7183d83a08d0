package com.solnevex.community.helper.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT callback for the SOS push button. Once connected it discovers the services and subscribes
 * to every characteristic that can notify or indicate; each change is then passed on to the
 * listener. Connection steps are reported to the listener as text. Creating it needs no device:
 * without a Bluetooth adapter it only reports that and never receives anything.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class MyBluetoothGat extends BluetoothGattCallback {

    private static final String TAG = "MyBluetoothGat";
    /** Client Characteristic Configuration descriptor, which switches notifications on. */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGattCallbackListener listener;
    /** Descriptor writes must go one at a time; the rest wait here. */
    private final Queue<BluetoothGattDescriptor> pendingWrites = new ArrayDeque<>();

    public MyBluetoothGat(Activity activity, BluetoothGattCallbackListener listener) {
        this.listener = listener;
        BluetoothAdapter adapter = null;
        try {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Throwable t) {
            Log.w(TAG, "Bluetooth adapter lookup failed", t);
        }
        if (adapter == null) {
            // Reported once the owner has finished constructing, as a report without a GATT.
            new Handler(Looper.getMainLooper()).post(() ->
                    report(null, "No Bluetooth adapter on this device: the SOS button is not available"));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            report(gatt, "Connected to GATT server");
            try {
                if (!gatt.discoverServices()) {
                    report(gatt, "Service discovery could not start");
                }
            } catch (SecurityException e) {
                report(gatt, "No Bluetooth permission: " + e.getMessage());
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            pendingWrites.clear();
            report(gatt, "Disconnected from GATT server (status " + status + ")");
            try {
                gatt.close();
            } catch (SecurityException e) {
                Log.w(TAG, "close", e);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            report(gatt, "Service discovery failed (status " + status + ")");
            return;
        }
        pendingWrites.clear();
        int subscribed = 0;
        try {
            for (BluetoothGattService service : gatt.getServices()) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    boolean notify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
                    boolean indicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
                    if (!notify && !indicate) {
                        continue;
                    }
                    if (!gatt.setCharacteristicNotification(characteristic, true)) {
                        continue;
                    }
                    subscribed++;
                    BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                    if (descriptor != null) {
                        descriptor.setValue(notify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        pendingWrites.add(descriptor);
                    }
                }
            }
            report(gatt, "Services discovered, listening to " + subscribed + " characteristic(s)");
            writeNextDescriptor(gatt);
        } catch (SecurityException e) {
            report(gatt, "No Bluetooth permission: " + e.getMessage());
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.w(TAG, "Subscribing to " + descriptor.getCharacteristic().getUuid() + " failed: " + status);
        }
        writeNextDescriptor(gatt);
    }

    private void writeNextDescriptor(BluetoothGatt gatt) {
        BluetoothGattDescriptor next = pendingWrites.poll();
        if (next == null) {
            return;
        }
        try {
            if (!gatt.writeDescriptor(next)) {
                writeNextDescriptor(gatt);
            }
        } catch (SecurityException e) {
            pendingWrites.clear();
            report(gatt, "No Bluetooth permission: " + e.getMessage());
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
        int changedStatus = code < 0 ? -1 : (code == 0 ? 0 : 1);
        String message = characteristic.getUuid() + ": " + toHex(value);
        listener.onCharacteristicChanged(code, message, changedStatus);
    }

    private void report(BluetoothGatt gatt, String message) {
        Log.d(TAG, message);
        listener.onBluetoothGattCallbackListener(gatt, message);
    }

    private static String toHex(byte[] value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : value) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /**
     * Receives the connection reports and the changed values on Binder threads; the no-adapter
     * report comes on the main thread with a null GATT.
     */
    public interface BluetoothGattCallbackListener {
        void onBluetoothGattCallbackListener(BluetoothGatt gatt, String mesg);

        void onCharacteristicChanged(int code, String recMesg, int changedStatus);
    }
}

// Stand-in for the Gprinter printer SDK (com.gprinter), which no registry serves; the printer is a device not rebuilt here.
// Ports open without a printer, and the bytes sent are kept in memory instead of being printed.
package com.gprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpPrintService extends Service {
    public static final String ACTION_CONNECT_STATUS = "action.connect.status";
    public static final String CONNECT_STATUS = "connect.status";
    public static final String PRINTER_ID = "printer.id";
    public static final int STATE_NONE = 0;
    public static final int STATE_VALID_PRINTER = 5;

    /** Every ESC command accepted by sendEscCommand, decoded, in order. */
    public static final List<byte[]> SENT_COMMANDS = Collections.synchronizedList(new ArrayList<byte[]>());

    private final Map<Integer, String> openPorts = new HashMap<>();

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String deviceName, int portNumber) {
            synchronized (openPorts) {
                if (openPorts.containsKey(printerId)) {
                    return GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN.ordinal();
                }
                // Only Bluetooth ports open in this stub. The Gprinter service also opens USB and
                // Ethernet ports, but here any other port type returns INVALID_DEVICE_PARAMETERS.
                if (portType != PortParameters.BLUETOOTH) {
                    return GpCom.ERROR_CODE.INVALID_DEVICE_PARAMETERS.ordinal();
                }
                if (deviceName == null || !BluetoothAdapter.checkBluetoothAddress(deviceName)) {
                    return GpCom.ERROR_CODE.INVALID_BLUETOOTH_ADDRESS.ordinal();
                }
                openPorts.put(printerId, deviceName);
            }
            sendStatus(printerId, STATE_VALID_PRINTER);
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public void closePort(int printerId) {
            boolean wasOpen;
            synchronized (openPorts) {
                wasOpen = openPorts.remove(printerId) != null;
            }
            if (wasOpen) {
                sendStatus(printerId, STATE_NONE);
            }
        }

        @Override
        public int sendEscCommand(int printerId, String b64) {
            synchronized (openPorts) {
                if (!openPorts.containsKey(printerId)) {
                    return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
                }
            }
            SENT_COMMANDS.add(Base64.decode(b64, Base64.DEFAULT));
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }
    };

    private void sendStatus(int printerId, int status) {
        Intent intent = new Intent(ACTION_CONNECT_STATUS);
        intent.setPackage(getPackageName());
        intent.putExtra(CONNECT_STATUS, status);
        intent.putExtra(PRINTER_ID, printerId);
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

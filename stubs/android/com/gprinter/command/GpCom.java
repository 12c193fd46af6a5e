// Stand-in for the Gprinter printer SDK (com.gprinter), which no registry serves; the printer is a device not rebuilt here.
package com.gprinter.command;

public class GpCom {
    /** The print service returns ordinals of this enum, so the order is fixed. */
    public enum ERROR_CODE {
        SUCCESS("Success"),
        FAILED("Failed"),
        TIMEOUT("Timed out"),
        INVALID_DEVICE_PARAMETERS("Invalid device parameters"),
        DEVICE_ALREADY_OPEN("Device already open"),
        INVALID_PORT_NUMBER("Invalid port number"),
        INVALID_IP_ADDRESS("Invalid IP address"),
        INVALID_CALLBACK_OBJECT("Invalid callback object"),
        BLUETOOTH_IS_NOT_SUPPORT("Bluetooth is not supported"),
        OPEN_BLUETOOTH("Please turn on Bluetooth"),
        PORT_IS_NOT_OPEN("Port is not open"),
        INVALID_BLUETOOTH_ADDRESS("Invalid Bluetooth address"),
        PORT_IS_DISCONNECT("Port is disconnected");

        private final String text;

        ERROR_CODE(String text) {
            this.text = text;
        }
    }

    public static String getErrorText(ERROR_CODE errorCode) {
        return errorCode.text;
    }
}

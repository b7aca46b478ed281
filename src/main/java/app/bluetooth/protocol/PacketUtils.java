package app.bluetooth.protocol;

/**
 * Writes a command's header: the command key in bytes 0-1 and the length in bytes 2-3, high byte
 * first.
 */
public class PacketUtils {

    public static void putCommand(byte[] packet, int key) {
        packet[0] = (byte) (key >> 8);
        packet[1] = (byte) key;
    }

    public static void putLength(byte[] packet, int length) {
        packet[2] = (byte) (length >> 8);
        packet[3] = (byte) length;
    }
}

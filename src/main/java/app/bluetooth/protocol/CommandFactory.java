/*
 * Builds protocol command packets from a major/minor command pair plus TLV segments, and wraps
 * payloads in encrypt or decrypt commands. The builders only add segments in order;
 * CommandPacket.getBytes lays out the bytes. encryptData checksums the plaintext, encrypts it with
 * the random value, wraps the result, then checksums the whole command.
 */
package app.bluetooth.protocol;

import app.bluetooth.Logger;

public class CommandFactory {


    public static CommandPacket buildAuthCommand(byte[] authKey, byte[] randStr) {
        CommandPacket packet = new CommandPacket(0x1f, 0x09);

        packet.addSegment(new TlvSegment(0x64, authKey));
        packet.addSegment(new TlvSegment(0x19, randStr));

        return packet;
    }


    public static byte[] encrypt(byte[] rand, byte[] data) {
        return encryptData(rand, data, false);
    }

    /**
     * The caller's data array is changed: its last byte is overwritten with the checksum, so that
     * byte must be reserved. decrypt selects the 0x6a/0x03 wrapper instead of 0x6a/0x01.
     */
    public static byte[] encryptData(byte[] rand, byte[] data, boolean decrypt) {
        byte result = CryptoUtils.getInstance().checksum(data);
        data[data.length - 1] = result;

        byte[] encrypted = CryptoUtils.getInstance().encrypt(data, rand, 16);

        byte[] command = null;


        if (decrypt) {
            command = buildDecryptCommand(encrypted).getBytes();

        } else {
            command = buildEncryptCommand(encrypted).getBytes();
        }

        // The command checksum goes into the trailing byte that CommandPacket adds after its
        // segments.
        result = CryptoUtils.getInstance().checksum(command);
        command[command.length - 1] = result;

        Logger.error(Logger.TAG, "发送加密数据：" + CryptoUtils.toHex(command));

        return command;
    }

    //获取随机数
    public static CommandPacket buildRandCommand(byte[] randStr) {
        CommandPacket packet = new CommandPacket(0x1f, 0x03);
        packet.addSegment(new TlvSegment(0x19, randStr));
        return packet;
    }

    //加密
    public static CommandPacket buildEncryptCommand(byte[] data) {
        CommandPacket packet = new CommandPacket(0x6a, 0x01);
        packet.addSegment(new TlvSegment(0x1d, data));
        return packet;
    }

    //解密
    public static CommandPacket buildDecryptCommand(byte[] data) {
        CommandPacket packet = new CommandPacket(0x6a, 0x03);
        packet.addSegment(new TlvSegment(0x1d, data));
        return packet;
    }

    /**
     * Segments are written in the order they are added: serial number, password, new password,
     * then name.
     */
    public static CommandPacket buildBindCommand(byte[] serialNumber, byte[] password, byte[] newpassword, byte[] name) {
        CommandPacket packet = new CommandPacket(0x1f, 0x07);
        packet.addSegment(new TlvSegment(0x65, serialNumber));
        packet.addSegment(new TlvSegment(0x64, password));
        packet.addSegment(new TlvSegment(0x19, newpassword));
        packet.addSegment(new TlvSegment(0x42, name));

        return packet;
    }

}

package app.bluetooth.protocol;

/**
 * CommandPacket copies getLength bytes from getBytes, so the length must not exceed that array's
 * size.
 */
public interface PacketSegment {
    //Get the byte array of the package
    public byte[] getBytes();
    //Get the length of the packet
    public int getLength();
}

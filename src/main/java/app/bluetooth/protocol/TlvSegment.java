package app.bluetooth.protocol;

/**
 * One tag-length-value field of a command: a tag byte, a length byte, then the value.
 */
public class TlvSegment implements PacketSegment {

    private final byte[] bytes;

    public TlvSegment(int tag, byte[] value) {
        bytes = new byte[value.length + 2];
        bytes[0] = (byte) tag;
        bytes[1] = (byte) value.length;
        System.arraycopy(value, 0, bytes, 2, value.length);
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int getLength() {
        return bytes.length;
    }
}

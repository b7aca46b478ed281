/*
 * Command packet whose key is major*256+minor; for example, 0x1f and 0x09 give 0x1f09. getBytes
 * copies the segments in order starting at offset 4, lets PacketUtils fill the command and length,
 * and leaves one trailing byte zero for a checksum.
 */
package app.bluetooth.protocol;

public class CommandPacket extends BasePacket {


    public CommandPacket(int majorCommand, int minorCommand) {
        super((majorCommand * 256 + minorCommand));
    }

    /**
     * Assembly byte packet
     *
     * @return byte[]
     */

    @Override
    public byte[] getBytes() {
        int length = getLength();

        byte[] temp = new byte[length];
        int pos = 4;

        for (PacketSegment segment : segments) {
            byte[] bytes = segment.getBytes();
            int len = segment.getLength();
            System.arraycopy(bytes, 0, temp, pos, len);
            pos += len;
        }

        PacketUtils.putCommand(temp, key);

        // The stored length is the array length minus 5, which leaves out the trailing byte and
        // the 4 bytes before the first segment; a 15-byte array stores 10.
        length--;

        PacketUtils.putLength(temp, length - 4);

        return temp;
    }

    /**
     * Adds one byte to the base length for the trailing checksum byte.
     */
    @Override
    public int getLength() {
        return super.getLength() + 1;
    }


}

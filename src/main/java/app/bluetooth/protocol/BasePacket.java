package app.bluetooth.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A lock command: its key (major command * 256 + minor command) and its TLV segments, after a
 * 4-byte header of command and length.
 */
public abstract class BasePacket {

    public final int key;
    public final List<PacketSegment> segments = new ArrayList<>();

    public BasePacket(int key) {
        this.key = key;
    }

    public void addSegment(PacketSegment segment) {
        segments.add(segment);
    }

    /** The header and every segment. */
    public int getLength() {
        int length = 4;
        for (PacketSegment segment : segments) {
            length += segment.getLength();
        }
        return length;
    }

    public abstract byte[] getBytes();
}

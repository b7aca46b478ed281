/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: what a chunked write sends, where and how.
 */
package app.bluetooth.model;

import cn.com.heaton.blelibrary.ble.exception.BleWriteException;

public class WriteRequest {

    private final byte[] data;
    private final String uuid;
    private final int chunkSize;
    private final long delay;
    private final boolean needsAck;
    private final boolean fixedSize;

    /**
     * data goes to the characteristic uuid in chunks of chunkSize bytes (the last one padded with
     * zeros when fixedSize), each after the device's answer (needsAck) or after delay ms.
     */
    public WriteRequest(String uuid, byte[] data, int chunkSize, long delay, boolean needsAck, boolean fixedSize) {
        this.uuid = uuid;
        this.data = data;
        this.chunkSize = chunkSize;
        this.delay = delay;
        this.needsAck = needsAck;
        this.fixedSize = fixedSize;
    }

    public static void validate(WriteRequest request) throws BleWriteException {
        if (request.data == null || request.data.length == 0) throw new BleWriteException("no data to write");
        if (request.uuid == null) throw new BleWriteException("no characteristic to write to");
        if (request.chunkSize <= 0) throw new BleWriteException("chunk size must be positive");
    }

    public byte[] getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public long getDelay() {
        return delay;
    }

    public boolean needsAck() {
        return needsAck;
    }

    public boolean isFixedSize() {
        return fixedSize;
    }
}

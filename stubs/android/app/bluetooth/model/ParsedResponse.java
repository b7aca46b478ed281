/*
 * Stand-in for a part of the Android-BLE library (2.5.x, not served) that the app vendored under
 * app.bluetooth and whose rest is absent: an advertisement record split into its
 * length-type-value structures.
 */
package app.bluetooth.model;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class ParsedResponse {

    /** The data of each structure, by its AD type. */
    public final Map<Integer, byte[]> structures = new LinkedHashMap<>();

    /** The record's structures, or null when it holds none. */
    public static ParsedResponse parse(byte[] scanRecord) {
        ParsedResponse response = new ParsedResponse();
        int i = 0;
        while (scanRecord != null && i < scanRecord.length) {
            int length = scanRecord[i] & 0xff;
            if (length == 0 || i + length >= scanRecord.length) break;
            response.structures.put(scanRecord[i + 1] & 0xff, Arrays.copyOfRange(scanRecord, i + 2, i + 1 + length));
            i += length + 1;
        }
        return response.structures.isEmpty() ? null : response;
    }
}

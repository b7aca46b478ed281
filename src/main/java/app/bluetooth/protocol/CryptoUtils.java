package app.bluetooth.protocol;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The lock protocol's checksum and encryption: a command's bytes are XORed into its checksum, and
 * data is encrypted with AES under the lock's random number as key, in blocks of the given size
 * (the data zero-padded to whole blocks).
 */
public class CryptoUtils {

    private static final CryptoUtils INSTANCE = new CryptoUtils();

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    public byte checksum(byte[] data) {
        byte sum = 0;
        for (byte b : data) {
            sum ^= b;
        }
        return sum;
    }

    public byte[] encrypt(byte[] data, byte[] rand, int blockSize) {
        byte[] key = new byte[blockSize];
        System.arraycopy(rand, 0, key, 0, Math.min(rand.length, blockSize));
        byte[] padded = new byte[(data.length + blockSize - 1) / blockSize * blockSize];
        System.arraycopy(data, 0, padded, 0, data.length);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(padded);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}

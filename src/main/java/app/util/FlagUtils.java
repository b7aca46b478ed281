/*
 * isAccessGranted returns true unconditionally; checkAccess consults it and then returns.
 */
package app.util;

public class FlagUtils {

    public static void checkAccess(String readableDeviceId, String readableManufacturer) {
        if (!isAccessGranted()) {
            return;
        }
    }

    public static boolean isAccessGranted() {
        return true;
    }
}

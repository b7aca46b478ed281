/*
 * Stand-in for the door-lock SDK's unlock state (lib.common.device.core, the lock maker's SDK,
 * not to be had): whether the door-opening screen is opening a lock now.
 */
package lib.common.device.core.util;

public class UnlockState {

    private static volatile boolean homeUnlocking;

    public static boolean isHomeUnlocking() {
        return homeUnlocking;
    }

    public static void setHomeUnlocking(boolean unlocking) {
        homeUnlocking = unlocking;
    }
}

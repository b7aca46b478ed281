package app.lib.lock.door.util;

import com.syvara.twlib.open.bo.LockResponseVo;
import com.syvara.twlib.open.bo.ResponseOpenDoorVo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The doors whose lock data is known (instance key, Bluetooth MAC), for the one-key open, and the
 * distance within which a scanned lock counts.
 */
public class DoorCache {
    private static final DoorCache INSTANCE = new DoorCache();

    private final Map<String, ResponseOpenDoorVo> doors = new ConcurrentHashMap<>();
    private float scanDistance;

    public static DoorCache getInstance() {
        return INSTANCE;
    }

    public void load(float scanDistance) {
        this.scanDistance = scanDistance;
    }

    public float getScanDistance() {
        return scanDistance;
    }

    public void saveDoor(ResponseOpenDoorVo door) {
        if (door != null && door.getInstanceKey() != null) doors.put(door.getInstanceKey(), door);
    }

    public boolean isCached(String instanceKey) {
        return instanceKey != null && doors.containsKey(instanceKey);
    }

    /** Whether any of the rooms has a door known here. */
    public boolean hasOpenableRooms(List<LockResponseVo> rooms) {
        if (rooms == null) return false;
        for (LockResponseVo room : rooms) {
            if (room != null && isCached(room.getInstanceKey())) return true;
        }
        return false;
    }

    /** The known door with this Bluetooth MAC, if any. */
    public ResponseOpenDoorVo findByMac(String mac) {
        for (ResponseOpenDoorVo door : doors.values()) {
            if (door.getBluetoothMac() != null && door.getBluetoothMac().equalsIgnoreCase(mac)) return door;
        }
        return null;
    }
}

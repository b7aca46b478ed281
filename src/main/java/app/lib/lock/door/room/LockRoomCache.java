package app.lib.lock.door.room;

import com.syvara.twlib.open.bo.LockResponseVo;

import java.util.ArrayList;
import java.util.List;

/** The rooms of the last lock list the server sent, as sent. */
public class LockRoomCache {
    private static final LockRoomCache INSTANCE = new LockRoomCache();

    private List<LockResponseVo> locks = new ArrayList<>();

    public static LockRoomCache getInstance() {
        return INSTANCE;
    }

    public void saveLocks(List<LockResponseVo> locks) {
        this.locks = locks == null ? new ArrayList<>() : new ArrayList<>(locks);
    }
}

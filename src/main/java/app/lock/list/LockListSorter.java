/*
 * Orders lock lists for display. sortByLockType sorts a list in place by ascending lockType.
 * arrangeLocks splits off entries whose lockType is set and not 1, and either puts them first or,
 * when there is exactly one, hands both groups to mergeByRoomName. That method places each
 * split-off lock directly before the other locks whose name prefix, cut at 栋, equals its own, then
 * appends whatever is left.
 */
package app.lock.list;

import com.syvara.twlib.open.bo.LockResponseVo;

import app.util.StringUtils;
import app.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 排序工具类，用于按照 lockType 升序排序 List<LockResponseVo>。
 */
public class LockListSorter {

    /**
     * 对锁列表进行排序，根据 lockType 升序排列。
     *
     * @param lockList 要排序的锁列表。
     */
    public void sortByLockType(List<LockResponseVo> lockList) {
        if (lockList == null || lockList.isEmpty()) {
            return;
        }
        // Collections.sort is stable, so entries that compare equal, including all untyped ones,
        // keep their input order; the list must be modifiable.
        Collections.sort(lockList, (lock1, lock2) -> {
            // A null lock or null lock type sorts after every typed entry; such entries keep their
            // original relative order.
            boolean noType1 = lock1 == null || lock1.getLockType() == null;
            boolean noType2 = lock2 == null || lock2.getLockType() == null;
            if (noType1 || noType2) {
                return Boolean.compare(noType1, noType2); // 处理空值，保持原顺序
            }
            return lock1.getLockType().compareTo(lock2.getLockType()); // 根据 lockType 升序排列
        });
    }

    /**
     * 排列锁的顺序，将公共区域锁合并到房间锁之前。
     *
     * @param locks 原始锁列表。
     * @return 排序后的锁列表。
     */
    public List<LockResponseVo> arrangeLocks(List<LockResponseVo> locks) {

        List<LockResponseVo> publicLock = new ArrayList<>();
        // rooms starts as a copy of locks, which must be non-null because addAll throws on null.
        // The caller's list itself is never changed here.
        List<LockResponseVo> rooms = new ArrayList<>();

        // 创建副本
        rooms.addAll(locks);

        // 分离出公共区域锁和其他锁
        if (ListUtils.isNotEmpty(rooms)) {
            for (LockResponseVo lock : rooms) {
                // A null lock or a null lockType never goes to publicLock, so such entries stay in
                // rooms along with the type-1 locks.
                if (lock != null && lock.getLockType() != null) {
                    if (lock.getLockType() != 1) {
                        publicLock.add(lock);
                    }
                }
            }
            // Done after the loop because removing during the for-each would throw
            // ConcurrentModificationException; removeAll drops every entry equal to a collected
            // one.
            rooms.removeAll(publicLock); // 移除公共区域锁
        }

        // 根据公共区域锁的数量决定排序方式
        if (publicLock.size() == 1) {
            return mergeByRoomName(rooms, publicLock); // 按房间名称合并
        } else {
            rooms.addAll(0, publicLock); // 将公共区域锁添加到前面
        }
        return rooms; // 返回公共区域锁在前的列表
    }

    /**
     * 按房间名称合并锁列表。
     *
     * @param rooms       房间锁列表。
     * @param publicLocks 公共区域锁列表。
     * @return 合并后的锁列表。
     */
    public final List<LockResponseVo> mergeByRoomName(List<LockResponseVo> rooms,
            List<LockResponseVo> publicLocks) {
        // rooms is modified: matched entries are removed from it, so each room is grouped under
        // the first public lock sharing its prefix and is never listed twice.
        List<LockResponseVo> mergedList = new ArrayList<>();
        List<LockResponseVo> temPublicLocks = new ArrayList<>();
        List<LockResponseVo> resultLocks = new ArrayList<>();

        if (ListUtils.isNotEmpty(publicLocks)) {

            if (ListUtils.isNotEmpty(rooms)) {

                // 遍历公共区域锁，确定其名称的开头部分
                for (LockResponseVo publicLock : publicLocks) {

                    if (publicLock != null && StringUtils.isNotEmpty(publicLock.getAssetInstanceName())) {

                        String publicName = publicLock.getAssetInstanceName();
                        int len = publicName.length(); // 公共锁名称的总长度。
                        // Traced: "3栋101" has 栋 at index 1 and length 5, so the cut moves to 2 and
                        // the prefix is "3栋". "3栋" keeps the cut at 1 and yields "3". A name
                        // without 栋 gives -1, raised to 0, so the prefix is empty.
                        int lastIndex = publicName.indexOf("栋"); // 找到 “栋” 的位置。

                        // 如果从 “栋” 的位置到名称结束的距离大于或等于 2，则将 lastIndex 加 1。
                        if (len - lastIndex >= 2) {
                            lastIndex += 1;
                        }
                        String publicStartName = publicName.substring(0, lastIndex);

                        // Added before the room scan, so the public lock is placed even when no
                        // room matches it.
                        mergedList.add(publicLock);
                        temPublicLocks.clear();

                        LogUtil.log(LockListSorter.class.getSimpleName(), "roomStartName = " + publicStartName);

                        // 遍历房间锁，合并与公共锁名称相匹配的锁
                        for (LockResponseVo room : rooms) {

                            if (room != null && StringUtils.isNotEmpty(room.getAssetInstanceName())) {

                                String roomName = room.getAssetInstanceName();
                                int roomNameLen = roomName.length(); // 房间锁名称的总长度。
                                int roomNameLastIndex = roomName.indexOf("栋"); // 找到 “栋” 的位置。

                                // 如果从 “栋” 的位置到名称结束的距离大于或等于 2，则将 lastIndex 加 1。
                                if (roomNameLen - roomNameLastIndex >= 2) {
                                    roomNameLastIndex += 1;
                                }
                                String roomStartName = roomName.substring(0, roomNameLastIndex);
                                LogUtil.log(LockListSorter.class.getSimpleName(), "publicStartName = " + roomStartName);

                                // Rooms with an empty prefix never match. A room matches when the
                                // public prefix is its prefix ("13栋" does not take "3栋").
                                if (roomStartName.length() > 0) {
                                    if (publicStartName.equals(roomStartName)) {
                                        mergedList.add(room);
                                        temPublicLocks.add(room);
                                    }
                                }
                            }
                        }

                        // 移除已经处理过的房间锁
                        if (!temPublicLocks.isEmpty()) {
                            // Removing only after the inner loop avoids changing rooms while it is
                            // being iterated.
                            rooms.removeAll(temPublicLocks);
                            temPublicLocks.clear();
                        }
                    } else {
                        // Null public locks and those with an empty name are held back and placed
                        // after all grouped entries.
                        resultLocks.add(publicLock);
                    }
                }

                // 添加名称为空的公共区域锁
                if (!resultLocks.isEmpty()) {
                    mergedList.addAll(resultLocks);
                }

                // 将剩余的房间锁添加到合并列表中
                if (!rooms.isEmpty()) {
                    // Example: public "3栋大门" with rooms "3栋101" and "5栋201" yields "3栋大门",
                    // "3栋101", "5栋201".
                    mergedList.addAll(rooms);
                }
                return mergedList; // 返回合并后的锁列表
            }
            // Returns the publicLocks argument itself, not a copy.
            return publicLocks; // 如果房间锁为空，返回公共锁列表
        }
        return rooms; // 如果公共区域锁为空，返回房间锁列表
    }

}

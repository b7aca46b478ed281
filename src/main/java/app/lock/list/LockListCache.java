/*
 * Keeps one lazily created, process-wide instance that holds a lock list, and separately converts
 * LockResponseNewVo lists into LockResponseVo lists without touching that cached list. The setter
 * stores the given list object and the getter returns that same object, so every caller shares any
 * change made to it.
 */
package app.lock.list;

import com.syvara.twlib.open.bo.LockResponseNewVo;
import com.syvara.twlib.open.bo.LockResponseVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式缓存锁列表
 */
public class LockListCache {
    public List<LockResponseVo> lockList; // 锁列表缓存
    
    /**
     * volatile lets a thread that reads the instance in the first, unlocked null check of
     * getInstance see the object assigned inside the synchronized block.
     */
    public static volatile LockListCache instance;

    // 获取单例实例
    public static LockListCache getInstance() {
        if (instance == null) {
            synchronized (LockListCache.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new LockListCache();
                }
            }
        }
        return instance;
    }

    // 获取缓存的锁列表
    public List<LockResponseVo> getLockList() {
        return lockList;
    }

    // 设置缓存的锁列表
    public void setLockList(List<LockResponseVo> lockList) {
        this.lockList = lockList;
    }

    /**
     * 将 LockResponseNewVo 列表转换为 LockResponseVo 列表
     * 
     * @param newVos LockResponseNewVo 列表
     * @return 转换后的 LockResponseVo 列表
     */
    public List<LockResponseVo> convertNewVos(List<LockResponseNewVo> newVos) {
        // Always returns a new list. Null input, an empty list and null elements just yield fewer
        // entries, and no lockType is copied.
        List<LockResponseVo> newList = new ArrayList<>();

        // 如果 newVos 不为空且不为空列表，遍历并转换每个元素
        if (newVos != null && !newVos.isEmpty()) {
            for (LockResponseNewVo newVo : newVos) {
                if (newVo != null) {
                    // 创建新的 LockResponseVo 对象并设置相应的属性
                    LockResponseVo vo = new LockResponseVo();
                    vo.setAssetInstanceKey(newVo.getAssetKey());
                    // The address becomes assetInstanceName, the field that
                    // LockListSorter.mergeByRoomName cuts at 栋 to group locks.
                    vo.setAssetInstanceName(newVo.getAddress());
                    vo.setContractKey(newVo.getContractKey());
                    newList.add(vo);
                }
            }
        }

        return newList;
    }
}

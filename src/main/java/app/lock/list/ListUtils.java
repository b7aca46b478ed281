/*
 * Treats a null list as empty; isNotEmpty just negates isEmpty, so both agree on null.
 */
package app.lock.list;

import java.util.List;

public class ListUtils {
    // 检查列表是否非空
    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    // 检查列表是否为空
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

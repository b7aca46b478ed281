/*
 * Holds the selected project in memory; a non-null assignment is also saved through SessionStore,
 * while null changes only memory.
 */
package app.project.current

import app.project.SelectableProject
import app.util2.SessionStore

/**
 * 当前项目相关数据
 */
object CurrentProject {

    /**
     * 当前项目
     */
    @JvmStatic
    var project: SelectableProject? = null
        set(value) {
            // 本地缓存
            value?.let{
                SessionStore.setSelectProject(it)
            }
            field = value
        }

}

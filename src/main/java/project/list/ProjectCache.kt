package project.list

import com.quavivio.core.net.base.BaseListData
import app.project.SelectableProject

/**
 * Process-wide holder for the first project list loaded; null means no list has been loaded yet.
 */
object ProjectCache {
    var projectList: BaseListData<SelectableProject>? = null
}

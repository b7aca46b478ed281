/*
 * Holds one process-wide project list for ProjectListFragment, which stays null until the first
 * loaded result is stored.
 */
package project.list

import com.syvara.core.app.net.base.DataList
import app.project.SelectableProject

object ProjectCache {
    @JvmStatic
    var projectList: DataList<SelectableProject>? = null
}

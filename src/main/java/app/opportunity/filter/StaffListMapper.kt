/*
 * Turns grouped organisation data into one flat DataList of StaffItem. Each item gets its group's
 * orgName as deptName, plus userName and userId.
 */
package app.opportunity.filter

import app.opportunity.model.OrgStaffGroup
import app.opportunity.model.StaffItem
import com.syvara.core.app.net.base.DataList

object StaffListMapper {
    // Flattens the staff of every organisation into one list tagged with its department
    fun convert(data: DataList<OrgStaffGroup>?): DataList<StaffItem> {
        val result = mutableListOf<StaffItem>()
        // Null data, null rows or an empty list all give an empty DataList with total 0, and a
        // group with a null staffList adds nothing.
        data?.rows?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach {
                    val department = it.orgName
                    it.staffList?.let { staffList ->
                        staffList.forEach { org ->
                            val staffItem = StaffItem()
                            staffItem.deptName = department
                            staffItem.userName = org.userName
                            staffItem.userId = org.userId
                            result.add(staffItem)
                        }
                    }
                }
            }
        }
        // total is the count after flattening; groups holding 3 and 2 staff give total 5.
        return DataList<StaffItem>().apply { rows = result; total = result.size }
    }
}

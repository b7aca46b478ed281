/*
 * Turns catalog, activity and group lists into ExpandableMenuItem and PriceFilterItem trees for a
 * filter menu, then reads selections back out of those trees or clears them. Each tag's starting
 * selection comes from TagDataStore: the first-tag check or the third-tag check for catalog tags,
 * depending on isFirstLevel; the third-tag check for activities; the second-tag check for groups.
 * Catalog data flows buildCategoryNodes → buildFolderNodes → buildTagItems, and activity data
 * flows buildActivityNodes → buildActivityTags. The reading and clearing methods walk only the
 * children and grandchildren of the top-level items.
 */
package app.tags.tree

import app.filter.model.ExpandableMenuItem
import app.housing.filter.PriceFilterItem
import app.housing.filter.ActivityGroup
import app.housing.filter.ActivityItem
import app.housing.filter.CatalogNode
import app.housing.filter.GroupItem
import app.lock.list.ListUtils
import app.room.filter.TagDataStore
import app.util.StringUtils
import com.syvara.core.app.net.base.DataList

object TagTreeMapper {
    /** Callers reach the object as `instance`. */
    val instance get() = this

    /**
     * Wraps every activity into a single untitled, arrowless menu item. An empty list still gives
     * a one-element result, whose menu item has no tags.
     */
    fun buildActivityTags(list: List<ActivityItem>): List<ExpandableMenuItem> {
        val top = ArrayList<ExpandableMenuItem>()
        val menu = ExpandableMenuItem().apply { isShowArrow = false }
        val tags = list.map { activity ->
            PriceFilterItem().apply {
                key = activity.primaryKey
                value = activity.title
                isSelect = TagDataStore.isThirdTagSelected(activity.primaryKey)
            }
        }
        menu.tags = tags
        top.add(menu)
        return top
    }

    /**
     * Each folder becomes its own item, its sub-folders become its children, and its plain entries
     * become its tags. Plain entries found at this level are gathered into one untitled node.
     */
    fun buildFolderNodes(list: List<CatalogNode>, isFirstLevel: Boolean): List<ExpandableMenuItem> {
        val out = ArrayList<ExpandableMenuItem>()
        val node = ExpandableMenuItem()
        val tags = ArrayList<CatalogNode>()
        // set when the first entry of the list is a plain tag rather than a folder
        var firstIsTag = false
        list.forEachIndexed { index, item ->
            if (item.isFolder) {
                val folderItem = ExpandableMenuItem()
                folderItem.key = item.primaryKey
                folderItem.leftTitle = item.name
                item.children?.let { children ->
                    if (children.isNotEmpty()) {
                        val childNode = ArrayList<ExpandableMenuItem>()
                        children.forEach { cd ->
                            if (cd.isFolder) {
                                val cExp = ExpandableMenuItem()
                                cExp.key = cd.primaryKey
                                cExp.leftTitle = cd.name
                                // buildTagItems skips folders, so folders nested below a
                                // sub-folder are dropped from the tree.
                                cd.children?.let { cExp.tags = buildTagItems(it, isFirstLevel) }
                                cExp.isExtend = true
                                childNode.add(cExp)
                            }
                        }
                        folderItem.children = childNode
                    }
                    // This runs whenever children is non-null, so an empty child list gives the
                    // folder an empty tag list.
                    folderItem.tags = buildTagItems(children, isFirstLevel)
                }
                folderItem.isExtend = true
                out.add(folderItem)
            } else {
                if (index == 0) firstIsTag = true
                tags.add(item)
            }
        }
        if (tags.isNotEmpty()) {
            node.tags = buildTagItems(tags, isFirstLevel)
            // If the list is [tagA, folderB, tagC], the tag node holding tagA and tagC goes first.
            // If it is [folderB, tagA], the tag node is appended after folderB.
            if (firstIsTag && out.isNotEmpty()) out.add(0, node) else out.add(node)
        }
        return out
    }

    /**
     * Returns the keys of the selected items in list order.
     */
    fun selectedItemKeys(list: List<PriceFilterItem>): List<String> {
        val out = ArrayList<String>()
        if (list.isNotEmpty()) for (t in list) if (t.isSelect) out.add(t.key)
        return out
    }

    /**
     * For selected values "a" and "b" the result is "a,b". Nothing selected gives "".
     */
    fun joinSelectedValues(list: List<PriceFilterItem>): String {
        val sb = StringBuilder()
        list.forEach { t ->
            if (t.isSelect) sb.append(t.value).append(",")
        }
        // Only the trailing comma left by the last append is removed.
        if (sb.contains(",")) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * Makes one group for each child and one for each grandchild, each holding that node's
     * selected keys. A grandchild's group comes before its parent's group, and empty groups are
     * omitted. For a child with selected t1 and a grandchild with selected t2, the result is
     * [[t2],[t1]].
     */
    fun collectSelectedKeyGroups(list: List<ExpandableMenuItem>): List<List<String>> {
        val out = ArrayList<List<String>>()
        if (list.isNotEmpty()) {
            list.forEach { menu ->
                if (ListUtils.isNotEmpty(menu.children)) {
                    menu.children?.forEach { c ->
                        val all = ArrayList<String>()
                        if (ListUtils.isNotEmpty(c.tags)) {
                            c.tags?.forEach { t ->
                                if (t.isSelect) all.add(t.key)
                            }
                        }
                        if (ListUtils.isNotEmpty(c.children)) {
                            c.children?.forEach { ch ->
                                val child = ArrayList<String>()
                                if (ListUtils.isNotEmpty(ch.tags)) {
                                    ch.tags?.forEach { t ->
                                        if (t.isSelect) child.add(t.key)
                                    }
                                }
                                if (child.isNotEmpty()) out.add(child)
                            }
                        }
                        if (all.isNotEmpty()) out.add(all)
                    }
                }
            }
        }
        return out
    }

    /**
     * Flat, non-clearing form of the traversal in collectNodeKeys.
     */
    fun selectedNodeKeys(list: List<ExpandableMenuItem>): List<String> = collectNodeKeys(list, false)

    /**
     * Uses the same two-level walk as collectNodeKeys but joins the selected values with commas.
     * Tags held directly by top-level items are ignored.
     */
    fun joinNodeValues(list: List<ExpandableMenuItem>): String {
        val sb = StringBuilder()
        list.forEach { menu ->
            if (ListUtils.isNotEmpty(menu.children)) {
                menu.children?.forEach { c ->
                    if (ListUtils.isNotEmpty(c.tags)) {
                        c.tags?.forEach { t -> if (t.isSelect) sb.append(t.value).append(",") }
                    }
                    if (ListUtils.isNotEmpty(c.children)) {
                        c.children?.forEach { ch ->
                            if (ListUtils.isNotEmpty(ch.tags)) {
                                ch.tags?.forEach { t -> if (t.isSelect) sb.append(t.value).append(",") }
                            }
                        }
                    }
                }
            }
        }
        if (sb.contains(",")) sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * When clear is true, every tag on the children and grandchildren is deselected and the
     * returned list stays empty. Otherwise the selected keys are collected in traversal order.
     */
    fun collectNodeKeys(list: List<ExpandableMenuItem>, clear: Boolean = false): List<String> {
        val out = ArrayList<String>()
        if (list.isNotEmpty()) {
            list.forEach { menu ->
                if (ListUtils.isNotEmpty(menu.children)) {
                    menu.children?.forEach { c ->
                        if (ListUtils.isNotEmpty(c.tags)) {
                            c.tags?.forEach { t ->
                                if (clear) t.isSelect = false else if (t.isSelect) out.add(t.key)
                            }
                        }
                        if (ListUtils.isNotEmpty(c.children)) {
                            c.children?.forEach { ch ->
                                if (ListUtils.isNotEmpty(ch.tags)) {
                                    ch.tags?.forEach { t ->
                                        if (clear) t.isSelect = false else if (t.isSelect) out.add(t.key)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return out
    }

    /**
     * Keeps only non-folder entries, in their original order. isFirstLevel decides whether
     * selection is read with the first-tag check or the third-tag check.
     */
    fun buildTagItems(list: List<CatalogNode>, isFirstLevel: Boolean): List<PriceFilterItem> {
        val tags = ArrayList<PriceFilterItem>()
        list.forEach { item ->
            if (!item.isFolder) {
                tags.add(PriceFilterItem().apply {
                    key = item.primaryKey
                    value = item.name
                    isSelect = if (isFirstLevel) TagDataStore.isFirstTagSelected(item.primaryKey) else TagDataStore.isThirdTagSelected(item.primaryKey)
                })
            }
        }
        return tags
    }

    /**
     * Makes one expanded item per group. Null data or empty rows give an empty list, and a group
     * with a null activityList gets no children.
     */
    fun buildActivityNodes(data: DataList<ActivityGroup>?, isShowArrow: Boolean = true): List<ExpandableMenuItem> {
        val out = ArrayList<ExpandableMenuItem>()
        if (data != null && data.rows?.isNotEmpty() == true) {
            data.rows?.forEach { group ->
                out.add(ExpandableMenuItem().apply {
                    leftTitle = group.activityTypeName
                    key = group.key
                    isExtend = true
                    this.isShowArrow = isShowArrow
                    group.activityList?.let { children = buildActivityTags(it) }
                })
            }
        }
        return out
    }

    /**
     * The result always starts with the "unlimit" entry, so null or empty data still yields one
     * item.
     */
    fun buildGroupTags(data: DataList<GroupItem>?): List<PriceFilterItem> {
        val out = ArrayList<PriceFilterItem>()
        out.add(PriceFilterItem().apply {
            value = StringUtils.getResourceString(R.string.bus_not_tuan)
            key = "unlimit"
            // key is assigned earlier in this apply block, so the selection lookup receives
            // "unlimit".
            isSelect = TagDataStore.isSecondTagSelected(key)
        })
        if (data != null && data.rows?.isNotEmpty() == true) {
            data.rows?.forEach { item ->
                out.add(PriceFilterItem().apply {
                    value = item.name
                    key = item.primaryKey
                    isSelect = TagDataStore.isSecondTagSelected(item.primaryKey)
                })
            }
        }
        // Clearing first means the shared store holds only this call's items, and these are the
        // same objects that are returned.
        TagDataStore.tagItems.clear()
        TagDataStore.tagItems.addAll(out)
        return out
    }

    /**
     * Makes one item per row, with children built through buildFolderNodes. Null data or empty
     * rows give an empty list.
     */
    fun buildCategoryNodes(data: DataList<CatalogNode>?, isFirstLevel: Boolean = true): List<ExpandableMenuItem> {
        val out = ArrayList<ExpandableMenuItem>()
        if (data != null && data.rows?.isNotEmpty() == true) {
            data.rows?.forEach { node ->
                out.add(ExpandableMenuItem().apply {
                    leftTitle = node.name
                    key = node.primaryKey
                    node.children?.let { children = buildFolderNodes(it, isFirstLevel) }
                })
            }
        }
        return out
    }

    fun clearItemSelection(list: List<PriceFilterItem>) {
        list.forEach { it.isSelect = false }
    }

    /**
     * Reuses the collectNodeKeys walk in clear mode and discards its empty result.
     */
    fun clearNodeSelection(list: List<ExpandableMenuItem>) {
        collectNodeKeys(list, true)
    }
}

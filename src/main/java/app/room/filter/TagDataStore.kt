/*
 * Keeps the option-menu lists and three levels of selected tag keys in one process-wide object.
 * The lists are val, so they are never replaced, only emptied or refilled. Each setter clears its
 * list and copies in the given keys, keeping any duplicates, and each isXTagSelected check is a
 * contains on the matching list. clearOptionItems and clearTagKeys empty separate groups, and
 * neither touches the other's lists.
 */
package app.room.filter

import app.filter.model.ExpandableMenuItem
import app.housing.filter.PriceFilterItem

/**
 * 标签筛选数据持有者，使用单例模式
 */
object TagDataStore {
    // 选项列表数据
    val optionItems: MutableList<ExpandableMenuItem> = mutableListOf()
    val selectedOptionItems: MutableList<ExpandableMenuItem> = mutableListOf()
    
    // 标签数据
    val tagItems: MutableList<PriceFilterItem> = mutableListOf()
    val firstTagKeys: MutableList<String> = mutableListOf()
    val secondTagKeys: MutableList<String> = mutableListOf()
    val thirdTagKeys: MutableList<String> = mutableListOf()
    
    // 清除选项列表数据
    fun clearOptionItems() {
        optionItems.clear()
        selectedOptionItems.clear()
        tagItems.clear()
    }
    
    // 清除标签数据
    fun clearTagKeys() {
        firstTagKeys.clear()
        secondTagKeys.clear()
        thirdTagKeys.clear()
    }
    
    /**
     * 检查标签键是否已选中
     */
    fun isFirstTagSelected(tagKey: String): Boolean = firstTagKeys.contains(tagKey)
    fun isSecondTagSelected(tagKey: String): Boolean = secondTagKeys.contains(tagKey)
    fun isThirdTagSelected(tagKey: String): Boolean = thirdTagKeys.contains(tagKey)
    
    /**
     * 更新标签选择状态
     */
    fun setFirstTagKeys(selectTags: List<String>) {
        // Copies the keys, so later changes to the caller's list do not reach the stored keys.
        firstTagKeys.clear()
        firstTagKeys.addAll(selectTags)
    }
    
    fun setSecondTagKeys(selectTags: List<String>) {
        secondTagKeys.clear()
        secondTagKeys.addAll(selectTags)
    }
    
    fun setThirdTagKeys(selectTags: List<String>) {
        thirdTagKeys.clear()
        thirdTagKeys.addAll(selectTags)
    }
}

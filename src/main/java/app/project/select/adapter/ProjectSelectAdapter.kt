/*
 * Renders each selectable project as a name row and highlights the one whose projectKey matches
 * CurrentProject.project. The match is checked again on every bind, so reassigning the current
 * project and then rebinding moves the highlight.
 */
package app.project.select.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.project.SelectableProject
import app.project.current.CurrentProject

/**
 * 项目选择列表adapter
 */
class ProjectSelectAdapter : BaseQuickAdapter<SelectableProject, BaseViewHolder>(R.layout.item_project_select){

    override fun convert(holder: BaseViewHolder, item: SelectableProject) {
        val currentProject = CurrentProject.project
        // With no current project, the item's existing select flag is kept; otherwise only an item
        // with an equal projectKey ends up selected.
        currentProject?.let {
            item.select = it.projectKey == item.projectKey
        }
        holder.setText(R.id.projectNameText, item.projectName)
        val select: Boolean = item.select
        // Selected rows get white text on main_color_blue_1; other rows get black_222 text on
        // white.
        holder.setTextColorRes(R.id.projectNameText, if(select) R.color.white else R.color.black_222)
        holder.setBackgroundColor(R.id.projectNameText, recyclerView.context.resources.getColor(if(item.select) R.color.main_color_blue_1 else R.color.white))
    }

}

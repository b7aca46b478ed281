package app.project.event

import app.core.fragment.model.BaseModel2
import app.project.SelectableProject

/**
 * 切换项目
 */
data class EventSwitchProjectVo(val projectVo: SelectableProject) : BaseModel2()

package com.syvara.management.module.main.vo

import app.core.fragment.model.BaseModel2

/** One row of v1/business/message/popup, a message to show in a popup, by its key. */
class AlertMessageVo : BaseModel2()

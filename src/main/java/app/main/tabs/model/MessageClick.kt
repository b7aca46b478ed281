package app.main.tabs.model

import app.core.fragment.model.BaseModel2

/** The body of v1/business/message/dealwith: the message the user acted on, by its key. */
class MessageClick : BaseModel2()

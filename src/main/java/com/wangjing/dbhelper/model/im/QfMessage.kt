package com.wangjing.dbhelper.model.im

/** A chat text message as the app keeps it: the peer's IM id and the text. */
class QfMessage(val to: String, val content: String)

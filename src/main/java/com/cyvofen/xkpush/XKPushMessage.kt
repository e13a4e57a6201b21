package com.cyvofen.xkpush

//推送消息体封装
class XKPushMessage(
        val body: String
)

/*
 * Sends a chat entity's text to its uid as an IM text message and reports the result to the
 * callback.
 */
package lib.base.core.chat

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.qianfanyun.base.entity.pai.PaiChatEntity
import com.wangjing.dbhelper.model.im.QfMessage
import lib.im.client.helper.MessageHelper

/** Sends chat messages through the IM client (when the server's message channel is off). */
object ChatMessageSender {
    fun sendPaiChat(data: PaiChatEntity.PaiChatData, callback: MessageHelper.SendCallback) {
        val message = QfMessage(data.uid.toString(), data.message)
        try {
            EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(message.content, message.to))
            // Success is reported once sendMessage returns without throwing; only
            // IllegalStateException becomes a failure, with code -1.
            callback.onSuccess(message)
        } catch (e: IllegalStateException) {
            callback.onFailure(message, -1, e.message ?: "")
        }
    }
}

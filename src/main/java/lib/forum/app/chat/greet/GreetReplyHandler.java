package lib.forum.app.chat.greet;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.qianfanyun.base.entity.pai.PaiChatEntity;

import common.tools.util.StringUtils;

/** On the server's message channel the server delivers the greeting; it is kept in the local conversation so the chat shows it. */
public class GreetReplyHandler {
    public static void onGreetReply(PaiChatEntity.PaiChatData data) {
        // A null reply, or one with empty text, adds nothing to the conversation.
        if (data == null || StringUtils.isEmpty(data.getMessage())) {
            return;
        }
        String to = String.valueOf(data.getUid());
        // true creates the conversation if none exists yet. appendMessage stores the message
        // locally without sending it again.
        EMClient.getInstance().chatManager().getConversation(to, EMConversation.EMConversationType.Chat, true)
                .appendMessage(EMMessage.createTxtSendMessage(data.getMessage(), to));
    }
}

package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the IM SDK's chat manager: the conversations of this device, kept in memory. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    /**
     * The conversation type is ignored in this stub.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (!conversations.containsKey(id) && createIfNotExists) {
            conversations.put(id, new EMConversation());
        }
        return conversations.get(id);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Sends the message: here it is kept in its conversation, as the SDK does with a sent message. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
    }
}

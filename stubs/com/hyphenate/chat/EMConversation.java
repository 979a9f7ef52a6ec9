package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's conversation: how many of its messages are unread. */
public class EMConversation {
    public enum EMConversationType { Chat }

    private final List<EMMessage> messages = new ArrayList<>();
    private int unread;

    /** What the SDK does when a message of this conversation arrives. */
    public synchronized void receiveMessage() {
        unread++;
    }

    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    public synchronized void markAllMessagesAsRead() {
        unread = 0;
    }

    public synchronized void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}

package com.hyphenate.chat;

/** Stand-in for the IM SDK's conversation: how many of its messages are unread. */
public class EMConversation {
    public enum EMConversationType { Chat }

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
}

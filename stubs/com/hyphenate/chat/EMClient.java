package com.hyphenate.chat;

import android.content.Context;

/**
 * Stand-in for the IM SDK's client: holds the chat manager with its in-memory conversations.
 * As with the SDK, it must be initialised (at app start) before the chat manager is used.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private EMChatManager chatManager;
    private EMContactManager contactManager;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored in this stub.
     */
    public synchronized void init(Context context) {
        chatManager = new EMChatManager();
        contactManager = new EMContactManager();
    }

    public synchronized EMChatManager chatManager() {
        if (chatManager == null) {
            throw new IllegalStateException("EMClient is not initialised");
        }
        return chatManager;
    }

    public synchronized EMContactManager contactManager() {
        if (contactManager == null) {
            throw new IllegalStateException("EMClient is not initialised");
        }
        return contactManager;
    }
}

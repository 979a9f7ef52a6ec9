package com.hyphenate.chat;

/** Stand-in for the IM SDK's message: a text sent to a user's IM id. */
public class EMMessage {
    private final String to;
    private final String text;

    private EMMessage(String to, String text) {
        this.to = to;
        this.text = text;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, content);
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }
}

package lib.base.core.chat;

/**
 * messageChannel is 0 until set, so the IM client is the default channel.
 */
public class ChatConfig {
    /** 1: chat messages travel through the forum's server; otherwise through the IM client. */
    public static int messageChannel;
}

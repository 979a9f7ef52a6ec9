/*
 * getInstance hands out one shared instance whose message counter keeps a snapshot. refresh copies
 * the IM client's total unread count, and getCount returns that copy, so readers see new messages
 * only after the next refresh.
 */
package lib.forum.module.manager;

import com.hyphenate.chat.EMClient;

/** The app's unread badges; the message counter counts the IM client's unread messages. */
public class UnreadManager {
    private static final UnreadManager INSTANCE = new UnreadManager();
    private final MessageCounter messageCounter = new MessageCounter();

    public static UnreadManager getInstance() {
        return INSTANCE;
    }

    public MessageCounter getMessageCounter() {
        return messageCounter;
    }

    public static class MessageCounter {
        /**
         * 0 until refresh is first called.
         */
        private int count;

        public void refresh() {
            count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        }

        public int getCount() {
            return count;
        }
    }
}

package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the IM SDK's contact manager: this account's blacklist, kept in memory. */
public class EMContactManager {
    private final Set<String> blacklist = new LinkedHashSet<>();

    /** both: also stop the blocked user's messages from reaching this account (always so here). */
    public synchronized void addUserToBlackList(String username, boolean both) {
        blacklist.add(username);
    }

    public synchronized void removeUserFromBlackList(String username) {
        blacklist.remove(username);
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blacklist);
    }
}

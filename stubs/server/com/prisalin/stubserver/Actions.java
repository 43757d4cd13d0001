// Stand-in back end for the app (stub server): the actions the server answers, by the name the
// app sends in "action", and whether each needs a logged-in courier (a live token).
package com.prisalin.stubserver;

import java.util.HashMap;
import java.util.Map;

public class Actions {

    static class Entry {
        final boolean needsSession;
        final Action action;

        Entry(boolean needsSession, Action action) {
            this.needsSession = needsSession;
            this.action = action;
        }
    }

    private final Map<String, Entry> entries = new HashMap<>();

    public void add(String name, boolean needsSession, Action action) {
        entries.put(name, new Entry(needsSession, action));
    }

    Entry get(String name) {
        return name == null ? null : entries.get(name);
    }
}

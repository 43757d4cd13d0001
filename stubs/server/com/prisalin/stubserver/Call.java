// Stand-in back end for the app (stub server): one request as a handler sees it: the action, its
// data (deciphered) and the session of its token (null when the app sent none).
package com.prisalin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Call {

    public final State state;
    public final String action;
    public final JsonObject data;
    public final State.Session session;

    Call(State state, String action, JsonObject data, State.Session session) {
        this.state = state;
        this.action = action;
        this.data = data;
        this.session = session;
    }

    /** The logged-in courier, or null. */
    public Courier courier() {
        return session == null ? null : session.courier;
    }

    /** A data field as text (trimmed); null when absent or JSON null. */
    public String str(String key) {
        JsonElement value = data.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
    }

    /** The first of the fields that is not empty, or null. */
    public String firstOf(String... keys) {
        for (String key : keys) {
            String value = str(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /** True when the request gives the first of the fields that is not empty a value other than own. */
    public boolean differs(String own, String... keys) {
        String value = firstOf(keys);
        return value != null && !value.equals(own);
    }

    /** {total, pages, rows} of page pageNum (from 1) of pageSize rows (defaultSize when it is absent or no number). */
    public JsonObject page(List<JsonObject> rows, int defaultSize) {
        int size = Math.max(1, (int) Common.parse(str("pageSize"), defaultSize));
        int num = Math.max(1, (int) Common.parse(str("pageNum"), 1));
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("pages", (rows.size() + size - 1) / size);
        page.add("rows", Gateway.GSON.toJsonTree(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
        return page;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

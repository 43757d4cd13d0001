// Stand-in back end for the app (stub server): the small pieces the action classes use alike: a
// field of a JSON row (seed or request) as text or a number, the first row holding a value, the
// rows of one courier, the time stamps the rows keep, and the great-circle distance.
package com.prisalin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Common {

    /** How the rows keep a moment. */
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final double EARTH_RADIUS_KM = 6371d;

    private Common() {
    }

    /** A field as text; null when the row is null, or the field absent or JSON null. */
    static String text(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A field as text; "" when the field is absent or JSON null. */
    static String textOrEmpty(JsonObject row, String key) {
        String text = text(row, key);
        return text == null ? "" : text;
    }

    /** A field as a number; 0 when it is absent, empty or no number. */
    static double number(JsonObject row, String key) {
        return parse(text(row, key), 0);
    }

    /** The text as a number; otherwise when it is null, empty or no number. */
    static double parse(String value, double otherwise) {
        try {
            return Call.isEmpty(value) ? otherwise : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The first row whose field holds the value, or null (none for a null value). */
    static JsonObject find(Iterable<? extends JsonElement> rows, String key, String value) {
        for (JsonElement row : rows) {
            if (value != null && value.equals(text(row.getAsJsonObject(), key))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The courier's rows (by deliveryManId) whose key holds the value (any of them when the value is empty). */
    static List<JsonObject> mine(List<JsonObject> rows, Courier courier, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (courier.deliveryManId.equals(text(row, "deliveryManId")) && (Call.isEmpty(value) || value.equals(text(row, key)))) {
                found.add(row);
            }
        }
        return found;
    }

    /** A moment as the rows keep it. */
    static String time(Date date) {
        return new SimpleDateFormat(TIME).format(date);
    }

    static String now() {
        return time(new Date());
    }

    /** Great-circle distance in km, not rounded. */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}

// Stand-in back end for the app (stub server): the actions of the sign-in, work summary, search, knight card and web page jobs.
package com.prisalin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class MessageActions {

    /** A sign counts as in range within this many metres of a sign point. */
    private static final double SIGN_RANGE_METRES = 300;
    private static final double EARTH_RADIUS_METRES = 6371000;

    private MessageActions() {
    }

    static void register(Actions actions) {
        actions.add("capp.workCheckController.getConfig", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return signConfig(call);
            }
        });
        actions.add("capp.workCheckController.countReport", true, new Action() {
            @Override
            public Reply handle(Call call) {
                JsonObject today = signRecord(call.state, BaseInfoActions.courierOf(call), day(new Date()));
                String count = today == null ? "0" : today.has("signBackTime") ? "2" : "1";
                return Reply.ok("查询成功", count);
            }
        });
        actions.add("capp.workCheckController.checkReport", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return sign(call);
            }
        });
        actions.add("capp.workCheckController.findCheckByDate", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", signRecord(call.state, BaseInfoActions.courierOf(call), call.str("date")));
            }
        });
        actions.add("capp.businessCard.getCardUrl", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return Call.isEmpty(call.state.cardUrl) ? Reply.fail("暂无名片") : Reply.ok("查询成功", call.state.cardUrl);
            }
        });
    }

    static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** The sign settings of the unit (deliveryId); no data when it has none. */
    static Reply signConfig(Call call) {
        JsonObject config = signConfigOf(call.state, call.str("deliveryId"));
        if (config == null) {
            return Reply.ok("暂无打卡配置", null);
        }
        JsonObject data = config.deepCopy();
        data.remove("deliveryId");
        // The app reads the sign points as a JSON text.
        data.addProperty("coordinates", config.has("coordinates") ? config.get("coordinates").toString() : null);
        return Reply.ok("查询成功", data);
    }

    private static JsonObject signConfigOf(State state, String deliveryId) {
        for (JsonObject config : state.signConfigs) {
            if (config.get("deliveryId").getAsString().equals(deliveryId)) {
                return config;
            }
        }
        return null;
    }

    private static JsonObject signRecord(State state, Courier courier, String date) {
        for (JsonObject record : state.signRecords) {
            if (record.get("deliveryManId").getAsString().equals(courier.deliveryManId)
                    && record.get("date").getAsString().equals(date)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Signs in, then back, once a day each. Out of the unit's sign range the sign is refused
     * (-6053) unless the courier confirms it (comLoacl "true"); it is then kept as out of range.
     */
    static Reply sign(Call call) {
        Courier courier = BaseInfoActions.courierOf(call);
        double lat;
        double log;
        try {
            lat = Double.parseDouble(call.str("lat"));
            log = Double.parseDouble(call.str("log"));
        } catch (NumberFormatException | NullPointerException e) {
            return Reply.fail("定位信息错误");
        }
        JsonObject config = signConfigOf(call.state, courier.deliveryId);
        boolean inRange = config == null || !config.has("coordinates") || config.getAsJsonArray("coordinates").size() == 0;
        if (!inRange) {
            for (JsonElement point : config.getAsJsonArray("coordinates")) {
                JsonObject p = point.getAsJsonObject();
                inRange |= metres(lat, log, p.get("lat").getAsDouble(), p.get("log").getAsDouble()) < SIGN_RANGE_METRES;
            }
        }
        if (!inRange && !"true".equals(call.str("comLoacl"))) {
            return Reply.fail("-6053", "当前打卡位置不在考勤范围内");
        }
        Date now = new Date();
        JsonObject record = signRecord(call.state, courier, day(now));
        String prefix = "signIn";
        if (record == null) {
            record = new JsonObject();
            record.addProperty("deliveryManId", courier.deliveryManId);
            record.addProperty("date", day(now));
            call.state.signRecords.add(record);
        } else if (!record.has("signBackTime")) {
            prefix = "signBack";
        } else {
            return Reply.fail("今日打卡已完成");
        }
        record.addProperty(prefix + "Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        record.addProperty(prefix + "Scope", inRange ? "1" : "0");
        record.addProperty(prefix + "Address", call.str("address"));
        JsonObject data = new JsonObject();
        data.addProperty("deliveryId", courier.deliveryId);
        data.addProperty("deliveryManId", courier.deliveryManId);
        data.addProperty("log", call.str("log"));
        data.addProperty("lat", call.str("lat"));
        data.addProperty("comLoacl", call.str("comLoacl"));
        return Reply.ok("打卡成功", data);
    }

    /** Great-circle distance. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1d, Math.sqrt(a)));
    }
}

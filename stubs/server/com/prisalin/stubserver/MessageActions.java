// Stand-in back end for the app (stub server): the actions of the sign-in, work summary, search, knight card and web page jobs.
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MessageActions {

    /** A sign counts as in range within this many metres of a sign point. */
    private static final double SIGN_RANGE_METRES = 300;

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
        actions.add("cloudsKappApi.cloudsKappApi.waybillKapp.monthlyWorkSummary", true, new Action() {
            @Override
            public Reply handle(Call call) {
                List<String> days = new ArrayList<>();
                for (JsonObject row : doneRows(call.state, call.str("kappId"))) {
                    days.add(row.get("day").getAsString());
                }
                return monthTotals(call.str("month"), days);
            }
        });
        actions.add("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummaryList", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return dateSummaryList(call);
            }
        });
        actions.add("capp.search.orderList", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return search(call);
            }
        });
        actions.add("capp.personal.sumExpressMaryTotal", true, new Action() {
            @Override
            public Reply handle(Call call) {
                List<JsonObject> orders = Common.mine(call.state.expressOrders, BaseInfoActions.courierOf(call), null, null);
                JsonObject data = new JsonObject();
                data.addProperty("value3", String.valueOf(expressDone(orders, ExpressActions.SIGNED, call.str("time")).size()));
                data.addProperty("value5", String.valueOf(expressDone(orders, ExpressActions.ABNORMAL, call.str("time")).size()));
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.personal.sumExpressMonthTotal", true, new Action() {
            @Override
            public Reply handle(Call call) {
                List<JsonObject> orders = Common.mine(call.state.expressOrders, BaseInfoActions.courierOf(call), null, null);
                List<String> days = new ArrayList<>();
                for (JsonObject order : expressDone(orders, ExpressActions.SIGNED, call.str("month"))) {
                    days.add(expressDay(order));
                }
                return monthTotals(call.str("month"), days);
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
        return Common.find(state.signConfigs, "deliveryId", deliveryId);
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
                inRange |= Common.kilometres(lat, log, p.get("lat").getAsDouble(), p.get("log").getAsDouble()) * 1000 < SIGN_RANGE_METRES;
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
        record.addProperty(prefix + "Time", Common.time(now));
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

    // ---------------------------------------------------------------- work summaries

    /**
     * The courier's finished (3), cancelled (4) and abnormal (5) waybills and same-city orders,
     * newest first, each as one row of the summary lists and the search: its status, day
     * ("yyyy-MM-dd"), time, and the fields both lists read.
     */
    static List<JsonObject> doneRows(State state, String kappId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject batch : state.batches) {
            if (kappId == null || !kappId.equals(Common.textOrEmpty(batch, "kappId"))) {
                continue;
            }
            for (JsonElement item : batch.getAsJsonArray("waybills")) {
                JsonObject waybill = item.getAsJsonObject();
                String status = Common.textOrEmpty(waybill, "orderStatus");
                String time = Common.textOrEmpty(waybill, "3".equals(status) ? "finishTime" : "4".equals(status) ? "cancelTime" : "abnormalTime");
                if (!Call.isEmpty(time)) {
                    JsonObject row = row(status, time, batch, "send", "sender", waybill.get("wId"), waybill.get("shipId"), waybill.get("totalPrices"));
                    copy(waybill, row, "receive", "receive", "receiver");
                    row.add("batchId", batch.get("batchId"));
                    row.add("cargoType", waybill.get("cargoType"));
                    rows.add(row);
                }
            }
        }
        for (JsonObject order : state.orders) {
            String status = Common.textOrEmpty(order, "state");
            if (kappId != null && kappId.equals(Common.textOrEmpty(order, "deliveryManId")) && status.matches("[345]") && order.has("doneTime")) {
                String time = Common.time(new Date(order.get("doneTime").getAsLong()));
                JsonObject row = row(status, time, order, "sender", "sender", order.get("orderId"), order.get("originId"), order.get("deliveryTotal"));
                copy(order, row, "receiver", "receive", "receiver");
                row.add("cargoType", order.get("cargoType"));
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("time").getAsString().compareTo(a.get("time").getAsString());
            }
        });
        return rows;
    }

    private static JsonObject row(String status, String time, JsonObject from, String sender, String to, JsonElement id, JsonElement shipId, JsonElement price) {
        JsonObject row = new JsonObject();
        row.addProperty("orderStatus", status);
        row.addProperty("day", time.substring(0, 10));
        row.addProperty("time", time);
        row.addProperty("etArriveTime", time);
        row.addProperty("confirmReceiveTime", time);
        row.addProperty("orderType", Common.textOrEmpty(from, "orderType"));
        row.add("orderSource", from.get("orderSource"));
        row.add("orderRemark", from.get("orderRemark"));
        row.addProperty("isOvertime", "0");
        for (String key : new String[] {"wId", "orderId"}) {
            row.add(key, id);
        }
        for (String key : new String[] {"shipId", "originId", "orderNo"}) {
            row.add(key, shipId);
        }
        for (String key : new String[] {"totalPrices", "deliveryTotal"}) {
            row.add(key, price);
        }
        copy(from, row, sender, "send", "sender");
        return row;
    }

    /** The name, phone and address fields of one side, under both prefixes the lists read. */
    private static void copy(JsonObject from, JsonObject row, String prefix, String... to) {
        for (String field : new String[] {"Name", "Phone", "Province", "City", "County", "Address"}) {
            for (String target : to) {
                row.add(target + field, from.get(prefix + field));
            }
        }
    }

    /** The day's rows of one status (or the month's, all statuses). */
    static Reply dateSummaryList(Call call) {
        String status = call.str("orderStatus");
        String time = call.str("time");
        String month = call.str("month");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : doneRows(call.state, call.str("kappId"))) {
            String day = row.get("day").getAsString();
            if ((Call.isEmpty(status) || status.equals(row.get("orderStatus").getAsString()))
                    && (Call.isEmpty(time) || time.equals(day)) && (Call.isEmpty(month) || day.startsWith(month))) {
                found.add(row);
            }
        }
        return Reply.ok("查询成功", found);
    }

    /** The finished, cancelled and abnormal counts of a day: value3, value4, value5. */
    static JsonObject dayCounts(State state, String kappId, String day) {
        int[] counts = new int[3];
        for (JsonObject row : doneRows(state, kappId)) {
            if (row.get("day").getAsString().equals(day)) {
                counts[Integer.parseInt(row.get("orderStatus").getAsString()) - 3]++;
            }
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < 3; i++) {
            data.addProperty("value" + (i + 3), String.valueOf(counts[i]));
        }
        return data;
    }

    /** Each day of the month ("yyyy-MM") with how often it stands in days: [{cnt, show_time}]. */
    static Reply monthTotals(String month, List<String> days) {
        Calendar first = Calendar.getInstance();
        try {
            first.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
        } catch (java.text.ParseException | NullPointerException e) {
            return Reply.fail("月份格式错误");
        }
        JsonArray totals = new JsonArray();
        for (int d = 1; d <= first.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            String day = String.format("%s-%02d", month, d);
            JsonObject item = new JsonObject();
            item.addProperty("cnt", Collections.frequency(days, day));
            item.addProperty("show_time", day);
            totals.add(item);
        }
        return Reply.ok("查询成功", totals);
    }

    /**
     * Search of the courier's done same-city orders (the rows its detail screens show; waybill rows
     * carry a batchId) by number, name, phone or address, on one day ("yyyyMMdd") or any; one page.
     */
    static Reply search(Call call) {
        String param = call.str("param");
        String time = call.str("time");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : doneRows(call.state, call.str("deliveryManId"))) {
            boolean matches = false;
            for (String key : new String[] {"orderId", "originId", "batchId", "senderName", "senderPhone", "senderAddress",
                    "receiverName", "receiverPhone", "receiverAddress"}) {
                matches |= !Call.isEmpty(param) && Common.textOrEmpty(row, key).contains(param);
            }
            if (matches && !row.has("batchId") && (Call.isEmpty(time) || row.get("day").getAsString().replace("-", "").equals(time))) {
                found.add(row);
            }
        }
        return Reply.ok("查询成功", call.page(found, 1));
    }

    /** The day an express order was signed or reported (as its dispatch list dates it). */
    private static String expressDay(JsonObject order) {
        String time = ExpressActions.closedOrTaken(order);
        return time.length() < 10 ? time : time.substring(0, 10);
    }

    /** The express orders of one status on the day (or in the month) given. */
    private static List<JsonObject> expressDone(List<JsonObject> orders, String status, String dayOrMonth) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : orders) {
            if (status.equals(Common.textOrEmpty(order, "orderStatus")) && dayOrMonth != null && expressDay(order).startsWith(dayOrMonth)) {
                found.add(order);
            }
        }
        return found;
    }
}

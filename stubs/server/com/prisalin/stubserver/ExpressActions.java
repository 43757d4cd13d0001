// Stand-in back end for the app (stub server): the actions of the express dispatch jobs (骑士速递: dispatch list, scanning, batch delivery, upload and failed records, collect points, networks, logistics trail).
// Parcels (expressParcels) are the waybills the server knows, each with its logistics trail; a scan
// to take one makes it the courier's express order (status 2, waiting to sign; 3 signed, 5
// exception) and a scan record to dispatch to a branch (status 0 waiting, 1 failed, 2 dispatched).
// Numbers that can't be signed become the courier's failed records (expressFailOrders, type 3/5).
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class ExpressActions {

    static final String WAITING = "2";
    static final String SIGNED = "3";
    static final String ABNORMAL = "5";

    private static final String[] WITH_SESSION = {
            "cloudsKappApi.cloudsKappApi.switch.ydFlag", "capp.express.order.findExpressOrderList",
            "capp.express.order.findExpressOrderDetail", "capp.scanning.v14.findScanningStatus",
            "capp.scanning.v14.scanningFinishedTimely", "capp.scanning.v14.deScanningFinishedTimely",
            "capp.scanning.v14.delScanningStatus", "capp.scanning.v14.findcoBranch", "capp.scanningOrder.findCooperation",
            "capp.scanning.v14.setDefaultBranch", "capp.scanning.v17.scanningPickBranch",
            "capp.scanning.v17.scanningPickTimely", "capp.scanning.v17.delPickBefore",
            "capp.scanningOrder.scanningPickTimely", "capp.order.getErrorNumber", "capp.order.getThirdFailOrder",
            "capp.order.removeThirdFailOrder", "capp.collecting.getCollectingList",
            "capp.collecting.selectCollectingList", "capp.order.logistics.detail"};

    private ExpressActions() {
    }

    static void register(Actions actions) {
        Action express = new Action() {
            @Override
            public Reply handle(Call call) {
                return ExpressActions.handle(call);
            }
        };
        for (String name : WITH_SESSION) {
            actions.add(name, true, express);
        }
        actions.add("capp.scanning.v14.getExpressReason", false, express);
        actions.add("capp.scanningOrder.allFinished", false, express);
    }

    static Reply handle(Call call) {
        State state = call.state;
        Courier courier = call.courier();
        switch (call.action) {
            case "cloudsKappApi.cloudsKappApi.switch.ydFlag":
                return Reply.ok("查询成功", courier.ydFlag);
            case "capp.express.order.findExpressOrderList":
                return orderList(call, courier);
            case "capp.express.order.findExpressOrderDetail":
                JsonObject order = find(state.expressOrders, "orderId", call.str("orderId"), courier);
                return order == null ? Reply.fail("没找到订单信息") : Reply.ok("查询成功", order);
            case "capp.scanning.v14.findScanningStatus":
                JsonObject lists = new JsonObject();
                lists.add("data", Gateway.GSON.toJsonTree(mine(state.expressScans, courier, "status", call.str("status"))));
                return Reply.ok("查询成功", lists);
            case "capp.scanning.v14.scanningFinishedTimely":
                return finish(call, courier, call.str("type"), call.str("reason"), null);
            case "capp.scanning.v14.deScanningFinishedTimely":
                String collectName = call.str("collectName");
                if (Call.isEmpty(collectName)) {
                    return Reply.fail("请选择代收点");
                }
                return finish(call, courier, SIGNED, null, collectName);
            case "capp.scanningOrder.allFinished":
                return allFinished(call);
            case "capp.scanning.v14.getExpressReason":
                return Reply.ok("查询成功", state.expressReasons);
            case "capp.scanningOrder.scanningPickTimely":
                return pick(call, courier);
            case "capp.scanning.v17.scanningPickBranch":
                return pickBranch(call, courier);
            case "capp.scanning.v17.scanningPickTimely":
                return dispatchAgain(call, courier);
            case "capp.scanning.v17.delPickBefore":
                return deletePick(call, courier);
            case "capp.scanning.v14.delScanningStatus":
                return deleteFailedScans(call, courier);
            case "capp.order.getErrorNumber":
                JsonObject numbers = new JsonObject();
                int three = mine(state.expressFailOrders, courier, "type", "3").size();
                int five = mine(state.expressFailOrders, courier, "type", "5").size();
                numbers.addProperty("3", three);
                numbers.addProperty("5", five);
                numbers.addProperty("total", three + five);
                return Reply.ok("查询成功", numbers);
            case "capp.order.getThirdFailOrder":
                return Reply.ok("查询成功", page(newestFirst(mine(state.expressFailOrders, courier, "type", call.str("type"))), call));
            case "capp.order.removeThirdFailOrder":
                return removeFailOrders(call, courier);
            case "capp.collecting.getCollectingList":
                return Reply.ok("查询成功", state.collectPoints);
            case "capp.collecting.selectCollectingList":
                return searchCollectPoints(call);
            case "capp.scanning.v14.findcoBranch":
            case "capp.scanningOrder.findCooperation":
                return branches(call, courier);
            case "capp.scanning.v14.setDefaultBranch":
                return setDefaultBranch(call, courier);
            default:
                return trail(call);
        }
    }

    /** The courier's express orders of a status, searched by a part of the waybill or order number, of a shop and a day (yyyyMMdd of signing), newest first, paged. */
    private static Reply orderList(Call call, Courier courier) {
        String id = call.str("id");
        String shopId = call.str("shopId");
        String date = call.str("date");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(call.state.expressOrders, courier, "orderStatus", call.str("status"))) {
            String day = text(order, Call.isEmpty(text(order, "lconfirmReceiveTime")) ? "createTime" : "lconfirmReceiveTime");
            if ((Call.isEmpty(id) || text(order, "originId").contains(id) || text(order, "orderId").contains(id))
                    && (Call.isEmpty(shopId) || shopId.equals(text(order, "shopId")))
                    && (Call.isEmpty(date) || day.replace("-", "").startsWith(date))) {
                rows.add(order);
            }
        }
        return Reply.ok("查询成功", page(newestFirst(rows), call));
    }

    /** Signs (type 3, or with a collect point) or reports as exception (type 5) the courier's waiting orders; a number that is no waiting order of the courier becomes a failed record. */
    private static Reply finish(Call call, Courier courier, String type, String reason, String collectName) {
        List<String> originIds = originIds(call);
        if (originIds.isEmpty()) {
            return Reply.fail("运单号不能为空");
        }
        if (!SIGNED.equals(type) && !ABNORMAL.equals(type)) {
            return Reply.fail("处理类型错误");
        }
        if (ABNORMAL.equals(type) && Call.isEmpty(reason)) {
            return Reply.fail("请选择异常原因");
        }
        int done = 0;
        for (String originId : originIds) {
            JsonObject order = find(call.state.expressOrders, "originId", originId, courier);
            if (order != null && WAITING.equals(text(order, "orderStatus"))) {
                close(call.state, order, type, call.str("latitude"), call.str("longitude"),
                        collectName == null ? reason : "由代收点" + collectName + "代签收");
                done++;
            } else {
                fail(call.state, courier, originId, type, order == null ? "未找到该运单的派件订单" : "该运单已处理");
            }
        }
        return Reply.ok("处理成功" + done + "单，失败" + (originIds.size() - done) + "单", null);
    }

    /** Signs every waiting order of the courier that deliveryManId names. */
    private static Reply allFinished(Call call) {
        Courier courier = null;
        for (Courier c : call.state.couriers) {
            if (c.deliveryManId.equals(call.str("deliveryManId"))) {
                courier = c;
            }
        }
        List<JsonObject> waiting = courier == null ? new ArrayList<JsonObject>()
                : mine(call.state.expressOrders, courier, "orderStatus", WAITING);
        if (waiting.isEmpty()) {
            return Reply.fail("暂无待签收的订单");
        }
        for (JsonObject order : waiting) {
            close(call.state, order, SIGNED, call.str("latitude"), call.str("longitude"), null);
        }
        return Reply.ok("签收成功" + waiting.size() + "单", null);
    }

    private static void close(State state, JsonObject order, String type, String latitude, String longitude, String note) {
        order.addProperty("orderStatus", type);
        order.addProperty("lconfirmReceiveTime", now());
        order.addProperty("confirmLatitude", latitude);
        order.addProperty("confirmLongitude", longitude);
        if (ABNORMAL.equals(type)) {
            order.addProperty("abnormalInfo", note);
        }
        addTrail(state, text(order, "originId"), SIGNED.equals(type) ? "signed" : "abnormal", note);
    }

    private static void fail(State state, Courier courier, String originId, String type, String reason) {
        JsonObject record = null;
        for (JsonObject failed : mine(state.expressFailOrders, courier, "type", type)) {
            if (failed.get("originId").getAsString().equals(originId)) {
                record = failed;
            }
        }
        if (record == null) {
            record = owned(courier);
            record.addProperty("originId", originId);
            record.addProperty("type", type);
            state.expressFailOrders.add(record);
        }
        record.addProperty("createTime", now());
        record.addProperty("failReason", reason);
    }

    /** A scan to take a known parcel: it becomes the courier's waiting order and a scan record to dispatch to its branch. */
    private static Reply pick(Call call, Courier courier) {
        String originId = call.str("originId");
        if (Call.isEmpty(originId)) {
            return Reply.fail("运单号不能为空");
        }
        JsonObject parcel = find(call.state.expressParcels, "originId", originId, null);
        if (parcel == null) {
            return Reply.fail("运单号不存在");
        }
        if (find(call.state.expressOrders, "originId", originId, null) != null) {
            return Reply.fail("该运单已被领取");
        }
        JsonObject order = owned(courier);
        order.addProperty("orderId", "E" + (System.nanoTime() / 1000));
        for (String key : new String[] {"originId", "shopId", "branchCode", "branchName", "receiverName", "receiverAddress", "receiverPhone"}) {
            order.add(key, parcel.get(key));
        }
        order.addProperty("orderType", "1");
        order.addProperty("orderFrom", call.str("orderFrom"));
        order.addProperty("orderStatus", WAITING);
        order.addProperty("createTime", now());
        order.addProperty("lPickUpTime", now());
        order.addProperty("pickUpLatitude", call.str("latitude"));
        order.addProperty("pickUpLongitude", call.str("longitude"));
        call.state.expressOrders.add(order);
        JsonObject scan = owned(courier);
        scan.addProperty("originId", originId);
        scan.add("branchCode", parcel.get("branchCode"));
        scan.addProperty("createTime", now());
        scan.addProperty("status", "0");
        call.state.expressScans.add(scan);
        addTrail(call.state, originId, "got", courier.name);
        return Reply.ok("取件成功", null);
    }

    /** Dispatches the courier's taken parcels to the branch each names (the default branch when none). */
    private static Reply pickBranch(Call call, Courier courier) {
        JsonElement ids = call.data.get("originIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return Reply.fail("暂无待上传数据");
        }
        int done = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject item = id.getAsJsonObject();
            JsonObject scan = find(call.state.expressScans, "originId", text(item, "originId"), courier);
            if (scan != null && dispatch(call.state, courier, scan, text(item, "branchCode"))) {
                done++;
            }
        }
        return Reply.ok("上传成功" + done + "单，失败" + (ids.getAsJsonArray().size() - done) + "单", null);
    }

    /** Dispatches a failed scan record again, to the branch it names or the default one. */
    private static Reply dispatchAgain(Call call, Courier courier) {
        JsonObject scan = find(call.state.expressScans, "originId", call.str("originId"), courier);
        if (scan == null) {
            return Reply.fail("运单号不存在");
        }
        return dispatch(call.state, courier, scan, call.str("branchCode")) ? Reply.ok("分发成功", null) : Reply.fail("网点不存在");
    }

    /** A scan record goes to a known branch (status 2) or fails (status 1). */
    private static boolean dispatch(State state, Courier courier, JsonObject scan, String branchCode) {
        JsonObject branch = Call.isEmpty(branchCode) ? find(state.expressBranches, "shopId", courier.defaultShopId, null)
                : find(state.expressBranches, "branchCode", branchCode, null);
        boolean known = branch != null;
        scan.addProperty("branchCode", known ? text(branch, "branchCode") : branchCode);
        scan.addProperty("status", known ? "2" : "1");
        if (known) {
            addTrail(state, text(scan, "originId"), "dispatch", text(branch, "storeName"));
        }
        return known;
    }

    /** Undoes the courier's scan to take a parcel that is not yet signed. */
    private static Reply deletePick(Call call, Courier courier) {
        String originId = call.str("originId");
        JsonObject order = find(call.state.expressOrders, "originId", originId, courier);
        if (order == null || !WAITING.equals(text(order, "orderStatus"))) {
            return Reply.fail("运单号不存在");
        }
        call.state.expressOrders.remove(order);
        call.state.expressScans.remove(find(call.state.expressScans, "originId", originId, courier));
        return Reply.ok("删除成功", null);
    }

    /** Deletes one failed scan record of the courier, or all of them ("all"). */
    private static Reply deleteFailedScans(Call call, Courier courier) {
        String originId = call.str("originId");
        int removed = 0;
        for (JsonObject scan : mine(call.state.expressScans, courier, "status", "1")) {
            if ("all".equals(originId) || text(scan, "originId").equals(originId)) {
                call.state.expressScans.remove(scan);
                removed++;
            }
        }
        return removed == 0 ? Reply.fail("暂无可删除的记录") : Reply.ok("删除成功", null);
    }

    /** Removes the courier's failed records of the numbers given, or all of them when none are given. */
    private static Reply removeFailOrders(Call call, Courier courier) {
        JsonElement ids = call.data.get("originIds");
        JsonArray wanted = ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        int removed = 0;
        for (JsonObject failed : mine(call.state.expressFailOrders, courier, null, null)) {
            if (wanted.size() == 0 || wanted.contains(failed.get("originId"))) {
                call.state.expressFailOrders.remove(failed);
                removed++;
            }
        }
        return removed == 0 ? Reply.fail("暂无可删除的记录") : Reply.ok("移除成功", null);
    }

    private static Reply searchCollectPoints(Call call) {
        String params = call.str("params");
        if (Call.isEmpty(params)) {
            return Reply.fail("请输入内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject point : call.state.collectPoints) {
            for (String key : new String[] {"branch_code", "collect_code", "collect_name", "street", "collect_tel"}) {
                if (text(point, key).contains(params)) {
                    found.add(point);
                    break;
                }
            }
        }
        return Reply.ok("查询成功", found);
    }

    /** The branches (of a code, when one is typed) nearest first from where the courier is, and the courier's default one. */
    private static Reply branches(Call call, Courier courier) {
        String code = call.str("branchCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject branch : call.state.expressBranches) {
            if (Call.isEmpty(code) || text(branch, "branchCode").contains(code)) {
                JsonObject row = branch.deepCopy();
                row.addProperty("distance", distance(call.str("latitude"), call.str("longitude"), branch));
                found.add(row);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(number(text(a, "distance")), number(text(b, "distance")));
            }
        });
        JsonObject data = new JsonObject();
        JsonObject chosen = find(call.state.expressBranches, "shopId", courier.defaultShopId, null);
        data.addProperty("defaultBranchCode", chosen == null ? "" : text(chosen, "branchCode"));
        data.add("branchs", Gateway.GSON.toJsonTree(found));
        return Reply.ok("查询成功", data);
    }

    private static Reply setDefaultBranch(Call call, Courier courier) {
        String shopId = call.str("shopId");
        if (!Call.isEmpty(shopId) && find(call.state.expressBranches, "shopId", shopId, null) == null) {
            return Reply.fail("网点不存在");
        }
        courier.defaultShopId = shopId;
        return Reply.ok("设置成功", null);
    }

    /** The logistics trail of a waybill, oldest first, in its own body {result, remark, data}. */
    private static Reply trail(Call call) {
        JsonObject parcel = find(call.state.expressParcels, "originId", call.str("originId"), null);
        if (parcel == null) {
            return Reply.fail("暂无物流信息");
        }
        return Reply.ok("查询成功", parcel.get("trail"));
    }

    private static void addTrail(State state, String originId, String status, String context) {
        JsonObject parcel = find(state.expressParcels, "originId", originId, null);
        if (parcel != null) {
            JsonObject step = new JsonObject();
            step.addProperty("status", status);
            step.addProperty("time", now());
            step.addProperty("context", context);
            parcel.getAsJsonArray("trail").add(step);
        }
    }

    /** The courier's rows whose key holds the value (any row when key or value is empty). */
    static List<JsonObject> mine(List<JsonObject> rows, Courier courier, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (courier.deliveryManId.equals(text(row, "deliveryManId")) && (Call.isEmpty(value) || value.equals(text(row, key)))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The first row whose key holds the value (and of the courier, when one is given), or null. */
    private static JsonObject find(List<JsonObject> rows, String key, String value, Courier courier) {
        if (Call.isEmpty(value)) {
            return null;
        }
        for (JsonObject row : rows) {
            if (value.equals(text(row, key)) && (courier == null || courier.deliveryManId.equals(text(row, "deliveryManId")))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject owned(Courier courier) {
        JsonObject row = new JsonObject();
        row.addProperty("deliveryManId", courier.deliveryManId);
        return row;
    }

    private static List<String> originIds(Call call) {
        List<String> ids = new ArrayList<>();
        JsonElement list = call.data.get("originIds");
        if (list != null && list.isJsonArray()) {
            for (JsonElement item : list.getAsJsonArray()) {
                String id = text(item.getAsJsonObject(), "originId");
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, "createTime").compareTo(text(a, "createTime"));
            }
        });
        return rows;
    }

    /** {total, pages, rows} of page pageNum (from 1) of pageSize rows. */
    static JsonObject page(List<JsonObject> rows, Call call) {
        int size = Math.max(1, (int) number(call.str("pageSize")));
        int num = Math.max(1, (int) number(call.str("pageNum")));
        JsonObject page = new JsonObject();
        page.addProperty("total", rows.size());
        page.addProperty("pages", (rows.size() + size - 1) / size);
        page.add("rows", Gateway.GSON.toJsonTree(rows.subList(Math.min(rows.size(), (num - 1) * size), Math.min(rows.size(), num * size))));
        return page;
    }

    /** Great-circle distance in metres from the given point to the branch, "" when the point is unknown. */
    private static String distance(String latitude, String longitude, JsonObject branch) {
        double lat = number(latitude);
        double lng = number(longitude);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return "";
        }
        double lat2 = Math.toRadians(branch.get("latitude").getAsDouble());
        double lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(branch.get("longitude").getAsDouble() - lng);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

// Stand-in back end for the app (stub server): the actions of the express dispatch jobs (骑士速递: dispatch list, scanning, batch delivery, upload and failed records, collect points, networks, logistics trail).
// Parcels (expressParcels) are the waybills the server knows, each with its logistics trail; a scan
// to take one makes it the courier's express order (status 2, waiting to sign; 3 signed, 5
// exception) and a scan record to dispatch to a branch (status 0 waiting, 1 failed, 2 dispatched).
// Numbers that can't be signed become the courier's failed records (expressFailOrders, type 3/5).
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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
            "capp.scanningOrder.scanningPickTimely", "capp.order.getErrorNumber", "capp.order.getThirdFailOrder", "capp.order.getThirdOrder",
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
                lists.add("data", Gateway.GSON.toJsonTree(Common.mine(state.expressScans, courier, "status", call.str("status"))));
                return Reply.ok("查询成功", lists);
            case "capp.scanning.v14.scanningFinishedTimely":
                return finish(call, courier, call.str("type"), call.str("reason"), null);
            case "capp.order.getThirdOrder":
                // the order list's batch screen sends the type and reason with each waybill, all alike
                JsonObject first = originIds(call).isEmpty() ? null : call.data.getAsJsonArray("originIds").get(0).getAsJsonObject();
                return finish(call, courier, Common.text(first, "type"), Common.text(first, "reason"), null);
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
                int three = Common.mine(state.expressFailOrders, courier, "type", "3").size();
                int five = Common.mine(state.expressFailOrders, courier, "type", "5").size();
                numbers.addProperty("3", three);
                numbers.addProperty("5", five);
                numbers.addProperty("total", three + five);
                return Reply.ok("查询成功", numbers);
            case "capp.order.getThirdFailOrder":
                return Reply.ok("查询成功", call.page(newestFirst(Common.mine(state.expressFailOrders, courier, "type", call.str("type"))), 1));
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
        for (JsonObject order : Common.mine(call.state.expressOrders, courier, "orderStatus", call.str("status"))) {
            String day = closedOrTaken(order);
            if ((Call.isEmpty(id) || Common.textOrEmpty(order, "originId").contains(id) || Common.textOrEmpty(order, "orderId").contains(id))
                    && (Call.isEmpty(shopId) || shopId.equals(Common.textOrEmpty(order, "shopId")))
                    && (Call.isEmpty(date) || day.replace("-", "").startsWith(date))) {
                rows.add(order);
            }
        }
        return Reply.ok("查询成功", call.page(newestFirst(rows), 1));
    }

    /** When an express order was signed or reported, or else when it was taken. */
    static String closedOrTaken(JsonObject order) {
        String closed = Common.textOrEmpty(order, "lconfirmReceiveTime");
        return closed.isEmpty() ? Common.textOrEmpty(order, "createTime") : closed;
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
            if (order != null && WAITING.equals(Common.textOrEmpty(order, "orderStatus"))) {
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
        Courier courier = call.state.courierOfId(call.str("deliveryManId"));
        List<JsonObject> waiting = courier == null ? new ArrayList<JsonObject>()
                : Common.mine(call.state.expressOrders, courier, "orderStatus", WAITING);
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
        order.addProperty("lconfirmReceiveTime", Common.now());
        order.addProperty("confirmLatitude", latitude);
        order.addProperty("confirmLongitude", longitude);
        if (ABNORMAL.equals(type)) {
            order.addProperty("abnormalInfo", note);
        }
        addTrail(state, Common.textOrEmpty(order, "originId"), SIGNED.equals(type) ? "signed" : "abnormal", note);
    }

    private static void fail(State state, Courier courier, String originId, String type, String reason) {
        JsonObject record = null;
        for (JsonObject failed : Common.mine(state.expressFailOrders, courier, "type", type)) {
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
        record.addProperty("createTime", Common.now());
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
        order.addProperty("createTime", Common.now());
        order.addProperty("lPickUpTime", Common.now());
        order.addProperty("pickUpLatitude", call.str("latitude"));
        order.addProperty("pickUpLongitude", call.str("longitude"));
        call.state.expressOrders.add(order);
        JsonObject scan = owned(courier);
        scan.addProperty("originId", originId);
        scan.add("branchCode", parcel.get("branchCode"));
        scan.addProperty("createTime", Common.now());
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
            JsonObject scan = find(call.state.expressScans, "originId", Common.textOrEmpty(item, "originId"), courier);
            if (scan != null && dispatch(call.state, courier, scan, Common.textOrEmpty(item, "branchCode"))) {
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
        JsonObject branch = Call.isEmpty(branchCode) ? defaultBranch(state, courier)
                : find(state.expressBranches, "branchCode", branchCode, null);
        boolean known = branch != null;
        scan.addProperty("branchCode", known ? Common.textOrEmpty(branch, "branchCode") : branchCode);
        scan.addProperty("status", known ? "2" : "1");
        if (known) {
            addTrail(state, Common.textOrEmpty(scan, "originId"), "dispatch", Common.textOrEmpty(branch, "storeName"));
        }
        return known;
    }

    /** Undoes the courier's scan to take a parcel that is not yet signed. */
    private static Reply deletePick(Call call, Courier courier) {
        String originId = call.str("originId");
        JsonObject order = find(call.state.expressOrders, "originId", originId, courier);
        if (order == null || !WAITING.equals(Common.textOrEmpty(order, "orderStatus"))) {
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
        for (JsonObject scan : Common.mine(call.state.expressScans, courier, "status", "1")) {
            if ("all".equals(originId) || Common.textOrEmpty(scan, "originId").equals(originId)) {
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
        for (JsonObject failed : Common.mine(call.state.expressFailOrders, courier, null, null)) {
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
                if (Common.textOrEmpty(point, key).contains(params)) {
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
            if (Call.isEmpty(code) || Common.textOrEmpty(branch, "branchCode").contains(code)) {
                JsonObject row = branch.deepCopy();
                row.addProperty("distance", distance(call.str("latitude"), call.str("longitude"), branch));
                found.add(row);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(Common.parse(Common.textOrEmpty(a, "distance"), Double.NaN), Common.parse(Common.textOrEmpty(b, "distance"), Double.NaN));
            }
        });
        JsonObject data = new JsonObject();
        JsonObject chosen = defaultBranch(call.state, courier);
        data.addProperty("defaultBranchCode", chosen == null ? "" : Common.textOrEmpty(chosen, "branchCode"));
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

    private static JsonObject defaultBranch(State state, Courier courier) {
        return find(state.expressBranches, "shopId", courier.defaultShopId, null);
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
            step.addProperty("time", Common.now());
            step.addProperty("context", context);
            parcel.getAsJsonArray("trail").add(step);
        }
    }

    /** The first row whose key holds the value (and of the courier, when one is given), or null (none for an empty value). */
    private static JsonObject find(List<JsonObject> rows, String key, String value, Courier courier) {
        return Call.isEmpty(value) ? null : Common.find(courier == null ? rows : Common.mine(rows, courier, null, null), key, value);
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
                String id = Common.textOrEmpty(item.getAsJsonObject(), "originId");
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
                return Common.textOrEmpty(b, "createTime").compareTo(Common.textOrEmpty(a, "createTime"));
            }
        });
        return rows;
    }

    /** Great-circle distance in km (two decimals, as the lists add "km") from the given point to the branch, "" when the point is unknown. */
    private static String distance(String latitude, String longitude, JsonObject branch) {
        double lat = Common.parse(latitude, Double.NaN);
        double lng = Common.parse(longitude, Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return "";
        }
        return String.valueOf(OrderActions.km(new double[] {lat, lng}, new double[] {branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble()}));
    }
}

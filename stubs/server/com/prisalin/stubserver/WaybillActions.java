// Stand-in back end for the app (stub server): the actions of the 派件 tab's jobs (batch grab,
// price accounting, payment, e-waybills and their printing, print settings, receiver).
// A batch is {batchId, unitId, kappId, send*, ..., waybills [...]}; each waybill moves through
// kappAction 0 not grabbed -> 1 grabbed (取件) -> 4 paid in cash / 5 payment asked of the user
// (到达) -> 6 printed and awaiting payment -> 7 printed and paid; orderStatus 0 waiting, 1 taken,
// 3 finished, 4 cancelled, 5 abnormal; each step keeps its time (grabTime, payTime, printTime,
// finishTime, cancelTime, abnormalTime) for the day and month counts.
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class WaybillActions {

    private static final String NEW = "cloudsKappApi.cloudsKappApi.";
    private static final List<Integer> TO_PICK_UP = Arrays.asList(1, 2, 3);
    private static final List<Integer> ARRIVED = Arrays.asList(4, 5, 6);
    /** What a transfer (转单) leaves the batch open to other couriers for, in minutes. */
    private static final int TRANSFER_MINUTES = 15;
    /** The time a courier has to pick a grabbed batch up, in minutes. */
    private static final int PICK_UP_MINUTES = 60;

    private WaybillActions() {
    }

    static void register(Actions actions) {
        String[] names = {NEW + "wx.order.grabOrderList", NEW + "wx.order.grabWxOrder", NEW + "wx.order.orderChange",
                NEW + "waybillKapp.getNum", NEW + "waybillKapp.haveOrder", NEW + "waybillKapp.playOrder",
                NEW + "waybillKapp.selectPriceAccount", NEW + "waybillKapp.getCouponUserDetail",
                NEW + "waybillKapp.profitSharing", NEW + "waybillKapp.NewCashPayment", NEW + "waybillKapp.noticePayment",
                NEW + "waybillKapp.PaymentInquiry", NEW + "waybillKapp.cashPayment", NEW + "waybillKapp.cancelOrder",
                NEW + "waybillKapp.sureOrder", NEW + "waybillKapp.collectDetails", "capp.common.getCargoType",
                "capp.express.order.findExpressPrice", "capp.express.order.addExpressOrder",
                "capp.express.order.findExpressOrder", "capp.express.order.upExpress", "capp.express.order.setPartner",
                "capp.express.order.delPartner", "capp.order.sdk.printOrderInfo", NEW + "cabbage.getFaceSheet",
                NEW + "cabbage.getUrl", NEW + "cabbage.cancle", NEW + "cainiao.authorizationInformation",
                NEW + "cainiao.makeUpElectronicFace", NEW + "authorized.inquiry", NEW + "default.billingAccount",
                "capp.terminal.findPhone", "capp.terminal.bind", "capp.terminal.delBind"};
        for (String name : names) {
            final String shortName = name.substring(name.lastIndexOf('.') + 1);
            actions.add(name, true, new Action() {
                @Override
                public Reply handle(Call call) {
                    return WaybillActions.handle(shortName, call);
                }
            });
        }
    }

    static Reply handle(String name, Call call) {
        switch (name) {
            case "grabOrderList":
                return grabOrderList(call);
            case "grabWxOrder":
                return grabWxOrder(call);
            case "orderChange":
                return orderChange(call);
            case "getNum":
                return getNum(call);
            case "haveOrder":
                return myRows(call, TO_PICK_UP);
            case "playOrder":
                return myRows(call, ARRIVED);
            case "selectPriceAccount":
                return selectPriceAccount(call);
            case "getCouponUserDetail":
                JsonObject coupon = Common.find(call.state.coupons, "couponUserId", call.str("couponUserId"));
                return coupon == null ? Reply.fail("优惠券不存在") : Reply.ok("查询成功", coupon);
            case "profitSharing":
                return profitSharing(call);
            case "NewCashPayment":
                return pay(call, true);
            case "noticePayment":
                return pay(call, false);
            case "PaymentInquiry":
                return paymentInquiry(call);
            case "cashPayment":
                return cashPayment(call);
            case "cancelOrder":
                return cancelOrder(call);
            case "sureOrder":
                return sureOrder(call);
            case "collectDetails":
                return collectDetails(call);
            case "getCargoType":
                return Reply.ok("查询成功", call.state.cargoTypes);
            case "findExpressPrice":
                return findExpressPrice(call);
            case "addExpressOrder":
                return addExpressOrder(call);
            case "printOrderInfo":
                return printOrderInfo(call);
            case "getFaceSheet":
                return getFaceSheet(call);
            case "findExpressOrder":
                return findExpressOrder(call);
            case "makeUpElectronicFace":
                return makeUpElectronicFace(call);
            case "upExpress":
                return upExpress(call);
            default:
                return printSetting(name, call);
        }
    }

    // ---------------------------------------------------------------- batches and their lists

    /** Batches not yet grabbed in the courier's unit, and those another courier is transferring. */
    static Reply grabOrderList(Call call) {
        Courier courier = call.courier();
        String unitId = Call.isEmpty(call.str("unitId")) ? courier.deliveryId : call.str("unitId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject batch : call.state.batches) {
            if (unitId.equals(Common.text(batch, "unitId")) && grabbable(batch, courier)) {
                for (JsonElement row : rows(call, batch, null)) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        final boolean byTime = "time".equals(call.str("sortType"));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return byTime ? String.valueOf(Common.text(a, "orderTime")).compareTo(String.valueOf(Common.text(b, "orderTime")))
                        : Double.compare(Common.number(a, "length"), Common.number(b, "length"));
            }
        });
        return Reply.ok("查询成功", Gateway.GSON.toJsonTree(rows));
    }

    private static boolean grabbable(JsonObject batch, Courier courier) {
        String kappId = Common.text(batch, "kappId");
        return Call.isEmpty(kappId) || !kappId.equals(courier.deliveryManId) && transferring(batch);
    }

    private static boolean transferring(JsonObject batch) {
        return Common.number(batch, "isSingle") == 1 && Common.number(batch, "eSingleTime") > System.currentTimeMillis();
    }

    /** Grabs a batch (its live waybills go to 取件); the courier's own batch in transfer takes the transfer back. */
    static Reply grabWxOrder(Call call) {
        Courier courier = call.courier();
        JsonObject batch = Common.find(call.state.batches, "batchId", call.str("batchId"));
        if (batch == null) {
            return Reply.fail("订单不存在");
        }
        if (courier.workStatus == 1) {
            return Reply.fail("休息中无法抢单");
        }
        if (courier.printType == 0) {
            return Reply.fail("请设置默认打单账号");
        }
        if (mine(call, batch)) {
            if (Common.number(batch, "isSingle") != 1) {
                return Reply.fail("您已抢到此单");
            }
            endTransfer(batch, 0);
            return Reply.ok("取消转单成功", null);
        }
        if (!grabbable(batch, courier)) {
            return Reply.fail("此单已被抢");
        }
        batch.addProperty("kappId", courier.deliveryManId);
        batch.addProperty("kappName", courier.name);
        endTransfer(batch, 0);
        for (JsonObject waybill : live(batch)) {
            waybill.addProperty("kappAction", 1);
            waybill.addProperty("orderStatus", 1);
            waybill.addProperty("grabTime", Common.now());
        }
        return Reply.ok("抢单成功", null);
    }

    private static void endTransfer(JsonObject batch, int isSingle) {
        batch.addProperty("isSingle", isSingle);
        batch.addProperty("sSingleTime", "");
        batch.addProperty("eSingleTime", "");
    }

    /** Offers the courier's batch to other couriers for a while; data is the minutes as the screen parses them. */
    static Reply orderChange(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        if (batch == null) {
            return Reply.fail("没找到订单信息");
        }
        if (transferring(batch)) {
            return Reply.fail("订单转单中");
        }
        long start = System.currentTimeMillis();
        batch.addProperty("isSingle", 1);
        batch.addProperty("sSingleTime", String.valueOf(start));
        batch.addProperty("eSingleTime", String.valueOf(start + TRANSFER_MINUTES * 60000L));
        return Reply.ok("转单成功", "{\"t\":" + TRANSFER_MINUTES + "}");
    }

    /** The tab's counts: the courier's batches to pick up and arrived. */
    static Reply getNum(Call call) {
        int toPickUp = 0;
        int arrived = 0;
        for (JsonObject batch : call.state.batches) {
            if (mine(call, batch)) {
                toPickUp += rows(call, batch, TO_PICK_UP).size() > 0 ? 1 : 0;
                arrived += rows(call, batch, ARRIVED).size() > 0 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("num1", toPickUp);
        data.addProperty("num2", arrived);
        return Reply.ok("查询成功", data);
    }

    /** The live waybills of the courier's batches whose courier action is one of those asked for. */
    static Reply myRows(Call call, List<Integer> defaults) {
        List<Integer> actions = new ArrayList<>();
        JsonElement list = call.data.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement action : list.getAsJsonArray()) {
                actions.add(action.getAsInt());
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject batch : call.state.batches) {
            if (mine(call, batch)) {
                rows.addAll(rows(call, batch, actions.isEmpty() ? defaults : actions));
            }
        }
        return Reply.ok("查询成功", rows);
    }

    /** One row a live waybill (of the given courier actions, or any): the batch's fields, the waybill's, and the distance from the courier's fix to the sender. */
    private static JsonArray rows(Call call, JsonObject batch, List<Integer> actions) {
        JsonArray rows = new JsonArray();
        for (JsonObject waybill : live(batch)) {
            if (actions != null && !actions.contains((int) Common.number(waybill, "kappAction"))) {
                continue;
            }
            JsonObject row = batch.deepCopy();
            row.remove("waybills");
            for (String key : waybill.keySet()) {
                row.add(key, waybill.get(key));
            }
            row.remove("bill");
            row.addProperty("latitude", Common.number(batch, "sendLatitude"));
            row.addProperty("longitude", Common.number(batch, "sendLongitude"));
            double km = Common.kilometres(Common.number(call.data, "latitude"), Common.number(call.data, "longitude"), Common.number(batch, "sendLatitude"), Common.number(batch, "sendLongitude"));
            row.addProperty("length", km);
            row.addProperty("distance", String.format("%.2f", km));
            row.addProperty("receiveTime", minutesLeft(Common.text(waybill, "grabTime")));
            rows.add(row);
        }
        return rows;
    }

    /** The batch with all its waybills (cancelled ones too: the screens leave those out). */
    static Reply selectPriceAccount(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        if (batch == null) {
            return Reply.fail("没找到订单信息");
        }
        JsonObject data = batch.deepCopy();
        JsonArray waybills = data.remove("waybills").getAsJsonArray();
        for (JsonElement waybill : waybills) {
            waybill.getAsJsonObject().remove("bill");
            waybill.getAsJsonObject().addProperty("batchId", Common.text(batch, "batchId"));
        }
        data.add("priceAccountDetailResponseDTOList", waybills);
        return Reply.ok("查询成功", data);
    }

    // ---------------------------------------------------------------- price and payment

    /** The platform's and the unit's share of a delivery fee, by the freight table's rates. */
    static Reply profitSharing(Call call) {
        double fee = Common.number(call.data, "deliveryFee");
        if (fee <= 0) {
            return Reply.fail("配送费不正确");
        }
        JsonObject data = new JsonObject();
        data.addProperty("sysFee", String.format("%.2f", fee * Common.number(call.state.freightTable, "sysRate")));
        data.addProperty("unitFee", String.format("%.2f", fee * Common.number(call.state.freightTable, "unitRate")));
        return Reply.ok("查询成功", data);
    }

    /**
     * The priced batch leaves 取件 for 到达: paid in cash (kappAction 4), or with the payment asked of
     * the user (kappAction 5). The prices, weights and receivers the courier set come in userList.
     */
    static Reply pay(Call call, boolean cash) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        if (batch == null || rows(call, batch, TO_PICK_UP).size() == 0) {
            return Reply.fail("订单状态已变更，请刷新");
        }
        JsonElement userList = call.data.get("userList");
        if (userList != null && userList.isJsonArray()) {
            for (JsonElement item : userList.getAsJsonArray()) {
                JsonObject priced = item.getAsJsonObject();
                JsonObject waybill = Common.find(waybills(batch), "wId", Common.text(priced, "wId"));
                if (waybill != null) {
                    for (String key : new String[] {"cargoType", "cargoWeight", "deliveryFee", "totalPrices", "receiveName",
                            "receivePhone", "receiveProvince", "receiveCity", "receiveCounty", "receiveAddress"}) {
                        if (priced.has(key)) {
                            waybill.add(key, priced.get(key));
                        }
                    }
                }
            }
        }
        if (!Call.isEmpty(call.str("idCard"))) {
            batch.addProperty("identityNumber", call.str("idCard"));
        }
        for (JsonObject waybill : live(batch)) {
            waybill.addProperty("kappAction", cash ? 4 : 5);
            waybill.addProperty("orderPayStatus", cash ? 1 : 0);
            waybill.addProperty(cash ? "payTime" : "noticeTime", Common.now());
            waybill.addProperty("accountType", call.str("accountType"));
        }
        batch.addProperty("totalFee", call.str("totalPrices"));
        return Reply.ok(cash ? "现金收款成功" : "已通知用户付款", true);
    }

    /** What is still to be paid on the courier's printed batch: the total it was priced at (after a coupon), else its waybills' prices. */
    static Reply paymentInquiry(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        double due = 0;
        for (JsonObject waybill : batch == null ? new ArrayList<JsonObject>() : live(batch)) {
            if (Common.number(waybill, "orderPayStatus") != 1) {
                due += Common.number(waybill, "totalPrices");
            }
        }
        due = due > 0 ? Common.parse(Common.text(batch, "totalFee"), due) : due;
        return due <= 0 ? Reply.fail("该批次无待支付金额") : Reply.ok("查询成功", String.format("%.2f", due));
    }

    /** Cash taken for printed waybills (iList): they are paid and finished. */
    static Reply cashPayment(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        JsonElement ids = call.data.get("iList");
        int paid = 0;
        for (JsonElement id : batch == null || ids == null || !ids.isJsonArray() ? new JsonArray() : ids.getAsJsonArray()) {
            JsonObject waybill = Common.find(live(batch), "wId", id.getAsString());
            if (waybill != null && Common.number(waybill, "kappAction") == 6) {
                waybill.addProperty("orderPayStatus", 1);
                waybill.addProperty("payTime", Common.now());
                finish(waybill);
                paid++;
            }
        }
        return paid == 0 ? Reply.fail("没有待收款的订单") : Reply.ok("收款成功", true);
    }

    /** Cancels one waybill of the batch (flag 1) or marks it abnormal (flag 2) with the reason. */
    static Reply cancelOrder(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        JsonObject waybill = batch == null ? null : Common.find(live(batch), "wId", call.str("wId"));
        if (waybill == null) {
            return Reply.fail("订单已取消或不存在");
        }
        boolean abnormal = "2".equals(call.str("flag"));
        waybill.addProperty("orderStatus", abnormal ? 5 : 4);
        waybill.addProperty(abnormal ? "abnormalTime" : "cancelTime", Common.now());
        waybill.addProperty(abnormal ? "abnormalReason" : "cancelReason", call.str("abnormalInfo"));
        waybill.addProperty("reasonType", call.str("reasonType"));
        return Reply.ok(abnormal ? "标记异常成功" : "取消成功", null);
    }

    /** The printed waybills of the batch get their waybill numbers: finished when paid, else awaiting payment. */
    static Reply sureOrder(Call call) {
        JsonObject batch = myBatch(call, call.str("batchId"));
        JsonElement userList = call.data.get("userList");
        if (batch == null || userList == null || !userList.isJsonArray() || userList.getAsJsonArray().size() == 0) {
            return Reply.fail("没有已打印的订单");
        }
        List<JsonObject> printed = new ArrayList<>();
        for (JsonElement item : userList.getAsJsonArray()) {
            JsonObject waybill = Common.find(live(batch), "wId", Common.text(item.getAsJsonObject(), "wId"));
            JsonObject bill = waybill == null ? null : waybill.getAsJsonObject("bill");
            if (bill == null || !mailNo(bill).equals(Common.text(item.getAsJsonObject(), "shipId"))) {
                return Reply.fail("运单号与订单不符");
            }
            printed.add(waybill);
        }
        for (JsonObject waybill : printed) {
            waybill.addProperty("shipId", mailNo(waybill.getAsJsonObject("bill")));
            waybill.addProperty("printTime", Common.now());
            if (Common.number(waybill, "orderPayStatus") == 1) {
                finish(waybill);
            } else {
                waybill.addProperty("kappAction", 6);
            }
        }
        return Reply.ok("确认成功", null);
    }

    private static void finish(JsonObject waybill) {
        waybill.addProperty("kappAction", 7);
        waybill.addProperty("orderStatus", 3);
        waybill.addProperty("finishTime", Common.now());
    }

    /** A waybill of the courier's as its detail screens read it. */
    static Reply collectDetails(Call call) {
        JsonObject batch = myBatchOf(call, call.str("wId"));
        if (batch == null) {
            return Reply.fail("没找到订单信息");
        }
        JsonObject data = new JsonObject();
        JsonObject waybill = Common.find(waybills(batch), "wId", call.str("wId"));
        for (String key : waybill.keySet()) {
            data.add(key, waybill.get(key));
        }
        data.remove("bill");
        for (String key : new String[] {"sendName", "sendPhone", "sendProvince", "sendCity", "sendCounty", "sendAddress",
                "orderTime", "orderRemark", "discount", "batchId"}) {
            data.add(key, batch.get(key));
        }
        data.add("createTime", batch.get("orderTime"));
        data.add("startTime", waybill.get("grabTime"));
        data.add("middleTime", waybill.get("printTime"));
        data.add("endTime", waybill.has("finishTime") ? waybill.get("finishTime") : waybill.get("cancelTime"));
        return Reply.ok("查询成功", data);
    }

    // ---------------------------------------------------------------- freight and receiver

    /** Freight by the table's route between the two provinces: the first kilo, then each kilo more. */
    static Reply findExpressPrice(Call call) {
        double weight = Math.ceil(Common.number(call.data, "weight"));
        if (weight < 1) {
            return Reply.fail("重量不正确");
        }
        JsonObject price = call.state.freightTable.getAsJsonObject("default");
        for (JsonElement route : call.state.freightTable.getAsJsonArray("routes")) {
            JsonObject r = route.getAsJsonObject();
            if (String.valueOf(call.str("senderProvince")).equals(Common.text(r, "senderProvince"))
                    && String.valueOf(call.str("receiverProvince")).equals(Common.text(r, "receiverProvince"))) {
                price = r;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("freight", String.valueOf(Common.number(price, "first") + (weight - 1) * Common.number(price, "extra")));
        return Reply.ok("查询成功", data);
    }

    /** Saves a waybill's receiver (type "0") or its batch's sender (type "1"). */
    static Reply upExpress(Call call) {
        JsonObject batch = myBatchOf(call, call.str("orderId"));
        if (batch == null) {
            return Reply.fail("没找到订单信息");
        }
        if (Call.isEmpty(call.str("name")) || Call.isEmpty(call.str("phone")) || Call.isEmpty(call.str("address"))) {
            return Reply.fail("请填写完整的姓名、电话和地址");
        }
        boolean sender = "1".equals(call.str("type"));
        JsonObject target = sender ? batch : Common.find(waybills(batch), "wId", call.str("orderId"));
        String prefix = sender ? "send" : "receive";
        for (String field : new String[] {"Name", "Phone", "Province", "City", "County", "Address"}) {
            String value = call.str(field.toLowerCase());
            if (!Call.isEmpty(value)) {
                target.addProperty(prefix + field, value);
            }
        }
        return Reply.ok("保存成功", null);
    }

    // ---------------------------------------------------------------- e-waybills

    /** VIP customer account (print type 1): a number from the VIP pool. */
    static Reply addExpressOrder(Call call) {
        Courier courier = call.courier();
        if (Call.isEmpty(courier.expressPartnerid)) {
            return Reply.fail("请先设置VIP客户账号");
        }
        return bill(call, call.str("orderId"), 1, "VIP客户" + courier.expressPartnerid);
    }

    /** Terminal salesman account (print type 2): the codes must be the courier's binding. */
    static Reply printOrderInfo(Call call) {
        Courier courier = call.courier();
        if (Call.isEmpty(courier.branchCode) || !courier.branchCode.equals(call.str("branchCode"))
                || !String.valueOf(courier.salesmanCode).equals(call.str("ywyCode"))) {
            return Reply.fail("终端账号未绑定或不一致");
        }
        JsonObject staff = staff(call.state, courier.branchCode, courier.salesmanCode);
        return bill(call, call.str("orderId"), 2, staff == null ? courier.branchCode : Common.text(staff, "branchName"));
    }

    /** CaiNiao account (print type 3): the face sheet ID must be one of the authorised account's branches. */
    static Reply getFaceSheet(Call call) {
        JsonObject data = call.data.getAsJsonObject("data");
        JsonObject account = cainiao(call.state, call.courier().deliveryManId);
        JsonObject branch = null;
        if (account != null && bool(account, "authorized") && data != null && data.has("mail_info")) {
            branch = Common.find(account.getAsJsonArray("branchList"), "mailId", Common.text(data.getAsJsonObject("mail_info"), "mail_id"));
            if (branch == null) {
                branch = Common.find(account.getAsJsonArray("branchList"), "branchCode", Common.text(account, "branchCode"));
            }
        }
        if (branch == null) {
            return Reply.fail("请先设置菜鸟电子面单网点");
        }
        JsonArray orders = data.getAsJsonArray("order_infos");
        if (orders == null || orders.size() == 0) {
            return Reply.fail("缺少订单信息");
        }
        Reply reply = bill(call, Common.text(orders.get(0).getAsJsonObject(), "order_id"), 3, Common.text(branch, "branchName"));
        if (reply.result) {
            branch.addProperty("balance", Common.number(branch, "balance") - 1);
            reply.data = "[" + reply.data + "]";
        }
        return reply;
    }

    /**
     * The waybill's e-waybill of the given type: the one issued before, or a new number from the
     * type's pool with the routing codes of the receiver's city; data is its JSON text.
     */
    private static Reply bill(Call call, String wId, int type, String branchName) {
        JsonObject batch = myBatchOf(call, wId);
        if (batch == null) {
            return Reply.fail("没找到订单信息");
        }
        JsonObject waybill = Common.find(waybills(batch), "wId", wId);
        JsonObject bill = waybill.getAsJsonObject("bill");
        if (bill == null || Common.number(waybill, "billType") != type) {
            JsonArray pool = call.state.mailNumberPools.getAsJsonArray(String.valueOf(type));
            if (pool == null || pool.size() == 0) {
                return Reply.fail("电子面单余量不足");
            }
            String mailNo = pool.remove(0).getAsString();
            Courier courier = call.courier();
            if (type != 3 && courier.remainNum != null) {
                courier.remainNum = String.valueOf(Integer.parseInt(courier.remainNum) - 1);
            }
            bill = labelOf(call.state, batch, waybill, type, branchName, mailNo);
            waybill.add("bill", bill);
            waybill.addProperty("billType", type);
        }
        return Reply.ok("下单成功", Gateway.GSON.toJson(bill));
    }

    private static JsonObject labelOf(State state, JsonObject batch, JsonObject waybill, int type, String branchName, String mailNo) {
        JsonObject sort = Common.find(state.sortCodes, "city", Common.text(waybill, "receiveCity"));
        if (sort == null) {
            sort = Common.find(state.sortCodes, "city", "*");
        }
        JsonObject bill = new JsonObject();
        if (type == 3) {
            bill.addProperty("sender_branch", branchName);
            bill.addProperty("package_wdjc", Common.text(sort, "package"));
            bill.addProperty("mail_no", mailNo);
            bill.addProperty("mail_no_platform", "CN" + mailNo);
            bill.addProperty("position", Common.text(sort, "position"));
            bill.addProperty("position_two", Common.text(sort, "bigpen"));
            bill.addProperty("position_three", Common.text(sort, "lattice"));
            bill.addProperty("mailno_barcode", mailNo);
            return bill;
        }
        bill.addProperty("package_wd", Common.text(sort, "packageCode"));
        bill.addProperty("sender_branch_jc", branchName);
        bill.addProperty("package_wdjc", Common.text(sort, "package"));
        bill.addProperty("receiver_name", Common.text(waybill, "receiveName"));
        bill.addProperty("receiver_phone", Common.text(waybill, "receivePhone"));
        bill.addProperty("receiver_mobile", Common.text(waybill, "receivePhone"));
        bill.addProperty("receiver_area_names", Common.text(waybill, "receiveProvince") + " " + Common.text(waybill, "receiveCity") + " " + Common.text(waybill, "receiveCounty"));
        bill.addProperty("receiver_address", Common.text(waybill, "receiveAddress"));
        bill.addProperty("receiver_company", "");
        bill.addProperty("sender_name", Common.text(batch, "sendName"));
        bill.addProperty("sender_phone", Common.text(batch, "sendPhone"));
        bill.addProperty("sender_mobile", Common.text(batch, "sendPhone"));
        bill.addProperty("sender_area_names", Common.text(batch, "sendProvince") + " " + Common.text(batch, "sendCity") + " " + Common.text(batch, "sendCounty"));
        bill.addProperty("time", Common.now());
        bill.addProperty("weight", Common.text(waybill, "cargoWeight"));
        bill.addProperty("mailno", mailNo);
        bill.addProperty("order_type", "pt");
        bill.addProperty("bigpen_code", Common.text(sort, "bigpen"));
        bill.addProperty("position", Common.text(sort, "position"));
        bill.addProperty("lattice_mouth_no", Common.text(sort, "lattice"));
        bill.addProperty("mailno_barcode", mailNo);
        return bill;
    }

    private static String mailNo(JsonObject bill) {
        return bill.has("mailno") ? Common.text(bill, "mailno") : Common.text(bill, "mail_no");
    }

    /** The VIP or terminal e-waybill issued for a waybill (JSON text), none when it has another or none. */
    static Reply findExpressOrder(Call call) {
        JsonObject batch = myBatchOf(call, call.str("orderId"));
        JsonObject waybill = batch == null ? null : Common.find(waybills(batch), "wId", call.str("orderId"));
        if (waybill == null) {
            return Reply.fail("没找到订单信息");
        }
        boolean express = waybill.has("bill") && Common.number(waybill, "billType") != 3;
        return Reply.ok(express ? "查询成功" : "暂无面单", express ? Gateway.GSON.toJson(waybill.get("bill")) : null);
    }

    /** The CaiNiao e-waybill issued for a waybill, to print it again. */
    static Reply makeUpElectronicFace(Call call) {
        JsonObject batch = myBatchOf(call, call.str("wId"));
        JsonObject waybill = batch == null ? null : Common.find(waybills(batch), "wId", call.str("wId"));
        if (waybill == null || !waybill.has("bill") || Common.number(waybill, "billType") != 3) {
            return Reply.fail("暂无菜鸟电子面单");
        }
        JsonObject bill = waybill.getAsJsonObject("bill");
        JsonObject data = new JsonObject();
        data.add("mailNo", bill.get("mail_no"));
        data.add("mailNoPlatform", bill.get("mail_no_platform"));
        data.add("mailnoBarcode", bill.get("mailno_barcode"));
        data.addProperty("orderType", "pt");
        data.add("senderBranch", bill.get("sender_branch"));
        data.add("packageWdjc", bill.get("package_wdjc"));
        data.add("position", bill.get("position"));
        data.add("positionTwo", bill.get("position_two"));
        data.add("positionThree", bill.get("position_three"));
        return Reply.ok("查询成功", data);
    }

    // ---------------------------------------------------------------- print settings

    /**
     * The courier's print accounts: the VIP customer account (setPartner, delPartner), the terminal
     * salesman binding (findPhone, bind with the SMS code sent to the salesman's phone, delBind), the
     * CaiNiao authorisation (authorizationInformation, getUrl, inquiry, cancle), and which of them
     * prints by default (billingAccount; faceSheetSetting reads it).
     */
    static Reply printSetting(String name, Call call) {
        Courier courier = call.courier();
        JsonObject cainiao = cainiao(call.state, courier.deliveryManId);
        boolean authorized = cainiao != null && bool(cainiao, "authorized");
        switch (name) {
            case "setPartner":
                JsonObject vip = Common.find(call.state.printAccounts.getAsJsonArray("vip"), "expressPartnerid", call.str("expressPartnerid"));
                if (vip == null || !Common.text(vip, "expressValidation").equals(call.str("expressValidation"))) {
                    return Reply.fail("VIP客户账号或密码错误");
                }
                courier.expressPartnerid = Common.text(vip, "expressPartnerid");
                courier.expressValidation = Common.text(vip, "expressValidation");
                courier.remainNum = Common.text(vip, "remainNum");
                return Reply.ok("保存成功", null);
            case "delPartner":
                if (Call.isEmpty(courier.expressPartnerid)) {
                    return Reply.fail("未设置VIP客户账号");
                }
                courier.expressPartnerid = null;
                courier.expressValidation = null;
                return unsetDefault(courier, 1, "删除成功");
            case "findPhone":
                JsonObject staff = staff(call.state, call.str("branchCode"), call.str("salesmanCode"));
                return staff == null ? Reply.fail("未查询到该业务员") : Reply.ok("查询成功", Common.text(staff, "phone"));
            case "bind":
                staff = staff(call.state, call.str("branchCode"), call.str("salesmanCode"));
                if (staff == null || !Common.text(staff, "phone").equals(call.str("phone"))) {
                    return Reply.fail("未查询到该业务员");
                }
                if (!call.state.checkCode(call.str("phone"), null, call.str("msgCode"))) {
                    return Reply.fail("验证码错误或已过期");
                }
                call.state.useCode(call.str("phone"));
                courier.branchCode = Common.text(staff, "branchCode");
                courier.salesmanCode = Common.text(staff, "salesmanCode");
                courier.terminalPhone = Common.text(staff, "phone");
                courier.remainNum = Common.text(staff, "remainNum");
                return Reply.ok("绑定成功", null);
            case "delBind":
                if (Call.isEmpty(courier.branchCode)) {
                    return Reply.fail("未绑定终端账号");
                }
                courier.branchCode = null;
                courier.salesmanCode = null;
                courier.terminalPhone = null;
                return unsetDefault(courier, 2, "解绑成功");
            case "authorizationInformation":
                return Reply.ok("查询成功", String.valueOf(authorized));
            case "getUrl":
                return Reply.ok("查询成功", Common.text(call.state.printAccounts, "cainiaoAuthUrl") + courier.deliveryManId);
            case "inquiry":
                return authorized ? Reply.ok("查询成功", cainiao) : Reply.fail("未授权菜鸟电子面单");
            case "cancle":
                if (!authorized || !Common.text(cainiao, "platformAccount").equals(call.str("platformAccount"))) {
                    return Reply.fail("未授权菜鸟电子面单");
                }
                cainiao.addProperty("authorized", false);
                return unsetDefault(courier, 3, "删除成功");
            default:
                return billingAccount(call, courier, cainiao, authorized);
        }
    }

    /** Makes an account the default print type (operatorType 1), or stops it being the default (2). */
    private static Reply billingAccount(Call call, Courier courier, JsonObject cainiao, boolean authorized) {
        int type = (int) Common.number(call.data, "type");
        if (!"1".equals(call.str("operatorType"))) {
            return unsetDefault(courier, type, "设置成功");
        }
        JsonObject branch = authorized ? Common.find(cainiao.getAsJsonArray("branchList"), "mailId", call.str("mailId")) : null;
        if (type == 1 && Call.isEmpty(courier.expressPartnerid) || type == 2 && Call.isEmpty(courier.branchCode)
                || type == 3 && branch == null || type < 1 || type > 3) {
            return Reply.fail("请先设置该打单账号");
        }
        if (branch != null) {
            cainiao.add("branchCode", branch.get("branchCode"));
        }
        courier.printType = type;
        return Reply.ok("设置成功", null);
    }

    private static Reply unsetDefault(Courier courier, int type, String remark) {
        if (courier.printType == type) {
            courier.printType = 0;
        }
        return Reply.ok(remark, null);
    }

    static JsonObject staff(State state, String branchCode, String salesmanCode) {
        for (JsonElement staff : state.printAccounts.getAsJsonArray("terminal")) {
            if (String.valueOf(branchCode).equals(Common.text(staff.getAsJsonObject(), "branchCode"))
                    && String.valueOf(salesmanCode).equals(Common.text(staff.getAsJsonObject(), "salesmanCode"))) {
                return staff.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject cainiao(State state, String kappId) {
        return Common.find(state.printAccounts.getAsJsonArray("cainiao"), "kappId", kappId);
    }

    static boolean bool(JsonObject object, String key) {
        return "true".equals(Common.text(object, key));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonArray waybills(JsonObject batch) {
        return batch.getAsJsonArray("waybills");
    }

    /** The waybills of a batch that are neither cancelled nor abnormal. */
    private static List<JsonObject> live(JsonObject batch) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonElement item : waybills(batch)) {
            double status = Common.number(item.getAsJsonObject(), "orderStatus");
            if (status != 4 && status != 5) {
                live.add(item.getAsJsonObject());
            }
        }
        return live;
    }

    /** Whether the logged-in courier grabbed the batch. */
    private static boolean mine(Call call, JsonObject batch) {
        return call.courier().deliveryManId.equals(Common.text(batch, "kappId"));
    }

    /** The batch when the logged-in courier grabbed it. */
    private static JsonObject myBatch(Call call, String batchId) {
        JsonObject batch = Common.find(call.state.batches, "batchId", batchId);
        return batch != null && mine(call, batch) ? batch : null;
    }

    /** The batch that holds the waybill, when the logged-in courier grabbed it. */
    private static JsonObject myBatchOf(Call call, String wId) {
        for (JsonObject batch : call.state.batches) {
            if (Common.find(waybills(batch), "wId", wId) != null) {
                return mine(call, batch) ? batch : null;
            }
        }
        return null;
    }

    /** The minutes left to pick up a waybill grabbed at that time (negative once late). */
    private static long minutesLeft(String grabTime) {
        try {
            return (new SimpleDateFormat(Common.TIME).parse(grabTime).getTime() - System.currentTimeMillis()) / 60000 + PICK_UP_MINUTES;
        } catch (ParseException | NullPointerException e) {
            return PICK_UP_MINUTES;
        }
    }
}

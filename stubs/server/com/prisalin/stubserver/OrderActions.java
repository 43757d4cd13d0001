// Stand-in back end for the app (stub server): the actions of the order jobs (order lists and counts, grab, pick up, deliver, cancel, exception, details, location upload).
// A same-city order is one object of the seed's "orders" list, in the list rows' own field names
// (orderId, shopId, sender*/receiver* with senderLatitude ... receiverLongitude, deliveryTotal ...)
// plus what the server keeps: deliveryId (the unit it is offered to), state ("0" waiting, "1"
// grabbed, "2" delivering, "3" delivered, "4" cancelled, "5" abnormal), deliveryStatus (0, 1 once
// at the shop), deliveryManId (who took it) and the times of each step in milliseconds.
package com.prisalin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class OrderActions {

    static final String WAITING = "0";
    static final String GRABBED = "1";
    static final String DELIVERING = "2";
    static final String DELIVERED = "3";
    static final String CANCELLED = "4";
    static final String ABNORMAL = "5";

    private OrderActions() {
    }

    static void register(Actions actions) {
        actions.add("capp.order.waitOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return waitOrder(call);
            }
        });
        actions.add("capp.order.tobeOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return ownOrders(call, GRABBED);
            }
        });
        actions.add("capp.order.sendOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return ownOrders(call, DELIVERING);
            }
        });
        actions.add("capp.order.summaryOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return summaryOrder(call);
            }
        });
        actions.add("capp.order.getOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return getOrder(call);
            }
        });
        actions.add("capp.order.exceptionReason", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return exceptionReason(call);
            }
        });
        actions.add("capp.new.order.grabbaSingle", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return grab(call, "latitude", "longitude");
            }
        });
        actions.add("capp.order.grabaSingle", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return grab(call, "receive_latitude", "receive_longitude");
            }
        });
        actions.add("capp.order.receiveShop", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return receiveShop(call);
            }
        });
        actions.add("capp.order.aSingleOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return pickUp(call);
            }
        });
        actions.add("capp.new.order.aSendHandle", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return deliver(call);
            }
        });
        actions.add("capp.order.aSendHandle", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return deliver(call);
            }
        });
        actions.add("capp.new.order.deliveryManCancel", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return cancel(call);
            }
        });
        actions.add("capp.new.order.deliveryManException", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return exception(call);
            }
        });
        actions.add("capp.new.delivery.setLocations", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return setLocations(call);
            }
        });
        actions.add("cloudsKappApi.cloudsKappApi.waybillKapp.dateSummary", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return dateSummary(call);
            }
        });
        actions.add("capp.personal.sumMaryTotal", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return dateSummary(call);
            }
        });
    }

    /** The waiting orders offered to the unit, nearest (sort "distance") or oldest first, one page. */
    static Reply waitOrder(Call call) {
        String unit = call.str("deliveryId");
        final double[] fix = fix(call, "latitude", "longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : call.state.orders) {
            if (WAITING.equals(Common.text(order, "state")) && unit != null && unit.equals(Common.text(order, "deliveryId"))) {
                found.add(withDistances(order, fix));
            }
        }
        final boolean byTime = "time".equals(call.str("sort"));
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return byTime ? Common.text(a, "orderTime").compareTo(Common.text(b, "orderTime"))
                        : Double.compare(a.get("senderDistance").getAsDouble(), b.get("senderDistance").getAsDouble());
            }
        });
        return Reply.ok("查询成功", call.page(found, 10));
    }

    /** The courier's own orders in one state (to pick up, to deliver), in the order they were grabbed, one page. */
    static Reply ownOrders(Call call, String state) {
        double[] fix = fix(call, "latitude", "longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : Common.mine(call.state.orders, call.courier(), "state", state)) {
            found.add(withDistances(order, fix));
        }
        return Reply.ok("查询成功", call.page(found, 10));
    }

    /** How many of the courier's orders wait to be picked up (value1) and to be delivered (value2). */
    static Reply summaryOrder(Call call) {
        int toPickUp = 0;
        int toDeliver = 0;
        for (JsonObject order : call.state.orders) {
            if (call.courier().deliveryManId.equals(Common.text(order, "deliveryManId"))) {
                toPickUp += GRABBED.equals(Common.text(order, "state")) ? 1 : 0;
                toDeliver += DELIVERING.equals(Common.text(order, "state")) ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("value1", String.valueOf(toPickUp));
        data.addProperty("value2", String.valueOf(toDeliver));
        return Reply.ok("查询成功", data);
    }

    /** Today's (or the given day's) finished (value3), cancelled (value4) and abnormal (value5) same-city orders and waybills of the courier (kappId, or deliveryManId). */
    static Reply dateSummary(Call call) {
        String day = Call.isEmpty(call.str("time")) ? MessageActions.day(new Date()) : call.str("time");
        return Reply.ok("查询成功", MessageActions.dayCounts(call.state, call.firstOf("kappId", "deliveryManId"), day));
    }

    /** The order's detail as the detail screens read it (snake_case); distances from its points. */
    static Reply getOrder(Call call) {
        JsonObject order = Common.find(call.state.orders, "orderId", call.str("orderId"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        double[] pickUp = point(order, "sender");
        double[] confirm = point(order, "receiver");
        double[] receive = {Common.number(order, "receiveLatitude"), Common.number(order, "receiveLongitude")};
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Common.text(order, "orderId"));
        d.addProperty("shop_id", Common.text(order, "shopId"));
        d.addProperty("origin_id", Common.text(order, "originId"));
        d.addProperty("order_type", (int) Common.number(order, "orderType"));
        d.addProperty("order_from", Common.text(order, "orderFrom"));
        d.addProperty("order_time", Common.text(order, "orderTime"));
        d.addProperty("order_status", Common.text(order, "state"));
        d.addProperty("order_pay_status", (int) Common.number(order, "orderPayStatus"));
        d.addProperty("delivery_status", (int) Common.number(order, "deliveryStatus"));
        d.addProperty("is_timely", Common.text(order, "isTimely"));
        d.addProperty("leftTime", Common.text(order, "leftTime"));
        d.addProperty("estimated_arrive_time", Common.text(order, "estimatedArriveTime"));
        for (String side : new String[] {"sender", "receiver"}) {
            for (String field : new String[] {"name", "phone", "province", "city", "county", "address"}) {
                d.addProperty(side + "_" + field, Common.text(order, side + Character.toUpperCase(field.charAt(0)) + field.substring(1)));
            }
        }
        d.addProperty("pick_up_latitude", pickUp[0]);
        d.addProperty("pick_up_longitude", pickUp[1]);
        d.addProperty("confirm_latitude", confirm[0]);
        d.addProperty("confirm_longitude", confirm[1]);
        d.addProperty("receive_latitude", receive[0]);
        d.addProperty("receive_longitude", receive[1]);
        d.addProperty("pick_to_confirm", km(pickUp, confirm));
        d.addProperty("receive_to_pick", receive[0] == 0 ? 0 : km(receive, pickUp));
        d.addProperty("cargo_type", Common.text(order, "cargoType"));
        d.addProperty("cargo_weight", Common.text(order, "cargoWeight"));
        d.addProperty("cargo_price", Common.text(order, "cargoPrice"));
        d.addProperty("order_infm", Common.text(order, "orderInfm"));
        d.addProperty("order_remark", Common.text(order, "orderRemark"));
        d.addProperty("delivery_pay", Common.text(order, "deliveryTotal"));
        d.addProperty("discount", Common.text(order, "discount"));
        d.addProperty("totalPrices", Common.text(order, "deliveryTotal"));
        // the order keeps its times in milliseconds; the detail screens read seconds (DateFormatUtils)
        d.addProperty("receive_time", (long) Common.number(order, "receiveTime") / 1000);
        d.addProperty("arrival_time", (long) Common.number(order, "arrivalTime") / 1000);
        d.addProperty("pick_up_time", (long) Common.number(order, "pickUpTime") / 1000);
        d.addProperty("confirm_receive_time", (long) Common.number(order, "confirmReceiveTime") / 1000);
        d.addProperty("cancel_type", Common.text(order, "cancelType"));
        // The cancelled order's screen shows its reason in the same field as an abnormal order's.
        d.addProperty("abnormal_type", order.has("abnormalType") ? Common.text(order, "abnormalType") : Common.text(order, "cancelType"));
        d.addProperty("handling", Common.text(order, "handling"));
        d.addProperty("is_excep_handle", (int) Common.number(order, "isExcepHandle"));
        d.addProperty("initiator_type", (int) Common.number(order, "initiatorType"));
        return Reply.ok("查询成功", d);
    }

    /** The seed's reasons of one kind: "cancel_code" for a cancel, "abnormity_code" for an exception. */
    static Reply exceptionReason(Call call) {
        JsonElement reasons = call.state.orderReasons.get(call.str("reasonType") == null ? "" : call.str("reasonType"));
        if (reasons == null) {
            return Reply.fail("原因类型不存在");
        }
        return Reply.ok("查询成功", reasons.getAsJsonArray());
    }

    /** A waiting order goes to the courier, who is at the fix of the two request fields; one another courier took first answers 此单已被抢. */
    static Reply grab(Call call, String latitude, String longitude) {
        JsonObject order = Common.find(call.state.orders, "orderId", call.str("orderId"));
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (!WAITING.equals(Common.text(order, "state"))) {
            return Reply.fail("此单已被抢");
        }
        order.addProperty("state", GRABBED);
        order.addProperty("deliveryStatus", 0);
        order.addProperty("deliveryManId", call.courier().deliveryManId);
        order.addProperty("receiveTime", System.currentTimeMillis());
        double[] fix = fix(call, latitude, longitude);
        order.addProperty("receiveLatitude", fix[0]);
        order.addProperty("receiveLongitude", fix[1]);
        return Reply.ok("抢单成功", null);
    }

    /** The courier is at the shop of an order grabbed and not yet picked up. */
    static Reply receiveShop(Call call) {
        JsonObject order = own(call, GRABBED);
        if (order == null) {
            return Reply.fail("订单状态已改变");
        }
        if (Common.number(order, "deliveryStatus") != 0) {
            return Reply.fail("已到店");
        }
        double[] fix = fix(call, "receive_latitude", "receive_longitude");
        order.addProperty("deliveryStatus", 1);
        order.addProperty("arrivalTime", System.currentTimeMillis());
        order.addProperty("receiveLatitude", fix[0]);
        order.addProperty("receiveLongitude", fix[1]);
        return Reply.ok("到店成功", null);
    }

    /** The courier, at the shop, picks the order up: it is on its way. */
    static Reply pickUp(Call call) {
        JsonObject order = own(call, GRABBED);
        if (order == null) {
            return Reply.fail("订单状态已改变");
        }
        if (Common.number(order, "deliveryStatus") != 1) {
            return Reply.fail("请先到店");
        }
        order.addProperty("state", DELIVERING);
        order.addProperty("pickUpTime", System.currentTimeMillis());
        return Reply.ok("取件成功", null);
    }

    /** The order on its way reaches the receiver. */
    static Reply deliver(Call call) {
        JsonObject order = own(call, DELIVERING);
        if (order == null) {
            return Reply.fail("订单状态已改变");
        }
        long now = System.currentTimeMillis();
        order.addProperty("state", DELIVERED);
        order.addProperty("confirmReceiveTime", now);
        order.addProperty("doneTime", now);
        return Reply.ok("送达成功", null);
    }

    /** The courier gives back an order not yet picked up, for a reason of the cancel list. */
    static Reply cancel(Call call) {
        JsonObject order = own(call, GRABBED);
        if (order == null) {
            return Reply.fail("订单状态已改变");
        }
        if (Call.isEmpty(call.str("reason"))) {
            return Reply.fail("请选择取消原因");
        }
        order.addProperty("state", CANCELLED);
        order.addProperty("cancelType", call.str("reason"));
        order.addProperty("initiatorType", 1);
        order.addProperty("doneTime", System.currentTimeMillis());
        return Reply.ok("取消成功", null);
    }

    /** The courier reports that an order on its way can't be delivered; isDel "0" says it is already handled. */
    static Reply exception(Call call) {
        JsonObject order = own(call, DELIVERING);
        if (order == null) {
            return Reply.fail("订单状态已改变");
        }
        if (Call.isEmpty(call.str("reason"))) {
            return Reply.fail("请选择异常原因");
        }
        order.addProperty("state", ABNORMAL);
        order.addProperty("abnormalType", call.str("reason"));
        order.addProperty("handling", call.str("handling"));
        order.addProperty("isExcepHandle", "0".equals(call.str("isDel")) ? 1 : 0);
        order.addProperty("doneTime", System.currentTimeMillis());
        return Reply.ok("提交成功", null);
    }

    /** Keeps the courier's last fix. */
    static Reply setLocations(Call call) {
        double[] fix = fix(call, "latitude", "longitude");
        if (fix[0] == 0 && fix[1] == 0) {
            return Reply.fail("经纬度不能为空");
        }
        Courier courier = call.courier();
        courier.latitude = fix[0];
        courier.longitude = fix[1];
        courier.locationTime = call.str("location_create_time");
        courier.adcode = call.str("adcode");
        return Reply.ok("上传成功", null);
    }

    /** The order of the request's orderId, held by the calling courier in the given state, or null. */
    private static JsonObject own(Call call, String state) {
        JsonObject order = Common.find(call.state.orders, "orderId", call.str("orderId"));
        return order != null && state.equals(Common.text(order, "state"))
                && call.courier().deliveryManId.equals(Common.text(order, "deliveryManId")) ? order : null;
    }

    /** A copy of the order with the courier's distances (km) to its sender and receiver. */
    private static JsonObject withDistances(JsonObject order, double[] fix) {
        JsonObject row = order.deepCopy();
        double toSender = km(fix, point(order, "sender"));
        row.addProperty("senderDistance", toSender);
        row.addProperty("driverDistance", toSender);
        row.addProperty("receiverDistance", km(fix, point(order, "receiver")));
        return row;
    }

    /** The courier's fix from the two request fields; the last uploaded fix when they are empty. */
    private static double[] fix(Call call, String latitude, String longitude) {
        Courier courier = call.courier();
        return new double[] {Common.parse(call.str(latitude), courier.latitude), Common.parse(call.str(longitude), courier.longitude)};
    }

    private static double[] point(JsonObject order, String side) {
        return new double[] {Common.number(order, side + "Latitude"), Common.number(order, side + "Longitude")};
    }

    /** Great-circle distance in km, two decimals. */
    static double km(double[] a, double[] b) {
        return Math.round(Common.kilometres(a[0], a[1], b[0], b[1]) * 100) / 100d;
    }
}

// Stand-in back end for the app (stub server): the actions of the complaint centre jobs (counts, lists, details, appeal).
// A seeded complaint (seed.json "complaints") belongs to a courier (deliveryManId) and an order (orderId). Its "status" is
// the list the complaint centre shows it in: 0 not appealed, 1 in arbitration, 2 appeal succeeded, 3 appeal failed; the
// detail's arbitrationResult codes the last two the other way round (2 failed, 3 succeeded). "leftTime" is the seconds
// left to appeal when the server starts.
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class ComplaintActions {

    /** The list status as the detail's arbitration result. */
    private static final String[] ARBITRATION_RESULT = {"0", "1", "3", "2"};
    private static final String[] TEXT_FIELDS = {"orderId", "orderStatus", "orderTime", "orderInfm", "orderRemark",
            "cargoPrice", "senderName", "senderPhone", "senderAddress", "complainType", "complainRemark", "appealTime",
            "appealRemark", "appealTeamName", "arbitrationTime", "arbitrationRemark", "arbitrationObject"};
    private static final String[] NUMBER_FIELDS = {"damage", "actualDamage", "actualFines"};
    private static final int MAX_PHOTOS = 6;

    private ComplaintActions() {
    }

    static void register(Actions actions) {
        actions.add("capp.appeal.totalNumber", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return totalNumber(call);
            }
        });
        actions.add("capp.appeal.arbitramentList", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return arbitramentList(call);
            }
        });
        actions.add("capp.appeal.complaintOrder", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return complaintOrder(call);
            }
        });
        actions.add("capp.appeal.appealStart", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return appealStart(call);
            }
        });
    }

    /** The courier's complaints counted by list status, value0 to value3. */
    static Reply totalNumber(Call call) {
        Reply refused = otherCourier(call);
        if (refused != null) {
            return refused;
        }
        int[] counts = new int[ARBITRATION_RESULT.length];
        for (JsonObject complaint : complaints(call)) {
            counts[status(complaint)]++;
        }
        JsonObject data = new JsonObject();
        for (int i = 0; i < counts.length; i++) {
            data.addProperty("value" + i, String.valueOf(counts[i]));
        }
        return Reply.ok("查询成功", data);
    }

    /** One page of the courier's complaints in a list status. */
    static Reply arbitramentList(Call call) {
        Reply refused = otherCourier(call);
        if (refused != null) {
            return refused;
        }
        int pageNum;
        int pageSize;
        try {
            pageNum = Math.max(1, Integer.parseInt(call.str("pageNum")));
            pageSize = Math.max(1, Integer.parseInt(call.str("pageSize")));
        } catch (NumberFormatException | NullPointerException e) {
            return Reply.fail("分页参数错误");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject complaint : complaints(call)) {
            if (String.valueOf(status(complaint)).equals(call.str("status"))) {
                matching.add(complaint);
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(matching.size(), pageNum * pageSize); i++) {
            JsonObject complaint = matching.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("orderId", Common.textOrEmpty(complaint, "orderId"));
            row.addProperty("name", Common.textOrEmpty(complaint, "senderName"));
            row.addProperty("complainTime", Common.textOrEmpty(complaint, "complainTime"));
            row.addProperty("complainType", Common.textOrEmpty(complaint, "complainType"));
            row.addProperty("damage", Common.textOrEmpty(complaint, "damage"));
            row.addProperty("leftTime", leftTime(call.state, complaint));
            row.addProperty("arbitrationResult", ARBITRATION_RESULT[status(complaint)]);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pages", (matching.size() + pageSize - 1) / pageSize);
        data.add("rows", rows);
        return Reply.ok("查询成功", data);
    }

    /** The complaint on one of the courier's orders, every field the detail screens read. */
    static Reply complaintOrder(Call call) {
        JsonObject complaint = complaint(call);
        if (complaint == null) {
            return Reply.fail("该订单暂无投诉");
        }
        JsonObject data = new JsonObject();
        for (String field : TEXT_FIELDS) {
            data.addProperty(field, Common.textOrEmpty(complaint, field));
        }
        for (String field : NUMBER_FIELDS) {
            data.addProperty(field, Common.number(complaint, field));
        }
        data.add("complainList", list(complaint, "complainList"));
        data.add("appealList", list(complaint, "appealList"));
        data.addProperty("leftTime", leftTime(call.state, complaint));
        data.addProperty("arbitrationResult", ARBITRATION_RESULT[status(complaint)]);
        return Reply.ok("查询成功", data);
    }

    /** The courier appeals a complaint in time, with a remark and one to six photos (base64 JPEG): it goes to arbitration. */
    static Reply appealStart(Call call) {
        JsonObject complaint = complaint(call);
        if (complaint == null) {
            return Reply.fail("该订单暂无投诉");
        }
        if (call.differs(call.courier().phone, "phone")) {
            return Reply.fail("手机号与登录账号不一致");
        }
        if (status(complaint) != 0) {
            return Reply.fail("该投诉已申诉");
        }
        if ("-2".equals(leftTime(call.state, complaint))) {
            return Reply.fail("已错过申诉时间，不能申请仲裁");
        }
        JsonArray photos = new JsonArray();
        for (int i = 1; i <= MAX_PHOTOS; i++) {
            String photo = call.str("photo" + i);
            if (Call.isEmpty(photo)) {
                continue;
            }
            byte[] jpeg;
            try {
                jpeg = Base64.getDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                return Reply.fail("申诉图片格式错误");
            }
            if (jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
                return Reply.fail("申诉图片格式错误");
            }
            photos.add("data:image/jpeg;base64," + photo);
        }
        if (photos.size() == 0) {
            return Reply.fail("申诉图片不能为空");
        }
        complaint.addProperty("status", "1");
        complaint.addProperty("appealTime", Common.now());
        complaint.addProperty("appealRemark", call.str("remark"));
        JsonObject team = BaseInfoActions.team(call.state, call.courier().teamId);
        complaint.addProperty("appealTeamName", team == null ? "" : Common.textOrEmpty(team, "name"));
        complaint.add("appealList", photos);
        return Reply.ok("申诉成功", null);
    }

    /** Refuses a request for another courier's complaints. */
    private static Reply otherCourier(Call call) {
        if (call.differs(call.courier().deliveryManId, "deliveryManId")) {
            return Reply.fail("配送员信息不一致");
        }
        return null;
    }

    private static List<JsonObject> complaints(Call call) {
        return Common.mine(call.state.complaints, call.courier(), null, null);
    }

    /** The courier's complaint on the order the request names, or null. */
    private static JsonObject complaint(Call call) {
        String orderId = call.str("orderId");
        for (JsonObject complaint : complaints(call)) {
            if (Common.textOrEmpty(complaint, "orderId").equals(orderId)) {
                return complaint;
            }
        }
        return null;
    }

    private static int status(JsonObject complaint) {
        return Integer.parseInt(Common.textOrEmpty(complaint, "status"));
    }

    /** Whole seconds left to appeal, or "-2" when the complaint can no longer be appealed. */
    private static String leftTime(State state, JsonObject complaint) {
        long left = complaint.has("leftTime") ? complaint.get("leftTime").getAsLong()
                - (System.currentTimeMillis() - state.loadedAt) / 1000 : 0;
        return status(complaint) == 0 && left > 0 ? String.valueOf(left) : "-2";
    }

    private static JsonArray list(JsonObject complaint, String field) {
        JsonElement value = complaint.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}

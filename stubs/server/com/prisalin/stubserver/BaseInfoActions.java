// Stand-in back end for the app (stub server): the actions of what many screens ask before they
// let a courier on: base info and statuses, the knight team (unit), the work status, the grab
// check, the e-waybill print type, the terminal binding, the VIP partner, the team leader's
// account and the app version.
package com.prisalin.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class BaseInfoActions {

    private BaseInfoActions() {
    }

    static void register(Actions actions) {
        actions.add("capp.infoCheck.someBaseInfo", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return someBaseInfo(call);
            }
        });
        actions.add("capp.delivery.findMyUnit", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return findMyUnit(call);
            }
        });
        actions.add("capp.account.synStatus", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return synStatus(call);
            }
        });
        actions.add("cloudsKappApi.cloudsKappApi.pay.grabOrderCheck", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return grabOrderCheck(call);
            }
        });
        actions.add("capp.infoCheck.grabOrderCheck", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return grabOrderCheck(call);
            }
        });
        actions.add("cloudsKappApi.cloudsKappApi.default.faceSheetSetting", true, new Action() {
            @Override
            public Reply handle(Call call) {
                JsonObject data = new JsonObject();
                data.addProperty("type", call.courier().printType);
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.terminal.findBind", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return findBind(call);
            }
        });
        actions.add("capp.express.order.findPartner", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return findPartner(call);
            }
        });
        actions.add("capp.personal.findMyTeamLeaderAccount", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return findMyTeamLeaderAccount(call);
            }
        });
        actions.add("appstore.info", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return appstoreInfo(call);
            }
        });
    }

    /** The courier of the request's deliveryManId (or delivery_man_id, knightId), else the logged-in one. */
    static Courier courierOf(Call call) {
        Courier named = call.state.courierOfId(call.firstOf("deliveryManId", "delivery_man_id", "knightId", "kappId"));
        return named == null ? call.courier() : named;
    }

    /** The seed's team of that id, or null. */
    static JsonObject team(State state, String teamId) {
        return Common.find(state.teams, "id", teamId);
    }

    /** The courier as the screens read YDPGetUserInfoRes: man, and the team and identity statuses. */
    static Reply someBaseInfo(Call call) {
        Courier courier = courierOf(call);
        JsonObject man = LoginActions.courierData(courier);
        MyAreaActions.addMonthTotals(call.state, courier, man);
        JsonObject data = new JsonObject();
        data.add("man", man);
        data.addProperty("deliveryStatus", status(courier.deliveryStatus));
        data.addProperty("qualificationStatus", status(courier.qualificationStatus));
        return Reply.ok("查询成功", data);
    }

    static String status(String value) {
        return value == null ? "0" : value;
    }

    /** The courier's knight team; no data when the courier has none. */
    static Reply findMyUnit(Call call) {
        Courier courier = courierOf(call);
        JsonObject team = team(call.state, courier.teamId);
        if (team == null) {
            return Reply.ok("暂无骑士团", null);
        }
        JsonObject data = team.deepCopy();
        int members = 0;
        for (Courier other : call.state.couriers) {
            if (courier.teamId.equals(other.teamId) && "2".equals(other.deliveryStatus)) {
                members++;
            }
        }
        data.addProperty("cnt", String.valueOf(members));
        MyAreaActions.addMembership(call.state, courier, data);
        return Reply.ok("查询成功", data);
    }

    /** Work status: "0" taking orders, "1" resting. */
    static Reply synStatus(Call call) {
        Courier courier = courierOf(call);
        String status = call.str("workStatus");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Reply.fail("工作状态错误");
        }
        courier.workStatus = Integer.parseInt(status);
        return Reply.ok("同步成功", null);
    }

    /** May the courier grab: in a team, authenticated and with the deposit paid; else the code that the order list's hint routes by. */
    static Reply grabOrderCheck(Call call) {
        Courier courier = courierOf(call);
        if ("1".equals(courier.deliveryStatus)) {
            return Reply.fail("-8001", "骑士团申请审核中，审核通过后才可抢单");
        }
        if (!"2".equals(courier.deliveryStatus)) {
            return Reply.fail("-8002", "请先加入骑士团");
        }
        if ("1".equals(courier.qualificationStatus)) {
            return Reply.fail("-8003", "身份认证审核中，审核通过后才可抢单");
        }
        if (!"2".equals(courier.qualificationStatus)) {
            return Reply.fail("-8004", "请先进行身份认证");
        }
        Account account = WalletActions.existingAccount(call.state, courier);
        if (account != null && account.depositAmount < account.depositRequired) {
            return Reply.fail("-8006", "押金不足，请先充值押金");
        }
        return Reply.ok("可以抢单", null);
    }

    /** The terminal binding: branch and salesman codes, the bound phone and the waybills left. */
    static Reply findBind(Call call) {
        Courier courier = courierOf(call);
        JsonObject data = new JsonObject();
        data.addProperty("branch_code", courier.branchCode);
        data.addProperty("salesman_code", courier.salesmanCode);
        data.addProperty("phone", courier.terminalPhone);
        data.addProperty("remainNum", courier.remainNum);
        return Reply.ok("查询成功", data);
    }

    /** The VIP partner id and check code, and the waybills left. */
    static Reply findPartner(Call call) {
        Courier courier = courierOf(call);
        JsonObject data = new JsonObject();
        data.addProperty("expressPartnerid", courier.expressPartnerid);
        data.addProperty("expressValidation", courier.expressValidation);
        data.addProperty("remainNum", courier.remainNum);
        return Reply.ok("查询成功", data);
    }

    /** The Alipay account of the leader of the courier's team (by the courier's deliveryId); no data when there is none. */
    static Reply findMyTeamLeaderAccount(Call call) {
        String deliveryId = call.str("deliveryId");
        Courier courier = call.courier();
        for (Courier other : call.state.couriers) {
            if (deliveryId != null && deliveryId.equals(other.deliveryId)) {
                courier = other;
            }
        }
        JsonObject team = team(call.state, courier.teamId);
        JsonElement account = team == null ? null : team.get("leaderAccount");
        if (account == null || account.isJsonNull()) {
            return Reply.ok("暂无团长账户", null);
        }
        JsonObject data = new JsonObject();
        data.add("account", account);
        return Reply.ok("查询成功", data);
    }

    /** The newest release of the app id when it is newer than the version the app runs; no data when it runs the newest. */
    static Reply appstoreInfo(Call call) {
        String appId = call.str("app_id");
        int running;
        try {
            running = Integer.parseInt(call.str("versioncode"));
        } catch (NumberFormatException | NullPointerException e) {
            return Reply.fail("版本号错误");
        }
        JsonObject newest = null;
        for (JsonObject release : call.state.appReleases) {
            if (appId != null && appId.equals(release.get("app_id").getAsString())
                    && release.get("versioncode").getAsInt() > running
                    && (newest == null || release.get("versioncode").getAsInt() > newest.get("versioncode").getAsInt())) {
                newest = release;
            }
        }
        return Reply.ok(newest == null ? "当前最新版本" : "有新版本", newest);
    }
}

// Stand-in back end for the app (stub server): the actions of the my-area jobs (personal centre, user info, areas, identity, salesman, knight team).
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MyAreaActions {

    /** A team leader answers an application within a day. */
    static final long REVIEW_MILLIS = 24 * 60 * 60 * 1000L;
    /** Teams farther than this from the courier's fix are not near. */
    private static final double NEAR_KM = 10;
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODE = "10X98765432";

    private MyAreaActions() {
    }

    static void register(Actions actions) {
        actions.add("capp.order.askforprovince", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", areas(call.state, 0));
            }
        });
        actions.add("capp.order.askforcity", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", areas(call.state, number(call.str("provinceId"))));
            }
        });
        actions.add("capp.order.askforcountry", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", areas(call.state, number(call.str("cityId"))));
            }
        });
        actions.add("capp.delivery.updateDelivery", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return updateDelivery(call);
            }
        });
        actions.add("capp.infoCheck.changeHeadPic", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return changeHeadPic(call);
            }
        });
        actions.add("cloudsKappApi.cloudsKappApi.pay.openAccount", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return openAccount(call);
            }
        });
        actions.add("capp.personal.certificationStatusCheck", true, new Action() {
            @Override
            public Reply handle(Call call) {
                JsonObject data = new JsonObject();
                data.addProperty("deliveryStatus", BaseInfoActions.status(call.courier().deliveryStatus));
                data.addProperty("qualificationStatus", BaseInfoActions.status(call.courier().qualificationStatus));
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.salesman.findSignMsg", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", salesman(call.state, call.courier()));
            }
        });
        actions.add("capp.salesman.findIdCard", true, new Action() {
            @Override
            public Reply handle(Call call) {
                if (Call.isEmpty(call.courier().idCard)) {
                    return Reply.fail("您尚未进行身份认证");
                }
                JsonObject data = new JsonObject();
                data.addProperty("idCard", call.courier().idCard);
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.salesman.findBranchName", true, new Action() {
            @Override
            public Reply handle(Call call) {
                JsonObject branch = Common.find(call.state.branches, "branchCode", call.str("branchCode"));
                if (branch == null) {
                    return Reply.fail("网点编码不存在");
                }
                JsonObject data = new JsonObject();
                data.addProperty("branchName", branch.get("branchName").getAsString());
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.salesman.addSalesman", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return addSalesman(call);
            }
        });
        actions.add("capp.delivery.queryByInvite", true, new Action() {
            @Override
            public Reply handle(Call call) {
                JsonObject team = Common.find(call.state.teams, "inviteCode", call.str("code"));
                if (team == null || !open(team)) {
                    return Reply.fail("邀请码无效");
                }
                JsonObject data = new JsonObject();
                data.add("id", team.get("id"));
                data.add("name", team.get("name"));
                return Reply.ok("查询成功", data);
            }
        });
        actions.add("capp.delivery.applyForTeam", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return applyForTeam(call);
            }
        });
        actions.add("capp.delivery.findNearByTeam", true, new Action() {
            @Override
            public Reply handle(Call call) {
                return findNearByTeam(call);
            }
        });
        actions.add("capp.delivery.leaveForTeam", true, new Action() {
            @Override
            public Reply handle(Call call) {
                Courier courier = call.courier();
                if (!"1".equals(courier.deliveryStatus) && !"2".equals(courier.deliveryStatus)) {
                    return Reply.fail("您尚未加入骑士团");
                }
                courier.deliveryStatus = "0";
                courier.teamId = null;
                courier.joinTime = null;
                return Reply.ok("退出成功", null);
            }
        });
    }

    /** What findMyUnit adds to the team: its picture, the courier's join time, the seconds left of an application, its work status. */
    static void addMembership(State state, Courier courier, JsonObject unit) {
        unit.addProperty("docUrl", pictureUrl(state, courier.teamId));
        unit.addProperty("joinTime", courier.joinTime);
        long left = 0;
        if ("1".equals(courier.deliveryStatus)) {
            if (courier.appliedAt == 0) {
                // an application seeded without its time counts from the first look at it
                courier.appliedAt = System.currentTimeMillis();
            }
            left = Math.max(courier.appliedAt + REVIEW_MILLIS - System.currentTimeMillis(), 0);
        }
        unit.addProperty("leftTime", String.valueOf(left / 1000));
        unit.addProperty("workStatus", open(unit) ? "0" : "1");
    }

    /** The courier's orders delivered this month (state "3", doneTime) and their delivery fees. */
    static void addMonthTotals(State state, Courier courier, JsonObject man) {
        SimpleDateFormat month = new SimpleDateFormat("yyyyMM", Locale.CHINA);
        String now = month.format(new Date());
        int count = 0;
        double income = 0;
        for (JsonObject order : state.orders) {
            JsonElement done = order.get("doneTime");
            if (OrderActions.DELIVERED.equals(Common.text(order, "state")) && done != null
                    && courier.deliveryManId.equals(Common.text(order, "deliveryManId"))
                    && now.equals(month.format(new Date(done.getAsLong())))) {
                count++;
                income += order.get("deliveryTotal").getAsDouble();
            }
        }
        man.addProperty("monthCount", String.valueOf(count));
        man.addProperty("incomeAmount", String.format(Locale.ROOT, "%.2f", income));
    }

    /** The areas under a parent (0: the provinces), as [{id, text}]. */
    static JsonArray areas(State state, long parent) {
        JsonArray list = new JsonArray();
        for (JsonObject area : state.areas) {
            if (area.get("parent").getAsLong() == parent) {
                JsonObject item = new JsonObject();
                item.add("id", area.get("id"));
                item.add("text", area.get("text"));
                list.add(item);
            }
        }
        return list;
    }

    /** The parent of an area, or -1 when there is no such area. */
    private static long parentOf(State state, long id) {
        JsonObject area = Common.find(state.areas, "id", String.valueOf(id));
        return area == null ? -1 : area.get("parent").getAsLong();
    }

    static Reply updateDelivery(Call call) {
        Courier courier = call.courier();
        if (!courier.deliveryManId.equals(call.str("deliveryManId"))) {
            return Reply.fail("配送员信息不一致");
        }
        String name = call.str("name");
        if (Call.isEmpty(name)) {
            return Reply.fail("姓名不能为空");
        }
        long province = number(call.str("province"));
        long city = number(call.str("city"));
        long country = number(call.str("country"));
        if (parentOf(call.state, province) != 0 || parentOf(call.state, city) != province
                || parentOf(call.state, country) != city) {
            return Reply.fail("所在地区有误");
        }
        courier.name = name;
        courier.sex = (int) number(call.str("sex"));
        courier.province = (int) province;
        courier.city = (int) city;
        courier.country = (int) country;
        courier.address = call.str("address");
        courier.bindWx = call.str("bindWx");
        return Reply.ok("修改成功", null);
    }

    /** Keeps the picture; the courier's photo becomes its address on this server (served by StubServer). */
    static Reply changeHeadPic(Call call) {
        Courier courier = call.courier();
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(String.valueOf(call.str("headPic")));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            return Reply.fail("头像不能为空");
        }
        courier.headPic = Base64.getEncoder().encodeToString(picture);
        courier.photo = pictureUrl(call.state, courier.deliveryManId) + "?v=" + System.currentTimeMillis();
        return Reply.ok("修改成功", null);
    }

    /** Where this server serves the picture of a courier or a team (StubServer; none for teams). */
    static String pictureUrl(State state, String id) {
        return state.baseUrl + StubServer.PHOTO_PATH + id;
    }

    /** Real-name certification: a name, a valid ID number not certified for another courier, three photos. */
    static Reply openAccount(Call call) {
        Courier courier = call.courier();
        if (!courier.deliveryManId.equals(call.str("accountId"))) {
            return Reply.fail("账户信息不一致");
        }
        String name = call.str("name");
        String idCard = call.str("identifyId");
        if (Call.isEmpty(name) || !validIdCard(idCard)) {
            return Reply.fail("姓名或身份证号有误");
        }
        if (Call.isEmpty(call.str("photo1")) || Call.isEmpty(call.str("photo2")) || Call.isEmpty(call.str("photo3"))) {
            return Reply.fail("请上传身份证照片");
        }
        for (Courier other : call.state.couriers) {
            if (other != courier && idCard.equalsIgnoreCase(other.idCard)) {
                return Reply.fail("该身份证已被认证");
            }
        }
        courier.name = name;
        courier.realName = name;
        courier.idCard = idCard.toUpperCase(Locale.ROOT);
        courier.qualificationStatus = "2";
        return Reply.ok("认证成功", null);
    }

    /** 18 characters: 17 digits and the check character of their weighted sum. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHT[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODE.charAt(sum % 11);
    }

    /** The courier's salesman registration without the courier's id, or null. */
    static JsonObject salesman(State state, Courier courier) {
        JsonObject record = Common.find(state.salesmen, "deliveryManId", courier.deliveryManId);
        if (record == null) {
            return null;
        }
        JsonObject data = record.deepCopy();
        data.remove("deliveryManId");
        return data;
    }

    static Reply addSalesman(Call call) {
        Courier courier = call.courier();
        if (!"2".equals(courier.qualificationStatus)) {
            return Reply.fail("您尚未进行身份认证");
        }
        if (salesman(call.state, courier) != null) {
            return Reply.fail("您已注册业务员");
        }
        String branchCode = call.str("branchCode");
        JsonObject branch = Common.find(call.state.branches, "branchCode", branchCode);
        if (branch == null) {
            return Reply.fail("网点编码不存在");
        }
        String salesmanCode = call.str("salesmanCode");
        for (JsonObject other : call.state.salesmen) {
            if (!Call.isEmpty(salesmanCode) && branchCode.equals(other.get("branchCode").getAsString())
                    && salesmanCode.equals(other.get("salesmanCode").getAsString())) {
                return Reply.fail("业务员编号已存在");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("deliveryManId", courier.deliveryManId);
        record.addProperty("branchCode", branchCode);
        record.add("branchName", branch.get("branchName"));
        record.addProperty("salesmanCode", salesmanCode);
        record.addProperty("name", courier.realName);
        record.addProperty("idCard", courier.idCard);
        for (String key : new String[] {"sex", "phone", "provinceCode", "cityCode", "countyCode", "province", "city", "county", "address"}) {
            record.addProperty(key, call.str(key));
        }
        record.addProperty("isAble", "1");
        call.state.salesmen.add(record);
        return Reply.ok("注册成功，等待网点审核", null);
    }

    static Reply applyForTeam(Call call) {
        Courier courier = call.courier();
        JsonObject team = BaseInfoActions.team(call.state, call.str("id"));
        if (team == null || !open(team)) {
            return Reply.fail("该骑士团不存在或已关闭");
        }
        if ("1".equals(courier.deliveryStatus) || "2".equals(courier.deliveryStatus)) {
            return Reply.fail("您已加入骑士团");
        }
        courier.teamId = team.get("id").getAsString();
        courier.deliveryStatus = "2";
        courier.joinTime = Common.now();
        return Reply.ok("加入成功", null);
    }

    /** Open teams within NEAR_KM of the point, nearest first, the distance in kilometres. */
    static Reply findNearByTeam(Call call) {
        final double lat;
        final double lon;
        try {
            lat = Double.parseDouble(call.str("lat"));
            lon = Double.parseDouble(call.str("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            return Reply.fail("定位信息有误");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject team : call.state.teams) {
            double km = Common.kilometres(lat, lon, team.get("latitude").getAsDouble(), team.get("longitude").getAsDouble());
            if (open(team) && km <= NEAR_KM) {
                JsonObject item = new JsonObject();
                for (String key : new String[] {"id", "name", "totalOrder"}) {
                    item.add(key, team.get(key));
                }
                item.addProperty("docUrl", pictureUrl(call.state, team.get("id").getAsString()));
                item.addProperty("distance", Math.round(km * 100) / 100d);
                near.add(item);
            }
        }
        Collections.sort(near, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
            }
        });
        JsonArray list = new JsonArray();
        for (JsonObject item : near) {
            list.add(item);
        }
        return Reply.ok("查询成功", list);
    }

    /** A team takes couriers unless it is closed (workStatus "1"). */
    static boolean open(JsonObject team) {
        return team.get("workStatus") == null || !"1".equals(team.get("workStatus").getAsString());
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

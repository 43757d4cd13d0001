// Stand-in back end for the app (stub server): the actions of the wallet and account centre jobs (balance, recharge, signing, bank card, withdraw, records, deposit).
package com.prisalin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class WalletActions {

    private static final String PAY = "cloudsKappApi.cloudsKappApi.pay.";
    /** SMS code types: the bank's code for signing (pay.verificationCode), the recharge code and the account centre's withdraw code (requestValiCode). */
    static final String CODE_SIGN = "pay_signing";
    static final String CODE_RECHARGE = "message_Request06";
    static final String CODE_WITHDRAW = "message_Request05";


    private WalletActions() {
    }

    static void register(Actions actions) {
        Action wallet = new Action() {
            @Override
            public Reply handle(Call call) {
                return WalletActions.handle(call);
            }
        };
        for (String name : new String[] {"getTodayInExcome", "toWithdraw", "checkRecharge", "toBindCard", "bindCardQuery",
                "verificationCode", "signing", "charge", "withdra", "rewardWithdraw", "changeToCard", "cancelSigning",
                "getAuditAmount", "getAccountDetails", "getRewardDetails"}) {
            actions.add(PAY + name, true, wallet);
        }
        for (String name : new String[] {"capp.wxBank.getWithdrawRuleSDK", "capp.deliveryManDeposit.deliveryManDepositQuery",
                "capp.deliveryManDeposit.deliveryManDepositWx", "capp.deliveryManDeposit.deliveryManDeposit",
                "capp.deliveryManDeposit.deliveryManDepositBackCheck", "capp.deliveryManDeposit.deliveryManDepositBack",
                "capp.deliveryManAccount.deliveryManAccountQuery", "capp.deliveryManAccount.deliveryManAccountPay",
                "capp.deliveryManAccount.deliveryManAccountPayWX", "capp.deliveryManAccount.deliveryManAccountBackCheck",
                "capp.deliveryManAccount.deliveryManAccountBack"}) {
            actions.add(name, true, wallet);
        }
        actions.add("capp.deliveryManAccount.deliveryManAccountRules", false, new Action() {
            @Override
            public Reply handle(Call call) {
                return Reply.ok("查询成功", call.state.accountRules);
            }
        });
    }

    static Reply handle(Call call) {
        Courier courier = call.courier();
        if (call.differs(courier.deliveryManId, "knightId", "account_id", "accountId", "knight_id", "deliveryManId")) {
            return Reply.fail("账户信息不一致");
        }
        if (!"2".equals(courier.qualificationStatus)) {
            return Reply.fail("-7001", "身份认证未通过");
        }
        Account account = account(call.state, courier);
        String name = call.action.substring(call.action.lastIndexOf('.') + 1);
        switch (name) {
            case "getTodayInExcome":
                return Reply.ok("查询成功", figures(account));
            case "toWithdraw":
                JsonObject withdraw = recharge(account);
                withdraw.add("service_charge", call.state.walletRules.get("service_charge"));
                withdraw.addProperty("income_tax", "0.02");
                return Reply.ok("查询成功", withdraw);
            case "checkRecharge":
            case "toBindCard":
                return Reply.ok("查询成功", recharge(account));
            case "bindCardQuery":
                return bindCardQuery(account);
            case "verificationCode":
                return verificationCode(call);
            case "signing":
                return signing(call, courier, account);
            case "charge":
                return charge(call, account);
            case "getWithdrawRuleSDK":
                return Reply.ok("查询成功", call.state.walletRules);
            case "withdra":
                return withdraw(call, account);
            case "rewardWithdraw":
                return rewardWithdraw(call, account);
            case "changeToCard":
                return changeToCard(call, courier, account);
            case "cancelSigning":
                return cancelSigning(call, account);
            case "getAuditAmount":
                JsonObject audit = new JsonObject();
                audit.addProperty("cnt", account.auditCnt);
                audit.addProperty("unavailable_amount", account.unavailableAmount);
                audit.addProperty("available_amount_audit", account.availableAmountAudit);
                return Reply.ok("查询成功", audit);
            case "getAccountDetails":
                return accountDetails(call, account);
            case "getRewardDetails":
                return rewardDetails(call, account);
            case "deliveryManDepositQuery":
                JsonObject deposit = new JsonObject();
                deposit.addProperty("amount", account.depositAmount);
                deposit.addProperty("amountConfig", account.depositRequired);
                return Reply.ok("查询成功", deposit);
            case "deliveryManDepositWx":
            case "deliveryManDeposit":
                return payOrder(call, courier, depositDue(account), "押金充值");
            case "deliveryManAccountPay":
            case "deliveryManAccountPayWX":
                return payOrder(call, courier, amount(call.str("amount")), "余额充值");
            case "deliveryManAccountQuery":
                JsonObject balance = new JsonObject();
                balance.addProperty("totalAmount", String.format("%.2f", account.availableAmount + account.unavailableAmount));
                balance.addProperty("availableAmount", String.format("%.2f", account.availableAmount));
                return Reply.ok("查询成功", balance);
            case "deliveryManDepositBackCheck":
                return account.depositAmount > 0 ? Reply.ok("可以提现", null) : Reply.fail("押金为0不可提现");
            case "deliveryManAccountBackCheck":
                return account.availableAmount > 0 ? Reply.ok("可以提现", null) : Reply.fail("余额为0不可提现");
            case "deliveryManDepositBack":
            case "deliveryManAccountBack":
                return accountCentreWithdraw(call, courier, account, "deliveryManDepositBack".equals(name));
            default:
                return Reply.fail("暂不支持该接口：" + call.action);
        }
    }

    /** The courier's account; a certified courier without one gets an empty one. */
    static Account account(State state, Courier courier) {
        Account account = existingAccount(state, courier);
        if (account == null) {
            account = new Account();
            account.deliveryManId = courier.deliveryManId;
            state.accounts.add(account);
        }
        return account;
    }

    /** The courier's account as seeded or opened, or null; records seeded by day get their time. */
    static Account existingAccount(State state, Courier courier) {
        for (Account account : state.accounts) {
            if (account.deliveryManId.equals(courier.deliveryManId)) {
                for (Account.Record record : account.records) {
                    if (record.createTime == 0) {
                        record.createTime = at(record.daysAgo, record.time);
                    }
                }
                for (Account.Reward reward : account.rewards) {
                    if (reward.processing_time == 0) {
                        reward.processing_time = at(reward.daysAgo, reward.time);
                    }
                }
                return account;
            }
        }
        return null;
    }

    private static long at(int daysAgo, String time) {
        LocalTime clock = time == null ? LocalTime.NOON : LocalTime.parse(time);
        return LocalDate.now().minusDays(daysAgo).atTime(clock).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The wallet's figures: today's income and expense, balance, reward and deposit. */
    private static JsonObject figures(Account account) {
        double income = 0;
        double excome = 0;
        long today = dayStart(LocalDate.now());
        for (Account.Record record : account.records) {
            if (record.createTime >= today && record.createTime < today + 86400000L) {
                if (record.accountCategory == 1) {
                    income += record.amount;
                } else if (record.accountCategory == 2) {
                    excome += record.amount;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("income", money(income));
        data.addProperty("excome", money(excome));
        data.addProperty("availableAmount", account.availableAmount);
        data.addProperty("rewardAmount", account.rewardAmount);
        data.addProperty("depositAmount", account.depositAmount);
        return data;
    }

    /** What the recharge and withdraw screens start from: amounts, deposit still due, sign flag and card. */
    private static JsonObject recharge(Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("available_amount", account.availableAmount);
        data.addProperty("deposit_amount", account.depositAmount);
        data.addProperty("deposit_all_amount", account.depositRequired);
        data.addProperty("need_deposit_amount", depositDue(account));
        data.addProperty("sign_flag", account.signFlag);
        data.addProperty("card_no", account.cardNo);
        data.addProperty("phone", account.cardPhone);
        data.addProperty("card_name", account.cardName);
        return data;
    }

    private static double depositDue(Account account) {
        return Math.max(0, money(account.depositRequired - account.depositAmount));
    }

    private static Reply bindCardQuery(Account account) {
        if (account.cardNo == null) {
            return Reply.fail("-7012", "未绑定银行卡");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardNo", account.cardNo);
        card.addProperty("phone", account.cardPhone);
        card.addProperty("name", account.cardName);
        return Reply.ok("查询成功", card);
    }

    /** The bank's code for signing goes to the phone the card is registered with. */
    private static Reply verificationCode(Call call) {
        String phone = call.str("phone");
        if (Call.isEmpty(call.str("cardNo"))) {
            return Reply.fail("银行卡不能为空");
        }
        if (!LoginActions.isMobile(phone)) {
            return Reply.fail("无效电话号码");
        }
        // No SMS leaves this stub: State.issueCode keeps the code for five minutes and prints it
        // to standard output, where the tester reads it. A real sign-up has a bank send the code
        // to the card's phone.
        call.state.issueCode(phone, CODE_SIGN);
        return Reply.ok("验证码已发送", null);
    }

    /** Signs the quick-pay agreement for the card, with the code the bank sent; the card becomes the bound one. */
    private static Reply signing(Call call, Courier courier, Account account) {
        String phone = call.str("phone");
        if (!call.state.checkCode(phone, CODE_SIGN, call.str("msgCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        call.state.useCode(phone);
        bind(account, call.str("cardNo"), phone, courier);
        account.signFlag = "1";
        return Reply.ok("签约成功", null);
    }

    private static void bind(Account account, String cardNo, String phone, Courier courier) {
        account.cardNo = cardNo;
        account.cardPhone = phone;
        account.cardName = courier.name;
    }

    /** A quick-pay recharge of the deposit (tradeType "1") or the balance ("0") from the signed card, with the code sent for it. */
    private static Reply charge(Call call, Account account) {
        if (!"1".equals(account.signFlag) || account.cardNo == null) {
            return Reply.fail("请先签约快捷支付");
        }
        if (!account.cardNo.equals(call.str("cardNo"))) {
            return Reply.fail("银行卡与签约卡不一致");
        }
        double amount = amount(call.str("amount"));
        if (amount <= 0) {
            return Reply.fail("充值金额错误");
        }
        String phone = call.str("phone");
        if (!call.state.checkCode(phone, CODE_RECHARGE, call.str("msgCode"))) {
            return Reply.fail("验证码错误或已过期");
        }
        call.state.useCode(phone);
        boolean deposit = "1".equals(call.str("tradeType"));
        if (deposit) {
            account.depositAmount = money(account.depositAmount + amount);
        } else {
            account.availableAmount = money(account.availableAmount + amount);
        }
        addRecord(account, amount, 1, 100, deposit ? 1002 : 1001, 1);
        return Reply.ok("充值成功", null);
    }

    /** A withdrawal of the balance (tradeType "0") or the deposit ("1") to the bound card, within the rules. */
    private static Reply withdraw(Call call, Account account) {
        if (account.cardNo == null || !account.cardNo.equals(call.str("cardNo"))) {
            return Reply.fail("-7012", "未绑定银行卡");
        }
        JsonObject rules = call.state.walletRules;
        double amount = amount(call.str("amount"));
        Reply refused = outsideRules(call.state, account, amount, rules.get("money_min").getAsDouble(),
                rules.get("money_max").getAsDouble(), rules.get("withdrawal_num").getAsInt());
        if (refused != null) {
            return refused;
        }
        boolean deposit = "1".equals(call.str("tradeType"));
        if (amount > (deposit ? account.depositAmount : account.availableAmount)) {
            return Reply.fail("超出最大可提现金额");
        }
        take(account, amount, deposit);
        return Reply.ok("提现申请已提交", null);
    }

    /** Why an amount can't be withdrawn under the rules (range, times a day), or null. */
    private static Reply outsideRules(State state, Account account, double amount, double min, double max, int timesADay) {
        if (amount < min || amount > max) {
            return Reply.fail("单笔提现金额需在" + min + "-" + max + "元之间");
        }
        long today = dayStart(LocalDate.now());
        int times = 0;
        for (Account.Record record : account.records) {
            if (record.businessType == 200 && record.createTime >= today) {
                times++;
            }
        }
        return times >= timesADay ? Reply.fail("每天可提现" + timesADay + "次，今日次数已用完") : null;
    }

    /** Moves the amount out of the balance or deposit and records the withdrawal as pending. */
    private static void take(Account account, double amount, boolean deposit) {
        if (deposit) {
            account.depositAmount = money(account.depositAmount - amount);
        } else {
            account.availableAmount = money(account.availableAmount - amount);
        }
        addRecord(account, amount, 2, 200, deposit ? 2002 : 2001, 3);
    }

    private static Reply rewardWithdraw(Call call, Account account) {
        double amount = amount(call.str("amount"));
        if (amount < 1) {
            return Reply.fail("提现金额不得低于1");
        }
        if (amount > account.rewardAmount) {
            return Reply.fail("超出最大可提现金额");
        }
        account.rewardAmount = money(account.rewardAmount - amount);
        Account.Reward reward = new Account.Reward();
        reward.reward = "withdraw";
        reward.amount = amount;
        reward.pay_status = 3;
        reward.processing_time = System.currentTimeMillis();
        account.rewards.add(reward);
        return Reply.ok("提现申请已提交", null);
    }

    /** Binds a card, or changes the bound one (oldCardNo must be it). */
    private static Reply changeToCard(Call call, Courier courier, Account account) {
        String cardNo = call.str("cardNo");
        String phone = call.str("phoneNum");
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            return Reply.fail("银行卡号格式不正确");
        }
        if (!LoginActions.isMobile(phone)) {
            return Reply.fail("无效电话号码");
        }
        String old = call.str("oldCardNo");
        if (account.cardNo != null && !account.cardNo.equals(old)) {
            return Reply.fail("原银行卡号不一致");
        }
        bind(account, cardNo, phone, courier);
        return Reply.ok("绑定成功", null);
    }

    /** Unbinds the card; the quick-pay agreement ends with it. */
    private static Reply cancelSigning(Call call, Account account) {
        if (account.cardNo == null) {
            return Reply.fail("-7012", "未绑定银行卡");
        }
        if (!account.cardNo.equals(call.str("cardNo"))) {
            return Reply.fail("解绑卡号与绑定卡号不一致");
        }
        account.cardNo = null;
        account.cardPhone = null;
        account.cardName = null;
        account.signFlag = "0";
        return Reply.ok("解绑成功", null);
    }

    /** One page of the records of a day ("yyyy-M-d"; none: every day), of one business type or all, newest first. */
    private static Reply accountDetails(Call call, Account account) {
        String type = call.str("businessType");
        long[] day = day(call.str("createTime"));
        List<Account.Record> found = new ArrayList<>();
        for (Account.Record record : account.records) {
            if ((Call.isEmpty(type) || type.equals(String.valueOf(record.businessType)))
                    && (day == null || (record.createTime >= day[0] && record.createTime < day[1]))) {
                found.add(record);
            }
        }
        Collections.sort(found, new Comparator<Account.Record>() {
            @Override
            public int compare(Account.Record a, Account.Record b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        JsonObject data = page(call, found);
        data.addProperty("total", found.size());
        return Reply.ok("查询成功", data);
    }

    private static Reply rewardDetails(Call call, Account account) {
        long[] day = day(call.str("createTime"));
        List<Account.Reward> found = new ArrayList<>();
        for (Account.Reward reward : account.rewards) {
            if (day == null || (reward.processing_time >= day[0] && reward.processing_time < day[1])) {
                found.add(reward);
            }
        }
        Collections.sort(found, new Comparator<Account.Reward>() {
            @Override
            public int compare(Account.Reward a, Account.Reward b) {
                return Long.compare(b.processing_time, a.processing_time);
            }
        });
        return Reply.ok("查询成功", page(call, found));
    }

    /** {page: the number of pages, list: the rows of page pageNum (from 1) of pageSize rows}. */
    private static JsonObject page(Call call, List<?> rows) {
        int size = Math.max(1, number(call.str("pageSize"), 10));
        int from = (Math.max(1, number(call.str("pageNum"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(Gateway.GSON.toJsonTree(rows.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", (rows.size() + size - 1) / size);
        data.add("list", list);
        return data;
    }

    /** The start and end (ms) of a day given as "yyyy-M-d" or "yyyy-MM-dd"; null for none. */
    private static long[] day(String text) {
        if (Call.isEmpty(text)) {
            return null;
        }
        String[] parts = text.split("-");
        LocalDate date = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        return new long[] {dayStart(date), dayStart(date.plusDays(1))};
    }

    private static long dayStart(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** An order for the WeChat or Alipay app to pay: the WeChat parameters and the signed order string ("sing"). */
    private static Reply payOrder(Call call, Courier courier, double amount, String subject) {
        if (amount <= 0) {
            return Reply.fail("押金充值".equals(subject) ? "押金已符合要求，无需充值" : "充值金额错误");
        }
        // The appid, partnerid and prepayid are made up here, and no payment provider is asked for
        // them. A WeChat Pay app order normally carries a prepayid issued by WeChat's own order
        // API.
        String tradeNo = courier.deliveryManId + "-" + System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("appid", "wx-stub");
        order.addProperty("partnerid", "stub-partner");
        order.addProperty("prepayid", "prepay-" + tradeNo);
        order.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sing", "out_trade_no=" + tradeNo + "&subject=" + subject + "&total_amount=" + money(amount));
        return Reply.ok("下单成功", order);
    }

    /** The account centre's withdrawal of the whole deposit, or of an amount of the balance within its rules, with the code sent for it. */
    private static Reply accountCentreWithdraw(Call call, Courier courier, Account account, boolean deposit) {
        if (!call.state.checkCode(courier.phone, CODE_WITHDRAW, call.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        double amount = deposit ? account.depositAmount : amount(call.str("amount"));
        if (!deposit) {
            JsonObject rules = call.state.accountRules;
            Reply refused = outsideRules(call.state, account, amount, rules.get("moneyMin").getAsDouble(),
                    rules.get("moneyMax").getAsDouble(), rules.get("withdrawalNum").getAsInt());
            if (refused != null) {
                return refused;
            }
        }
        if (amount <= 0 || amount > (deposit ? account.depositAmount : account.availableAmount)) {
            return Reply.fail("超出最大可提现金额");
        }
        call.state.useCode(courier.phone);
        take(account, amount, deposit);
        return Reply.ok("提现申请已提交", null);
    }

    private static void addRecord(Account account, double amount, int category, int type, int detail, int payStatus) {
        Account.Record record = new Account.Record();
        record.id = account.deliveryManId + "-" + (account.records.size() + 1);
        record.amount = amount;
        record.accountCategory = category;
        record.businessType = type;
        record.businessTypeDetail = detail;
        record.payStatus = payStatus;
        record.orderId = "";
        record.createTime = System.currentTimeMillis();
        account.records.add(record);
    }

    /** An amount the app typed; -1 when it is no number. */
    private static double amount(String text) {
        try {
            return money(Double.parseDouble(text));
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Rounded to the cent. */
    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }
}

// Stand-in back end for the app (stub server): a courier's pay account as the server holds it,
// seeded from seed.json ("accounts", by deliveryManId): balance, reward, deposit and the deposit
// required, the quick-pay sign flag and the bound bank card, the amounts under audit, and the
// income/expense and reward records. Plain fields, read by Gson and changed by WalletActions.
package com.prisalin.stubserver;

import java.util.ArrayList;
import java.util.List;

public class Account {

    public String deliveryManId;
    public double availableAmount;
    public double rewardAmount;
    public double depositAmount;
    public double depositRequired;
    /** Quick-pay agreement: "0" not signed, "1" signed. */
    public String signFlag = "0";
    /** The bound bank card; cardNo null when none is bound. */
    public String cardNo;
    public String cardPhone;
    public String cardName;
    /** Compensation under audit: the claims, the amount held back and the amount released. */
    public double auditCnt;
    public double unavailableAmount;
    public double availableAmountAudit;
    public List<Record> records = new ArrayList<>();
    public List<Reward> rewards = new ArrayList<>();

    /** One income or expense; the seed gives its day as daysAgo and time ("HH:mm:ss"), the server keeps createTime (ms). */
    public static class Record {
        public String id;
        public double amount;
        /** 1 income, 2 expense. */
        public int accountCategory;
        /** 100 recharge, 101 compensation, 103 delivery fee, 200 withdrawal, 201 fine; the detail names the kind (1001, 2002 ...). */
        public int businessType;
        public int businessTypeDetail;
        /** 1 settled, 2 failed, 3 pending. */
        public int payStatus;
        public String orderId;
        public long createTime;
        public int daysAgo;
        public String time;
    }

    /** One reward ("reward") or reward withdrawal; pay_status as a record's. */
    public static class Reward {
        public String reward;
        public double amount;
        public int pay_status;
        public long processing_time;
        public int daysAgo;
        public String time;
    }
}

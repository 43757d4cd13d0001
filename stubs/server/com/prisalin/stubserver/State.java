// Stand-in back end for the app (stub server): everything the server knows, kept in memory and
// seeded from a JSON file at start (couriers, orders, accounts, teams, messages, complaints, and the
// areas, branches and salesmen of the my-area jobs),
// plus the login sessions (token, public key) and the SMS codes it has sent.
package com.prisalin.stubserver;

import com.google.gson.JsonObject;
import com.prisalin.dp.cipher.TokenCipher;

import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

public class State {

    /** A code is good for five minutes. */
    private static final long CODE_TTL_MILLIS = 5 * 60 * 1000L;

    public final List<Courier> couriers = new ArrayList<>();
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<Account> accounts = new ArrayList<>();
    public final List<JsonObject> teams = new ArrayList<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final List<JsonObject> complaints = new ArrayList<>();
    /** Provinces, cities and counties {id, text, parent} (a province's parent is 0). */
    public final List<JsonObject> areas = new ArrayList<>();
    /** Branches {branchCode, branchName} that salesmen register with. */
    public final List<JsonObject> branches = new ArrayList<>();
    /** Registered salesmen, the shape capp.salesman.findSignMsg answers, with the courier's deliveryManId. */
    public final List<JsonObject> salesmen = new ArrayList<>();
    /** This server's own address (http://127.0.0.1:port), for the links it hands out. */
    public transient String baseUrl;
    /** Releases of the app that appstore.info offers: {app_id, versioncode, version, apk_url, isForceUpdate, update_info}. */
    public final List<JsonObject> appReleases = new ArrayList<>();
    /** The wallet's withdrawal rules (capp.wxBank.getWithdrawRuleSDK) and the account centre's (deliveryManAccountRules). */
    public JsonObject walletRules = new JsonObject();
    public JsonObject accountRules = new JsonObject();
    /** Sign-in settings per deliveryId: {deliveryId, lowerTime, upperTime ("HH:mm:ss"), coordinates [{lat, log}]}. */
    public final List<JsonObject> signConfigs = new ArrayList<>();
    /** Sign records per courier and day: {deliveryManId, date, signInTime, signInScope, signInAddress, signBackTime, ...}. */
    public final List<JsonObject> signRecords = new ArrayList<>();
    /** The page of the knight card (capp.businessCard.getCardUrl). */
    public String cardUrl;
    /**
     * The 派件 tab (WaybillActions): batches of e-waybill orders {batchId, unitId, kappId, send*, ...,
     * waybills [{wId, receive*, orderStatus, kappAction, orderPayStatus, bill, dates ...}]}, cargo
     * types, the freight table with the fee rates, coupons, the mail-number pool of each print type,
     * the routing codes printed on labels, and the print accounts (vip, terminal, cainiao).
     */
    public final List<JsonObject> batches = new ArrayList<>();
    public final List<JsonObject> cargoTypes = new ArrayList<>();
    public final List<JsonObject> coupons = new ArrayList<>();
    public final List<JsonObject> sortCodes = new ArrayList<>();
    public JsonObject freightTable = new JsonObject();
    public JsonObject mailNumberPools = new JsonObject();
    public JsonObject printAccounts = new JsonObject();
    public final List<JsonObject> expressOrders = new ArrayList<>();
    public final List<JsonObject> expressParcels = new ArrayList<>();
    public final List<JsonObject> expressScans = new ArrayList<>();
    public final List<JsonObject> expressFailOrders = new ArrayList<>();
    public final List<JsonObject> expressReasons = new ArrayList<>();
    public final List<JsonObject> collectPoints = new ArrayList<>();
    public final List<JsonObject> expressBranches = new ArrayList<>();

    /** When the state was made: seeded times that count down (a complaint's time left to appeal) count from here. */
    public final transient long loadedAt = System.currentTimeMillis();
    /** The reasons a courier picks from, by kind ("cancel_code", "abnormity_code"). */
    public JsonObject orderReasons = new JsonObject();

    private long tokenTtlMinutes = 24 * 60;
    private final transient Map<String, Session> sessions = new HashMap<>();
    private final transient Map<String, SmsCode> codes = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();

    /** A logged-in courier: the token and public key that login handed out, and the cipher key both sides derive from them. */
    public static class Session {
        public final String token;
        public final String publicKey;
        public final Courier courier;
        final SecretKeySpec key;
        final long expiresAt;

        Session(String token, String publicKey, Courier courier, long expiresAt) {
            this.token = token;
            this.publicKey = publicKey;
            this.courier = courier;
            this.key = TokenCipher.deriveKey(token, publicKey);
            this.expiresAt = expiresAt;
        }
    }

    private static class SmsCode {
        final String type;
        final String code;
        final long expiresAt;

        SmsCode(String type, String code, long expiresAt) {
            this.type = type;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** The state the seed file holds: its keys are the fields above (a key left out keeps its empty value). */
    public static State load(Reader seedJson) {
        State state = Gateway.GSON.fromJson(seedJson, State.class);
        if (state == null) {
            return new State();
        }
        for (Courier courier : state.couriers) {
            if (courier.openid == null) {
                courier.openid = "openid-" + courier.deliveryManId;
            }
        }
        return state;
    }

    public synchronized Courier courier(String phone) {
        if (phone == null) {
            return null;
        }
        for (Courier courier : couriers) {
            if (phone.equals(courier.phone)) {
                return courier;
            }
        }
        return null;
    }

    /** The courier of that delivery man id, or null. */
    public synchronized Courier courierOfId(String deliveryManId) {
        for (Courier courier : couriers) {
            if (courier.deliveryManId.equals(deliveryManId)) {
                return courier;
            }
        }
        return null;
    }

    /** Adds a courier with the next free delivery man id. */
    public synchronized Courier addCourier(String phone, String password, String name) {
        long max = 100000;
        for (Courier courier : couriers) {
            try {
                max = Math.max(max, Long.parseLong(courier.deliveryManId));
            } catch (NumberFormatException ignored) {
                // an id that is no number takes no part in numbering
            }
        }
        Courier courier = new Courier();
        courier.phone = phone;
        courier.password = password;
        courier.name = name;
        courier.deliveryManId = String.valueOf(max + 1);
        courier.deliveryId = "D" + courier.deliveryManId;
        courier.openid = "openid-" + courier.deliveryManId;
        courier.bindWx = "0";
        couriers.add(courier);
        return courier;
    }

    /** Starts a new session for the courier with a fresh token and public key; the courier's earlier token expires. */
    public synchronized Session login(Courier courier) {
        Iterator<Session> it = sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().courier == courier) {
                it.remove();
            }
        }
        Session session = new Session(randomHex(16), randomHex(16), courier, System.currentTimeMillis() + tokenTtlMinutes * 60 * 1000L);
        sessions.put(session.token, session);
        return session;
    }

    /** The live session of a token; null when the token is unknown or expired. */
    public synchronized Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return session;
    }

    /** Ends a session at once, as an expired token. */
    public synchronized void expire(String token) {
        sessions.remove(token);
    }

    /** Makes and keeps a 4-digit code for the phone (the latest one replaces the one before); it is printed for the tester. */
    public synchronized String issueCode(String phone, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, new SmsCode(type, code, System.currentTimeMillis() + CODE_TTL_MILLIS));
        System.out.println("[stub-server] SMS code for " + phone + " (" + type + "): " + code);
        return code;
    }

    /** The code last sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        SmsCode sms = codes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** True when the code is the live one sent to the phone, and of the type asked for (type null: any). */
    public synchronized boolean checkCode(String phone, String type, String code) {
        SmsCode sms = phone == null ? null : codes.get(phone);
        return sms != null && sms.expiresAt >= System.currentTimeMillis()
                && sms.code.equals(code) && (type == null || type.equals(sms.type));
    }

    /** A code works once. */
    public synchronized void useCode(String phone) {
        codes.remove(phone);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x & 0xff));
        }
        return hex.toString();
    }
}

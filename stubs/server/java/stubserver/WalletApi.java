/* Part of the server stand-in (see StubServer): the wallet: balance, points, earnings, rebates, red packets, withdrawals, bank cards and profit share. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.MerchantApi.page;

/**
 * Each user's earnings are the rows of "points" (by pointType: 消费者积分, 会员积分, 其他, 推荐商户分润), the grabs of the
 * red packets in "redPackets" (抢红包) and the sign-in records in "signins" (签到, written by HomeApi). The balance is
 * their sum less the withdrawals in "withdrawals" that did not fail. Its helpers rows, newestFirst, money, round and now
 * serve the other areas too (as MerchantApi's page and copy do).
 */
final class WalletApi {
    static final String CASH_BACK = "消费者积分";
    static final String RED_PACKET = "抢红包";
    static final String MEMBER = "会员积分";
    static final String SIGN_IN = "签到";
    static final String PROFIT_SHARE = "推荐商户分润";
    static final String APPLIED = "申请提现";
    static final String FAILED = "提现异常";

    private WalletApi() {
    }

    static void register(StubServer s) {
        s.on("ClientApi/GetMyWallet", (req, store) -> {
            JsonObject o = new JsonObject();
            o.addProperty("ResultMoneyAmount", money(balance(store, req.str("UserId"))));
            o.addProperty("redpackageAmount", money(sum(ofKinds(store, req.str("UserId"), RED_PACKET))));
            return StubServer.ok(o);
        });
        s.on("ClientApi/GetPoinHistory", (req, store) -> {
            List<JsonObject> rows = bill(store, req.str("UserID"));
            return withTotal(page(req, rows), "totalpoint", sum(rows));
        });
        s.on("ClientApi/GetMyPoinWithType", WalletApi::byKind);
        s.on("ClientApi/GetReturnPoinList", (req, store) -> {
            List<JsonObject> rows = ofKinds(store, req.str("UserID"), CASH_BACK);
            return withTotal(page(req, rows), "totalpoint", sum(rows));
        });
        s.on("ClientApi/GetOtherPointHistory", (req, store) -> {
            List<JsonObject> rows = others(store, req.str("UserId"));
            return withTotal(page(req, rows), "Total", sum(rows));
        });
        s.on("ClientApi/GettzsfrPointHistory", (req, store) -> {
            List<JsonObject> rows = ofKinds(store, req.str("UserId"), PROFIT_SHARE);
            return withTotal(page(req, rows), "Total", sum(rows));
        });
        s.on("ClientApi/Api_MyRedPackage", WalletApi::myRedPackets);
        s.on("ClientApi/GetRedPakage", WalletApi::redPackets);
        s.on("ClientApi/HitRedPackage", WalletApi::hit);
        s.on("ClientApi/getredAdvert", (req, store) -> {
            JsonObject packet = store.find("redPackets", "Id", req.str("id"));
            if (packet == null) {
                return Req.error("该红包不存在");
            }
            JsonArray ads = new JsonArray();
            if (packet.has("Advert")) {
                JsonObject ad = new JsonObject();
                ad.add("bussinessNo", packet.get("BussinessNo"));
                ad.add("content", packet.get("Advert"));
                ads.add(ad);
            }
            return StubServer.ok(ads);
        });
        s.on("ClientApi/GetRedPackageInfo", WalletApi::redPacketInfo);
        s.on("ClientApi/GetMypointAndDrawPointInfo", (req, store) -> {
            String user = req.str("userid");
            JsonObject o = new JsonObject();
            o.addProperty("restpoint", round(balance(store, user)));
            o.addProperty("tixianzhong", round(withdrawn(store, user, APPLIED)));
            o.addProperty("yitiixan", round(withdrawn(store, user, "提现成功")));
            o.addProperty("tixianshibai", round(withdrawn(store, user, FAILED)));
            return StubServer.ok(o);
        });
        s.on("ClientApi/GetClientWithDrawMoneyList", (req, store) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : rows(store, "withdrawals", "userid", req.str("userid"))) {
                if (req.str("Type").isEmpty() || req.str("Type").equals(w.get("DealStatues").getAsString())) {
                    rows.add(w);
                }
            }
            rows.sort(newestFirst("CrteateDate"));
            return StubServer.ok(page(req, rows));
        });
        s.on("ClientApi/WithDrawMoney", WalletApi::withdraw);
        s.on("ClientApi/Api_MyBankList", (req, store) -> {
            JsonArray cards = new JsonArray();
            for (JsonObject c : rows(store, "bankCards", "UserId", req.str("UserId"))) {
                JsonObject row = MerchantApi.copy(c);
                String no = c.get("BankCard").getAsString();
                row.addProperty("BankCard", no.substring(Math.max(0, no.length() - 4)));
                cards.add(row);
            }
            return StubServer.ok(cards);
        });
        s.on("ClientApi/delBankCard", (req, store) -> {
            JsonObject card = store.find("bankCards", "Id", req.str("bid"));
            if (card == null) {
                return Req.error("该银行卡不存在");
            }
            store.list("bankCards").remove(card);
            return StubServer.ok(new JsonPrimitive("删除成功"));
        });
        s.on("ClientApi/AddBankCard", WalletApi::addBankCard);
        s.on("ClientApi/getBankList", (req, store) -> StubServer.ok(store.list("banks")));
        s.on("ClientApi/getProvinceList", (req, store) -> {
            JsonArray areas = new JsonArray();
            for (JsonObject a : rows(store, "regions", "Type", req.str("type"))) {
                if (req.str("parentid").isEmpty() || req.str("parentid").equals(a.get("ParentId").getAsString())) {
                    areas.add(a);
                }
            }
            return StubServer.ok(areas);
        });
        s.on("ClientApi/GetSignInDataList", (req, store) -> {
            JsonArray days = new JsonArray();
            for (JsonObject r : rows(store, "signins", "UserId", req.str("UserId"))) {
                if (r.get("QianDaoYear").getAsInt() == req.num("year", -1) && r.get("QianDaoMonth").getAsInt() == req.num("month", -1)) {
                    days.add(r);
                }
            }
            return StubServer.ok(days);
        });
        s.on("ClientApi/GetMyTotalSignInPOINT", (req, store) ->
                StubServer.ok(new JsonPrimitive(money(sum(ofKinds(store, req.str("UserId"), SIGN_IN))))));
    }

    /** The rows of a list whose field equals the value (the one such helper of the stand-in). */
    static List<JsonObject> rows(Store store, String list, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                rows.add(o);
            }
        }
        return rows;
    }

    /** Every earning of the user as a points row (pointType, points, pointTime, ComeFromName, Mark), newest first. */
    private static List<JsonObject> earnings(Store store, String user) {
        List<JsonObject> rows = new ArrayList<>(rows(store, "points", "UserId", user));
        for (JsonElement e : store.list("redPackets")) {
            JsonObject packet = e.getAsJsonObject();
            for (JsonElement g : packet.getAsJsonArray("grabs")) {
                JsonObject grab = g.getAsJsonObject();
                if (grab.get("UserId").getAsString().equals(user)) {
                    rows.add(earning(packet.get("Id").getAsString() + "-" + user, RED_PACKET, grab.get("points").getAsDouble(),
                            grab.get("pointTime").getAsString(), packet.get("SenderName").getAsString(), "抢到红包"));
                }
            }
        }
        for (JsonObject r : rows(store, "signins", "UserId", user)) {
            rows.add(earning(r.get("Id").getAsString(), SIGN_IN, r.get("Point").getAsDouble(),
                    r.get("CreateTime").getAsString(), null, "每日签到"));
        }
        rows.sort(newestFirst("pointTime"));
        return rows;
    }

    private static JsonObject earning(String id, String kind, double points, String time, String from, String mark) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("pointType", kind);
        o.addProperty("points", points);
        o.addProperty("pointTime", time);
        o.addProperty("ComeFromName", from);
        o.addProperty("Mark", mark);
        return o;
    }

    static List<JsonObject> ofKinds(Store store, String user, String... kinds) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : earnings(store, user)) {
            if (java.util.Arrays.asList(kinds).contains(r.get("pointType").getAsString())) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** Other rebates: every earning outside the cash-back, red-packet and member kinds, sign-ins and profit share included. */
    private static List<JsonObject> others(Store store, String user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : earnings(store, user)) {
            if (!java.util.Arrays.asList(CASH_BACK, RED_PACKET, MEMBER).contains(r.get("pointType").getAsString())) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The balance bill: all earnings, and each withdrawal that did not fail as a negative cash-back row. */
    private static List<JsonObject> bill(Store store, String user) {
        List<JsonObject> rows = earnings(store, user);
        for (JsonObject w : rows(store, "withdrawals", "userid", user)) {
            if (!FAILED.equals(w.get("DealStatues").getAsString())) {
                JsonObject row = earning(w.get("Id").getAsString(), CASH_BACK, -w.get("WithdrawPoint").getAsDouble(),
                        w.get("CrteateDate").getAsString(), w.get("WithDrawNumber").getAsString(), "提现至" + w.get("ApplyTradType").getAsString());
                row.addProperty("IsTiXian", true);
                rows.add(row);
            }
        }
        rows.sort(newestFirst("pointTime"));
        return rows;
    }

    static double balance(Store store, String user) {
        return sum(bill(store, user));
    }

    private static double withdrawn(Store store, String user, String state) {
        double total = 0;
        for (JsonObject w : rows(store, "withdrawals", "userid", user)) {
            if (state.equals(w.get("DealStatues").getAsString())) {
                total += w.get("WithdrawPoint").getAsDouble();
            }
        }
        return total;
    }

    private static JsonElement byKind(Req req, Store store) {
        String user = req.str("UserID");
        double cashBack = sum(ofKinds(store, user, CASH_BACK));
        double redPackets = sum(ofKinds(store, user, RED_PACKET));
        double members = sum(ofKinds(store, user, MEMBER));
        double others = sum(others(store, user));
        JsonObject data = new JsonObject();
        data.addProperty(CASH_BACK, money(cashBack));
        data.addProperty(RED_PACKET, money(redPackets));
        data.addProperty(MEMBER, money(members));
        data.addProperty("其他", money(others));
        JsonObject o = StubServer.ok(data);
        o.addProperty("totalpoint", money(cashBack + redPackets + members + others));
        return o;
    }

    private static JsonElement myRedPackets(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : ofKinds(store, req.str("UserId"), RED_PACKET)) {
            JsonObject row = new JsonObject();
            row.add("Id", r.get("Id"));
            row.addProperty("FId", r.get("Id").getAsString().split("-")[0]);
            row.add("Money", r.get("points"));
            row.addProperty("State", "1");
            row.add("Sender", r.get("ComeFromName"));
            row.add("PointTime", r.get("pointTime"));
            rows.add(row);
        }
        JsonObject o = StubServer.ok(page(req, rows));
        o.addProperty("toalcount", String.valueOf(rows.size()));
        o.addProperty("totalmoneycount", money(sum(ofKinds(store, req.str("UserId"), RED_PACKET))));
        return o;
    }

    /** The red packets of the hall: nationwide ones, or those of the chosen city; newest first, with the user's state. */
    private static JsonElement redPackets(Req req, Store store) {
        boolean nationwide = Boolean.parseBoolean(req.str("IsQuanGuo"));
        List<JsonObject> packets = new ArrayList<>();
        for (JsonElement e : store.list("redPackets")) {
            JsonObject p = e.getAsJsonObject();
            boolean packetNationwide = p.get("IsQuanGuo").getAsBoolean();
            if (nationwide ? packetNationwide : !packetNationwide && MerchantApi.sameCity(p.get("City").getAsString(), req.str("City"))) {
                packets.add(p);
            }
        }
        packets.sort(newestFirst("pointTime"));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        int todayCount = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : packets) {
            if (p.get("pointTime").getAsString().startsWith(today)) {
                todayCount++;
            }
            JsonObject row = new JsonObject();
            row.add("Id", p.get("Id"));
            row.add("SenderName", p.get("SenderName"));
            row.add("Headpic", p.get("Headpic"));
            row.add("PointTime", p.get("pointTime"));
            row.addProperty("State", grabOf(p, req.str("UserID")) != null ? "已抢过" : finished(p) ? "已抢完" : "未抢");
            rows.add(row);
        }
        JsonObject o = StubServer.ok(page(req, rows));
        o.addProperty("TodayTotalCount", String.valueOf(todayCount));
        return o;
    }

    private static JsonObject grabOf(JsonObject packet, String user) {
        for (JsonElement g : packet.getAsJsonArray("grabs")) {
            if (g.getAsJsonObject().get("UserId").getAsString().equals(user)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean finished(JsonObject packet) {
        return packet.getAsJsonArray("grabs").size() >= packet.get("totalcount").getAsInt();
    }

    /**
     * Grabs a share of the packet: what is left divided by the grabs left (the last grab takes the rest).
     * ResultCode 2 got (Data the amount), 0 already grabbed (Data what was got), 1 none left.
     */
    private static JsonElement hit(Req req, Store store) {
        JsonObject packet = store.find("redPackets", "Id", req.str("Id"));
        if (packet == null || store.find("users", "UserId", req.str("UserID")) == null) {
            return Req.error(packet == null ? "该红包不存在" : "请先登录");
        }
        JsonObject grab = grabOf(packet, req.str("UserID"));
        int code;
        BigDecimal amount = BigDecimal.ZERO;
        if (grab != null) {
            code = 0;
            amount = grab.get("points").getAsBigDecimal();
        } else if (finished(packet)) {
            code = 1;
        } else {
            code = 2;
            JsonArray grabs = packet.getAsJsonArray("grabs");
            BigDecimal left = packet.get("points").getAsBigDecimal();
            for (JsonElement g : grabs) {
                left = left.subtract(g.getAsJsonObject().get("points").getAsBigDecimal());
            }
            int grabsLeft = packet.get("totalcount").getAsInt() - grabs.size();
            amount = left.divide(BigDecimal.valueOf(grabsLeft), 2, RoundingMode.DOWN);
            if (grabsLeft == 1) {
                amount = left;
            }
            grab = new JsonObject();
            grab.addProperty("UserId", req.str("UserID"));
            grab.addProperty("points", amount);
            grab.addProperty("pointTime", now());
            grabs.add(grab);
        }
        JsonObject o = StubServer.ok(new JsonPrimitive(money(amount.doubleValue())));
        o.addProperty("ResultCode", code);
        return o;
    }

    private static JsonElement redPacketInfo(Req req, Store store) {
        JsonObject packet = store.find("redPackets", "Id", req.str("Id"));
        if (packet == null) {
            return Req.error("该红包不存在");
        }
        JsonArray details = new JsonArray();
        for (JsonElement g : packet.getAsJsonArray("grabs")) {
            JsonObject grab = g.getAsJsonObject();
            JsonObject user = store.find("users", "UserId", grab.get("UserId").getAsString());
            JsonObject row = new JsonObject();
            row.add("points", grab.get("points"));
            row.add("pointTime", grab.get("pointTime"));
            row.add("UserName", user.get("TelPhone"));
            row.add("tximg", user.get("HDpic"));
            details.add(row);
        }
        JsonObject o = StubServer.ok(null);
        o.add("detaillist", details);
        o.addProperty("hashitcount", String.valueOf(details.size()));
        o.addProperty("totalmoneycount", money(packet.get("points").getAsDouble()));
        o.addProperty("IsFinish", finished(packet));
        return o;
    }

    private static JsonElement withdraw(Req req, Store store) {
        String user = req.str("userid");
        double amount = req.dbl("tradmoney", 0);
        if (req.str("AccountNumber").isEmpty()) {
            return Req.error("请输入提现账号");
        }
        if (amount <= 0 || round(amount) > round(balance(store, user))) {
            return Req.error("提现金额必须大于0且不大于可提现金额");
        }
        JsonObject w = new JsonObject();
        String id = store.newId();
        w.addProperty("Id", Integer.parseInt(id));
        w.addProperty("userid", user);
        w.addProperty("WithDrawNumber", "TX" + id);
        w.addProperty("WithdrawPoint", round(amount));
        w.addProperty("DealStatues", APPLIED);
        w.addProperty("ApplyTradType", req.str("type"));
        w.addProperty("BankCardNumber", req.str("AccountNumber"));
        w.addProperty("CrteateDate", now());
        store.list("withdrawals").add(w);
        return StubServer.ok(new JsonPrimitive("提现申请已提交"));
    }

    private static JsonElement addBankCard(Req req, Store store) {
        String no = req.str("BankCard").replace(" ", "");
        JsonObject bank = store.find("banks", "Bank", req.str("Bank"));
        if (!no.matches("\\d{12,19}")) {
            return Req.error("银行卡号格式不正确");
        }
        if (bank == null) {
            return Req.error("不支持该开户行");
        }
        if ("是".equals(req.str("IsXYK")) && (req.str("CVV2").isEmpty() || req.str("ValidDate").isEmpty())) {
            return Req.error("请填写信用卡的有效期和CVV2码");
        }
        for (JsonObject c : rows(store, "bankCards", "UserId", req.str("UserId"))) {
            if (c.get("BankCard").getAsString().equals(no)) {
                return Req.error("该银行卡已添加");
            }
            if ("是".equals(req.str("IsDefault"))) {
                c.addProperty("IsDefault", "否");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("Id", store.newId());
        card.addProperty("UserId", req.str("UserId"));
        card.addProperty("BankCard", no);
        card.addProperty("Bank", req.str("Bank"));
        card.add("Bankimg", bank.get("Bankimg"));
        for (String key : new String[]{"Name", "Sfzh", "ylTel", "Province", "City", "Area", "IsDefault", "IsXYK", "CVV2", "ValidDate"}) {
            card.addProperty(key, req.str(key));
        }
        card.addProperty("IsQianYue", "否");
        store.list("bankCards").add(card);
        return StubServer.ok(card.get("Id"));
    }

    static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject o) -> o.get(field).getAsString()).reversed();
    }

    private static JsonObject withTotal(JsonArray data, String key, double total) {
        JsonObject o = StubServer.ok(data);
        o.addProperty(key, money(total));
        return o;
    }

    static double sum(List<JsonObject> rows) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : rows) {
            total = total.add(r.get("points").getAsBigDecimal());
        }
        return total.doubleValue();
    }

    /** An amount rounded to cents. */
    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An amount as the app shows it: two decimals. */
    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The current time as the stand-in stores it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

// Stand-in for the backend's money, withdrawal, blacklist, message and misc calls (income list, withdraw, Alipay account,
// blacklist, notify messages, recommended addresses, share, base URL) and the control call "message".
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: "money" (income/outgo records {id, did, act, amt, flg, sum, time, sec, memo, route?}), "withdraws"
 * ({id, did, amt, time, sec, state Wait|Finish|Abort, hmemo}), "blacklist" ({id, did, mob, name, time, sec}),
 * "messages" ({id, did, title, info, ptime, sec, read}), "shares". Paged calls: page 1 takes a new snapshot time;
 * later pages send that time back and see only rows made up to it.
 */
final class MoneyApi {

    private MoneyApi() {
    }

    static void register(StubServer s) {
        s.api("getMeMoneyList", MoneyApi::getMeMoneyList);
        s.api("getTixianList", MoneyApi::getTixianList);
        s.api("submitMoney", MoneyApi::submitMoney);
        s.api("modifyMoneyPlay", MoneyApi::modifyMoneyPlay);
        s.api("getBlacklist", MoneyApi::getBlacklist);
        s.api("setBlackRemove", MoneyApi::setBlackRemove);
        s.api("getNotifyMessage", MoneyApi::getNotifyMessage);
        s.api("readNotifyMessage", MoneyApi::readNotifyMessage);
        s.api("clearNotifyMessage", MoneyApi::clearNotifyMessage);
        s.api("getRecommendAddress", MoneyApi::getRecommendAddress);
        s.api("sharedSubmit", MoneyApi::sharedSubmit);
        s.api("baseUrl", r -> r.server.apiUrl());
        s.ctl("message", MoneyApi::message);
        s.ctl("withdraw", MoneyApi::withdraw);
    }

    // ------------------------------------------------------------------ paging

    /** The snapshot time of a paged call: now on page 1 (or without a time), else the time sent back. */
    static long snapshot(Req r) {
        long t = r.longParam("time", 0);
        return r.intParam("page", 1) <= 1 || t <= 0 ? Db.now() : t;
    }

    /** The caller's rows of a table made up to the snapshot, newest first. */
    static List<JsonObject> mine(Req r, String table, long snap) {
        String did = r.did();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.db.rows(table)) {
            if (did.equals(Db.str(o, "did")) && Db.lng(o, "sec") <= snap) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(Db.lng(b, "sec"), Db.lng(a, "sec")));
        return out;
    }

    static int size(Req r, int def) {
        return Math.max(1, r.intParam("size", def));
    }

    // ------------------------------------------------------------------ money

    /** page, size, time, start/end ("yyyy-MM-dd HH:mm:ss" or ""): MyMoneyBean, balance in data. */
    private static Object getMeMoneyList(Req r) {
        JsonObject d = r.me();
        long snap = snapshot(r);
        long start = Db.parseTime(r.param("start", ""));
        long end = Db.parseTime(r.param("end", ""));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine(r, "money", snap)) {
            long sec = Db.lng(m, "sec");
            if ((start < 0 || sec >= start) && (end < 0 || sec <= end)) {
                rows.add(m);
            }
        }
        JsonObject out = Reply.paged(rows, r.intParam("page", 1), size(r, 20), snap);
        JsonObject data = out.getAsJsonObject("data");
        data.addProperty("amt", Db.money(Db.dbl(d, "amount")));
        data.addProperty("lamt", Db.money(Db.dbl(d, "lamt")));
        return Reply.raw(out);
    }

    /** page, size, time: TixianBean, the caller's withdrawals. */
    private static Object getTixianList(Req r) {
        long snap = snapshot(r);
        return Reply.raw(Reply.paged(mine(r, "withdraws", snap), r.intParam("page", 1), size(r, 20), snap));
    }

    /** amt: a withdrawal within the balance; the balance drops at once and the request waits for the operator. */
    private static Object submitMoney(Req r) {
        JsonObject d = r.me();
        BigDecimal amt;
        try {
            amt = new BigDecimal(r.need("amt"));
        } catch (NumberFormatException e) {
            throw new Refusal("提现金额不正确");
        }
        if (amt.signum() <= 0 || amt.scale() > 2) {
            throw new Refusal("提现金额不正确");
        }
        JsonObject w = d.has("withdraw") && d.get("withdraw").isJsonObject() ? d.getAsJsonObject("withdraw") : new JsonObject();
        if (Db.str(w, "akey").isEmpty() || Db.str(w, "aname").isEmpty()) {
            throw new Refusal("请先设置提现账户");
        }
        BigDecimal balance = new BigDecimal(Db.money(Db.dbl(d, "amount")));
        if (amt.compareTo(balance) > 0) {
            throw new Refusal("提现金额超出可提现余额");
        }
        d.addProperty("amount", balance.subtract(amt).setScale(2).toPlainString());
        JsonObject t = new JsonObject();
        t.addProperty("id", r.db.newId("W"));
        t.addProperty("did", Db.str(d, "id"));
        t.addProperty("amt", amt.setScale(2).toPlainString());
        t.addProperty("time", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
        t.addProperty("sec", Db.now());
        t.addProperty("state", "Wait");
        t.addProperty("hmemo", "");
        t.addProperty("akey", Db.str(w, "akey"));
        t.addProperty("aname", Db.str(w, "aname"));
        r.db.table("withdraws").add(t);
        ExpressApi.moneyRecord(r.db, d, "Withdraw", amt.doubleValue(), false, "提现至支付宝 " + Db.str(w, "akey"));
        return "提现申请已提交";
    }

    /** aname, akey: the Alipay account withdrawals go to. */
    private static Object modifyMoneyPlay(Req r) {
        String aname = r.need("aname");
        String akey = r.need("akey");
        JsonObject w = Db.obj(r.me(), "withdraw");
        w.addProperty("aname", aname);
        w.addProperty("akey", akey);
        return "提现账户已保存";
    }

    // ------------------------------------------------------------------ blacklist

    /** size, page, time: BlacklistBean. */
    private static Object getBlacklist(Req r) {
        long snap = snapshot(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : mine(r, "blacklist", snap)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.str(b, "id"));
            o.addProperty("name", Db.str(b, "name"));
            o.addProperty("mob", Db.str(b, "mob"));
            o.addProperty("time", b.has("time") ? Db.str(b, "time") : Db.fmt(Db.lng(b, "sec"), "yyyy-MM-dd HH:mm:ss"));
            rows.add(o);
        }
        return Reply.raw(Reply.paged(rows, r.intParam("page", 1), size(r, 20), snap));
    }

    /** ids (comma list): off the caller's blacklist. */
    private static Object setBlackRemove(Req r) {
        Set<String> ids = new HashSet<>(Arrays.asList(r.need("ids").split(",")));
        String did = r.did();
        int n = 0;
        for (JsonObject b : r.db.rows("blacklist")) {
            if (did.equals(Db.str(b, "did")) && ids.contains(Db.str(b, "id"))) {
                r.db.remove("blacklist", b);
                n++;
            }
        }
        if (n == 0) {
            throw new Refusal("记录不存在");
        }
        return "已移出黑名单";
    }

    // ------------------------------------------------------------------ messages

    /** size, page, time (absent on the first call): the caller's messages, newest first. */
    private static Object getNotifyMessage(Req r) {
        long snap = snapshot(r);
        List<JsonObject> all = mine(r, "messages", snap);
        int size = size(r, 20);
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        List<JsonObject> out = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject m = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", Db.str(m, "id"));
            o.addProperty("title", Db.str(m, "title"));
            o.addProperty("info", Db.str(m, "info"));
            o.addProperty("ptime", m.has("ptime") ? Db.str(m, "ptime") : Db.fmt(Db.lng(m, "sec"), "yyyy-MM-dd HH:mm:ss"));
            o.addProperty("read", Db.bool(m, "read"));
            out.add(o);
        }
        return Reply.list(out, snap);
    }

    private static JsonObject myMessage(Req r, String id) {
        JsonObject m = r.db.require("messages", "id", id);
        if (!r.did().equals(Db.str(m, "did"))) {
            throw new Refusal("记录不存在");
        }
        return m;
    }

    /** id: marks the message read. */
    private static Object readNotifyMessage(Req r) {
        myMessage(r, r.need("id")).addProperty("read", true);
        return "已读";
    }

    /** Optional ids (comma list); without: all of the caller's messages are removed. */
    private static Object clearNotifyMessage(Req r) {
        String ids = r.param("ids", r.param("id", ""));
        Set<String> only = ids.trim().isEmpty() ? null : new HashSet<>(Arrays.asList(ids.split(",")));
        String did = r.did();
        for (JsonObject m : r.db.rows("messages")) {
            if (did.equals(Db.str(m, "did")) && (only == null || only.contains(Db.str(m, "id")))) {
                r.db.remove("messages", m);
            }
        }
        return "已清空";
    }

    /** Control: mob, title, content (or info) -> a new unread message for that driver. Answers {id}. */
    private static Object message(Req r) {
        JsonObject d = r.db.require("drivers", "mob", r.need("mob"));
        JsonObject m = new JsonObject();
        m.addProperty("id", r.db.newId("M"));
        m.addProperty("did", Db.str(d, "id"));
        m.addProperty("title", r.need("title"));
        m.addProperty("info", r.param("content", r.param("info", "")));
        m.addProperty("ptime", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
        m.addProperty("sec", Db.now());
        m.addProperty("read", false);
        r.db.table("messages").add(m);
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(m, "id"));
        return out;
    }

    /** Control: id, state Finish|Abort, hmemo -> the operator settles a waiting withdrawal; Abort pays the amount back. */
    private static Object withdraw(Req r) {
        JsonObject w = r.db.require("withdraws", "id", r.need("id"));
        String state = r.need("state");
        if (!"Finish".equals(state) && !"Abort".equals(state)) {
            throw new Refusal("state 只能是 Finish 或 Abort");
        }
        if (!"Wait".equals(Db.str(w, "state"))) {
            throw new Refusal("该提现已处理");
        }
        w.addProperty("state", state);
        w.addProperty("hmemo", r.param("hmemo", ""));
        if ("Abort".equals(state)) {
            JsonObject d = r.db.require("drivers", "id", Db.str(w, "did"));
            d.addProperty("amount", Db.money(Db.dbl(d, "amount") + Db.dbl(w, "amt")));
            ExpressApi.moneyRecord(r.db, d, "WithdrawBack", Db.dbl(w, "amt"), true, "提现退回 " + r.param("hmemo", ""));
        }
        return w;
    }

    // ------------------------------------------------------------------ misc

    /**
     * scode (city adcode), in destination mode tcode and sloc; optional lids/sids: the stations' pick-up points of
     * the lines serving that city (in destination mode: the points in tcode's city of the lines joining the two cities),
     * nearest to sloc first.
     */
    private static Object getRecommendAddress(Req r) {
        String scode = LineApi.city(r.need("scode"));
        String tcode = LineApi.city(r.param("tcode", ""));
        String sloc = r.param("sloc", "");
        Set<String> lids = set(r.param("lids", ""));
        Set<String> sids = set(r.param("sids", ""));
        String want = tcode.isEmpty() ? scode : tcode;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : r.db.rows("lines")) {
            String lid = Db.str(line, "id");
            if (!lids.isEmpty() && !lids.contains(lid)) {
                continue;
            }
            if (!LineApi.serves(line, scode) || (!tcode.isEmpty() && !LineApi.serves(line, tcode))) {
                continue;
            }
            for (JsonObject st : LineApi.stations(line)) {
                String sid = Db.str(st, "id");
                if (!want.equals(LineApi.city(Db.str(st, "code")))) {
                    continue;
                }
                if (tcode.isEmpty() && !sids.isEmpty() && !sids.contains(sid)) {
                    continue;
                }
                for (JsonObject p : LineApi.points(st)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Db.str(p, "name"));
                    o.addProperty("loc", Db.str(p, "loc"));
                    o.addProperty("memo", Db.str(p, "addr"));
                    o.addProperty("lids", lid);
                    o.addProperty("sids", sid);
                    o.addProperty("code", Db.str(st, "code"));
                    out.add(o);
                }
            }
        }
        if (Db.lngLat(sloc) != null) {
            out.sort((a, b) -> Double.compare(Db.distance(sloc, Db.str(a, "loc")), Db.distance(sloc, Db.str(b, "loc"))));
        }
        return Reply.list(out, Db.now());
    }

    private static Set<String> set(String csv) {
        Set<String> s = new HashSet<>();
        for (String x : csv.split(",")) {
            if (!x.trim().isEmpty()) {
                s.add(x.trim());
            }
        }
        return s;
    }

    /** Whatever the web page shares (keys unknown): kept in "shares" with the caller and the time. */
    private static Object sharedSubmit(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.db.newId("SH"));
        o.addProperty("did", r.did());
        o.addProperty("sec", Db.now());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        r.db.table("shares").add(o);
        return "分享成功";
    }
}

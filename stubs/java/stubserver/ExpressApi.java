// Stand-in for the backend's express (快车, KC) calls: on/off duty, waiting orders, grab, pick-up,
// arrival and fare, settlement, cancel, virtual numbers, destination change, trace;
// control: bookExpress, changeDest, cancelExpress, payExpress (the passenger's side).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class ExpressApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private ExpressApi() {
    }

    static void register(StubServer s) {
        s.api("getDriverInfo", ExpressApi::getDriverInfo);
        s.api("toCloseOrOpenCar", ExpressApi::toCloseOrOpenCar);
        s.api("getWaitingList", ExpressApi::getWaitingList);
        s.api("subAccept", ExpressApi::subAccept);
        s.api("getOrderRuning", ExpressApi::getOrderRuning);
        s.api("getOrderDetail", r -> mine(r, r.need("id")).deepCopy());
        s.api("oderStart", ExpressApi::oderStart);
        s.api("oderArrive", ExpressApi::oderArrive);
        s.api("oderFinish", ExpressApi::oderFinish);
        s.api("subOrderCancel", ExpressApi::subOrderCancel);
        s.api("getVmob", ExpressApi::getVmob);
        s.api("notifyAddress", ExpressApi::notifyAddress);
        s.api("setNotityAddress", ExpressApi::setNotityAddress);
        s.api("orderTrace", ExpressApi::orderTrace);
        s.ctl("bookExpress", ExpressApi::bookExpress);
        s.ctl("changeDest", ExpressApi::changeDest);
        s.ctl("cancelExpress", ExpressApi::cancelExpress);
        s.ctl("payExpress", ExpressApi::payExpress);
    }

    // ------------------------------------------------------------------ helpers

    /** The express price table (first row of "kcprice"). */
    static JsonObject price(Db db) {
        List<JsonObject> p = db.rows("kcprice");
        if (p.isEmpty()) {
            throw new Refusal("未配置快车价格");
        }
        return p.get(0);
    }

    /** The caller's order (express "orders"); Refusal "记录不存在" if it is not theirs. */
    static JsonObject mine(Req r, String id) {
        JsonObject o = r.db.require("orders", "id", id);
        if (!r.did().equals(Db.str(o, "did"))) {
            throw new Refusal("记录不存在");
        }
        return o;
    }

    /** City row (code, name, loc) whose code shares the first four digits, else the nearest to loc. */
    static JsonObject city(Db db, String code, String loc) {
        if (code != null && code.length() >= 4) {
            for (JsonObject c : db.rows("cities")) {
                if (Db.str(c, "code").startsWith(code.substring(0, 4))) {
                    return c;
                }
            }
        }
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonObject c : db.rows("cities")) {
            double d = Db.distance(loc, Db.str(c, "loc"));
            if (d >= 0 && d < bd) {
                bd = d;
                best = c;
            }
        }
        return best;
    }

    /** A place {name, addr, loc, code, city, info}. */
    static JsonObject place(Db db, String name, String addr, String loc, String code) {
        if (Db.lngLat(loc) == null) {
            throw new Refusal("位置不正确：" + loc);
        }
        JsonObject c = city(db, code, loc);
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("addr", addr == null || addr.trim().isEmpty() ? name : addr.trim());
        p.addProperty("loc", loc);
        p.addProperty("code", code != null && !code.trim().isEmpty() ? code.trim() : Db.str(c, "code"));
        p.addProperty("city", Db.str(c, "name"));
        p.addProperty("info", "");
        return p;
    }

    static boolean night(JsonObject price, long at) {
        String[] n = Db.str(price, "night").split("-");
        int from = n.length == 2 ? Integer.parseInt(n[0].trim()) : 23;
        int to = n.length == 2 ? Integer.parseInt(n[1].trim()) : 6;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at * 1000);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return from > to ? h >= from || h < to : h >= from && h < to;
    }

    /**
     * Metered fare of km kilometres and min minutes started at 'at': start fee (covers pinitm km and
     * pinitt minutes) + km and minute prices of the day or the night. Writes the fare lines into o
     * and returns the total.
     */
    static double fare(JsonObject price, double km, double min, long at, JsonObject o) {
        double initKm = Db.dbl(price, "pinitm");
        double initMin = Db.dbl(price, "pinitt");
        double initFee = Db.dbl(price, "pinitf");
        boolean night = night(price, at);
        double kmFee = Math.max(0, km - initKm) * Db.dbl(price, night ? "nkm" : "dkm");
        double minFee = Math.max(0, min - initMin) * Db.dbl(price, night ? "nmin" : "dmin");
        o.addProperty("pinitm", Db.str(price, "pinitm"));
        o.addProperty("pinitt", Db.str(price, "pinitt"));
        o.addProperty("pinitf", Db.money(initFee));
        String km1 = String.format(Locale.US, "%.1f", km);
        o.addProperty("dmil", night ? "0.0" : km1);
        o.addProperty("dma", Db.money(night ? 0 : kmFee));
        o.addProperty("dmin", night ? 0 : (int) Math.round(min));
        o.addProperty("dta", Db.money(night ? 0 : minFee));
        o.addProperty("nmil", night ? km1 : "0.0");
        o.addProperty("nma", Db.money(night ? kmFee : 0));
        o.addProperty("nmin", night ? (int) Math.round(min) : 0);
        o.addProperty("nta", Db.money(night ? minFee : 0));
        return initFee + kmFee + minFee;
    }

    /** Estimated minutes for km at the price table's average speed. */
    static double minutes(JsonObject price, double km) {
        double speed = Db.dbl(price, "speed");
        return km / (speed > 0 ? speed : 30) * 60;
    }

    static boolean blacklisted(Db db, String did, String mob) {
        for (JsonObject b : db.rows("blacklist")) {
            if (did.equals(Db.str(b, "did")) && mob.equals(Db.str(b, "mob"))) {
                return true;
            }
        }
        return false;
    }

    /** Where the driver is: the loc parameter, else the last reported position (TCP C05), else the last known. */
    static String position(StubServer s, JsonObject d, String loc) {
        if (Db.lngLat(loc) != null) {
            return loc;
        }
        JsonObject last = s.lastPosition(Db.str(d, "id"));
        if (last != null && Db.lngLat(Db.str(last, "loc")) != null) {
            return Db.str(last, "loc");
        }
        return Db.lngLat(Db.str(d, "loc")) != null ? Db.str(d, "loc") : null;
    }

    /** A waiting order is offered to a driver who has not blacklisted the passenger and is within the radius (when the position is known). */
    static boolean offered(Db db, JsonObject order, JsonObject d, String pos) {
        if (blacklisted(db, Db.str(d, "id"), Db.str(order, "pmob"))) {
            return false;
        }
        if (pos == null) {
            return true;
        }
        double radius = Db.dbl(price(db), "radius");
        double dis = Db.distance(pos, Db.str(Db.obj(order, "source"), "loc"));
        return radius <= 0 || dis < 0 || dis <= radius * 1000;
    }

    static boolean running(JsonObject o) {
        String st = Db.str(o, "state");
        return "Accept".equals(st) || "Start".equals(st);
    }

    static JsonObject moneyRecord(Db db, JsonObject d, String act, double amt, boolean in, String memo) {
        JsonObject m = new JsonObject();
        m.addProperty("id", db.newId("MR"));
        m.addProperty("did", Db.str(d, "id"));
        m.addProperty("act", act);
        m.addProperty("amt", Db.money(amt));
        m.addProperty("flg", in);
        m.addProperty("sum", Db.str(d, "amount"));
        m.addProperty("time", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
        m.addProperty("sec", Db.now());
        m.addProperty("memo", memo);
        db.table("money").add(m);
        return m;
    }

    // ------------------------------------------------------------------ calls

    /** Today's income and order count, and the on-duty flag. */
    private static Object getDriverInfo(Req r) {
        String did = r.did();
        long today = Db.dayStart(Db.now());
        double amt = 0;
        int count = 0;
        for (JsonObject o : r.db.rows("orders")) {
            if (did.equals(Db.str(o, "did")) && "Finish".equals(Db.str(o, "state")) && Db.lng(o, "finish") >= today) {
                amt += Db.dbl(o, "din");
                count++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("amt", Db.money(amt));
        out.addProperty("count", String.valueOf(count));
        out.addProperty("flg", Db.bool(r.me(), "flg"));
        return out;
    }

    /** flg=true goes on duty (qualified drivers only), false goes off duty. */
    private static Object toCloseOrOpenCar(Req r) {
        JsonObject d = r.me();
        boolean on = "true".equals(r.need("flg"));
        if (on && !("Pass".equals(Db.str(d, "driver")) && "Pass".equals(Db.str(d, "ins")))) {
            throw new Refusal("请先完成资质认证");
        }
        d.addProperty("flg", on);
        return on ? "出车成功" : "收车成功";
    }

    /** The waiting orders offered to this on-duty driver, nearest first, with distance "dis" in metres. */
    private static Object getWaitingList(Req r) {
        JsonObject d = r.me();
        List<JsonObject> out = new ArrayList<>();
        if (Db.bool(d, "flg")) {
            String pos = position(r.server, d, r.param("loc"));
            for (JsonObject o : r.db.rows("orders")) {
                if ("Wait".equals(Db.str(o, "state")) && offered(r.db, o, d, pos)) {
                    JsonObject w = new JsonObject();
                    w.addProperty("id", Db.str(o, "id"));
                    w.addProperty("damt", Db.str(o, "damt"));
                    w.addProperty("oamt", Db.str(o, "oamt"));
                    w.add("source", o.get("source"));
                    w.add("target", o.get("target"));
                    w.add("create", o.get("create"));
                    w.addProperty("dis", pos == null ? -1 : Math.round(Db.distance(pos, Db.str(Db.obj(o, "source"), "loc"))));
                    out.add(w);
                }
            }
            out.sort(Comparator.comparingLong(w -> w.get("dis").getAsLong()));
        }
        return Reply.list(out, Db.now());
    }

    /** id, loc, sec: the first driver to ask gets the order (state Accept). AcceptBean {trid}. */
    private static Object subAccept(Req r) {
        JsonObject d = r.me();
        String did = r.did();
        if (!Db.bool(d, "flg")) {
            throw new Refusal("请先出车");
        }
        for (JsonObject o : r.db.rows("orders")) {
            if (did.equals(Db.str(o, "did")) && running(o)) {
                throw new Refusal("您还有未完成的订单");
            }
        }
        JsonObject o = r.db.require("orders", "id", r.need("id"));
        String st = Db.str(o, "state");
        if ("Cancel".equals(st)) {
            throw new Refusal("乘客已取消订单");
        }
        if (!"Wait".equals(st)) {
            throw new Refusal("订单已被其他司机抢走");
        }
        if (blacklisted(r.db, did, Db.str(o, "pmob"))) {
            throw new Refusal("该乘客在您的黑名单中");
        }
        String loc = r.param("loc", "");
        JsonObject car = Db.obj(d, "car");
        o.addProperty("did", did);
        o.addProperty("dname", Db.str(d, "name"));
        o.addProperty("dmob", Db.str(d, "mob"));
        o.addProperty("cno", Db.str(car, "cno"));
        o.addProperty("state", "Accept");
        o.addProperty("trid", "TR" + Db.str(o, "id").replaceAll("\\D", ""));
        JsonObject a = new JsonObject();
        a.addProperty("dsec", r.intParam("sec", (int) Db.now()));
        a.addProperty("dloc", loc);
        a.addProperty("ploc", Db.str(Db.obj(o, "source"), "loc"));
        a.addProperty("psec", String.valueOf(Db.now()));
        a.addProperty("time", (int) Db.now());
        o.add("accept", a);
        if (Db.lngLat(loc) != null) {
            d.addProperty("loc", loc);
        }
        JsonObject out = new JsonObject();
        out.addProperty("trid", Db.str(o, "trid"));
        return out;
    }

    /** The driver's accepted, not yet settled orders (Accept, Start, Arrive): [{id}]. */
    private static Object getOrderRuning(Req r) {
        String did = r.did();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.db.rows("orders")) {
            if (did.equals(Db.str(o, "did")) && (running(o) || "Arrive".equals(Db.str(o, "state")))) {
                JsonObject x = new JsonObject();
                x.addProperty("id", Db.str(o, "id"));
                x.addProperty("state", Db.str(o, "state"));
                out.add(x);
            }
        }
        return Reply.list(out, Db.now());
    }

    private static JsonObject stamp(Req r) {
        JsonObject t = new JsonObject();
        t.addProperty("dsec", r.param("sec", String.valueOf(Db.now())));
        t.addProperty("dloc", r.param("loc", ""));
        t.addProperty("time", (int) Db.now());
        return t;
    }

    private static void expect(JsonObject o, String state) {
        if (!state.equals(Db.str(o, "state"))) {
            throw new Refusal("订单状态已变化，请刷新");
        }
    }

    /** Passenger picked up: Accept -> Start. */
    private static Object oderStart(Req r) {
        JsonObject o = mine(r, r.need("id"));
        expect(o, "Accept");
        o.addProperty("state", "Start");
        o.add("start", stamp(r));
        return "已接到乘客";
    }

    /**
     * Passenger delivered: Start -> Arrive. The metered fare comes from the straight-line distance
     * between the pick-up and the arrival points and the minutes between them. A prepaid (一口价)
     * order charges oamt and suggests refunding the difference when the metered fare is far below
     * it (rfdamt); apamt is what the passenger still owes.
     */
    private static Object oderArrive(Req r) {
        JsonObject o = mine(r, r.need("id"));
        expect(o, "Start");
        JsonObject start = Db.obj(o, "start");
        String from = Db.lngLat(Db.str(start, "dloc")) != null ? Db.str(start, "dloc") : Db.str(Db.obj(o, "source"), "loc");
        String loc = r.param("loc", "");
        String to = Db.lngLat(loc) != null ? loc : Db.str(Db.obj(o, "target"), "loc");
        double km = Math.max(0, Db.distance(from, to)) / 1000;
        long started = Db.lng(start, "time") > 0 ? Db.lng(start, "time") : Db.now();
        double min = Math.max(0, Db.now() - started) / 60.0;
        JsonObject price = price(r.db);
        double metered = fare(price, km, min, started, o);
        boolean pre = Db.bool(o, "pre");
        double charged = pre ? Db.dbl(o, "oamt") : Math.round(metered * 100) / 100.0;
        double rfd = pre && metered < charged * 0.7 ? charged - metered : 0;
        double owed = Math.max(0, charged - Db.dbl(o, "ppamt"));
        double pin = charged * Db.dbl(price, "rate");
        o.addProperty("rmil", String.format(Locale.US, "%.1f", km));
        o.addProperty("rmin", (int) Math.round(min));
        o.addProperty("famt", Db.money(metered));
        o.addProperty("tamt", Db.money(charged));
        o.addProperty("rfdamt", Db.money(rfd));
        o.addProperty("apamt", Db.money(owed));
        o.addProperty("apaid", owed <= 0);
        o.addProperty("pin", Db.money(pin));
        o.addProperty("din", Db.money(charged - pin));
        o.addProperty("damt", Db.money(charged - pin));
        o.addProperty("state", "Arrive");
        o.add("arrive", stamp(r));
        JsonObject out = new JsonObject();
        out.addProperty("stat", "Arrive");
        out.addProperty("apdamt", Db.str(o, "apamt"));
        out.addProperty("rfdamt", Db.str(o, "rfdamt"));
        return out;
    }

    /** Settle: Arrive -> Finish once the passenger owes nothing; rfd=true refunds rfdamt. The income goes to the driver. */
    private static Object oderFinish(Req r) {
        JsonObject o = mine(r, r.need("id"));
        expect(o, "Arrive");
        if (Db.dbl(o, "apamt") > 0) {
            throw new Refusal("乘客尚未支付车费，请提醒乘客支付");
        }
        double refund = "true".equals(r.param("rfd")) ? Db.dbl(o, "rfdamt") : 0;
        double base = Db.dbl(o, "tamt") - refund;
        double pin = base * Db.dbl(price(r.db), "rate");
        double din = base - pin;
        o.addProperty("refund", Db.money(refund));
        o.addProperty("pin", Db.money(pin));
        o.addProperty("din", Db.money(din));
        o.addProperty("damt", Db.money(din));
        o.addProperty("state", "Finish");
        o.addProperty("finish", (int) Db.now());
        JsonObject d = r.me();
        d.addProperty("amount", Db.money(Db.dbl(d, "amount") + din));
        moneyRecord(r.db, d, "OrderIn", din, true, "快车订单 " + Db.str(o, "id") + " 收入");
        return "订单已完成";
    }

    /** id, memo, blist: the driver cancels before arrival; blist=true puts the passenger on the driver's blacklist. */
    private static Object subOrderCancel(Req r) {
        JsonObject o = mine(r, r.need("id"));
        if (!running(o)) {
            throw new Refusal("订单当前状态不能取消");
        }
        JsonObject c = stamp(r);
        c.addProperty("memo", r.param("memo", ""));
        c.addProperty("user", "DUser");
        o.add("cancel", c);
        o.addProperty("state", "Cancel");
        if (Db.bool(o, "pre")) {
            o.addProperty("refund", Db.str(o, "ppamt"));
        }
        if ("true".equals(r.param("blist"))) {
            String did = r.did();
            String mob = Db.str(o, "pmob");
            if (!blacklisted(r.db, did, mob)) {
                JsonObject b = new JsonObject();
                b.addProperty("id", r.db.newId("B"));
                b.addProperty("did", did);
                b.addProperty("mob", mob);
                b.addProperty("name", Db.str(o, "pname"));
                b.addProperty("time", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
                b.addProperty("sec", Db.now());
                b.addProperty("oid", Db.str(o, "id"));
                r.db.table("blacklist").add(b);
            }
        }
        return "订单已取消";
    }

    /** oid, biz=KC|CJ: a virtual number bound to the passenger of that order (kept in "vmobs"). */
    private static Object getVmob(Req r) {
        String oid = r.need("oid");
        String biz = r.param("biz", "KC");
        String did = r.did();
        String pmob;
        if ("CJ".equals(biz)) {
            JsonObject o = r.db.require("lineorders", "id", oid);
            String owner = Db.str(o, "did");
            if (owner.isEmpty()) {
                owner = Db.str(r.db.find("routes", "id", Db.str(o, "rid")), "did");
            }
            if (!did.equals(owner)) {
                throw new Refusal("记录不存在");
            }
            pmob = Db.str(o, "mob");
        } else {
            pmob = Db.str(mine(r, oid), "pmob");
        }
        JsonObject v = null;
        for (JsonObject x : r.db.rows("vmobs")) {
            if (oid.equals(Db.str(x, "oid")) && biz.equals(Db.str(x, "biz")) && did.equals(Db.str(x, "did"))) {
                v = x;
            }
        }
        if (v == null) {
            String number;
            do {
                number = "170" + String.format("%08d", RANDOM.nextInt(100000000));
            } while (r.db.find("vmobs", "mob", number) != null);
            v = new JsonObject();
            v.addProperty("oid", oid);
            v.addProperty("biz", biz);
            v.addProperty("did", did);
            v.addProperty("pmob", pmob);
            v.addProperty("mob", number);
            v.addProperty("time", Db.now());
            r.db.table("vmobs").add(v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("mob", Db.str(v, "mob"));
        out.addProperty("rmob", Db.str(r.me(), "mob"));
        return out;
    }

    private static JsonObject change(Req r, JsonObject o) {
        JsonObject c = o.has("change") && o.get("change").isJsonObject() ? o.getAsJsonObject("change") : null;
        if (c == null || !r.need("cid").equals(Db.str(c, "id"))) {
            throw new Refusal("记录不存在");
        }
        return c;
    }

    /** id, cid: the pending destination change (NotifyAddressDetailBean). */
    private static Object notifyAddress(Req r) {
        return change(r, mine(r, r.need("id"))).deepCopy();
    }

    /** id, cid, pass: true applies the new destination and price (the driver gets SD2 {rid:"", oid}), false refuses it. */
    private static Object setNotityAddress(Req r) {
        JsonObject o = mine(r, r.need("id"));
        JsonObject c = change(r, o);
        if (!"Wait".equals(Db.str(c, "state"))) {
            throw new Refusal("该修改已处理");
        }
        if ("true".equals(r.need("pass"))) {
            o.add("target", Db.obj(c, "target").deepCopy());
            o.addProperty("oamt", Db.str(c, "amt"));
            if (Db.bool(o, "pre")) {
                o.addProperty("ppamt", Db.money(Db.dbl(o, "ppamt") + Db.dbl(c, "apd") - Db.dbl(c, "rfd")));
            }
            o.addProperty("damt", Db.str(c, "damt"));
            c.addProperty("state", "Pass");
            c.addProperty("finish", true);
            LineApi.push2(r, o);
            return "已同意修改目的地";
        }
        c.addProperty("state", "Reject");
        c.addProperty("finish", false);
        return "已拒绝修改目的地";
    }

    /** id: the positions the driver reported (TCP C05) while on this order. */
    private static Object orderTrace(Req r) {
        String oid = Db.str(mine(r, r.need("id")), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.db.rows("traces")) {
            if (oid.equals(Db.str(t, "oid"))) {
                out.add(t);
            }
        }
        return Reply.list(out, Db.now());
    }

    // ------------------------------------------------------------------ control (passenger side)

    /**
     * mob (passenger), name, from, floc ("lng,lat"), to, tloc, optional faddr, taddr, fcode, tcode,
     * amount (else the estimated fare), pre (prepaid, default true): a waiting order, pushed as SD3
     * {oid} to every on-duty connected driver it is offered to. Answers {oid, amount, pushed}.
     */
    private static Object bookExpress(Req r) {
        Db db = r.db;
        String mob = r.need("mob");
        AuthApi.checkMob(mob);
        JsonObject price = price(db);
        JsonObject o = new JsonObject();
        o.addProperty("id", db.newId("KC"));
        o.addProperty("state", "Wait");
        o.addProperty("prod", "Kc");
        o.addProperty("pmob", mob);
        o.addProperty("pname", r.param("name", "乘客" + mob.substring(7)));
        o.add("source", place(db, r.need("from"), r.param("faddr"), r.need("floc"), r.param("fcode")));
        o.add("target", place(db, r.need("to"), r.param("taddr"), r.need("tloc"), r.param("tcode")));
        double km = Db.distance(r.need("floc"), r.need("tloc")) / 1000;
        long now = Db.now();
        double est = fare(price, km, minutes(price, km), now, o);
        double amount = est;
        if (r.param("amount") != null && !r.param("amount").trim().isEmpty()) {
            try {
                amount = Double.parseDouble(r.param("amount").trim());
            } catch (NumberFormatException e) {
                amount = -1;
            }
            if (amount <= 0) {
                throw new Refusal("金额不正确");
            }
        }
        // the fare lines stay empty until arrival
        fare(price, 0, 0, now, o);
        boolean pre = !"false".equals(r.param("pre"));
        double pin = amount * Db.dbl(price, "rate");
        o.addProperty("emil", String.format(Locale.US, "%.1f", km));
        o.addProperty("oamt", Db.money(amount));
        o.addProperty("pre", pre);
        o.addProperty("ppamt", Db.money(pre ? amount : 0));
        o.addProperty("apaid", pre);
        o.addProperty("apamt", "0.00");
        o.addProperty("rfdamt", "0.00");
        o.addProperty("pin", Db.money(pin));
        o.addProperty("damt", Db.money(amount - pin));
        o.addProperty("din", "0.00");
        o.addProperty("camt", "0.00");
        o.addProperty("finish", 0);
        o.addProperty("did", "");
        JsonObject create = new JsonObject();
        create.addProperty("time", (int) now);
        create.addProperty("psec", now);
        create.addProperty("ploc", r.need("floc"));
        o.add("create", create);
        db.table("orders").add(o);
        JsonArray pushed = new JsonArray();
        for (JsonObject d : db.rows("drivers")) {
            String did = Db.str(d, "id");
            if (Db.bool(d, "flg") && r.server.connected(did) && offered(db, o, d, position(r.server, d, null))) {
                JsonObject sd3 = new JsonObject();
                sd3.addProperty("oid", Db.str(o, "id"));
                if (r.server.push(did, "SD3", sd3)) {
                    pushed.add(did);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("oid", Db.str(o, "id"));
        out.addProperty("amount", Db.str(o, "oamt"));
        out.add("pushed", pushed);
        return out;
    }

    /**
     * oid, to, loc ("lng,lat"), optional addr, code, amount (else the estimate from the pick-up):
     * the passenger asks for a new destination; pushed as SD4 {cid, oid} to the order's driver.
     */
    private static Object changeDest(Req r) {
        Db db = r.db;
        JsonObject o = db.require("orders", "id", r.need("oid"));
        if (!running(o)) {
            throw new Refusal("订单当前状态不能修改目的地");
        }
        JsonObject price = price(db);
        JsonObject target = place(db, r.need("to"), r.param("addr"), r.need("loc"), r.param("code"));
        double km = Db.distance(Db.str(Db.obj(o, "source"), "loc"), r.need("loc")) / 1000;
        double amount = fare(price, km, minutes(price, km), Db.now(), new JsonObject());
        if (r.param("amount") != null && !r.param("amount").trim().isEmpty()) {
            amount = Double.parseDouble(r.param("amount").trim());
            if (amount <= 0) {
                throw new Refusal("金额不正确");
            }
        }
        double old = Db.dbl(o, "oamt");
        boolean pre = Db.bool(o, "pre");
        JsonObject c = new JsonObject();
        c.addProperty("id", db.newId("CH"));
        c.addProperty("state", "Wait");
        c.addProperty("finish", false);
        c.add("target", target);
        c.addProperty("amt", Db.money(amount));
        c.addProperty("apd", Db.money(pre ? Math.max(0, amount - old) : 0));
        c.addProperty("rfd", Db.money(pre ? Math.max(0, old - amount) : 0));
        c.addProperty("damt", Db.money(amount * (1 - Db.dbl(price, "rate"))));
        c.addProperty("expire", String.valueOf(Db.now() + 45));
        o.add("change", c);
        JsonObject sd4 = new JsonObject();
        sd4.addProperty("cid", Db.str(c, "id"));
        sd4.addProperty("oid", Db.str(o, "id"));
        boolean pushed = r.server.push(Db.str(o, "did"), "SD4", sd4);
        JsonObject out = new JsonObject();
        out.addProperty("cid", Db.str(c, "id"));
        out.addProperty("pushed", pushed);
        return out;
    }

    /** oid, memo: the passenger cancels; the order's driver (if any) gets SD2 {rid:"", oid}. */
    private static Object cancelExpress(Req r) {
        JsonObject o = r.db.require("orders", "id", r.need("oid"));
        if (!"Wait".equals(Db.str(o, "state")) && !running(o)) {
            throw new Refusal("订单当前状态不能取消");
        }
        JsonObject c = new JsonObject();
        c.addProperty("psec", String.valueOf(Db.now()));
        c.addProperty("time", (int) Db.now());
        c.addProperty("memo", r.param("memo", "乘客取消"));
        c.addProperty("user", "PUser");
        o.add("cancel", c);
        o.addProperty("state", "Cancel");
        if (Db.bool(o, "pre")) {
            o.addProperty("refund", Db.str(o, "ppamt"));
        }
        boolean pushed = false;
        if (!Db.str(o, "did").isEmpty()) {
            JsonObject sd2 = new JsonObject();
            sd2.addProperty("rid", "");
            sd2.addProperty("oid", Db.str(o, "id"));
            pushed = r.server.push(Db.str(o, "did"), "SD2", sd2);
        }
        JsonObject out = new JsonObject();
        out.addProperty("oid", Db.str(o, "id"));
        out.addProperty("pushed", pushed);
        return out;
    }

    /** oid: the passenger pays what they still owe after arrival (apamt). */
    private static Object payExpress(Req r) {
        JsonObject o = r.db.require("orders", "id", r.need("oid"));
        if (!"Arrive".equals(Db.str(o, "state")) || Db.dbl(o, "apamt") <= 0) {
            throw new Refusal("该订单没有待支付的车费");
        }
        o.addProperty("ppamt", Db.money(Db.dbl(o, "ppamt") + Db.dbl(o, "apamt")));
        o.addProperty("apamt", "0.00");
        o.addProperty("apaid", true);
        JsonObject out = new JsonObject();
        out.addProperty("oid", Db.str(o, "id"));
        out.addProperty("ppamt", Db.str(o, "ppamt"));
        return out;
    }
}

// Stand-in for the backend's intercity line (专线) calls: trips, invitations, passenger orders, tickets, payment
// requests, pool orders, adding passengers, stations, timetables, publishing trips, joining a line, history and
// transfers; plus the control calls bookLine, cancelLine, pay, poolOrder, ticket and jiameng (the passenger / operator side).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Tables read: drivers, lines (stations, config, price), skb (timetables per line and day), routes (trips, did),
 * lineorders (passenger orders, rid + did), pool (pool orders), ads, srvfees, returnfares ({lid, damt}: the return
 * ticket discount), tickets ({tno, lid, state Valid|Used}). Tables written besides: payments, jiameng, adseen.
 * A trip's count = adults of its confirmed orders, seats = total - count; invitations (enter false) hold no seat.
 */
final class LineApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Share of an order's amount the driver gets. */
    private static final double DRIVER_SHARE = 0.9;

    private LineApi() {
    }

    static void register(StubServer s) {
        s.api("getRouteRuningList", LineApi::getRouteRuningList);
        s.api("routa_start", LineApi::routaStart);
        s.api("routa_finish", LineApi::routaFinish);
        s.api("routa_cancel", LineApi::routaCancel);
        s.api("getAds", LineApi::getAds);
        s.api("getLineInvite", LineApi::getLineInvite);
        s.api("setOrderEnter", LineApi::setOrderEnter);
        s.api("setOrderCancel", LineApi::setOrderCancel);
        s.api("getOrderList", LineApi::getOrderList);
        s.api("subTicket", LineApi::subTicket);
        s.api("getLineConfig2", LineApi::getLineConfig2);
        s.api("getPayQr", LineApi::getPayQr);
        s.api("getPay", LineApi::getPay);
        s.api("setTestMoneyFinish", r -> {
            throw new Refusal("不支持");
        });
        s.api("submitSrvfeeMoney", LineApi::submitSrvfeeMoney);
        s.api("subOrderAccept", LineApi::subOrderAccept);
        s.api("getActionGrab", LineApi::getActionGrab);
        s.api("getLineConfig", LineApi::getLineConfig);
        s.api("getCalcMoney", LineApi::getCalcMoney);
        s.api("getLineCreate", LineApi::getLineCreate);
        s.api("getStationDetail", LineApi::getStationDetail);
        s.api("getSKB", LineApi::getSKB);
        s.api("addZYRoute", r -> addRoute(r, false));
        s.api("addJHRoute", r -> addRoute(r, true));
        s.api("getJiaMengInfo", LineApi::getJiaMengInfo);
        s.api("addJiaMeng", LineApi::addJiaMeng);
        s.api("getZXlist", LineApi::getZXlist);
        s.api("getDriverList", LineApi::getDriverList);
        s.api("subOrderTransfer", LineApi::subOrderTransfer);
        s.ctl("bookLine", LineApi::bookLine);
        s.ctl("cancelLine", LineApi::cancelLine);
        s.ctl("pay", LineApi::pay);
        s.ctl("poolOrder", LineApi::poolOrder);
        s.ctl("ticket", LineApi::ticket);
        s.ctl("jiameng", LineApi::jiameng);
    }

    // ------------------------------------------------------------------ helpers (also used by MoneyApi)

    /** The city adcode of any adcode: "510107" -> "510100", "500112" -> "500100"; "" stays "". */
    static String city(String code) {
        String c = code == null ? "" : code.trim();
        return c.length() < 4 ? c : c.substring(0, 4) + "00";
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static List<JsonObject> stations(JsonObject line) {
        return list(line, "stations");
    }

    static List<JsonObject> points(JsonObject station) {
        return list(station, "points");
    }

    /** Whether the line touches the city (adcode of the city). */
    static boolean serves(JsonObject line, String cityCode) {
        if (city(Db.str(line, "scode")).equals(cityCode) || city(Db.str(line, "tcode")).equals(cityCode)) {
            return true;
        }
        for (JsonObject st : stations(line)) {
            if (city(Db.str(st, "code")).equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject station(JsonObject line, String sid) {
        for (JsonObject st : stations(line)) {
            if (Db.str(st, "id").equals(sid)) {
                return st;
            }
        }
        return null;
    }

    /** The line's price pair sid -> tid (LineConfigBean), or null. */
    private static JsonObject config(JsonObject line, String sid, String tid) {
        for (JsonObject c : list(line, "config")) {
            if (Db.str(Db.obj(c, "source"), "id").equals(sid) && Db.str(Db.obj(c, "target"), "id").equals(tid)) {
                return c;
            }
        }
        return null;
    }

    /** The default price pair of a direction (main first), or null. */
    private static JsonObject mainConfig(JsonObject line, boolean back) {
        JsonObject any = null;
        for (JsonObject c : list(line, "config")) {
            if (Db.bool(c, "back") == back) {
                if (Db.bool(c, "main")) {
                    return c;
                }
                if (any == null) {
                    any = c;
                }
            }
        }
        return any;
    }

    /** Lowest price of "a-b" or "a". */
    private static double minPrice(String adult) {
        String[] p = adult.split("-");
        try {
            return Double.parseDouble(p[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Price per adult of a pair: a fixed price as is; a range "a-b" grows with the trip's length against the
     * stations' own distance (a at or below it), capped at b.
     */
    private static double adultPrice(JsonObject line, JsonObject conf, String sloc, String tloc) {
        String adult = Db.str(conf, "adult");
        if (!adult.contains("-")) {
            return minPrice(adult);
        }
        double min = minPrice(adult);
        double max;
        try {
            max = Double.parseDouble(adult.substring(adult.indexOf('-') + 1).trim());
        } catch (NumberFormatException e) {
            max = min;
        }
        double base = Db.distance(Db.str(station(line, Db.str(Db.obj(conf, "source"), "id")), "loc"),
                Db.str(station(line, Db.str(Db.obj(conf, "target"), "id")), "loc"));
        double trip = Db.distance(sloc, tloc);
        if (base <= 0 || trip <= 0) {
            return min;
        }
        return Math.round(Math.min(max, Math.max(min, min * trip / base)) * 2) / 2.0;
    }

    private static JsonObject line(Db db, String lid) {
        JsonObject l = db.find("lines", "id", lid);
        if (l == null) {
            throw new Refusal("线路不存在");
        }
        return l;
    }

    private static boolean active(JsonObject route) {
        String st = Db.str(route, "state");
        return "Wait".equals(st) || "Start".equals(st);
    }

    /** The caller's trip. */
    private static JsonObject myRoute(Req r, String rid) {
        JsonObject route = r.db.find("routes", "id", rid);
        if (route == null || !r.did().equals(Db.str(route, "did"))) {
            throw new Refusal("行程不存在");
        }
        return route;
    }

    /** A passenger order on one of the caller's trips (or handed to the caller). */
    private static JsonObject myOrder(Req r, String id) {
        JsonObject o = r.db.find("lineorders", "id", id);
        String did = r.did();
        if (o == null || !(did.equals(Db.str(o, "did"))
                || did.equals(Db.str(r.db.find("routes", "id", Db.str(o, "rid")), "did")))) {
            throw new Refusal("订单不存在");
        }
        return o;
    }

    private static List<JsonObject> ordersOf(Db db, String rid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db.rows("lineorders")) {
            String st = Db.str(o, "state");
            if (rid.equals(Db.str(o, "rid")) && ("Wait".equals(st) || "Finish".equals(st))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Recomputes count/seats/adult/child/thing of a trip from its confirmed orders. */
    static void recount(Db db, JsonObject route) {
        int adult = 0;
        int child = 0;
        int thing = 0;
        for (JsonObject o : ordersOf(db, Db.str(route, "id"))) {
            if (Db.bool(o, "enter")) {
                adult += (int) Db.lng(o, "adult");
                child += (int) Db.lng(o, "child");
                thing += (int) Db.lng(o, "thing");
            }
        }
        int total = (int) Db.lng(route, "total");
        route.addProperty("count", adult);
        route.addProperty("seats", Math.max(0, total - adult));
        route.addProperty("adult", adult);
        route.addProperty("child", child);
        route.addProperty("thing", thing);
    }

    private static void needSeats(JsonObject route, long adult) {
        if (Db.lng(route, "seats") < adult) {
            throw new Refusal("座位不足，剩余" + Db.lng(route, "seats") + "个座位");
        }
    }

    /** Amount per adult of an order. */
    private static double unit(JsonObject o) {
        long adult = Math.max(1, Db.lng(o, "adult"));
        return Db.dbl(o, "oamt") / adult;
    }

    /** Sets tsum and the derived paid/pamt/cdel of an order. */
    private static void setTsum(JsonObject o, long tsum) {
        long adult = Db.lng(o, "adult");
        o.addProperty("tsum", Math.min(adult, tsum));
        boolean paid = tsum >= adult;
        o.addProperty("paid", paid);
        o.addProperty("pamt", Db.money(paid ? 0 : unit(o) * (adult - tsum)));
        o.addProperty("cdel", !paid && tsum == 0);
    }

    /** SD2 {rid, oid} to the order's driver (rid is "" for an express order); answers the content. */
    static JsonObject push2(Req r, JsonObject order) {
        JsonObject c = new JsonObject();
        c.addProperty("rid", Db.str(order, "rid"));
        c.addProperty("oid", Db.str(order, "id"));
        r.server.push(Db.str(order, "did"), "SD2", c);
        return c;
    }

    private static void push1(Req r, JsonObject route) {
        JsonObject c = new JsonObject();
        c.addProperty("rid", Db.str(route, "id"));
        r.server.push(Db.str(route, "did"), "SD1", c);
    }

    /** A passenger order on a trip, priced by the line's pair sid -> tid. */
    private static JsonObject newOrder(Req r, JsonObject route, JsonObject line, JsonObject conf, String mob, int adult,
                                       String saddr, String sloc, String taddr, String tloc, boolean enter, String source) {
        JsonObject from = station(line, Db.str(Db.obj(conf, "source"), "id"));
        JsonObject to = station(line, Db.str(Db.obj(conf, "target"), "id"));
        if (sloc == null || Db.lngLat(sloc) == null) {
            sloc = Db.str(from, "loc");
        }
        if (tloc == null || Db.lngLat(tloc) == null) {
            tloc = Db.str(to, "loc");
        }
        double amt = adultPrice(line, conf, sloc, tloc) * adult;
        JsonObject o = new JsonObject();
        o.addProperty("id", r.db.newId("LO"));
        o.addProperty("rid", Db.str(route, "id"));
        o.addProperty("did", Db.str(route, "did"));
        o.addProperty("lid", Db.str(line, "id"));
        o.addProperty("sid", Db.str(from, "id"));
        o.addProperty("tid", Db.str(to, "id"));
        o.addProperty("mob", mob);
        o.addProperty("name", "");
        o.addProperty("sname", Db.str(from, "name"));
        o.addProperty("saddr", saddr == null || saddr.isEmpty() ? Db.str(from, "name") : saddr);
        o.addProperty("sloc", sloc);
        o.addProperty("tname", Db.str(to, "name"));
        o.addProperty("taddr", taddr == null || taddr.isEmpty() ? Db.str(to, "name") : taddr);
        o.addProperty("tloc", tloc);
        o.addProperty("adult", adult);
        o.addProperty("child", 0);
        o.addProperty("thing", 0);
        o.addProperty("oamt", Db.money(amt));
        o.addProperty("ramt", "0.00");
        o.addProperty("camt", "0.00");
        o.addProperty("tamt", Db.money(amt));
        o.addProperty("din", Db.money(amt * DRIVER_SHARE));
        o.addProperty("enter", enter);
        o.addProperty("memo", "");
        o.addProperty("rmob", "");
        o.addProperty("source", source);
        o.addProperty("state", "Wait");
        o.addProperty("create", Db.now());
        setTsum(o, 0);
        r.db.table("lineorders").add(o);
        return o;
    }

    /** The order leaves its trip and goes back to the pool (as a new pool order). */
    private static void release(Db db, JsonObject o) {
        JsonObject route = db.find("routes", "id", Db.str(o, "rid"));
        JsonObject line = db.find("lines", "id", Db.str(o, "lid"));
        JsonObject from = station(line, Db.str(o, "sid"));
        JsonObject to = station(line, Db.str(o, "tid"));
        JsonObject p = new JsonObject();
        p.addProperty("id", db.newId("CX"));
        p.addProperty("lid", Db.str(o, "lid"));
        p.addProperty("scode", Db.str(Db.obj(route, "source"), "code"));
        p.addProperty("tcode", Db.str(Db.obj(route, "target"), "code"));
        p.add("source", place(Db.str(Db.obj(route, "source"), "city"), Db.str(o, "saddr"), Db.str(from, "code"), Db.str(o, "sloc")));
        p.add("target", place(Db.str(Db.obj(route, "target"), "city"), Db.str(o, "taddr"), Db.str(to, "code"), Db.str(o, "tloc")));
        p.addProperty("book", Db.lng(route, "dtime"));
        p.addProperty("adult", Db.lng(o, "adult"));
        p.addProperty("din", Db.str(o, "din"));
        p.addProperty("oamt", Db.str(o, "oamt"));
        p.addProperty("tsum", Db.lng(o, "tsum"));
        p.addProperty("memo", Db.str(o, "memo"));
        p.addProperty("mob", Db.str(o, "mob"));
        p.addProperty("state", "Wait");
        p.addProperty("sec", Db.now());
        p.addProperty("from", Db.str(o, "id"));
        db.table("pool").add(p);
        o.addProperty("state", "Release");
        o.addProperty("cxoid", Db.str(p, "id"));
    }

    private static JsonObject place(String city, String addr, String code, String loc) {
        JsonObject o = new JsonObject();
        o.addProperty("city", city);
        o.addProperty("addr", addr);
        o.addProperty("code", code);
        o.addProperty("loc", loc);
        return o;
    }

    private static String day(long sec) {
        return Db.fmt(sec, "yyyy-MM-dd");
    }

    // ------------------------------------------------------------------ trips

    /** The caller's trips in Wait/Start, by departure. */
    private static Object getRouteRuningList(Req r) {
        String did = r.did();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject route : r.db.rows("routes")) {
            if (did.equals(Db.str(route, "did")) && active(route)) {
                recount(r.db, route);
                out.add(route);
            }
        }
        out.sort((a, b) -> Long.compare(Db.lng(a, "dtime"), Db.lng(b, "dtime")));
        return Reply.list(out, Db.now());
    }

    /** id: Wait -> Start. */
    private static Object routaStart(Req r) {
        JsonObject route = myRoute(r, r.need("id"));
        if (!"Wait".equals(Db.str(route, "state"))) {
            throw new Refusal("当前状态无法开始行程");
        }
        route.addProperty("state", "Start");
        route.addProperty("start", Db.now());
        push1(r, route);
        return "行程已开始";
    }

    /**
     * id: Start -> Finish. Confirmed orders finish, invitations go back to the pool; the paid orders' driver
     * income (cin) is added to the driver's balance with an "OrderIn" record.
     */
    private static Object routaFinish(Req r) {
        JsonObject route = myRoute(r, r.need("id"));
        if (!"Start".equals(Db.str(route, "state"))) {
            throw new Refusal("行程未开始，无法完成");
        }
        double cin = 0;
        for (JsonObject o : ordersOf(r.db, Db.str(route, "id"))) {
            if (!Db.bool(o, "enter")) {
                release(r.db, o);
                continue;
            }
            o.addProperty("state", "Finish");
            if (Db.bool(o, "paid")) {
                cin += Db.dbl(o, "din");
            }
        }
        recount(r.db, route);
        route.addProperty("state", "Finish");
        route.addProperty("finish", Db.now());
        route.addProperty("cin", Db.money(cin));
        JsonObject d = r.me();
        if (cin > 0) {
            d.addProperty("amount", Db.money(Db.dbl(d, "amount") + cin));
            JsonObject m = ExpressApi.moneyRecord(r.db, d, "OrderIn", cin, true, "专线行程收入");
            JsonObject info = new JsonObject();
            info.addProperty("line", Db.str(Db.obj(route, "source"), "name") + " -> " + Db.str(Db.obj(route, "target"), "name"));
            info.addProperty("cno", Db.str(Db.obj(d, "car"), "cno"));
            info.addProperty("time", Db.fmt(Db.lng(route, "dtime"), "yyyy-MM-dd HH:mm"));
            info.addProperty("ac", Db.lng(route, "adult"));
            m.add("route", info);
            m.addProperty("rid", Db.str(route, "id"));
        }
        push1(r, route);
        return "行程已完成";
    }

    /** id: Wait/Start -> Cancel; the trip's orders go back to the pool. */
    private static Object routaCancel(Req r) {
        JsonObject route = myRoute(r, r.need("id"));
        if (!active(route)) {
            throw new Refusal("当前状态无法取消");
        }
        for (JsonObject o : ordersOf(r.db, Db.str(route, "id"))) {
            release(r.db, o);
        }
        recount(r.db, route);
        route.addProperty("state", "Cancel");
        route.addProperty("finish", Db.now());
        route.addProperty("cin", "0.00");
        push1(r, route);
        return "行程已取消";
    }

    /** size, page, time: the caller's finished and cancelled trips, latest first, with totals of the finished ones. */
    private static Object getZXlist(Req r) {
        String did = r.did();
        long snap = MoneyApi.snapshot(r);
        List<JsonObject> rows = new ArrayList<>();
        double cin = 0;
        long adult = 0;
        long child = 0;
        long thing = 0;
        for (JsonObject route : r.db.rows("routes")) {
            if (!did.equals(Db.str(route, "did")) || active(route) || Db.lng(route, "finish") > snap) {
                continue;
            }
            rows.add(route);
            if ("Finish".equals(Db.str(route, "state"))) {
                cin += Db.dbl(route, "cin");
                adult += Db.lng(route, "adult");
                child += Db.lng(route, "child");
                thing += Db.lng(route, "thing");
            }
        }
        rows.sort((a, b) -> Long.compare(Db.lng(b, "dtime"), Db.lng(a, "dtime")));
        JsonObject out = Reply.paged(rows, r.intParam("page", 1), MoneyApi.size(r, 20), snap);
        JsonObject data = out.getAsJsonObject("data");
        data.addProperty("cin", Db.money(cin));
        data.addProperty("adult", adult);
        data.addProperty("child", child);
        data.addProperty("thing", thing);
        return Reply.raw(out);
    }

    // ------------------------------------------------------------------ ads

    /**
     * advp (comma list of positions), size (per position), code (adcode; "100000" = everywhere): BannerBeans, one per
     * position asked. An ad with a "code" shows only in that city. A popup (APP_ZX_POP) is shown to a driver once.
     */
    private static Object getAds(Req r) {
        String did = r.did();
        int size = MoneyApi.size(r, 12);
        String code = r.param("code", "100000");
        String where = "100000".equals(code) ? "" : city(code);
        List<JsonObject> out = new ArrayList<>();
        for (String advp : r.param("advp", "APP_ZX_SLIDE").split(",")) {
            advp = advp.trim();
            JsonArray advs = new JsonArray();
            for (JsonObject a : r.db.rows("ads")) {
                if (advs.size() >= size || !advp.equals(Db.str(a, "advp")) || Db.bool(a, "off")) {
                    continue;
                }
                String at = Db.str(a, "code");
                if (!at.isEmpty() && !"100000".equals(at) && !city(at).equals(where)) {
                    continue;
                }
                if ("APP_ZX_POP".equals(advp)) {
                    if (seen(r.db, did, Db.str(a, "id"))) {
                        continue;
                    }
                    JsonObject s = new JsonObject();
                    s.addProperty("did", did);
                    s.addProperty("aid", Db.str(a, "id"));
                    s.addProperty("sec", Db.now());
                    r.db.table("adseen").add(s);
                }
                advs.add(AuthApi.banner(r.server, a));
            }
            JsonObject b = new JsonObject();
            b.addProperty("advp", advp);
            b.add("advs", advs);
            out.add(b);
        }
        return Reply.list(out, Db.now());
    }

    private static boolean seen(Db db, String did, String aid) {
        for (JsonObject s : db.rows("adseen")) {
            if (did.equals(Db.str(s, "did")) && aid.equals(Db.str(s, "aid"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ invitations and passenger orders

    /** LineInviteBean: the caller's active trips that have unconfirmed orders, and those orders. */
    private static Object getLineInvite(Req r) {
        String did = r.did();
        JsonArray routes = new JsonArray();
        JsonArray datas = new JsonArray();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject route : r.db.rows("routes")) {
            if (did.equals(Db.str(route, "did")) && active(route)) {
                mine.add(route);
            }
        }
        mine.sort((a, b) -> Long.compare(Db.lng(a, "dtime"), Db.lng(b, "dtime")));
        for (JsonObject route : mine) {
            boolean any = false;
            for (JsonObject o : ordersOf(r.db, Db.str(route, "id"))) {
                if (Db.bool(o, "enter") || !"Wait".equals(Db.str(o, "state"))) {
                    continue;
                }
                any = true;
                JsonObject x = new JsonObject();
                for (String k : new String[]{"id", "rid", "sname", "saddr", "tname", "taddr", "memo"}) {
                    x.addProperty(k, Db.str(o, k));
                }
                x.addProperty("adult", Db.lng(o, "adult"));
                datas.add(x);
            }
            if (any) {
                JsonObject x = new JsonObject();
                x.addProperty("id", Db.str(route, "id"));
                x.add("source", cityOnly(Db.obj(route, "source")));
                x.add("target", cityOnly(Db.obj(route, "target")));
                x.addProperty("dtime", Db.lng(route, "dtime"));
                x.addProperty("ptime", Db.lng(route, "ptime"));
                routes.add(x);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("info", "ok");
        out.addProperty("msg", "ok");
        out.addProperty("time", Db.now());
        JsonObject data = new JsonObject();
        data.add("route", routes);
        out.add("data", data);
        out.add("datas", datas);
        return Reply.raw(out);
    }

    private static JsonObject cityOnly(JsonObject place) {
        JsonObject o = new JsonObject();
        o.addProperty("city", Db.str(place, "city").isEmpty() ? Db.str(place, "name") : Db.str(place, "city"));
        return o;
    }

    /** id, pass: true confirms an unconfirmed order on the trip (it takes seats), false sends it back to the pool. */
    private static Object setOrderEnter(Req r) {
        JsonObject o = myOrder(r, r.need("id"));
        if (!"Wait".equals(Db.str(o, "state")) || Db.bool(o, "enter")) {
            throw new Refusal("订单已处理");
        }
        JsonObject route = myRoute(r, Db.str(o, "rid"));
        if (!active(route)) {
            throw new Refusal("行程已结束");
        }
        if ("true".equals(r.need("pass"))) {
            recount(r.db, route);
            needSeats(route, Db.lng(o, "adult"));
            o.addProperty("enter", true);
            recount(r.db, route);
            return "已接受订单";
        }
        release(r.db, o);
        recount(r.db, route);
        return "已忽略订单";
    }

    /** id, memo: the driver cancels an order nobody has paid for yet. */
    private static Object setOrderCancel(Req r) {
        JsonObject o = myOrder(r, r.need("id"));
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理");
        }
        if (!Db.bool(o, "cdel")) {
            throw new Refusal("订单已支付，无法取消");
        }
        o.addProperty("state", "Cancel");
        JsonObject c = new JsonObject();
        c.addProperty("memo", r.param("memo", ""));
        c.addProperty("user", "DUser");
        c.addProperty("time", Db.now());
        o.add("cancel", c);
        JsonObject route = r.db.find("routes", "id", Db.str(o, "rid"));
        if (route != null) {
            recount(r.db, route);
        }
        return "订单已取消";
    }

    /** rid: the trip's passenger orders (RoutePuserBean), confirmed and unconfirmed. */
    private static Object getOrderList(Req r) {
        JsonObject route = myRoute(r, r.need("rid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ordersOf(r.db, Db.str(route, "id"))) {
            JsonObject x = o.deepCopy();
            x.remove("cancel");
            out.add(x);
        }
        out.sort((a, b) -> Long.compare(Db.lng(a, "create"), Db.lng(b, "create")));
        return Reply.list(out, Db.now());
    }

    /** id, tno (comma list of 16-character ticket numbers): valid unused tickets of the order's line pay for riders. */
    private static Object subTicket(Req r) {
        JsonObject o = myOrder(r, r.need("id"));
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理");
        }
        List<String> nos = new ArrayList<>();
        for (String t : r.need("tno").split(",")) {
            if (!t.trim().isEmpty() && !nos.contains(t.trim())) {
                nos.add(t.trim());
            }
        }
        long left = Db.lng(o, "adult") - Db.lng(o, "tsum");
        if (Db.bool(o, "paid") || left <= 0) {
            throw new Refusal("订单已支付，无需核销");
        }
        if (nos.size() > left) {
            throw new Refusal("车票数量不能大于未付款人数");
        }
        List<JsonObject> tickets = new ArrayList<>();
        for (String no : nos) {
            JsonObject t = r.db.find("tickets", "tno", no);
            if (t == null || no.length() != 16 || !Db.str(o, "lid").equals(Db.str(t, "lid"))) {
                throw new Refusal("车票无效：" + no);
            }
            if (!"Valid".equals(Db.str(t, "state"))) {
                throw new Refusal("车票已使用：" + no);
            }
            tickets.add(t);
        }
        for (JsonObject t : tickets) {
            t.addProperty("state", "Used");
            t.addProperty("oid", Db.str(o, "id"));
            t.addProperty("sec", Db.now());
        }
        setTsum(o, Db.lng(o, "tsum") + tickets.size());
        return "核销成功";
    }

    // ------------------------------------------------------------------ payment requests (never paid here)

    /** The return-ticket offer for the order's line in the other direction: {id, price, damt, to{ap = damt}}. */
    private static JsonObject returnOffer(Db db, JsonObject o) {
        JsonObject out = new JsonObject();
        JsonObject line = db.find("lines", "id", Db.str(o, "lid"));
        JsonObject route = db.find("routes", "id", Db.str(o, "rid"));
        JsonObject back = line == null ? null : mainConfig(line, !Db.bool(route, "back"));
        JsonObject fare = db.find("returnfares", "lid", Db.str(o, "lid"));
        double damt = Db.dbl(fare, "damt");
        JsonObject to = new JsonObject();
        if (back == null || fare == null) {
            out.addProperty("id", "");
            out.addProperty("price", "0.00");
            out.addProperty("damt", "0.00");
            to.addProperty("ap", "0.00");
        } else {
            out.addProperty("id", Db.str(line, "id") + "-" + (Db.bool(back, "back") ? "B" : "G"));
            out.addProperty("price", Db.money(minPrice(Db.str(back, "adult"))));
            out.addProperty("damt", Db.money(damt));
            to.addProperty("ap", Db.money(damt));
        }
        out.add("to", to);
        return out;
    }

    /** id: LineConfigBean2, the return-ticket offer of the order. */
    private static Object getLineConfig2(Req r) {
        return returnOffer(r.db, myOrder(r, r.need("id")));
    }

    /** A payment request for what the order still owes (+ back return tickets at price - damt), kept in "payments". */
    private static JsonObject payment(Req r, JsonObject o, String cnl) {
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理");
        }
        if (Db.bool(o, "paid") || Db.lng(o, "adult") - Db.lng(o, "tsum") <= 0) {
            throw new Refusal("已支付，无需付款");
        }
        double amt = Db.dbl(o, "pamt");
        int back = r.intParam("back", 0);
        if (back > 0) {
            JsonObject offer = returnOffer(r.db, o);
            if (Db.str(offer, "id").isEmpty()) {
                throw new Refusal("该线路暂无返程优惠");
            }
            amt += back * (Db.dbl(offer, "price") - Db.dbl(offer, "damt"));
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", r.db.newId("PAY"));
        p.addProperty("kind", "line");
        p.addProperty("oid", Db.str(o, "id"));
        p.addProperty("did", r.did());
        p.addProperty("cnl", cnl);
        p.addProperty("amt", Db.money(amt));
        p.addProperty("back", back);
        p.addProperty("state", "Wait");
        p.addProperty("sec", Db.now());
        p.addProperty("expire", Db.now() + 15 * 60);
        r.db.table("payments").add(p);
        return p;
    }

    /** id, cnl ALIQR|WXQR, appid, back: a QR picture (Base64 PNG) of the payment link the passenger opens. */
    private static Object getPayQr(Req r) {
        String cnl = r.need("cnl");
        if (!"ALIQR".equals(cnl) && !"WXQR".equals(cnl)) {
            throw new Refusal("不支持的支付方式");
        }
        JsonObject o = myOrder(r, r.need("id"));
        JsonObject p = payment(r, o, cnl);
        String link;
        try {
            link = r.server.apiUrl() + "ctl/pay?oid=" + URLEncoder.encode(Db.str(o, "id"), "UTF-8")
                    + "&pid=" + URLEncoder.encode(Db.str(p, "id"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        p.addProperty("link", link);
        JsonObject out = new JsonObject();
        out.addProperty("pid", Db.str(p, "id"));
        out.addProperty("amt", Db.str(p, "amt"));
        out.addProperty("expire", Db.fmt(Db.lng(p, "expire"), "yyyy-MM-dd HH:mm:ss"));
        out.addProperty("qr", qrPng(link));
        return out;
    }

    /** id, cnl ALIPAY|WXPAY (+ appid), back: the order for the payment app; the order stays unpaid. */
    private static Object getPay(Req r) {
        String cnl = r.need("cnl");
        JsonObject o = myOrder(r, r.need("id"));
        return sdkOrder(r, payment(r, o, sdkChannel(cnl)), "专线车费 " + Db.str(o, "id"));
    }

    private static String sdkChannel(String cnl) {
        if (!"ALIPAY".equals(cnl) && !"WXPAY".equals(cnl)) {
            throw new Refusal("不支持的支付方式");
        }
        return cnl;
    }

    /** ids (the driver's due service fees), cnl ALIPAY|WXPAY (+ appid): an order for the payment app; fees stay due. */
    private static Object submitSrvfeeMoney(Req r) {
        String cnl = sdkChannel(r.need("cnl"));
        Set<String> ids = new HashSet<>(Arrays.asList(r.need("ids").split(",")));
        String did = r.did();
        double amt = 0;
        List<String> due = new ArrayList<>();
        for (JsonObject f : r.db.rows("srvfees")) {
            if (did.equals(Db.str(f, "did")) && ids.contains(Db.str(f, "id")) && "Wait".equals(Db.str(f, "state"))) {
                amt += Db.dbl(f, "amt");
                due.add(Db.str(f, "id"));
            }
        }
        if (due.isEmpty()) {
            throw new Refusal("没有待缴的服务费");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", r.db.newId("PAY"));
        p.addProperty("kind", "srvfee");
        p.addProperty("ids", String.join(",", due));
        p.addProperty("did", did);
        p.addProperty("cnl", cnl);
        p.addProperty("amt", Db.money(amt));
        p.addProperty("state", "Wait");
        p.addProperty("sec", Db.now());
        p.addProperty("expire", Db.now() + 15 * 60);
        r.db.table("payments").add(p);
        return sdkOrder(r, p, "平台服务费");
    }

    /**
     * The driver's due service fees (srvfees in Wait) as UserInfoBean.cj.srvfee {stop, start, end, count, amt, ids,
     * day}, or null when none is due. stop: a due fee's period has ended; day: days left to the earliest end.
     */
    static JsonObject srvfee(Db db, String did) {
        List<JsonObject> due = new ArrayList<>();
        for (JsonObject f : db.rows("srvfees")) {
            if (did.equals(Db.str(f, "did")) && "Wait".equals(Db.str(f, "state"))) {
                due.add(f);
            }
        }
        if (due.isEmpty()) {
            return null;
        }
        due.sort((a, b) -> Db.str(a, "start").compareTo(Db.str(b, "start")));
        double amt = 0;
        List<String> ids = new ArrayList<>();
        String end = "";
        String first = "";
        for (JsonObject f : due) {
            amt += Db.dbl(f, "amt");
            ids.add(Db.str(f, "id"));
            if (end.compareTo(Db.str(f, "end")) < 0) {
                end = Db.str(f, "end");
            }
            if (first.isEmpty() || first.compareTo(Db.str(f, "end")) > 0) {
                first = Db.str(f, "end");
            }
        }
        long today = Db.dayStart(Db.now());
        long left = (Db.dayStart(Db.parseTime(first)) - today) / 86400;
        JsonObject o = new JsonObject();
        o.addProperty("stop", left < 0);
        o.addProperty("start", Db.str(due.get(0), "start"));
        o.addProperty("end", end);
        o.addProperty("count", due.size());
        o.addProperty("amt", Db.money(amt));
        o.addProperty("ids", String.join(",", ids));
        o.addProperty("day", Math.max(0, left));
        return o;
    }

    /** ZhiFuBean for the Alipay / WeChat SDK: alipay.info or wxpay{...}, signed over the payment's own fields. */
    private static JsonObject sdkOrder(Req r, JsonObject p, String subject) {
        JsonObject out = new JsonObject();
        out.addProperty("pid", Db.str(p, "id"));
        out.addProperty("amt", Db.str(p, "amt"));
        out.addProperty("expire", Db.fmt(Db.lng(p, "expire"), "yyyy-MM-dd HH:mm:ss"));
        TreeMap<String, String> f = new TreeMap<>();
        if ("ALIPAY".equals(Db.str(p, "cnl"))) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", Db.str(p, "id"));
            biz.addProperty("total_amount", Db.str(p, "amt"));
            biz.addProperty("subject", subject);
            biz.addProperty("timeout_express", "15m");
            f.put("app_id", "stub-alipay-app");
            f.put("method", "alipay.trade.app.pay");
            f.put("charset", "utf-8");
            // Alipay's alipay.trade.app.pay signs with RSA or RSA2 using the merchant's private
            // key, so this MD5 sign type makes an order string Alipay would not accept; the app_id
            // above is also a fixed value rather than an app id issued by Alipay.
            f.put("sign_type", "MD5");
            f.put("timestamp", Db.fmt(Db.lng(p, "sec"), "yyyy-MM-dd HH:mm:ss"));
            f.put("version", "1.0");
            f.put("notify_url", r.server.apiUrl() + "ctl/pay");
            f.put("biz_content", biz.toString());
            StringBuilder b = new StringBuilder();
            for (java.util.Map.Entry<String, String> e : f.entrySet()) {
                b.append(e.getKey()).append('=').append(enc(e.getValue())).append('&');
            }
            // The sign is a bare MD5 of the sorted, unencoded fields with no secret mixed in,
            // unlike Alipay, whose app-pay sign is an RSA or RSA2 signature over those fields.
            b.append("sign=").append(StubServer.md5(joined(f)));
            JsonObject a = new JsonObject();
            a.addProperty("info", b.toString());
            out.add("alipay", a);
        } else {
            byte[] n = new byte[16];
            RANDOM.nextBytes(n);
            StringBuilder nonce = new StringBuilder();
            for (byte x : n) {
                nonce.append(String.format("%02x", x));
            }
            f.put("appid", r.param("appid", ""));
            // A fixed merchant number in this stub, where WeChat Pay expects the merchant's own
            // partner id.
            f.put("partnerid", "1900000109");
            // The prepay id is built from the payment id, whereas WeChat Pay issues the prepayid
            // from its unified-order call and the app must pass that value on.
            f.put("prepayid", "wx" + Db.str(p, "id"));
            f.put("package", "Sign=WXPay");
            f.put("noncestr", nonce.toString());
            f.put("timestamp", String.valueOf(Db.lng(p, "sec")));
            JsonObject w = new JsonObject();
            for (java.util.Map.Entry<String, String> e : f.entrySet()) {
                w.addProperty(e.getKey(), e.getValue());
            }
            // WeChat Pay signs the sorted key=value string with "&key=" plus the merchant's API
            // key appended before the MD5 and upper-casing; this stub hashes the fields without
            // any key, so the WeChat SDK would reject the payment.
            w.addProperty("sign", StubServer.md5(joined(f)).toUpperCase());
            out.add("wxpay", w);
        }
        return out;
    }

    private static String joined(TreeMap<String, String> f) {
        StringBuilder b = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : f.entrySet()) {
            if (b.length() > 0) {
                b.append('&');
            }
            b.append(e.getKey()).append('=').append(e.getValue());
        }
        return b.toString();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text as a QR code: a grey-scale PNG, Base64. */
    static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            int w = m.getWidth();
            int h = m.getHeight();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[w + 1];
                for (int y = 0; y < h; y++) {
                    row[0] = 0;
                    for (int x = 0; x < w; x++) {
                        row[x + 1] = (byte) (m.get(x, y) ? 0 : 255);
                    }
                    z.write(row);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            int32(ihdr, w);
            int32(ihdr, h);
            ihdr.write(new byte[]{8, 0, 0, 0, 0});
            chunk(png, "IHDR", ihdr.toByteArray());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException("二维码生成失败", e);
        }
    }

    private static void int32(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16);
        o.write(v >>> 8);
        o.write(v);
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int32(png, data.length);
        png.write(t);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(png, (int) crc.getValue());
    }

    // ------------------------------------------------------------------ pool orders

    /**
     * size, page, scode, tcode (the trip's cities), day (yyyy-MM-dd), time, optional sh/eh (hours, inclusive): the
     * open pool orders between those cities wanted that day, by wanted time.
     */
    private static Object getActionGrab(Req r) {
        JsonObject me = r.me();
        long snap = MoneyApi.snapshot(r);
        String scode = city(r.need("scode"));
        String tcode = city(r.need("tcode"));
        String day = r.need("day");
        int sh = r.intParam("sh", 0);
        int eh = r.intParam("eh", 23);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : r.db.rows("pool")) {
            long book = Db.lng(p, "book");
            int hour = Integer.parseInt(Db.fmt(book, "H"));
            if ("Wait".equals(Db.str(p, "state")) && scode.equals(city(Db.str(p, "scode"))) && tcode.equals(city(Db.str(p, "tcode")))
                    && day.equals(day(book)) && hour >= sh && hour <= eh && Db.lng(p, "sec") <= snap
                    && !ExpressApi.blacklisted(r.db, Db.str(me, "id"), Db.str(p, "mob"))) {
                all.add(p);
            }
        }
        all.sort((a, b) -> Long.compare(Db.lng(a, "book"), Db.lng(b, "book")));
        int size = MoneyApi.size(r, 10);
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        List<JsonObject> out = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject p = all.get(i);
            JsonObject x = new JsonObject();
            x.addProperty("id", Db.str(p, "id"));
            x.add("source", cityAddr(Db.obj(p, "source")));
            x.add("target", cityAddr(Db.obj(p, "target")));
            x.addProperty("book", Db.lng(p, "book"));
            x.addProperty("adult", Db.lng(p, "adult"));
            x.addProperty("din", Db.str(p, "din"));
            x.addProperty("memo", Db.str(p, "memo"));
            out.add(x);
        }
        return Reply.list(out, snap);
    }

    private static JsonObject cityAddr(JsonObject place) {
        JsonObject o = new JsonObject();
        o.addProperty("city", Db.str(place, "city"));
        o.addProperty("addr", Db.str(place, "addr"));
        return o;
    }

    /** rid, cxoid: the pool order joins the caller's trip as a confirmed order (first come). */
    private static Object subOrderAccept(Req r) {
        JsonObject route = myRoute(r, r.need("rid"));
        if (!active(route)) {
            throw new Refusal("行程已结束");
        }
        JsonObject p = r.db.find("pool", "id", r.need("cxoid"));
        if (p == null || !"Wait".equals(Db.str(p, "state"))) {
            throw new Refusal("手慢了，订单已被抢走");
        }
        if (!city(Db.str(p, "scode")).equals(city(Db.str(Db.obj(route, "source"), "code")))
                || !city(Db.str(p, "tcode")).equals(city(Db.str(Db.obj(route, "target"), "code")))) {
            throw new Refusal("订单与行程方向不符");
        }
        recount(r.db, route);
        int adult = (int) Math.max(1, Db.lng(p, "adult"));
        needSeats(route, adult);
        JsonObject line = line(r.db, Db.str(route, "lid"));
        JsonObject conf = nearestConfig(line, Db.bool(route, "back"), Db.str(Db.obj(p, "source"), "loc"), Db.str(Db.obj(p, "target"), "loc"));
        JsonObject o = newOrder(r, route, line, conf, Db.str(p, "mob"), adult, Db.str(Db.obj(p, "source"), "addr"),
                Db.str(Db.obj(p, "source"), "loc"), Db.str(Db.obj(p, "target"), "addr"), Db.str(Db.obj(p, "target"), "loc"), true, "Pool");
        o.addProperty("memo", Db.str(p, "memo"));
        if (!Db.str(p, "din").isEmpty()) {
            o.addProperty("din", Db.money(Db.dbl(p, "din")));
        }
        if (!Db.str(p, "oamt").isEmpty()) {
            // an order released from another trip keeps its price and what was already paid
            o.addProperty("oamt", Db.money(Db.dbl(p, "oamt")));
            o.addProperty("tamt", Db.money(Db.dbl(p, "oamt")));
            setTsum(o, Db.lng(p, "tsum"));
        }
        p.addProperty("state", "Taken");
        p.addProperty("oid", Db.str(o, "id"));
        p.addProperty("did", r.did());
        recount(r.db, route);
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(o, "id"));
        return out;
    }

    /** The direction's price pair whose stations lie nearest to the two points (main pair when unknown). */
    private static JsonObject nearestConfig(JsonObject line, boolean back, String sloc, String tloc) {
        JsonObject best = mainConfig(line, back);
        double bestD = Double.MAX_VALUE;
        if (Db.lngLat(sloc) == null || Db.lngLat(tloc) == null) {
            return best;
        }
        for (JsonObject c : list(line, "config")) {
            if (Db.bool(c, "back") != back) {
                continue;
            }
            double d = Db.distance(sloc, Db.str(station(line, Db.str(Db.obj(c, "source"), "id")), "loc"))
                    + Db.distance(tloc, Db.str(station(line, Db.str(Db.obj(c, "target"), "id")), "loc"));
            if (d >= 0 && d < bestD) {
                bestD = d;
                best = c;
            }
        }
        if (best == null) {
            throw new Refusal("线路未配置价格");
        }
        return best;
    }

    // ------------------------------------------------------------------ adding a passenger

    /** lid, day: the line's price pairs (LineConfigBean); none when the line is stopped. */
    private static Object getLineConfig(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        if (Db.parseTime(r.need("day")) < 0) {
            throw new Refusal("日期格式错误");
        }
        List<JsonObject> out = new ArrayList<>();
        if (!Db.bool(line, "stop")) {
            out.addAll(list(line, "config"));
        }
        return Reply.list(out, Db.now());
    }

    /** sid, lid, tid, sloc, tloc, day: {ap} the price per adult. */
    private static Object getCalcMoney(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        JsonObject conf = config(line, r.need("sid"), r.need("tid"));
        if (conf == null) {
            throw new Refusal("该线路不支持此上下车点");
        }
        JsonObject out = new JsonObject();
        out.addProperty("ap", Db.money(adultPrice(line, conf, r.param("sloc", ""), r.param("tloc", ""))));
        return out;
    }

    /** rid, mob, sid, tid, saddr, sloc, taddr, tloc, memo, adult, child, thing, rmob: the driver books a passenger. */
    private static Object getLineCreate(Req r) {
        JsonObject route = myRoute(r, r.need("rid"));
        if (!active(route)) {
            throw new Refusal("行程已结束");
        }
        String mob = r.need("mob");
        if (!mob.matches("1\\d{10}")) {
            throw new Refusal("请输入正确的手机号");
        }
        int adult = r.intParam("adult", 1);
        if (adult < 1) {
            throw new Refusal("乘车人数不正确");
        }
        JsonObject line = line(r.db, Db.str(route, "lid"));
        JsonObject conf = config(line, r.need("sid"), r.need("tid"));
        if (conf == null || Db.bool(conf, "back") != Db.bool(route, "back")) {
            throw new Refusal("该行程不支持此上下车点");
        }
        recount(r.db, route);
        needSeats(route, adult);
        JsonObject o = newOrder(r, route, line, conf, mob, adult, r.param("saddr", ""), r.param("sloc", ""),
                r.param("taddr", ""), r.param("tloc", ""), true, "Driver");
        o.addProperty("memo", r.param("memo", ""));
        o.addProperty("rmob", r.param("rmob", ""));
        o.addProperty("child", r.intParam("child", 0));
        o.addProperty("thing", r.intParam("thing", 0));
        recount(r.db, route);
        push2(r, o);
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(o, "id"));
        return out;
    }

    /** lid, sid, code: TuiJianStationBean, the station and its recommended pick-up points. */
    private static Object getStationDetail(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        JsonObject st = station(line, r.need("sid"));
        if (st == null) {
            throw new Refusal("站点不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(st, "id"));
        out.addProperty("name", Db.str(st, "name"));
        out.addProperty("code", Db.str(st, "code"));
        JsonArray points = new JsonArray();
        for (JsonObject p : points(st)) {
            JsonObject x = new JsonObject();
            x.addProperty("name", Db.str(p, "name"));
            x.addProperty("addr", Db.str(p, "addr"));
            x.addProperty("loc", Db.str(p, "loc"));
            points.add(x);
        }
        out.add("points", points);
        return out;
    }

    // ------------------------------------------------------------------ publishing trips

    private static JsonObject lineDriver(Req r) {
        JsonObject cj = Db.obj(r.me(), "cj");
        if (Db.str(cj, "lid").isEmpty()) {
            throw new Refusal("您还不是专线司机，请先加盟线路");
        }
        return cj;
    }

    /** day: the timetable (SKBBean) of the caller's line that day. */
    private static Object getSKB(Req r) {
        String lid = Db.str(lineDriver(r), "lid");
        String day = r.need("day");
        for (JsonObject k : r.db.rows("skb")) {
            if (lid.equals(Db.str(k, "lid")) && day.equals(Db.str(k, "day"))) {
                return k;
            }
        }
        throw new Refusal("当日暂无时刻表");
    }

    /**
     * addZYRoute (back, book, depart, pick, memo) / addJHRoute (pid, back, book, depart, memo): a new trip in Wait on
     * the caller's line; the timetable gives a planned trip's pick-up time. Refused while the service fee is overdue.
     */
    private static Object addRoute(Req r, boolean plan) {
        JsonObject d = r.me();
        JsonObject cj = lineDriver(r);
        if (!Db.bool(cj, "route")) {
            throw new Refusal("您暂无发布行程的权限");
        }
        JsonObject fee = srvfee(r.db, Db.str(d, "id"));
        if (fee != null && Db.bool(fee, "stop")) {
            throw new Refusal("平台服务费已逾期，请先缴纳服务费");
        }
        JsonObject line = line(r.db, Db.str(cj, "lid"));
        if (Db.bool(line, "stop")) {
            throw new Refusal("线路已停运");
        }
        boolean back = "true".equals(r.need("back"));
        long depart = Db.parseTime(r.need("depart"));
        if (depart < 0) {
            throw new Refusal("出发时间格式错误");
        }
        if (depart < Db.now()) {
            throw new Refusal("出发时间已过");
        }
        long pick;
        String pid = "";
        if (plan) {
            pid = r.need("pid");
            JsonObject k = r.db.find("skb", "id", pid);
            if (k == null || !Db.str(line, "id").equals(Db.str(k, "lid")) || !day(depart).equals(Db.str(k, "day"))) {
                throw new Refusal("时刻表不存在");
            }
            String hm = Db.fmt(depart, "HH:mm");
            JsonObject entry = null;
            for (JsonObject c : list(k, "conf")) {
                if (hm.equals(Db.str(c, "depart")) && Db.bool(c, "back") == back) {
                    entry = c;
                }
            }
            if (entry == null) {
                throw new Refusal("时刻表中没有该班次");
            }
            pick = Db.parseTime(day(depart) + " " + Db.str(entry, "pick"));
        } else {
            pick = Db.parseTime(r.need("pick"));
            if (pick < 0) {
                throw new Refusal("接客时间格式错误");
            }
        }
        for (JsonObject x : r.db.rows("routes")) {
            if (Db.str(d, "id").equals(Db.str(x, "did")) && active(x) && Db.lng(x, "dtime") == depart && Db.bool(x, "back") == back) {
                throw new Refusal("该时间已发布过行程");
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("name", Db.str(line, "sname"));
        s.addProperty("code", Db.str(line, "scode"));
        s.addProperty("city", Db.str(line, "sname"));
        JsonObject t = new JsonObject();
        t.addProperty("name", Db.str(line, "tname"));
        t.addProperty("code", Db.str(line, "tcode"));
        t.addProperty("city", Db.str(line, "tname"));
        long seats = Db.lng(Db.obj(d, "car"), "seats");
        JsonObject route = new JsonObject();
        route.addProperty("id", r.db.newId("R"));
        route.addProperty("did", Db.str(d, "id"));
        route.addProperty("lid", Db.str(line, "id"));
        route.addProperty("state", "Wait");
        route.add("source", back ? t : s);
        route.add("target", back ? s : t);
        route.addProperty("dtime", depart);
        route.addProperty("ptime", pick);
        route.addProperty("total", seats > 1 ? seats - 1 : 4);
        route.addProperty("back", back);
        route.addProperty("book", !plan);
        route.addProperty("pid", pid);
        route.addProperty("memo", r.param("memo", ""));
        route.addProperty("cin", "0.00");
        route.addProperty("create", Db.now());
        recount(r.db, route);
        r.db.table("routes").add(route);
        push1(r, route);
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(route, "id"));
        return out;
    }

    // ------------------------------------------------------------------ joining a line

    /** size, page, optional name: the lines (JiaMengBean) whose name holds the text. */
    private static Object getJiaMengInfo(Req r) {
        String name = r.param("name", "").trim();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject l : r.db.rows("lines")) {
            if (!name.isEmpty() && !Db.str(l, "name").contains(name) && !Db.str(l, "sname").contains(name) && !Db.str(l, "tname").contains(name)) {
                continue;
            }
            JsonObject x = new JsonObject();
            for (String k : new String[]{"id", "name", "sname", "tname", "scode", "tcode", "htel", "ctel", "memo"}) {
                x.addProperty(k, Db.str(l, k));
            }
            for (String k : new String[]{"route", "stop", "plan"}) {
                x.addProperty(k, Db.bool(l, k));
            }
            if (l.has("agent")) {
                x.add("agent", l.get("agent"));
            }
            all.add(x);
        }
        int size = MoneyApi.size(r, 50);
        int from = (Math.max(1, r.intParam("page", 1)) - 1) * size;
        return Reply.list(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + size))), Db.now());
    }

    /** lid: a request to join the line, kept in "jiameng" until the operator answers (control "jiameng"). */
    private static Object addJiaMeng(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        String did = r.did();
        if (Db.str(line, "id").equals(Db.str(Db.obj(r.me(), "cj"), "lid"))) {
            throw new Refusal("您已是该线路的司机");
        }
        for (JsonObject j : r.db.rows("jiameng")) {
            if (did.equals(Db.str(j, "did")) && "Wait".equals(Db.str(j, "state"))) {
                throw new Refusal("您已提交过加盟申请，请耐心等待审核");
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", r.db.newId("J"));
        j.addProperty("did", did);
        j.addProperty("lid", Db.str(line, "id"));
        j.addProperty("state", "Wait");
        j.addProperty("sec", Db.now());
        r.db.table("jiameng").add(j);
        return "加盟申请已提交，请等待" + Db.str(Db.obj(line, "agent"), "name") + "审核";
    }

    // ------------------------------------------------------------------ transfers

    /** key: qualified drivers (not the caller) whose plate or phone starts with the text. */
    private static Object getDriverList(Req r) {
        String key = r.param("key", "").trim().toUpperCase();
        String did = r.did();
        List<JsonObject> out = new ArrayList<>();
        if (key.isEmpty()) {
            return Reply.list(out, Db.now());
        }
        for (JsonObject d : r.db.rows("drivers")) {
            String cno = Db.str(Db.obj(d, "car"), "cno");
            if (did.equals(Db.str(d, "id")) || !"Pass".equals(Db.str(d, "driver"))
                    || !(cno.toUpperCase().startsWith(key) || Db.str(d, "mob").startsWith(key))) {
                continue;
            }
            JsonObject x = new JsonObject();
            x.addProperty("cno", cno);
            x.addProperty("name", Db.str(d, "name"));
            x.addProperty("mob", Db.str(d, "mob"));
            out.add(x);
            if (out.size() >= 20) {
                break;
            }
        }
        return Reply.list(out, Db.now());
    }

    /**
     * id, tag (plate or phone): the order moves to that driver, as an unconfirmed order on their matching trip (same
     * line and direction, departing within 12 hours of the order's trip, enough seats) if they have one; they get SD2
     * and a message.
     */
    private static Object subOrderTransfer(Req r) {
        JsonObject o = myOrder(r, r.need("id"));
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理，无法转单");
        }
        String tag = r.need("tag");
        JsonObject to = null;
        for (JsonObject d : r.db.rows("drivers")) {
            if (tag.equalsIgnoreCase(Db.str(Db.obj(d, "car"), "cno")) || tag.equals(Db.str(d, "mob"))) {
                to = d;
            }
        }
        if (to == null || !"Pass".equals(Db.str(to, "driver"))) {
            throw new Refusal("未找到该司机，请核对车牌号或手机号");
        }
        String toId = Db.str(to, "id");
        if (toId.equals(r.did())) {
            throw new Refusal("不能转给自己");
        }
        JsonObject from = r.db.find("routes", "id", Db.str(o, "rid"));
        JsonObject target = null;
        for (JsonObject x : r.db.rows("routes")) {
            if (toId.equals(Db.str(x, "did")) && active(x) && Db.str(x, "lid").equals(Db.str(o, "lid"))
                    && Db.bool(x, "back") == Db.bool(from, "back") && Math.abs(Db.lng(x, "dtime") - Db.lng(from, "dtime")) <= 12 * 3600) {
                recount(r.db, x);
                if (Db.lng(x, "seats") >= Db.lng(o, "adult")) {
                    target = x;
                    break;
                }
            }
        }
        o.addProperty("rid", target == null ? "" : Db.str(target, "id"));
        o.addProperty("did", toId);
        o.addProperty("enter", false);
        o.addProperty("tfrom", r.did());
        if (from != null) {
            recount(r.db, from);
        }
        push2(r, o);
        JsonObject m = new JsonObject();
        m.addProperty("id", r.db.newId("M"));
        m.addProperty("did", toId);
        m.addProperty("title", "收到转单");
        m.addProperty("info", Db.str(r.me(), "name") + "转给您一个专线订单：" + Db.str(o, "saddr") + " → " + Db.str(o, "taddr")
                + "，" + Db.lng(o, "adult") + "人");
        m.addProperty("ptime", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
        m.addProperty("sec", Db.now());
        m.addProperty("read", false);
        r.db.table("messages").add(m);
        return "转单成功";
    }

    // ------------------------------------------------------------------ control (passenger / operator side)

    /**
     * mob, rid, seats (adults), optional sid, tid, saddr, sloc, taddr, tloc, memo, name: a passenger books a seat on the
     * trip; the order waits for the driver's answer (SD2 {rid, oid}). Answers {oid, amt}.
     */
    private static Object bookLine(Req r) {
        JsonObject route = r.db.require("routes", "id", r.need("rid"));
        if (!active(route)) {
            throw new Refusal("行程已结束");
        }
        int adult = r.intParam("seats", r.intParam("adult", 1));
        if (adult < 1) {
            throw new Refusal("乘车人数不正确");
        }
        recount(r.db, route);
        needSeats(route, adult);
        JsonObject line = line(r.db, Db.str(route, "lid"));
        JsonObject conf = r.param("sid") != null && r.param("tid") != null
                ? config(line, r.param("sid"), r.param("tid"))
                : nearestConfig(line, Db.bool(route, "back"), r.param("sloc", ""), r.param("tloc", ""));
        if (conf == null || Db.bool(conf, "back") != Db.bool(route, "back")) {
            throw new Refusal("该行程不支持此上下车点");
        }
        JsonObject o = newOrder(r, route, line, conf, r.need("mob"), adult, r.param("saddr", ""), r.param("sloc", ""),
                r.param("taddr", ""), r.param("tloc", ""), false, "App");
        o.addProperty("memo", r.param("memo", ""));
        o.addProperty("name", r.param("name", ""));
        JsonObject out = push2(r, o);
        out.addProperty("amt", Db.str(o, "oamt"));
        return out;
    }

    /** oid: the passenger cancels an order not yet paid; the trip's seats free up and the driver gets SD5 {rid}. */
    private static Object cancelLine(Req r) {
        JsonObject o = r.db.require("lineorders", "id", r.need("oid"));
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理");
        }
        if (Db.bool(o, "paid") || Db.lng(o, "tsum") > 0) {
            throw new Refusal("订单已支付，请联系司机退款");
        }
        o.addProperty("state", "Cancel");
        JsonObject c = new JsonObject();
        c.addProperty("memo", r.param("memo", "乘客取消"));
        c.addProperty("user", "PUser");
        c.addProperty("time", Db.now());
        o.add("cancel", c);
        JsonObject route = r.db.find("routes", "id", Db.str(o, "rid"));
        if (route != null) {
            recount(r.db, route);
            JsonObject s5 = new JsonObject();
            s5.addProperty("rid", Db.str(route, "id"));
            r.server.push(Db.str(route, "did"), "SD5", s5);
        }
        return o;
    }

    /**
     * oid, optional pid: the passenger paid the order (the QR link is /ctl/pay?oid=..&pid=..): the order is paid, its
     * payment requests succeed, and the driver gets SD2 {rid, oid} and S02 {pid, stat}.
     */
    private static Object pay(Req r) {
        JsonObject o = r.db.require("lineorders", "id", r.need("oid"));
        if (!"Wait".equals(Db.str(o, "state"))) {
            throw new Refusal("订单已处理");
        }
        if (Db.bool(o, "paid")) {
            throw new Refusal("订单已支付");
        }
        String pid = r.param("pid", "");
        JsonObject used = null;
        for (JsonObject p : r.db.rows("payments")) {
            if (Db.str(o, "id").equals(Db.str(p, "oid")) && "Wait".equals(Db.str(p, "state"))
                    && (pid.isEmpty() || pid.equals(Db.str(p, "id")))) {
                used = p;
            }
        }
        if (!pid.isEmpty() && used == null) {
            throw new Refusal("支付单不存在或已失效");
        }
        o.addProperty("ptime", Db.now());
        setTsum(o, Db.lng(o, "adult"));
        if (used != null) {
            used.addProperty("state", "Success");
            used.addProperty("ptime", Db.now());
            for (JsonObject p : r.db.rows("payments")) {
                if (Db.str(o, "id").equals(Db.str(p, "oid")) && "Wait".equals(Db.str(p, "state"))) {
                    p.addProperty("state", "Cancel");
                }
            }
            JsonObject s2 = new JsonObject();
            s2.addProperty("pid", Db.str(used, "id"));
            s2.addProperty("stat", "Success");
            r.server.push(Db.str(o, "did"), "S02", s2);
        }
        push2(r, o);
        return o;
    }

    /**
     * lid, day (yyyy-MM-dd), optional hour (0-23, default 12) or book ("yyyy-MM-dd HH:mm"), back, adult, mob, saddr,
     * taddr, memo, din: a new open pool order between the line's cities. Answers the pool row.
     */
    private static Object poolOrder(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        boolean back = "true".equals(r.param("back", "false"));
        long book = r.param("book") != null ? Db.parseTime(r.param("book")) : Db.parseTime(r.need("day")) + r.intParam("hour", 12) * 3600L;
        if (book < 0) {
            throw new Refusal("日期格式错误");
        }
        JsonObject conf = mainConfig(line, back);
        if (conf == null) {
            throw new Refusal("线路未配置价格");
        }
        JsonObject from = station(line, Db.str(Db.obj(conf, "source"), "id"));
        JsonObject to = station(line, Db.str(Db.obj(conf, "target"), "id"));
        int adult = Math.max(1, r.intParam("adult", 1));
        JsonObject p = new JsonObject();
        p.addProperty("id", r.db.newId("CX"));
        p.addProperty("lid", Db.str(line, "id"));
        p.addProperty("scode", Db.str(line, back ? "tcode" : "scode"));
        p.addProperty("tcode", Db.str(line, back ? "scode" : "tcode"));
        p.add("source", place(Db.str(from, "city"), r.param("saddr", Db.str(from, "name")), Db.str(from, "code"), Db.str(from, "loc")));
        p.add("target", place(Db.str(to, "city"), r.param("taddr", Db.str(to, "name")), Db.str(to, "code"), Db.str(to, "loc")));
        p.addProperty("book", book);
        p.addProperty("adult", adult);
        p.addProperty("din", r.param("din", Db.money(minPrice(Db.str(conf, "adult")) * adult * DRIVER_SHARE)));
        p.addProperty("memo", r.param("memo", ""));
        p.addProperty("mob", r.param("mob", "13900000000"));
        p.addProperty("state", "Wait");
        p.addProperty("sec", Db.now());
        r.db.table("pool").add(p);
        return p;
    }

    /** lid, optional n (default 1): new valid tickets of the line (a passenger bought them). Answers {tnos:[...]}. */
    private static Object ticket(Req r) {
        JsonObject line = line(r.db, r.need("lid"));
        JsonArray tnos = new JsonArray();
        for (int i = 0; i < Math.max(1, r.intParam("n", 1)); i++) {
            String no;
            do {
                no = String.format("%016d", Math.abs(RANDOM.nextLong()) % 10000000000000000L);
            } while (r.db.find("tickets", "tno", no) != null);
            JsonObject t = new JsonObject();
            t.addProperty("tno", no);
            t.addProperty("lid", Db.str(line, "id"));
            t.addProperty("state", "Valid");
            t.addProperty("sec", Db.now());
            r.db.table("tickets").add(t);
            tnos.add(no);
        }
        JsonObject out = new JsonObject();
        out.add("tnos", tnos);
        return out;
    }

    /** mob, state Pass|Reject: the operator answers the driver's waiting join request; Pass makes them a line driver. */
    private static Object jiameng(Req r) {
        JsonObject d = r.db.require("drivers", "mob", r.need("mob"));
        String state = r.need("state");
        if (!"Pass".equals(state) && !"Reject".equals(state)) {
            throw new Refusal("state 只能是 Pass 或 Reject");
        }
        JsonObject j = null;
        for (JsonObject x : r.db.rows("jiameng")) {
            if (Db.str(d, "id").equals(Db.str(x, "did")) && "Wait".equals(Db.str(x, "state"))) {
                j = x;
            }
        }
        if (j == null) {
            throw new Refusal("没有待审核的加盟申请");
        }
        j.addProperty("state", state);
        if ("Pass".equals(state)) {
            JsonObject line = line(r.db, Db.str(j, "lid"));
            JsonObject cj = Db.obj(d, "cj");
            cj.addProperty("lid", Db.str(line, "id"));
            cj.addProperty("route", true);
            cj.addProperty("line", Db.str(line, "name"));
            cj.addProperty("sname", Db.str(line, "sname"));
            cj.addProperty("tname", Db.str(line, "tname"));
            cj.addProperty("htel", Db.str(line, "htel"));
        }
        return j;
    }
}

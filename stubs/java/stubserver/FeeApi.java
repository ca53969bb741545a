// Stand-in for the backend's fee calls (parking, toll, return trip, other fees the passenger pays)
// and the express order history; control: payFee (the passenger paid a fee).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class FeeApi {

    private static final List<String> TYPES = Arrays.asList("Park", "Toll", "Back", "Other");

    private FeeApi() {
    }

    static void register(StubServer s) {
        s.api("feeCalc", FeeApi::feeCalc);
        s.api("feeCreate", FeeApi::feeCreate);
        s.api("feeDelete", FeeApi::feeDelete);
        s.api("feeList", FeeApi::feeList);
        s.api("feeClose", FeeApi::feeClose);
        s.api("orderList", FeeApi::orderList);
        s.ctl("payFee", FeeApi::payFee);
    }

    private static JsonObject myFee(Req r) {
        JsonObject f = r.db.require("fees", "id", r.need("id"));
        if (!r.did().equals(Db.str(f, "did"))) {
            throw new Refusal("记录不存在");
        }
        return f;
    }

    /** sloc, tloc: suggested toll / return amount from the straight-line distance. FeeCalcBean. */
    private static Object feeCalc(Req r) {
        r.me();
        double m = Db.distance(r.need("sloc"), r.need("tloc"));
        if (m < 0) {
            throw new Refusal("位置不正确");
        }
        double km = m / 1000;
        JsonObject out = new JsonObject();
        out.addProperty("amt", Db.money(km * Db.dbl(ExpressApi.price(r.db), "toll")));
        out.addProperty("km", String.format(Locale.US, "%.1f", km));
        return out;
    }

    private static JsonObject place(Req r, String code, String addr, String loc) {
        JsonObject p = new JsonObject();
        JsonObject c = ExpressApi.city(r.db, r.param(code), r.param(loc));
        p.addProperty("city", Db.str(c, "name"));
        p.addProperty("addr", r.param(addr, ""));
        p.addProperty("code", r.param(code, Db.str(c, "code")));
        p.addProperty("loc", r.param(loc, ""));
        return p;
    }

    /**
     * prod, type (Park|Toll|Back|Other), amt, optional oid (one of the driver's orders); Toll/Back:
     * scode, saddr, sloc, tcode, taddr, tloc; Other: memo. A fee in state Wait, due from the passenger.
     */
    private static Object feeCreate(Req r) {
        String did = r.did();
        String type = r.need("type");
        if (!TYPES.contains(type)) {
            throw new Refusal("费用类型不正确");
        }
        double amt;
        try {
            amt = Double.parseDouble(r.param("amt", "").trim());
        } catch (NumberFormatException e) {
            amt = 0;
        }
        if (amt <= 0 || amt > 10000) {
            throw new Refusal("请输入正确的金额");
        }
        String oid = r.param("oid", "").trim();
        if (!oid.isEmpty()) {
            ExpressApi.mine(r, oid);
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", r.db.newId("FE"));
        f.addProperty("did", did);
        f.addProperty("oid", oid);
        f.addProperty("prod", r.param("prod", "Kc"));
        f.addProperty("type", type);
        f.addProperty("amt", Db.money(amt));
        if ("Toll".equals(type) || "Back".equals(type)) {
            if (Db.lngLat(r.need("sloc")) == null || Db.lngLat(r.need("tloc")) == null) {
                throw new Refusal("请选择起点和终点");
            }
            f.add("source", place(r, "scode", "saddr", "sloc"));
            f.add("target", place(r, "tcode", "taddr", "tloc"));
        } else {
            f.add("source", emptyPlace());
            f.add("target", emptyPlace());
        }
        f.addProperty("memo", "Other".equals(type) ? r.need("memo") : r.param("memo", ""));
        f.addProperty("create", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm"));
        f.addProperty("sec", Db.now());
        f.addProperty("state", "Wait");
        f.addProperty("closing", false);
        r.db.table("fees").add(f);
        if (!oid.isEmpty()) {
            JsonObject o = r.db.find("orders", "id", oid);
            o.addProperty("camt", Db.money(Db.dbl(o, "camt") + amt));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(f, "id"));
        return out;
    }

    private static JsonObject emptyPlace() {
        JsonObject p = new JsonObject();
        p.addProperty("city", "");
        p.addProperty("addr", "");
        return p;
    }

    /** id: a fee not yet paid is cancelled. FeeDelete {code, info}. */
    private static Object feeDelete(Req r) {
        JsonObject f = myFee(r);
        String st = Db.str(f, "state");
        if ("Success".equals(st)) {
            throw new Refusal("该费用已支付，不能删除");
        }
        if ("Cancel".equals(st)) {
            throw new Refusal("该费用已取消");
        }
        f.addProperty("state", "Cancel");
        f.addProperty("closing", false);
        String oid = Db.str(f, "oid");
        JsonObject o = oid.isEmpty() ? null : r.db.find("orders", "id", oid);
        if (o != null) {
            o.addProperty("camt", Db.money(Math.max(0, Db.dbl(o, "camt") - Db.dbl(f, "amt"))));
        }
        return Reply.msg("删除成功");
    }

    /** id: collection from the passenger starts; the fee stays Wait, marked closing. FeeCloseBean {code, info}. */
    private static Object feeClose(Req r) {
        JsonObject f = myFee(r);
        if (!"Wait".equals(Db.str(f, "state"))) {
            throw new Refusal("该费用不是待支付状态");
        }
        f.addProperty("closing", true);
        f.addProperty("close", Db.now());
        return Reply.msg("已发起收款");
    }

    /**
     * page, size, prod, state (Wait | Success | Cancel, where Cancel also lists Error), time: the
     * driver's fees, newest first, created up to time. Page 1 starts from now (the fee tabs send back
     * the time of their last answer, also when they reload page 1); later pages keep to the time of
     * page 1. FeeListBean {code, time, datas}.
     */
    private static Object feeList(Req r) {
        String did = r.did();
        String state = r.param("state", "");
        String prod = r.param("prod", "");
        long time = r.longParam("time", 0);
        if (time <= 0 || r.intParam("page", 1) <= 1) {
            time = Db.now();
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject f : r.db.rows("fees")) {
            String st = Db.str(f, "state");
            boolean match = state.isEmpty() || state.equals(st) || ("Cancel".equals(state) && "Error".equals(st));
            if (did.equals(Db.str(f, "did")) && match && (prod.isEmpty() || prod.equalsIgnoreCase(Db.str(f, "prod")))
                    && Db.lng(f, "sec") <= time) {
                all.add(f);
            }
        }
        all.sort(Comparator.comparingLong((JsonObject f) -> Db.lng(f, "sec")).reversed());
        return Reply.raw(Reply.paged(all, r.intParam("page", 1), r.intParam("size", 10), time));
    }

    /** size, page, time ("0" = now): the driver's express orders that ended (Arrive, Finish, Cancel), newest first. OrderListBean. */
    private static Object orderList(Req r) {
        String did = r.did();
        long time = r.longParam("time", 0);
        if (time <= 0) {
            time = Db.now();
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject o : r.db.rows("orders")) {
            String st = Db.str(o, "state");
            if (did.equals(Db.str(o, "did")) && ("Arrive".equals(st) || "Finish".equals(st) || "Cancel".equals(st))
                    && Db.lng(Db.obj(o, "create"), "time") <= time) {
                all.add(o);
            }
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> Db.lng(Db.obj(o, "create"), "time")).reversed());
        return Reply.raw(Reply.paged(all, r.intParam("page", 1), r.intParam("size", 20), time));
    }

    /** Control: id — the passenger paid the fee (Wait -> Success). */
    private static Object payFee(Req r) {
        JsonObject f = r.db.require("fees", "id", r.need("id"));
        if (!"Wait".equals(Db.str(f, "state"))) {
            throw new Refusal("该费用不是待支付状态");
        }
        f.addProperty("state", "Success");
        f.addProperty("closing", false);
        f.addProperty("paid", Db.now());
        JsonObject out = new JsonObject();
        out.addProperty("id", Db.str(f, "id"));
        out.addProperty("state", "Success");
        return out;
    }
}

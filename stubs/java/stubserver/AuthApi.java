// Stand-in for the backend's start calls: SMS code, sign-in, one-tap sign-in, the driver's info,
// sign-out, the map key and the splash ad; control: state, kick, drop.
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class AuthApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** How long an SMS code stays usable, seconds. */
    private static final long CODE_LIFE = 300;
    /** Resend cool-down the app shows, seconds. */
    private static final int LIMIT = 60;

    private AuthApi() {
    }

    static void register(StubServer s) {
        s.api("captcha", AuthApi::captcha);
        s.api("toLogin", AuthApi::toLogin);
        s.api("toAuthLogin", AuthApi::toAuthLogin);
        s.api("getUserInfo", AuthApi::getUserInfo);
        s.api("sigOut", r -> {
            r.server.endSession(r.token);
            return "退出成功";
        });
        s.api("getAMapKey", AuthApi::getAMapKey);
        s.api("getBanner", AuthApi::getBanner);
        // control: the whole state, and a forced logout (E2) of a driver
        s.ctl("state", r -> Reply.raw(r.db.root.deepCopy()));
        s.ctl("kick", r -> {
            JsonObject d = r.db.require("drivers", "mob", r.need("mob"));
            r.server.endSessions(Db.str(d, "id"), r.param("reason", "您的账号已被强制下线"));
            return "ok";
        });
        s.ctl("drop", r -> {
            JsonObject d = r.db.require("drivers", "mob", r.need("mob"));
            return r.server.drop(Db.str(d, "id")) ? "ok" : "未连接";
        });
    }

    static void checkMob(String mob) {
        if (!mob.matches("^1\\d{10}$")) {
            throw new Refusal("手机号码格式不正确");
        }
    }

    /** type=Login, mob: a new code kept for (mob, vinfo); the app pre-fills vcode. */
    private static Object captcha(Req r) {
        String mob = r.need("mob");
        checkMob(mob);
        if (!"Login".equals(r.param("type", "Login"))) {
            throw new Refusal("不支持的验证码类型");
        }
        int len = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < len; i++) {
            code.append(RANDOM.nextInt(10));
        }
        JsonObject c = new JsonObject();
        c.addProperty("vinfo", r.db.newId("V"));
        c.addProperty("mob", mob);
        c.addProperty("code", code.toString());
        c.addProperty("time", Db.now());
        c.addProperty("used", false);
        r.db.table("captchas").add(c);
        JsonObject out = new JsonObject();
        out.addProperty("vinfo", Db.str(c, "vinfo"));
        out.addProperty("limit", LIMIT);
        out.addProperty("vcode", code.toString());
        return out;
    }

    private static Object toLogin(Req r) {
        String mob = r.need("mob");
        checkMob(mob);
        String vinfo = r.need("vinfo");
        String vcode = r.need("vcode");
        JsonObject c = r.db.find("captchas", "vinfo", vinfo);
        if (c == null || !mob.equals(Db.str(c, "mob")) || Db.bool(c, "used")
                || Db.now() - Db.lng(c, "time") > CODE_LIFE || !vcode.equals(Db.str(c, "code"))) {
            throw new Refusal("验证码错误");
        }
        c.addProperty("used", true);
        return signIn(r, mob);
    }

    /** token "carrier:&lt;mob&gt;" from the one-tap sign-in service. */
    private static Object toAuthLogin(Req r) {
        String token = r.need("token");
        if (!token.startsWith("carrier:")) {
            throw new Refusal("一键登录失败，请使用验证码登录");
        }
        String mob = token.substring("carrier:".length()).trim();
        checkMob(mob);
        return signIn(r, mob);
    }

    /** The driver with that number (a new, unqualified one if none) gets a new session. */
    private static Object signIn(Req r, String mob) {
        JsonObject d = r.db.find("drivers", "mob", mob);
        if (d == null) {
            d = newDriver(r.db, mob);
        }
        String token = r.server.login(d);
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        out.addProperty("uid", Db.str(d, "id"));
        out.addProperty("name", Db.str(d, "name"));
        out.addProperty("avatar", Db.str(d, "avatar"));
        out.addProperty("mob", mob);
        return out;
    }

    static JsonObject newDriver(Db db, String mob) {
        JsonObject d = new JsonObject();
        d.addProperty("id", db.newId("D"));
        d.addProperty("mob", mob);
        d.addProperty("name", "司机" + mob.substring(mob.length() - 4));
        d.addProperty("avatar", "");
        d.addProperty("ida", "None");
        d.addProperty("driver", "None");
        d.addProperty("ins", "None");
        d.addProperty("amount", "0.00");
        d.addProperty("lamt", "0.00");
        d.addProperty("flg", false);
        d.addProperty("create", Db.now());
        JsonObject w = new JsonObject();
        w.addProperty("akey", "");
        w.addProperty("aname", "");
        d.add("withdraw", w);
        return db.insert("drivers", d);
    }

    /** UserInfoBean from the driver's row. */
    private static Object getUserInfo(Req r) {
        JsonObject d = r.me();
        JsonObject u = new JsonObject();
        for (String k : new String[]{"id", "mob", "name", "avatar", "ida", "driver", "ins", "amount", "lamt"}) {
            u.addProperty(k, Db.str(d, k));
        }
        if (Db.str(d, "lamt").isEmpty()) {
            u.addProperty("lamt", "0.00");
        }
        if (d.has("car") && d.get("car").isJsonObject()) {
            JsonObject car = d.getAsJsonObject("car");
            JsonObject c = new JsonObject();
            c.addProperty("sid", Db.str(car, "sid"));
            c.addProperty("tid", Db.str(car, "tid"));
            c.addProperty("cno", Db.str(car, "cno"));
            u.add("car", c);
        }
        if (d.has("cj") && d.get("cj").isJsonObject()) {
            JsonObject cj = d.getAsJsonObject("cj").deepCopy();
            // the service fee reminder comes from the driver's due fees
            cj.remove("srvfee");
            JsonObject fee = LineApi.srvfee(r.db, Db.str(d, "id"));
            if (fee != null) {
                cj.add("srvfee", fee);
            }
            u.add("cj", cj);
        }
        JsonObject w = new JsonObject();
        JsonObject dw = d.has("withdraw") && d.get("withdraw").isJsonObject() ? d.getAsJsonObject("withdraw") : new JsonObject();
        w.addProperty("akey", Db.str(dw, "akey"));
        w.addProperty("aname", Db.str(dw, "aname"));
        u.add("withdraw", w);
        return u;
    }

    /** plat, app -> the AMap key kept for them. */
    private static Object getAMapKey(Req r) {
        String plat = r.param("plat", "Android");
        String app = r.param("app", "");
        JsonObject any = null;
        for (JsonObject k : r.db.rows("amap")) {
            if (plat.equals(Db.str(k, "plat")) && (app.isEmpty() || app.equals(Db.str(k, "app")))) {
                JsonObject out = new JsonObject();
                out.addProperty("key", Db.str(k, "key"));
                return out;
            }
            if (any == null && plat.equals(Db.str(k, "plat"))) {
                any = k;
            }
        }
        if (any == null) {
            throw new Refusal("未配置地图 key");
        }
        JsonObject out = new JsonObject();
        out.addProperty("key", Db.str(any, "key"));
        return out;
    }

    /** advp (comma list of positions), size -> the ads of those positions (BannerBean). */
    private static Object getBanner(Req r) {
        Set<String> advp = new HashSet<>(Arrays.asList(r.param("advp", "APP_ZX_LOAD").split(",")));
        int size = r.intParam("size", 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.db.rows("ads")) {
            if (out.size() >= size) {
                break;
            }
            if (advp.contains(Db.str(a, "advp")) && !Db.bool(a, "off")) {
                out.add(banner(r.server, a));
            }
        }
        return Reply.list(out, Db.now());
    }

    /** One ad as BannerBean / BannerBeans.AdvsBean: img (absolute), act (JSON text), title. */
    static JsonObject banner(StubServer s, JsonObject a) {
        JsonObject b = new JsonObject();
        b.addProperty("img", s.url(Db.str(a, "img")));
        b.addProperty("act", a.has("act") && a.get("act").isJsonObject() ? a.get("act").toString() : Db.str(a, "act"));
        b.addProperty("title", Db.str(a, "title"));
        return b;
    }
}

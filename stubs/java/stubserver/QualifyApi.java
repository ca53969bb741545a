// Stand-in for the backend's qualification calls: ID card, vehicle and driving licence, insurance,
// picture upload, car brands/models; control: audit (the operator passes or rejects a part).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class QualifyApi {

    private QualifyApi() {
    }

    static void register(StubServer s) {
        s.api("uploadImage", QualifyApi::uploadImage);
        s.api("getIDC", QualifyApi::getIDC);
        s.api("submitIDC", QualifyApi::submitIDC);
        s.api("getDirverDVC", QualifyApi::getDirverDVC);
        s.api("submitDVC", QualifyApi::submitDVC);
        s.api("getBaoDanData", r -> {
            JsonObject out = new JsonObject();
            out.add("bins", withUrls(r.server, part(r.me(), "bins", "ins")));
            return out;
        });
        s.api("submitBaoDan", QualifyApi::submitBaoDan);
        s.api("getCarData", QualifyApi::getCarData);
        s.ctl("audit", QualifyApi::audit);
    }

    /** The driver's sub-object k with its state mirrored from the audit state key. */
    private static JsonObject part(JsonObject d, String k, String stateKey) {
        JsonObject o = Db.obj(d, k);
        String st = Db.str(d, stateKey);
        o.addProperty("state", st.isEmpty() ? "None" : st);
        return o;
    }

    /** Multipart: type + a file part; the picture is served back at /files/&lt;name&gt;. No OCR here. */
    private static Object uploadImage(Req r) {
        if (r.files.isEmpty()) {
            throw new Refusal("请选择图片");
        }
        String partName = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        byte[] data = r.files.get(partName);
        if (data.length == 0) {
            throw new Refusal("图片为空");
        }
        String name = r.server.storeFile(data, r.fileNames.get(partName));
        JsonObject u = new JsonObject();
        u.addProperty("name", name);
        u.addProperty("did", r.did());
        u.addProperty("type", r.param("type", ""));
        u.addProperty("size", data.length);
        u.addProperty("time", Db.now());
        r.db.table("uploads").add(u);
        JsonObject ocr = new JsonObject();
        ocr.addProperty("name", "");
        ocr.addProperty("sno", "");
        ocr.addProperty("expire", "");
        ocr.addProperty("cno", "");
        ocr.addProperty("seats", "0");
        ocr.addProperty("fget", "");
        JsonObject out = new JsonObject();
        out.addProperty("url", r.server.url("/files/" + name));
        out.add("ocr", ocr);
        return out;
    }

    private static Object getIDC(Req r) {
        return withUrls(r.server, part(r.me(), "idc", "ida"));
    }

    /** A copy with the picture paths (pica, picb, pic) made absolute on this server. */
    private static JsonObject withUrls(StubServer s, JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : new String[]{"pica", "picb", "pic"}) {
            if (c.has(k)) {
                c.addProperty(k, s.url(Db.str(c, k)));
            }
        }
        return c;
    }

    private static Object submitIDC(Req r) {
        JsonObject d = r.me();
        if ("Pass".equals(Db.str(d, "ida"))) {
            throw new Refusal("身份证已认证，无需重复提交");
        }
        JsonObject idc = Db.obj(d, "idc");
        idc.addProperty("pica", r.need("pica"));
        idc.addProperty("picb", r.need("picb"));
        idc.addProperty("state", "Wait");
        idc.addProperty("time", Db.now());
        d.addProperty("ida", "Wait");
        return "提交成功，请等待审核";
    }

    private static Object getDirverDVC(Req r) {
        JsonObject d = r.me();
        JsonObject car = Db.obj(d, "car");
        JsonObject c = new JsonObject();
        c.addProperty("brand", Db.str(car, "brand"));
        c.addProperty("model", Db.str(car, "model"));
        c.addProperty("color", Db.str(car, "color"));
        c.addProperty("cno", Db.str(car, "cno"));
        c.addProperty("seats", (int) Db.dbl(car, "seats"));
        JsonObject out = new JsonObject();
        out.add("car", c);
        out.add("dlc", withUrls(r.server, part(d, "dlc", "driver")));
        out.add("vlc", withUrls(r.server, part(d, "vlc", "driver")));
        return out;
    }

    private static Object submitDVC(Req r) {
        JsonObject d = r.me();
        if ("Pass".equals(Db.str(d, "driver"))) {
            throw new Refusal("车辆信息已认证，无需重复提交");
        }
        String code = r.need("code");
        if (!code.matches("^\\d{6}$")) {
            throw new Refusal("城市编码不正确");
        }
        String brand = r.need("brand");
        String model = r.need("model");
        String color = r.need("color");
        int seats;
        try {
            seats = Integer.parseInt(r.need("seats"));
        } catch (NumberFormatException e) {
            seats = 0;
        }
        if (seats < 5 || seats > 19) {
            throw new Refusal("座位数不正确");
        }
        JsonObject dlc = Db.obj(d, "dlc");
        JsonObject vlc = Db.obj(d, "vlc");
        String dpica = pick(r.param("dpica"), Db.str(dlc, "pica"));
        String vpica = pick(r.param("vpica"), Db.str(vlc, "pica"));
        String vpicb = pick(r.param("vpicb"), Db.str(vlc, "picb"));
        if (dpica.isEmpty() || vpica.isEmpty() || vpicb.isEmpty()) {
            throw new Refusal("请上传驾驶证和行驶证照片");
        }
        JsonObject car = Db.obj(d, "car");
        car.addProperty("brand", brand);
        car.addProperty("model", model);
        car.addProperty("color", color);
        car.addProperty("seats", seats);
        car.addProperty("code", code);
        dlc.addProperty("pica", dpica);
        dlc.addProperty("state", "Wait");
        vlc.addProperty("pica", vpica);
        vlc.addProperty("picb", vpicb);
        vlc.addProperty("state", "Wait");
        d.addProperty("driver", "Wait");
        return "提交成功，请等待审核";
    }

    private static String pick(String given, String kept) {
        return given != null && !given.trim().isEmpty() ? given.trim() : kept;
    }

    private static Object submitBaoDan(Req r) {
        JsonObject d = r.me();
        String pic = r.need("pic");
        String expire = r.need("expire");
        long t = Db.parseTime(expire);
        if (t < 0 || expire.length() != 10) {
            throw new Refusal("保险到期日期不正确");
        }
        if (t < Db.dayStart(Db.now())) {
            throw new Refusal("保险已过期");
        }
        JsonObject bins = Db.obj(d, "bins");
        bins.addProperty("pic", pic);
        bins.addProperty("expire", expire);
        bins.addProperty("state", "Wait");
        d.addProperty("ins", "Wait");
        return "提交成功，请等待审核";
    }

    /** type=brand: every brand; type=model, bid: the models of that brand. CarDataBean {id, name, letter}. */
    private static Object getCarData(Req r) {
        String type = r.param("type", "brand");
        List<JsonObject> out = new ArrayList<>();
        if ("model".equals(type)) {
            String bid = r.need("bid");
            r.db.require("carbrands", "id", bid);
            for (JsonObject m : r.db.rows("carmodels")) {
                if (bid.equals(Db.str(m, "bid"))) {
                    out.add(car(m));
                }
            }
        } else if ("brand".equals(type)) {
            for (JsonObject b : r.db.rows("carbrands")) {
                out.add(car(b));
            }
        } else {
            throw new Refusal("type 只能是 brand 或 model");
        }
        out.sort(Comparator.comparing((JsonObject o) -> Db.str(o, "letter")).thenComparing(o -> Db.str(o, "name")));
        return Reply.list(out, Db.now());
    }

    private static JsonObject car(JsonObject row) {
        JsonObject c = new JsonObject();
        c.addProperty("id", Db.str(row, "id"));
        c.addProperty("name", Db.str(row, "name"));
        c.addProperty("letter", Db.str(row, "letter"));
        return c;
    }

    /**
     * mob, part=ida|driver|ins, state=Pass|Reject (ins also Expire), optional memo, and for driver
     * an optional cno (plate). A part moves from Wait; an insurance in Pass may expire.
     */
    private static Object audit(Req r) {
        JsonObject d = r.db.require("drivers", "mob", r.need("mob"));
        String part = r.need("part");
        String state = r.need("state");
        if (!"ida".equals(part) && !"driver".equals(part) && !"ins".equals(part)) {
            throw new Refusal("part 只能是 ida、driver 或 ins");
        }
        boolean expire = "ins".equals(part) && "Expire".equals(state);
        if (!"Pass".equals(state) && !"Reject".equals(state) && !expire) {
            throw new Refusal("state 只能是 Pass 或 Reject");
        }
        String now = Db.str(d, part);
        if (expire ? !"Pass".equals(now) : !"Wait".equals(now)) {
            throw new Refusal("该资料当前状态为 " + (now.isEmpty() ? "None" : now) + "，不能审核为 " + state);
        }
        d.addProperty(part, state);
        String title;
        if ("ida".equals(part)) {
            Db.obj(d, "idc").addProperty("state", state);
            title = "身份证";
        } else if ("driver".equals(part)) {
            Db.obj(d, "dlc").addProperty("state", state);
            Db.obj(d, "vlc").addProperty("state", state);
            JsonObject car = Db.obj(d, "car");
            if (r.param("cno") != null && !r.param("cno").trim().isEmpty()) {
                car.addProperty("cno", r.param("cno").trim());
            }
            if ("Pass".equals(state)) {
                if (Db.str(car, "sid").isEmpty()) {
                    car.addProperty("sid", "1000001");
                }
                if (Db.str(car, "tid").isEmpty()) {
                    car.addProperty("tid", "T" + Db.str(d, "id"));
                }
            }
            title = "车辆及驾驶证";
        } else {
            Db.obj(d, "bins").addProperty("state", state);
            title = "保险单";
        }
        String result = "Pass".equals(state) ? "审核通过" : "Reject".equals(state) ? "审核未通过" : "已过期";
        String memo = r.param("memo", "");
        JsonObject m = new JsonObject();
        m.addProperty("id", r.db.newId("M"));
        m.addProperty("did", Db.str(d, "id"));
        m.addProperty("title", title + result);
        m.addProperty("info", "您提交的" + title + "资料" + result + (memo.isEmpty() ? "" : "：" + memo));
        m.addProperty("ptime", Db.fmt(Db.now(), "yyyy-MM-dd HH:mm:ss"));
        m.addProperty("sec", Db.now());
        m.addProperty("read", false);
        r.db.table("messages").add(m);
        JsonObject out = new JsonObject();
        out.addProperty("mob", Db.str(d, "mob"));
        out.addProperty("ida", Db.str(d, "ida"));
        out.addProperty("driver", Db.str(d, "driver"));
        out.addProperty("ins", Db.str(d, "ins"));
        return out;
    }
}

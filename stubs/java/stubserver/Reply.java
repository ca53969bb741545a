// Stand-in for the backend's answer envelope {code, info, msg, time, data, datas}.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** What a handler returns. Any other return value is taken as Reply.ok(value). */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final JsonObject body;

    private Reply(JsonObject body) {
        this.body = body;
    }

    private static JsonObject envelope(String info, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("info", info);
        o.addProperty("msg", info);
        o.addProperty("time", time);
        return o;
    }

    /** {"code":0,"info":"ok","msg":"ok","time":now,"data":data} */
    public static Object ok(Object data) {
        JsonObject o = envelope("ok", Db.now());
        o.add("data", tree(data));
        return new Reply(o);
    }

    /** Like ok, with info/msg = the message and data = the message (for callers that show info). */
    public static Object msg(String info) {
        JsonObject o = envelope(info, Db.now());
        o.addProperty("data", info);
        return new Reply(o);
    }

    /** {"code":0,...,"time":time,"datas":[...]} */
    public static Object list(List<?> datas, long time) {
        JsonObject o = envelope("ok", time);
        o.add("datas", tree(datas));
        return new Reply(o);
    }

    /** The whole answer as given. */
    public static Object raw(JsonObject whole) {
        return new Reply(whole);
    }

    /**
     * One page of rows, as the paged whole-response beans read it:
     * {"code":0,...,"time":time,"data":{"pnow","pnum","rows","time"},"datas":[rows of the page]}.
     * page counts from 1; rows = the number of all rows. Callers may add keys to "data" before Reply.raw.
     */
    public static JsonObject paged(List<? extends JsonElement> all, int page, int size, long time) {
        int pnum = Math.max(1, (all.size() + size - 1) / Math.max(1, size));
        int pnow = Math.max(1, page);
        JsonObject o = envelope("ok", time);
        JsonObject data = new JsonObject();
        data.addProperty("pnow", Math.min(pnow, pnum));
        data.addProperty("pnum", pnum);
        data.addProperty("rows", all.size());
        data.addProperty("time", time);
        o.add("data", data);
        JsonArray datas = new JsonArray();
        for (int i = (pnow - 1) * size; i < Math.min(all.size(), pnow * size); i++) {
            datas.add(all.get(i));
        }
        o.add("datas", datas);
        return o;
    }

    static JsonElement tree(Object data) {
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }

    static JsonObject refusal(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        o.addProperty("msg", info);
        o.addProperty("time", Db.now());
        return o;
    }

    static JsonObject toJson(Object result) {
        if (result instanceof Reply) {
            return ((Reply) result).body;
        }
        return ((Reply) ok(result)).body;
    }
}

// Stand-in for the backend's request context: one call's parameters, caller and server.
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

public final class Req {

    public final String name;
    /** Form, query or multipart text fields, URL-decoded. */
    public final Map<String, String> p;
    /** The caller's row in "drivers"; null = guest (and on the control interface). */
    public final JsonObject driver;
    public final String token;
    /** Multipart file parts: part name -> bytes, and part name -> file name. */
    public final Map<String, byte[]> files;
    public final Map<String, String> fileNames;
    public final StubServer server;
    public final Db db;

    Req(String name, Map<String, String> p, JsonObject driver, String token, Map<String, byte[]> files,
        Map<String, String> fileNames, StubServer server) {
        this.name = name;
        this.p = p;
        this.driver = driver;
        this.token = token;
        this.files = files;
        this.fileNames = fileNames;
        this.server = server;
        this.db = server.db;
    }

    /** null if absent. */
    public String param(String k) {
        return p.get(k);
    }

    public String param(String k, String def) {
        String v = p.get(k);
        return v == null ? def : v;
    }

    /** The trimmed value; Refusal "缺少参数 k" if blank. */
    public String need(String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) {
            throw new Refusal("缺少参数 " + k);
        }
        return v.trim();
    }

    /** The caller's driver row; Refusal code 20 if the caller is a guest. */
    public JsonObject me() {
        if (driver == null) {
            throw new Refusal(20, "登录已失效，请重新登录");
        }
        return driver;
    }

    /** The caller's driver id. */
    public String did() {
        return Db.str(me(), "id");
    }

    public int intParam(String k, int def) {
        try {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long longParam(String k, long def) {
        try {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

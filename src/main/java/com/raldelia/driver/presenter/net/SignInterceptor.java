/*
 * Signs every outgoing OkHttp request and unwraps encrypted response bodies. Parameters from a GET
 * query or a POST form body go into a sorted map together with the cached token, the current time
 * and a fixed version value. The map is joined into one key=value string and hashed with MD5 after
 * two substrings chosen by the timestamp are mixed in. The sign and its inputs are sent as X-PK
 * headers. On the way back, a body that does not start with "{" is AES-decrypted with a key and IV
 * cut from the E-Data header, and the result replaces the response body.
 */
package com.raldelia.driver.presenter.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.raldelia.driver.MyApplication;
import com.raldelia.driver.R;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.CommonKit;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;

public class SignInterceptor implements Interceptor {
    private final Charset UTF8 = StandardCharsets.UTF_8;
    String tag = "http_response" + "--->";
    @Override
    public Response intercept(Chain chain) throws IOException {
        // TreeMap keeps keys in natural String order, so the joined string does not depend on
        // parameter order; the capitalized keys Time, Token and Version sort before lowercase
        // names.
        Map<String, String> map = new TreeMap<>();
        String method = chain.request().method();
        // 判断请求方式
        if ("GET".equalsIgnoreCase(method)) {
            final HttpUrl url = chain.request().url();
            if (url.querySize() > 0) {
                Set<String> names = url.queryParameterNames();
                for (String s : names) {
                    String v = url.queryParameter(s);
                    // For a repeated query name only its first value is signed; null or blank
                    // values become "Empty", and others are trimmed.
                    v = v != null && !TextUtils.isEmpty(v.trim()) ? v.trim() : "Empty";
                    map.put(s, v);
                }
            }
        } else if ("POST".equalsIgnoreCase(method)) {
            RequestBody body = chain.request().body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    // Form values are not trimmed, unlike query values; only an empty value
                    // becomes "Empty", and a repeated name keeps its last value.
                    if (TextUtils.isEmpty(formBody.value(i))) {
                        map.put(formBody.name(i), "Empty");
                    } else {
                        map.put(formBody.name(i), formBody.value(i));
                    }
                }
            } else if (body instanceof MultipartBody) {
            }
        }
        String token;
        long tmp = System.currentTimeMillis();
        token = CacheUtil.getStringData(MyApplication.getContext(), CacheUtil.Key.USER_TOKEN, "Guest");

        String time = String.valueOf(tmp);
        // requireNonNull throws here, before any header is added, if the cached token is null.
        map.put("Token", Objects.requireNonNull(token));
        map.put("Time", time);
        map.put("Version", "210002");

        StringBuilder paramsBuilder = new StringBuilder();
        Set<String> keySet = map.keySet();
        for (String k : keySet) {
            paramsBuilder.append(k).append("=").append(map.get(k)).append("&");
        }
        // The three fixed entries guarantee at least one pair, so the trailing "&" to remove
        // always exists.
        paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
        String signParams = paramsBuilder.toString();
        // the last two digits of the timestamp pick the substrings mixed into the sign
        int start = Integer.parseInt(time.substring(time.length() - 2, time.length() - 1));
        int last = Integer.parseInt(time.substring(time.length() - 1));
        // Example: a time ending in 37 gives start 3, last 7 and end 10, so the hashed text is
        // signParams chars 3–9, then all of signParams, then chars 7–9; end never exceeds 18.
        int end = start + last;

        String sign = CommonKit.md5(signParams.substring(start, end) + signParams + signParams.substring(last, end));

        // The headers carry the same token, time and version variables that went into the sign.
        Request.Builder builder = chain.request().newBuilder();

        builder.addHeader("X-PK-App", MyApplication.getContext().getString(R.string.name_app));
        builder.addHeader("X-PK-Token", token);
        builder.addHeader("X-PK-Time", time);
        builder.addHeader("X-PK-Version", "210002");
        builder.addHeader("X-PK-Sign", sign);
        builder.addHeader("X-PK-Client", MyApplication.me_3.getDeviceInfo());

        Response response = chain.proceed(builder.build());
        String code_data = response.header("n");

        if (code_data != null && !TextUtils.isEmpty(code_data)) {
            boolean v = TextUtils.isEmpty(code_data.trim());
        }
        long t1 = System.nanoTime();
            // string() reads the whole body into memory and consumes it, which is why a new body
            // is built below.
            String body_string = response.body().string();
            String e_data = response.header("E-Data");
                // A body not starting with "{" is treated as encrypted. Both cuts are 16
                // characters: the key comes from chars 2–17 of the reversed header, the IV from
                // chars 4–19 of the header itself; any exception, such as a missing header, leaves
                // the raw body unchanged.
                if (!body_string.startsWith("{")) {
                    //处理公司加密
                    try {
                        // key and IV are cut from the E-Data header
                        body_string = decrypt(StringUtils.reverse(e_data).substring(2, 18), e_data.substring(4, 20), body_string);
                    } catch (Exception ignore) {
                    }
                }

        // The replacement body is tagged text/plain UTF-8 whatever the original content type was.
        MediaType contentType = MediaType.parse("text/plain; charset=utf-8");
        ResponseBody body = ResponseBody.create(contentType, body_string);
        Response re = response.newBuilder().body(body).build();
        re.close();
        return re;
    }

    /**
     * Base64-decodes the input, decrypts it with AES in CBC mode with PKCS5 padding, and builds a
     * String with the platform default charset; any failure is logged and the fixed text
     * "{code:-1}" is returned instead of throwing.
     */
    private static String  decrypt (String key, String initVector, String encrypted) {
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(Base64.decode(encrypted,Base64.DEFAULT));
            return new String(original);
        } catch (Exception ex) {
            Log.e("http_",ex.getMessage(),ex);
        }
        return "{code:-1}";
    }
}

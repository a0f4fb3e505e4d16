/*
 * Builds the answers handlers return. JSON envelopes carry "success" or a given failure text in
 * their status field. fail() still sends HTTP 200, so a client learns of failure only from that
 * field.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** One HTTP answer. */
final class Resp {
    final int status;
    final String contentType;
    final byte[] body;

    Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Resp text(int status, String type, String s) {
        return new Resp(status, type, s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp json(int status, JsonElement e) {
        return text(status, "application/json; charset=utf-8", J.GSON.toJson(e));
    }

    /** {"status":"success","result":...} as BaseResponse reads it. */
    static Resp ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("result", result);
        return json(200, o);
    }

    /** {"status":"success"} as CompleteResponse reads it. */
    static Resp complete() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return json(200, o);
    }

    /** A failed envelope: BaseResponse/CompleteResponse throw Exception(status). */
    static Resp fail(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return json(200, o);
    }

    static Resp xml(Xml root) {
        return text(200, "application/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + root);
    }

    /** A plain value as ValueResponseConverterFactory reads it: {@code <response>n</response>}. */
    static Resp value(long n) {
        return text(200, "application/xml; charset=utf-8", "<response>" + n + "</response>");
    }

    static Resp notFound() { return text(404, "text/plain; charset=utf-8", "not found"); }

    static Resp unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "unauthorized");
        return json(401, o);
    }
}

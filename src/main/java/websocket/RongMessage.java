package websocket;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** A websocket message: the id of the request it answers (0 when none) and its UTF-8 data. */
public class RongMessage {

    public int feebackid;
    public byte[] mdata;

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("feebackid", feebackid);
            json.put("mdata", mdata == null ? "" : new String(mdata, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

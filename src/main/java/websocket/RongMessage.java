package websocket;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * One message to the SDK's server over the websocket: the id of the request it answers
 * (feebackid, 0 when none) and its data (mdata, UTF-8 text).
 */
public class RongMessage {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public int feebackid;
    public byte[] mdata;

    /** The text frame sent: {"feebackid": n, "mdata": "..."}. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("feebackid", feebackid);
            json.put("mdata", mdata == null ? "" : new String(mdata, UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}

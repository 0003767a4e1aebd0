/*
 * Checks that a signed request's JSON body carries the business map as a biz_data string, drops
 * the private key, and holds an SHA1withRSA signature over the remaining parameters joined in
 * sorted key order. A fresh RSA pair is made on each run, so the signature is checked against its
 * public half instead of a fixed value.
 */
package com.bravirel.app.crawler.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.bravirel.app.crawler.Util.CommonUtil;
import com.squareup.okhttp.Request;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;

import okio.Buffer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestBuilderTest {

    @Test
    public void signedBodyCarriesBizDataAndSignOverSortedKeys() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        HashMap<String, String> open = new HashMap<>();
        open.put("method", "a.b");
        open.put("merchant_id", "m1");
        // The private key travels in the same map as the public parameters, as Base64 of its
        // encoded form; the assertions below expect it to be used for signing and never sent.
        open.put("key", Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
        HashMap<String, String> biz = new HashMap<>();
        biz.put("taskid", "t1");
        CommonUtil.DEBUG = true;

        SignedRequestBuilder builder = new SignedRequestBuilder("http://127.0.0.1/", biz, true, false, false, open);
        Request request = builder.toRequest();
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        JSONObject body = new JSONObject(buffer.readUtf8());

        // The method value a.b becomes a_b_response: dots turn into underscores and a _response
        // suffix is added.
        assertEquals("a_b_response", builder.method);
        assertFalse(body.has("key"));
        String bizData = body.getString("biz_data");
        assertEquals("t1", new JSONObject(bizData).getString("taskid"));
        Signature sig = Signature.getInstance("SHA1withRSA");
        sig.initVerify(pair.getPublic());
        // The signed text lists keys alphabetically (biz_data, merchant_id, method), joined with &
        // and leaving out key and sign.
        sig.update(("biz_data=" + bizData + "&merchant_id=m1&method=a.b").getBytes());
        assertTrue(sig.verify(Base64.decode(body.getString("sign"), Base64.NO_WRAP)));
    }
}

/*
 * Builds OkHttp POST requests for the crawler backend in one of two shapes. Without form
 * parameters, the JSON data goes out as appid, sec_level and data form fields, using multipart
 * when files are attached; the data is jsonBody, or else the base params merged with caller
 * params. With form parameters, the data is added to them as biz_data, and the entry named key is
 * removed and used to RSA-sign the sorted parameters into sign. The whole map is then sent as a
 * JSON body, gzipped unless DEBUG is on. HttpManager calls toRequest for each send.
 */
package com.bravirel.app.crawler.http;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.bravirel.app.crawler.ApiUrls;
import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.Util.CommonUtil;
import com.bravirel.app.crawler.Util.LogUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import org.json.JSONObject;

public class SignedRequestBuilder extends Request.Builder {
	/**
	 * The default 0 routes toRequest through buildRequest; a negative value set via setSecLevel
	 * skips body building and builds from whatever the base builder already holds.
	 */
	private int secLevel = 0;
	protected String url;
	public String method;
	public JSONObject jsonBody;
	private Map<String, String> params = null;
	private Map<String, String> formParams = null;
	private Map<String, File> files = new HashMap<String, File>();

	/**
	 * Relative URLs get the gateway URL prefixed unless isOutWall is true; params stays null here,
	 * so buildRequest relies on jsonBody being set.
	 */
	public SignedRequestBuilder(String url, JSONObject jsonBody,
			boolean isOutWall, boolean isTianji, boolean waimai,
			HashMap<String, String> formParams) {
		this.url = isOutWall ? url : ApiUrls.getGatewayUrl() + url;
		this.jsonBody = jsonBody;
		this.formParams = formParams;
	}

	/**
	 * Starts from HttpUtil's base parameters and overlays the caller's entries, so a caller key
	 * replaces a base key of the same name; a null or empty map leaves the base set as is.
	 */
	public SignedRequestBuilder(String url, Map<String, String> params,
			boolean isOutWall, boolean isTianji, boolean waimai) {
		this.url = isOutWall ? url : ApiUrls.getGatewayUrl() + url;
		this.params = HttpUtil.getBaseParams();
		if (params != null && params.size() > 0) {
			this.params.putAll(params);
		}
	}

	public SignedRequestBuilder(String url, Map<String, String> params,
			boolean isOutWall, boolean isTianji, boolean waimai,
			HashMap<String, String> formParams) {
		this(url, params, isOutWall, isTianji, waimai);
		this.formParams = formParams;
	}

	/**
	 * Recomputes method from formParams on each call, turning a value like a.b into a_b_response.
	 * It returns true exactly when formParams has entries, and buildRequest uses that to choose
	 * the signed-JSON path.
	 */
	private boolean resolveMethod() {
		if (formParams != null && formParams.size() > 0) {
			method = formParams.get("method");
			if (!TextUtils.isEmpty(method)) {
				method = method.replace(".", "_");
				method = method + "_response";
			}
		}
		return (formParams != null && formParams.size() > 0);
	}

	@Override
	public Request.Builder addHeader(String name, String value) {
		return super.addHeader(name, value);
	}

	private String buildSign(String privateKey) {
		String signedResult = null;
		if (formParams == null || formParams.size() == 0) {
			return signedResult;
		}
		// Plain string ordering sorts the keys, so the signed text is the same whatever order
		// formParams was filled in.
		Map<String, String> fm = new TreeMap<String, String>(new Comparator() {

			@Override
			public int compare(Object o1, Object o2) {
				return compareKeys((String) o1, (String) o2);
			}

			public int compareKeys(String source, String target) {
				return source.compareTo(target);
			}

		});
		for (String key : formParams.keySet()) {
			fm.put(key, formParams.get(key));
		}
		// Example: entries b=2 and a=1 build a=1&b=2& here, and the trailing & is cut before
		// signing.
		String str = "";
		for (String key : fm.keySet()) {
			str += key + "=" + fm.get(key) + "&";
		}
		int splitLastIndex = str.lastIndexOf("&");
		String content = str.substring(0, splitLastIndex);
		// 使用私钥进行签名
		signedResult = rsaSign(content, privateKey);
		return signedResult;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	private String rsaSign(String content, String privateKey) {
		String signedResult = null;
		try {
			// Signs the content's bytes in the default charset with SHA1withRSA, using a Base64
			// PKCS#8 private key loaded through the BC provider; the signature comes back as
			// Base64 without line breaks.
			Signature sig = Signature.getInstance("SHA1withRSA");
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey.getBytes(), Base64.NO_WRAP));
			KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			sig.initSign((RSAPrivateKey) priKey);
			sig.update(content.getBytes());
			byte[] result = sig.sign();
			signedResult = new String(Base64.encode(result, Base64.NO_WRAP));
		} catch (Exception e) {
			LogUtil.log(CrawlerManager.TAG,
					"私钥生成签名错误，请检查传入privateKey格式");
			e.printStackTrace();
		}
		return signedResult;

	}

	/**
	 * @Description 转换为okhttp的Request类
	 * @return
	 **/
	public Request toRequest() {
		return secLevel < 0 ? super.build() : buildRequest(secLevel);
	}

	public Request buildRequest(final int secLevel) {
		// Sets the stored URL on the base builder before anything else, so the final build has a
		// target.
		url(url);
        String appParams ;
        if (jsonBody == null) {
            JSONObject params = new JSONObject(this.params);
            appParams = params.toString();
        }else {
            appParams = jsonBody.toString();
        }

		// formParams is changed in place: biz_data is added and key removed before signing, so the
		// key is neither signed nor sent. A second call on the same instance finds no key and gets
		// a null sign.
		if (resolveMethod()) {
			// rsa 签名相关
			formParams.put("biz_data", appParams);
			String privateKey = formParams.get("key");
			formParams.remove("key");
			formParams.put("sign", buildSign(privateKey));
		}
		RequestBody body;
		if (files.isEmpty()) {
			FormEncodingBuilder builder = new FormEncodingBuilder();
			// In the signed path the form gets no fields, because this body is replaced by the
			// JSON body further down.
			if (!resolveMethod()){
				builder.add("appid", "1");
				builder.add("sec_level", String.valueOf(secLevel));
				builder.add("data", appParams);
			}
			body = builder.build();

		} else {

			MultipartBuilder builder = new MultipartBuilder();
			builder.type(MultipartBuilder.FORM);
			if (!resolveMethod()){
				builder.addFormDataPart("appid", "1");
				builder.addFormDataPart("sec_level", String.valueOf(secLevel));
				builder.addFormDataPart("data", appParams);
			}

			for (String key : files.keySet()) {

				File file = files.get(key);
				MediaType mediaType = HttpUtil.getMediaType(file);
				FileRequestBody fileRequestBody = new FileRequestBody(file,
						mediaType);
				// Each file becomes a part named by its map key, with the absolute path as the
				// part's file name and its media type from HttpUtil.
				builder.addFormDataPart(key, file.getAbsolutePath(),
						fileRequestBody);
			}

			body = builder.build();
		}
		// Signed path: the form or multipart body built above is discarded, and the full
		// formParams map, now holding biz_data and sign, is sent as JSON.
		if (resolveMethod()) {
			if (!CommonUtil.DEBUG)
				addHeader("xsdkgzip", "1");
			body = RequestBody.create(
					MediaType.parse("application/json; charset=utf-8"),
					CommonUtil.hashMapToJson((HashMap<String, String>) formParams));
			if (!CommonUtil.DEBUG)
				body = gzipBody(body);

		}

		this.post(body);
		return super.build();
	}

	/**
	 * Wraps a body so its bytes pass through gzip while being written; the -1 length leads OkHttp
	 * to send it without a fixed Content-Length.
	 */
	private RequestBody gzipBody(final RequestBody body) {
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return body.contentType();
			}

			@Override
			public long contentLength() {
				return -1; // We don't know the compressed length in advance!
			}

			@Override
			public void writeTo(BufferedSink sink) throws IOException {
				BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
				body.writeTo(gzipSink);
				// Closing the gzip sink writes the gzip trailer; without it the compressed body
				// would be incomplete.
				gzipSink.close();
			}
		};
	}

	public void setSecLevel(int secLevel) {
		this.secLevel = secLevel;
	}

}

/*
 * Process-wide websocket that sends JSON-encoded RongMessages in order. send() queues the text and
 * either flushes it at once over an open socket or starts a single connection. onOpen stores the
 * socket and flushes the queue, while onFailure and onClose clear the socket so the next send
 * reconnects. The queue, socket and connecting flag are only touched inside synchronized methods.
 */
package websocket;

import android.content.Context;
import android.text.TextUtils;

import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.Util.LogUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Queue;

import okio.Buffer;
import rong360.crawler.R;

/** The SDK's websocket ("crawler.websocket", else crawler_websocket_url); opens on the first send, queues meanwhile. */
public class WebSocketClient implements WebSocketListener {

    private static WebSocketClient instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final Queue<String> pending = new ArrayDeque<>();
    private WebSocket webSocket;
    private boolean connecting;

    private WebSocketClient(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, so the single instance does not hold on to the caller's
     * activity.
     */
    public static synchronized WebSocketClient getInstance(Context context) {
        if (instance == null) {
            instance = new WebSocketClient(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void send(RongMessage message) {
        pending.add(message.toJson());
        if (webSocket != null) {
            flush();
        } else if (!connecting) {
            // The flag keeps sends made before onOpen from opening more connections; their
            // messages just wait in pending.
            connecting = true;
            Request request = new Request.Builder().url(url()).build();
            WebSocketCall.create(client, request).enqueue(this);
        }
    }

    private String url() {
        String url = System.getProperty("crawler.websocket");
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.crawler_websocket_url);
        }
        return url.replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:");
    }

    private void flush() {
        while (!pending.isEmpty()) {
            try {
                // The head is removed only after it was sent. On an IOException it stays first in
                // the queue, and the cleared socket makes the next send reconnect and retry it.
                webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, pending.peek()));
                pending.remove();
            } catch (IOException e) {
                LogUtil.log(CrawlerManager.TAG, "websocket send failed: " + e);
                webSocket = null;
                return;
            }
        }
    }

    @Override
    public synchronized void onOpen(WebSocket webSocket, Response response) {
        this.webSocket = webSocket;
        connecting = false;
        flush();
    }

    @Override
    public void onFailure(IOException e, Response response) {
        LogUtil.log(CrawlerManager.TAG, "websocket failed: " + e);
        onClose(0, null);
    }

    @Override
    public void onMessage(ResponseBody message) throws IOException {
        LogUtil.log(CrawlerManager.TAG, "websocket message: " + message.string());
    }

    @Override
    public void onPong(Buffer payload) {
        payload.clear();
    }

    @Override
    public synchronized void onClose(int code, String reason) {
        webSocket = null;
        connecting = false;
    }
}

// Stand-in for the SDK server's websocket (RFC 6455 text frames); keeps each message it receives for a run to read.
package com.bravirel.gateway;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** ws://127.0.0.1:PORT/crawler (System property "crawler.websocket"): keeps every text message a client sends. */
public final class GatewaySocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final List<String> MESSAGES = new CopyOnWriteArrayList<>();
    private static ServerSocket server;

    private GatewaySocket() {
    }

    public static List<String> messages() {
        return new ArrayList<>(MESSAGES);
    }

    public static void clear() {
        MESSAGES.clear();
    }

    /** Starts once per JVM on a free port. */
    static synchronized void start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            daemon(GatewaySocket::acceptLoop);
        }
        System.setProperty("crawler.websocket", "ws://127.0.0.1:" + server.getLocalPort() + "/crawler");
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "gateway-websocket");
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = line(in);
            String key = null;
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                if (header.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = header.substring(18).trim();
                }
            }
            // Only the Sec-WebSocket-Key header and the request path are checked here, whereas RFC
            // 6455 also has the server check the Upgrade, Connection and Sec-WebSocket-Version
            // headers before it accepts the handshake.
            if (key == null || !requestLine.startsWith("GET /crawler")) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            readFrames(in, out);
        } catch (IOException e) {
            return;
        }
    }

    /** Reads frames until close: text (also fragmented) is kept, a ping gets its pong. */
    private static void readFrames(DataInputStream in, OutputStream out) throws IOException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            int opcode = b0 & 0x0F;
            long length = b1 & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // A client frame is read whether or not its mask bit is set, whereas RFC 6455 has a
            // server close the connection when a client frame arrives unmasked.
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == 0x1 || opcode == 0x0) {
                // Each fragment is decoded without checking that it is valid UTF-8, so bad bytes
                // become replacement characters, whereas RFC 6455 has the endpoint fail the
                // connection on invalid UTF-8 text.
                text.append(new String(payload, StandardCharsets.UTF_8));
                if ((b0 & 0x80) != 0) {
                    MESSAGES.add(text.toString());
                    text.setLength(0);
                }
            } else if (opcode == 0x8) {
                frame(out, 0x8, payload);
                return;
            } else if (opcode == 0x9) {
                frame(out, 0xA, payload);
            }
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        out.write(payload.length);
        out.write(payload);
        out.flush();
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}

// Stands in for the app's back end: one route of the stand-in server.
package org.welvelio.enjoyspendmoney.server;

/**
 * Handles one path. The answer's data is what it returns (a byte[] is sent as a PNG image, a
 * String starting with "<" as an HTML page, a BackendServer.Answer with its own message); a
 * Refusal becomes {"code":...,"msg":...}.
 */
public interface Route {
    Object handle(Request req) throws Refusal;
}

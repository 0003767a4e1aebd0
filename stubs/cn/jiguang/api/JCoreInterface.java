// Stand-in for the push SDK's core switches.
package cn.jiguang.api;

public final class JCoreInterface {
    private static boolean debugMode;

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}

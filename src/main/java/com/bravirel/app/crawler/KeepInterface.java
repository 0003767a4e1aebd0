package com.bravirel.app.crawler;

/**
 * Marks SDK classes whose names the host app refers to (in its manifest), so they must keep their
 * names when the app is shrunk.
 */
public interface KeepInterface {
}

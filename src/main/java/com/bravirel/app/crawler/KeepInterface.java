package com.bravirel.app.crawler;

/** Marks SDK classes that keep their names when the app is shrunk. */
public interface KeepInterface {
}

/*
 * Stand-in for the outside logging library com.ibm.greenhat.logging, which can't be had: only the
 * members that this library calls, handing on to java.util.logging.
 */
package com.ibm.greenhat.logging;

/**
 * Severity of a logged message.
 */
public enum Level {
    ERROR(java.util.logging.Level.SEVERE);

    private final java.util.logging.Level julLevel;

    Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }

    java.util.logging.Level toJulLevel() {
        return julLevel;
    }
}

package com.talnoro.common;

/**
 * Facts about the application.
 */
public final class Version {

    /**
     * The application's display name, the title of its dialogs.
     */
    public static final String APP_NAME = "Talnoro"; //$NON-NLS-1$

    private Version() {
    }
}

/*
 * Exposes localized strings for the content capture actions as static fields, loaded once when the
 * class initializes.
 */
package com.talnoro.common.nls;

import com.talnoro.common.GHMessageIdDecorator;

import org.eclipse.osgi.util.NLS;

public class GHMessages extends NLS {
    
    private static final String BUNDLE_NAME = "com.talnoro.common.nls.GHMessages"; //$NON-NLS-1$
    private static final String BUNDLE_MSGIDS = "com.talnoro.common.nls.GHMessageIdentifiers";  //$NON-NLS-1$


                
    /**
     * NLS.initializeMessages gives each field the bundle value whose key matches its name exactly,
     * so renaming a field needs a matching key.
     */
    public static String HTMLContentCaptureActionFactory_fileAlreadyExist;
    public static String PlainTextContentCaptureActionFactory_fileAlreadyExist;
    public static String ContentCaptureActionFactory_copy;
    public static String ContentCaptureActionFactory_export;
    public static String ContentCaptureActionFactory_openExternally;
    public static String ContentCaptureActionFactory_print;

    static {
        // Initialize resource bundles
        NLS.initializeMessages(BUNDLE_NAME, GHMessages.class);
        // Runs after initializeMessages, so the fields already hold their loaded text when the
        // identifier bundle is applied.
        GHMessageIdDecorator.decorate(BUNDLE_MSGIDS, GHMessages.class);
    }

    private GHMessages() {
        // Do not allow creation
    }
}

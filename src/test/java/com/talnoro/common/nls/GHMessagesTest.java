/*
 * Checks the loaded GHMessages fields against the raw bundles: the two replace prompts carry their
 * identifier, a colon and a space before their text, while the four button texts are left as they
 * are.
 */
package com.talnoro.common.nls;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;

import org.junit.Test;

public class GHMessagesTest {

    @Test
    public void onlyThePromptsArePrefixedWithTheirIdentifiers() {
        ResourceBundle texts = ResourceBundle.getBundle("com.talnoro.common.nls.GHMessages");
        ResourceBundle identifiers = ResourceBundle.getBundle("com.talnoro.common.nls.GHMessageIdentifiers");
        // For an identifier X1 and a text "Replace it?", the field would hold "X1: Replace it?".
        assertEquals(identifiers.getString("HTMLContentCaptureActionFactory_fileAlreadyExist") + ": "
            + texts.getString("HTMLContentCaptureActionFactory_fileAlreadyExist"),
            GHMessages.HTMLContentCaptureActionFactory_fileAlreadyExist);
        assertEquals(identifiers.getString("PlainTextContentCaptureActionFactory_fileAlreadyExist") + ": "
            + texts.getString("PlainTextContentCaptureActionFactory_fileAlreadyExist"),
            GHMessages.PlainTextContentCaptureActionFactory_fileAlreadyExist);
        // The button texts must match the bundle exactly, with no prefix.
        assertEquals(texts.getString("ContentCaptureActionFactory_copy"), GHMessages.ContentCaptureActionFactory_copy);
        assertEquals(texts.getString("ContentCaptureActionFactory_export"), GHMessages.ContentCaptureActionFactory_export);
        assertEquals(texts.getString("ContentCaptureActionFactory_openExternally"),
            GHMessages.ContentCaptureActionFactory_openExternally);
        assertEquals(texts.getString("ContentCaptureActionFactory_print"), GHMessages.ContentCaptureActionFactory_print);
    }
}

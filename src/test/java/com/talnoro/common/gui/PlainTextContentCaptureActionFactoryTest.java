/*
 * Checks the plain-text capture buttons against a GHTextPane: setting a document enables them,
 * copy puts text on the system clipboard, and export saves through the save dialog, which the test
 * thread drives with Dialogs while the click runs queued on the Swing event thread. Failed writes
 * are expected to appear as prompts naming the file.
 */
package com.talnoro.common.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.common.nls.GHMessages;
import com.talnoro.swing.ui.GHTextPane;
import com.jidesoft.swing.JideButton;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlainTextContentCaptureActionFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final GHTextPane pane = new GHTextPane();
    private final JToolBar toolBar = new JToolBar();

    @Before
    public void addButtons() {
        // The factory reaches the pane only through this supplier.
        new PlainTextContentCaptureActionFactory(() -> pane).addButtons(toolBar);
    }

    /** Shows the text as the caller does, in a new document. */
    private void load() throws BadLocationException {
        // A new document is set, rather than text typed into the pane's own one, because the
        // "document" property change is what enables the buttons.
        DefaultStyledDocument document = new DefaultStyledDocument();
        document.insertString(0, "first line\nsecond line", null);
        pane.setDocument(document);
    }

    private JideButton button(int index) {
        return (JideButton) toolBar.getComponent(index);
    }

    @Test(timeout = 20000)
    public void buttonsAreEnabledWhenTheDocumentChanges() throws Exception {
        // Export, print and copy, in that order, all disabled before any document is set.
        assertEquals(3, toolBar.getComponentCount());
        String[] tooltips = { GHMessages.ContentCaptureActionFactory_export, GHMessages.ContentCaptureActionFactory_print,
            GHMessages.ContentCaptureActionFactory_copy };
        for (int i = 0; i < tooltips.length; i++) {
            assertEquals(tooltips[i], button(i).getToolTipText());
            assertNotNull(button(i).getIcon());
            assertFalse(button(i).isEnabled());
        }
        load();
        for (int i = 0; i < tooltips.length; i++) {
            assertTrue(button(i).isEnabled());
        }
    }

    @Test(timeout = 20000)
    public void copyTakesAllTextOrOnlyTheSelection() throws Exception {
        load();
        // With no selection, copy takes all the text and the selection stays empty at offset 0.
        button(2).doClick();
        assertEquals("first line\nsecond line", clipboard());
        assertEquals(0, pane.getSelectionStart());
        assertEquals(0, pane.getSelectionEnd());

        // Selecting offsets 0 to 5 makes copy take only "first".
        pane.select(0, 5);
        button(2).doClick();
        assertEquals("first", clipboard());
    }

    private static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    @Test(timeout = 20000)
    public void saveAddsTheExtensionAndAsksBeforeReplacing() throws Exception {
        // Chosen without an extension, the file is saved as notes.txt, which exists already, so
        // each choice is followed by the replace prompt.
        File chosen = new File(folder.getRoot(), "notes");
        File saved = new File(folder.getRoot(), "notes.txt");
        Files.write(saved.toPath(), "old".getBytes());
        load();

        SwingUtilities.invokeLater(() -> button(0).doClick());
        Dialogs.choose(chosen);
        assertEquals(GHMessages.PlainTextContentCaptureActionFactory_fileAlreadyExist.replace("{0}", "notes.txt"),
            Dialogs.answer(JOptionPane.NO_OPTION));
        // Answering no or closing the prompt both bring the chooser back; only yes writes.
        Dialogs.choose(chosen);
        Dialogs.answer(JOptionPane.CLOSED_OPTION);
        Dialogs.choose(chosen);
        Dialogs.answer(JOptionPane.YES_OPTION);

        // The write ends after the prompt closes, so the test polls until the file holds the
        // pane's text in the default charset.
        while (!new String(Files.readAllBytes(saved.toPath()), Charset.defaultCharset()).equals(pane.getText())) {
            Thread.sleep(20);
        }
        // Only notes.txt is in the folder, so nothing was written under the bare name notes.
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test(timeout = 20000)
    public void saveShowsAFailedWrite() throws Exception {
        File missing = new File(folder.getRoot(), "missing/notes.txt");
        File full = new File(folder.getRoot(), "full.txt");
        // Every write to /dev/full fails with no space left on the device.
        Files.createSymbolicLink(full.toPath(), Paths.get("/dev/full"));
        load();

        SwingUtilities.invokeLater(() -> button(0).doClick());
        Dialogs.choose(missing);
        assertEquals("Failed to write file '" + missing + "'.", Dialogs.answer(JOptionPane.OK_OPTION));

        // A full disk fails only when the buffered text is flushed on close.
        SwingUtilities.invokeLater(() -> button(0).doClick());
        Dialogs.choose(full);
        // full.txt already exists as a link, so the replace prompt comes first and is answered yes
        // before the failure prompt.
        Dialogs.answer(JOptionPane.YES_OPTION);
        assertEquals("Failed to close file '" + full + "'.", Dialogs.answer(JOptionPane.OK_OPTION));
    }
}

/*
 * Drives the HTML capture buttons through a stub panel and capture: the stub panel keeps the
 * listeners that the factory registers, and render calls them to simulate content appearing and
 * disappearing. Saving is driven from the test thread with Dialogs while the button's click runs
 * on the Swing event thread, and the test polls for results that arrive later.
 */
package com.talnoro.common.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnoro.applicationlauncher.ApplicationLauncherException;
import com.talnoro.common.nls.GHMessages;
import com.jidesoft.swing.JideButton;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTMLContentCaptureActionFactoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<BrowserPanel.ContentListener> listeners = new ArrayList<BrowserPanel.ContentListener>();
    /**
     * saveFileResources adds to it on another thread while the test thread polls it, hence a
     * CopyOnWriteArrayList.
     */
    private final List<File> resourcesSavedFor = new CopyOnWriteArrayList<File>();
    private final JToolBar toolBar = new JToolBar();
    private File page;

    @Before
    public void addButtons() throws Exception {
        page = folder.newFile("rendered.htm");
        Files.write(page.toPath(), "<html><body>report</body></html>".getBytes());
        // The stub prints nothing and only keeps the factory's listeners, which are how the
        // buttons learn of content.
        final BrowserPanel panel = new BrowserPanel() {
            @Override
            public void print() {
            }

            @Override
            public void addContentListener(ContentListener listener) {
                listeners.add(listener);
            }
        };
        new HTMLContentCaptureActionFactory(new HTMLContentCapture() {
            @Override
            public File getTempFile() {
                return page;
            }

            @Override
            public BrowserPanel getHtmlPanel() {
                return panel;
            }

            @Override
            public void saveFileResources(File file) {
                resourcesSavedFor.add(file);
            }
        }).addButtons(toolBar);
    }

    private JideButton button(int index) {
        return (JideButton) toolBar.getComponent(index);
    }

    private void render(boolean rendered) throws Exception {
        for (BrowserPanel.ContentListener listener : listeners) {
            if (rendered) {
                listener.contentRendered();
            } else {
                listener.contentRemoved();
            }
        }
        // An empty task on the event thread returns only after the tasks queued before it, so any
        // button update the listeners queued has run before the caller checks.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test(timeout = 20000)
    public void buttonsFollowTheRenderedContent() throws Exception {
        // Three buttons in this order, export, print and open externally, all disabled while no
        // content is rendered.
        assertEquals(3, toolBar.getComponentCount());
        String[] tooltips = { GHMessages.ContentCaptureActionFactory_export, GHMessages.ContentCaptureActionFactory_print,
            GHMessages.ContentCaptureActionFactory_openExternally };
        for (int i = 0; i < tooltips.length; i++) {
            assertEquals(tooltips[i], button(i).getToolTipText());
            assertNotNull(button(i).getIcon());
            assertFalse(button(i).isEnabled());
        }
        render(true);
        for (int i = 0; i < tooltips.length; i++) {
            assertTrue(button(i).isEnabled());
        }
        render(false);
        for (int i = 0; i < tooltips.length; i++) {
            assertFalse(button(i).isEnabled());
        }
    }

    @Test(timeout = 20000)
    public void saveCopiesThePageThenItsResources() throws Exception {
        File saved = new File(folder.getRoot(), "report.htm");
        Files.write(saved.toPath(), "old".getBytes());
        render(true);

        // The click opens a modal save dialog, so it is queued on the event thread instead of run
        // here, and the test thread drives the dialogs.
        SwingUtilities.invokeLater(() -> button(0).doClick());
        Dialogs.choose(new File(folder.getRoot(), "report"));
        // Choosing "report" saves as report.htm, which exists already, so the replace prompt names
        // it; closing the prompt brings the chooser back.
        assertEquals(GHMessages.HTMLContentCaptureActionFactory_fileAlreadyExist.replace("{0}", "report.htm"),
            Dialogs.answer(JOptionPane.CLOSED_OPTION));
        Dialogs.choose(new File(folder.getRoot(), "report"));
        Dialogs.answer(JOptionPane.YES_OPTION);
        // The copy finishes after the last prompt closes, so the test waits until
        // saveFileResources has been called.
        while (resourcesSavedFor.isEmpty()) {
            Thread.sleep(20);
        }

        // saveFileResources runs just once, with the saved file, and the old content of report.htm
        // is replaced by the page's bytes.
        assertEquals(List.of(saved), resourcesSavedFor);
        assertArrayEquals(Files.readAllBytes(page.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test(timeout = 20000)
    public void saveShowsAFailedCopy() throws Exception {
        // The folder missing does not exist, so the copy fails and the failure is shown in a
        // prompt rather than thrown.
        File missing = new File(folder.getRoot(), "missing/report.htm");
        render(true);
        SwingUtilities.invokeLater(() -> button(0).doClick());
        Dialogs.choose(missing);
        assertEquals("Failed to copy from file '" + page + "' to file '" + missing + "'.",
            Dialogs.answer(JOptionPane.OK_OPTION));
    }

    @Test(timeout = 20000)
    public void openHandsThePageToTheBrowserAndLogsAFailedLaunch() throws Exception {
        // The test expects the browser command launched on this system to write the opened URL
        // into the file named by BROWSER_RECORD.
        File record = new File(System.getenv("BROWSER_RECORD"));
        // Deleted first, so the wait below ends only on this launch's record.
        record.delete();
        render(true);
        button(2).doClick();
        // The browser runs as its own process, so the record may appear, and fill, after doClick
        // has returned.
        while (!record.exists() || record.length() == 0) {
            Thread.sleep(50);
        }
        // The first line must be the page's file: URL ending in rendered.htm.
        assertEquals(page.toURI().toURL().toString(), Files.readAllLines(record.toPath()).get(0));

        List<LogRecord> logged = new ArrayList<LogRecord>();
        Logger logger = Logger.getLogger(HTMLContentCaptureActionFactory.class.getName());
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord logRecord) {
                logged.add(logRecord);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        logger.addHandler(handler);
        // The real name is restored in the finally block so later tests launch with this system's
        // command again.
        String os = System.getProperty("os.name");
        // No launcher of another system's desktop is on this machine, so the launch fails.
        System.setProperty("os.name", "Windows 11");
        try {
            button(2).doClick();
        } finally {
            System.setProperty("os.name", os);
            logger.removeHandler(handler);
        }
        // The failed launch is logged once, with the ApplicationLauncherException attached, rather
        // than thrown out of doClick.
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).getThrown() instanceof ApplicationLauncherException);
    }

    @Test
    public void getFileAsBytesReadsTheFileOrGivesNothing() throws Exception {
        assertArrayEquals(Files.readAllBytes(page.toPath()), HTMLContentCaptureActionFactory.getFileAsBytes(page));
        // A missing file gives an empty array rather than an exception.
        assertEquals(0, HTMLContentCaptureActionFactory.getFileAsBytes(new File(folder.getRoot(), "missing.htm")).length);
    }
}

/*
 * Shows a text file and an HTML file side by side in one window, each under a toolbar that the
 * library's capture-action factories fill. main builds the application and calls start, which
 * reaches startPortable; that builds the window on the Swing event thread, then blocks the calling
 * thread until the window is closed. In each half the factory's buttons are added before any
 * content is loaded, so the change that announces the content is what enables them.
 */
package com.talnoro.example;

import com.talnoro.common.Version;
import com.talnoro.common.gui.BrowserPanel;
import com.talnoro.common.gui.HTMLContentCapture;
import com.talnoro.common.gui.HTMLContentCaptureActionFactory;
import com.talnoro.common.gui.MainThreadEventPumpApplication;
import com.talnoro.common.gui.PlainTextContentCaptureActionFactory;
import com.talnoro.swing.ui.GHTextPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultStyledDocument;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * The example: a window with a text file and an HTML file, each with the library's toolbar buttons.
 * Start it with the text file and the HTML file as its arguments.
 */
public class ExampleApplication extends MainThreadEventPumpApplication {

    /**
     * The file shown as plain text in the left half, read once when the window is built.
     */
    private final File textFile;
    /**
     * The HTML file shown in the right half; export copies this file, and its folder supplies the
     * stylesheets saved beside the copy.
     */
    private final File htmlFile;

    public ExampleApplication(File textFile, File htmlFile) {
        this.textFile = textFile;
        this.htmlFile = htmlFile;
    }

    /**
     * Does the Eclipse application container's part: creates the application, starts it and exits
     * with its result.
     */
    public static void main(String[] args) throws Exception {
        // The first argument is the text file and the second the HTML file; start gets a null
        // context, which startPortable here never reads.
        Object result = new ExampleApplication(new File(args[0]), new File(args[1])).start(null);
        // startPortable returns IApplication.EXIT_OK, an Integer, so the cast holds and the
        // process exits with it once the window is closed.
        System.exit((Integer) result);
    }

    @Override
    protected Object startPortable(IApplicationContext context) throws Exception {
        // Counted down by windowClosed; the await below keeps startPortable, and so the
        // application, running until then.
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(Version.APP_NAME);
            // Disposing on close is what makes windowClosed fire; with the default of hiding, the
            // latch would never count down and startPortable would never return.
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent e) {
                    closed.countDown();
                }
            });
            // One row of two equal columns, filled left to right in the order added: text, then
            // HTML.
            frame.getContentPane().setLayout(new GridLayout(1, 2));
            frame.getContentPane().add(createTextPart());
            frame.getContentPane().add(createHtmlPart());
            frame.setSize(900, 500);
            frame.setVisible(true);
        });
        closed.await();
        return IApplication.EXIT_OK;
    }

    private JComponent createTextPart() {
        GHTextPane textPane = new GHTextPane();
        JToolBar toolBar = new JToolBar();
        // The factory reaches the pane through a supplier, and its buttons are in the toolbar
        // before the document below is set.
        new PlainTextContentCaptureActionFactory(() -> textPane).addButtons(toolBar);
        try {
            DefaultStyledDocument document = new DefaultStyledDocument();
            // The whole file goes into a fresh document before the pane sees it, so the pane's
            // single document change already carries all the text.
            document.insertString(0, Files.readString(textFile.toPath()), null);
            // A new document fires the "document" property, which enables the buttons.
            textPane.setDocument(document);
        } catch (Exception e) {
            // Thrown inside invokeAndWait, so it reaches startPortable wrapped in an
            // InvocationTargetException and the frame is never shown.
            throw new IllegalArgumentException("Can't show " + textFile, e);
        }
        return part(toolBar, textPane);
    }

    private JComponent createHtmlPart() {
        ExampleBrowserPanel browserPanel = new ExampleBrowserPanel();
        JToolBar toolBar = new JToolBar();
        new HTMLContentCaptureActionFactory(new HTMLContentCapture() {
            @Override
            public File getTempFile() {
                return htmlFile;
            }

            @Override
            public BrowserPanel getHtmlPanel() {
                return browserPanel;
            }

            // getAbsoluteFile is needed because a bare name such as page.html has no parent folder
            // of its own.
            @Override
            public void saveFileResources(File file) {
                // The page needs the stylesheets beside it.
                try (DirectoryStream<Path> stylesheets = Files.newDirectoryStream(
                    htmlFile.getAbsoluteFile().toPath().getParent(), "*.css")) {
                    for (Path stylesheet : stylesheets) {
                        // Each .css file keeps its name and replaces one already there; saving to
                        // out/report.htm copies in/site.css to out/site.css.
                        Files.copy(stylesheet, file.toPath().resolveSibling(stylesheet.getFileName()),
                            StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException("Can't save the stylesheets beside " + file, e);
                }
            }
        }).addButtons(toolBar);
        // Rendering starts only after addButtons, so the factory's content listener is registered
        // before the panel reports the page.
        browserPanel.render(htmlFile);
        return part(toolBar, browserPanel.getEditorPane());
    }

    /**
     * Puts the toolbar above its content, which sits in a scroll pane so a long file scrolls
     * within its half.
     */
    private static JComponent part(JToolBar toolBar, Component content) {
        JPanel part = new JPanel(new BorderLayout());
        part.add(toolBar, BorderLayout.NORTH);
        part.add(new JScrollPane(content), BorderLayout.CENTER);
        return part;
    }
}

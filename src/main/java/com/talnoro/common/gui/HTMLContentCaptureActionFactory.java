package com.talnoro.common.gui;

import com.talnoro.applicationlauncher.ApplicationLauncher;
import com.talnoro.applicationlauncher.ApplicationLauncherException;
import com.talnoro.common.Version;
import com.talnoro.common.nls.GHMessages;
import com.talnoro.swing.filechooser.HTMLFileFilter;
import com.ibm.greenhat.logging.Level;
import com.ibm.greenhat.logging.LoggerFactory;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Creates a suite of actions on any {@link HTMLContentCapture}.
 */
public class HTMLContentCaptureActionFactory extends ContentCaptureActionFactory<HTMLContentCapture> {

    public HTMLContentCaptureActionFactory(HTMLContentCapture contentProvider) {
        super(contentProvider);
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#printContent()
     */
    @Override
    protected void printContent() {
        BrowserPanel panel = getContentProvider().getHtmlPanel();
        panel.print();
    }

    /*
     * (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#saveContent(java.awt.Component)
     */
    @Override
    protected void saveContent(Component parent) {
        File toFile = null;
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new HTMLFileFilter());

        int overwrite;
        int fileChooserResult;
        // The chooser is shown again while the user answers No to overwriting an existing file or
        // closes the prompt. Yes, a new file name or cancelling ends the loop.
        do {
            overwrite = JOptionPane.YES_OPTION;
            fileChooserResult = fileChooser.showSaveDialog(parent);
            if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
                // ".htm" is appended only when the file name has no dot. For example, "/out/report"
                // and "/a.b/report" get ".htm", while "/out/my.report" is kept as it is.
                toFile = new File(X_addExtensionIfNeeded(fileChooser.getSelectedFile().getAbsolutePath(), ".htm"));
                if (toFile.exists()) {
                    overwrite = JOptionPane.showConfirmDialog(null,
                        MessageFormat.format(GHMessages.HTMLContentCaptureActionFactory_fileAlreadyExist,
                            toFile.getName()), Version.APP_NAME, JOptionPane.YES_NO_OPTION);
                }
            }
        } while (overwrite != JOptionPane.YES_OPTION);

        // Nothing is written unless the last dialog was approved.
        if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
            // Copies the rendered temp file, then lets the provider write its accompanying
            // resources for the target file.
            File fromFile = new File(getContentProvider().getTempFile().getAbsolutePath());
            toFile = X_copyFile(fromFile, toFile);

            // This runs after the copy even when the copy failed.
            getContentProvider().saveFileResources(toFile);
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#openContent()
     */
    @Override
    protected void openContent() {
        try {
            // The temp file is passed to the browser as a file: URL string.
            ApplicationLauncher.launchDefaultBrowser(getContentProvider().getTempFile().toURI().toURL().toString());
        } catch (ApplicationLauncherException ale) {
            // Failures are only logged; nothing is shown to the user.
            LoggerFactory.getLogger(HTMLContentCaptureActionFactory.class.getName())
                .log(Level.ERROR, ale, null, new Object[0]);
        } catch (MalformedURLException mue) {
            LoggerFactory.getLogger(HTMLContentCaptureActionFactory.class.getName())
                .log(Level.ERROR, mue, null, new Object[0]);
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#addListenerToEnableButton(com.jidesoft.swing.JideButton)
     */
    @Override
    protected void addListenerToEnableButton(final JideButton button) {
        getContentProvider().getHtmlPanel().addContentListener(new BrowserPanel.ContentListener() {

            @Override
            public void contentRendered() {
                // Enabling is posted to the Swing event thread, whichever thread reports the
                // rendering.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        button.setEnabled(true);
                    }
                });
            }

            @Override
            public void contentRemoved() {
                // Removing content disables the button again until the next render.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        button.setEnabled(false);
                    }
                });
            }

        });
    }

    private String X_addExtensionIfNeeded(String fileName, String ext) {
        if (new File(fileName).getName().lastIndexOf(".") == -1) {
            return fileName + ext;
        } else {
            return fileName;
        }
    }

    /**
     * Copies in 4096-byte chunks. An IOException is logged and shown to the user, and the target is
     * still returned. Each stream is closed in its own try, so a failed close of one still closes
     * the other.
     */
    private File X_copyFile(File fromFile, File toFile) {
        FileInputStream from = null;
        FileOutputStream to = null;
        try {
            from = new FileInputStream(fromFile);
            to = new FileOutputStream(toFile);
            byte[] buffer = new byte[4096];
            int bytesRead;

            while ((bytesRead = from.read(buffer)) != -1) {
                to.write(buffer, 0, bytesRead);
            }
        } catch (IOException IOEx) {
            String msg = "Failed to copy from file '" + fromFile.getAbsolutePath() + "' to file '"
                + toFile.getAbsolutePath() + "'.";
            LOG.log(Level.ERROR, IOEx, msg, new Object[0]);
            JOptionPane.showMessageDialog(null, msg, Version.APP_NAME, JOptionPane.ERROR_MESSAGE);
        } finally {
            if (from != null) {
                try {
                    from.close();
                } catch (IOException e) {
                    String msg = "Failed to close temp file '" + fromFile.getAbsolutePath() + "'.";
                    LOG.log(Level.ERROR, e, msg, new Object[0]);
                }
            }
            if (to != null) {
                try {
                    to.close();
                } catch (IOException e) {
                    String msg = "Failed to close new file '" + toFile.getAbsolutePath() + "'.";
                    LOG.log(Level.ERROR, e, msg, new Object[0]);
                }
            }
        }
        return toFile;
    }

    /**
     * Reads the whole given file into a byte array.
     * @param file The file to read.
     * @return The byte array or an empty byte array on any kind of failure.
     */
    public static byte[] getFileAsBytes(File file) {

        // Starts empty, so a missing or unreadable file yields a zero-length array.
        byte[] bytes = new byte[0];
        try {

            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            // The array is sized from the file length cast to int.
            bytes = new byte[(int) file.length()];

            bis.read(bytes);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        }

        return bytes;
    }
    /**
     * Intentionally empty here, since the copy button is only added for PlainTextContentCapture
     * providers.
     */
    @Override
    protected void copyContent() {
    }

}

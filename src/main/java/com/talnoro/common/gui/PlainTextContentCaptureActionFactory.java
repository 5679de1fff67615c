package com.talnoro.common.gui;

import com.talnoro.common.Version;
import com.talnoro.common.nls.GHMessages;
import com.talnoro.swing.filechooser.TxtFileFilter;
import com.ibm.greenhat.logging.Level;
import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * Creates a suite of actions on any {@link PlainTextContentCapture}.
 */
public class PlainTextContentCaptureActionFactory extends ContentCaptureActionFactory<PlainTextContentCapture> {

    public PlainTextContentCaptureActionFactory(PlainTextContentCapture contentProvider) {
        super(contentProvider);
    }

    /**
     * Copies all contents to the clipboard if no text is selected otherwise it copies the selected text.
     */
    @Override
    public void copyContent() {
        JTextPane textPane = getContentProvider().getTextPane();
        // With no selection, all text is copied and the selection is then collapsed to the start,
        // so nothing stays highlighted. Otherwise only the selected text is copied.
        if (textPane.getSelectedText() == null) {
            textPane.selectAll();
            textPane.copy();
            textPane.select(0, 0);
        } else {
            textPane.copy();
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#printContent()
     */
    @Override
    protected void printContent() {
        try {
            // Prints from a fresh pane that holds only the text, so the shown pane's styling and
            // selection are not printed.
            JTextPane textPane = new JTextPane();
            textPane.setText(getContentProvider().getTextPane().getText());
            textPane.print();
        } catch (PrinterException e) {
            LOG.log(Level.ERROR, e, "Failed to print from JTextPane", new Object[0]);
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#saveContent(java.awt.Component)
     */
    @Override
    protected void saveContent(Component parent) {
        File toFile = null;
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new TxtFileFilter());

        int overwrite;
        int fileChooserResult;
        // The chooser is shown again while the user answers No to overwriting an existing file or
        // closes the prompt.
        do {
            overwrite = JOptionPane.YES_OPTION;
            fileChooserResult = fileChooser.showSaveDialog(parent);
            if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
                // ".txt" is appended only when the file name has no dot, for example
                // "/out/notes" becomes "/out/notes.txt".
                toFile = new File(X_addExtensionIfNeeded(fileChooser.getSelectedFile().getAbsolutePath(), ".txt"));
                if (toFile.exists()) {
                    overwrite = JOptionPane.showConfirmDialog(null,
                        MessageFormat.format(GHMessages.PlainTextContentCaptureActionFactory_fileAlreadyExist,
                            toFile.getName()), Version.APP_NAME, JOptionPane.YES_NO_OPTION);
                }
            }
        } while (overwrite != JOptionPane.YES_OPTION);

        if (fileChooserResult == JFileChooser.APPROVE_OPTION) {
            toFile = X_writeFile(toFile);
        }
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#openContent()
     */
    @Override
    protected void openContent() {
    }

    /* (non-Javadoc)
     * @see com.talnoro.common.gui.ContentCaptureActionFactory#addListenerToEnableButton(com.jidesoft.swing.JideButton)
     */
    @Override
    protected void addListenerToEnableButton(final JideButton button) {
        getContentProvider().getTextPane().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The button is enabled on every "document" property change and is never disabled
                // again here.
                if (evt.getPropertyName().equals("document")) { //$NON-NLS-1$
                    button.setEnabled(true);
                }
            }
        });
    }

    private String X_addExtensionIfNeeded(String fileName, String ext) {
        if (new File(fileName).getName().lastIndexOf(".") == -1) {  //$NON-NLS-1$
            return fileName + ext;
        } else {
            return fileName;
        }
    }

    /**
     * Writes the pane's current text using FileWriter's default charset. A write failure is logged
     * and shown to the user, and the file is still returned.
     */
    private File X_writeFile(File file) {
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file));
            out.write(getContentProvider().getTextPane().getText());
        } catch (IOException IOEx) {
            String msg = "Failed to write file '" + file.getAbsolutePath() + "'.";
            LOG.log(Level.ERROR, IOEx, msg, new Object[0]);
            JOptionPane.showMessageDialog(null, msg, Version.APP_NAME, JOptionPane.ERROR_MESSAGE);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    String msg = "Failed to close file '" + file.getAbsolutePath() + "'.";
                    LOG.log(Level.ERROR, e, msg, new Object[0]);
                    JOptionPane.showMessageDialog(null, msg, Version.APP_NAME, JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        return file;
    }

}

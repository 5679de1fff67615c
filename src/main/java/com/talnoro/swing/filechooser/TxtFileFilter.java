/*
 * Lets a file chooser show folders and only files whose names end in .txt in any letter case, so
 * NOTES.TXT shows as well.
 */
package com.talnoro.swing.filechooser;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and text files.
 */
public class TxtFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase(Locale.ROOT).endsWith(".txt"); //$NON-NLS-1$
    }

    @Override
    public String getDescription() {
        return "Text files (*.txt)"; //$NON-NLS-1$
    }
}

/*
 * Lets a file chooser show folders, so they can still be opened, and only files whose names end in
 * .htm or .html.
 */
package com.talnoro.swing.filechooser;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and HTML files.
 */
public class HTMLFileFilter extends FileFilter {

    @Override
    public boolean accept(File f) {
        // Lower-cased in the root locale, so a name such as INDEX.HTM matches too.
        String name = f.getName().toLowerCase(Locale.ROOT);
        return f.isDirectory() || name.endsWith(".htm") || name.endsWith(".html"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    public String getDescription() {
        return "HTML files (*.htm, *.html)"; //$NON-NLS-1$
    }
}

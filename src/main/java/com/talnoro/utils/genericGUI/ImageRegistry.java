/*
 * Loads each shared image's icon from the class path on first request and hands out that same icon
 * afterwards.
 */
package com.talnoro.utils.genericGUI;

import java.util.EnumMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads each of the {@link SharedImages} once and shares it.
 */
public final class ImageRegistry {

    private static final Map<SharedImages, ImageIcon> IMAGES = new EnumMap<SharedImages, ImageIcon>(SharedImages.class);

    private ImageRegistry() {
    }

    /**
     * Synchronized so two threads asking at once for an uncached image cannot both load it.
     */
    public static synchronized ImageIcon getImage(SharedImages image) {
        ImageIcon icon = IMAGES.get(image);
        if (icon == null) {
            icon = GeneralGUIUtils.getIcon(image.getPath());
            IMAGES.put(image, icon);
        }
        return icon;
    }
}

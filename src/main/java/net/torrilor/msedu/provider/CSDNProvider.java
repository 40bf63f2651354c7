/*
 * Subclasses FileProvider and exposes a second authority string as TAG.
 */
package net.torrilor.msedu.provider;

import androidx.core.content.FileProvider;

public class CSDNProvider extends FileProvider {
    public static final String TAG = "net.torrilor.msedu.fileprovider";
}

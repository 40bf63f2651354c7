package net.torrilor.msedu.download.constants;

/**
 * Player and download settings shared by the player screens.
 */
public class GlobalPlayerConfig {
    /** Folder, under FileUtils.getDir, of the player's private-encryption file. */
    public static final String ENCRYPT_DIR_PATH = "encrypt/";
}

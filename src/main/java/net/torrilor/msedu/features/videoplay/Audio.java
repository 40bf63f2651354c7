package net.torrilor.msedu.features.videoplay;

/**
 * An audio track as the play log reports it (the title key is spelled titile).
 */
public class Audio {
    private String titile;
    private String voiceUrl;

    public String getTitile() {
        return titile;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }
}

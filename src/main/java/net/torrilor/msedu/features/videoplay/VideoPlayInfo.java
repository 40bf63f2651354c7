/*
 * Holds a play response in three nested levels: VideoPlayInfo with play type, play times and
 * record time; a PlayInfoBean with an m3u8 part and an adv string; and an M3u8Bean with the video
 * id, play auth and cover URL. Every value is stored and returned as set, with no checks.
 */
package net.torrilor.msedu.features.videoplay;

public class VideoPlayInfo {

    /**
     * Null until set, so a chain such as getPlay_info().getM3u8().getVideoId() needs every level
     * to be set first.
     */
    private PlayInfoBean play_info ;
    private String play_type ;
    private String play_times ;
    /**
     * record_time is an int, while play_times is kept as a string.
     */
    private int record_time ;

    public int getRecord_time() {
        return record_time ;
    }

    public void setRecord_time(int record_time) {
        this.record_time = record_time ;
    }

    public String getPlay_type() {
        return play_type ;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type ;
    }

    public PlayInfoBean getPlay_info() {
        return play_info ;
    }

    public void setPlay_info(PlayInfoBean play_info) {
        this.play_info = play_info ;
    }

    public String getPlay_times() {
        return play_times ;
    }

    public void setPlay_times(String play_times) {
        this.play_times = play_times ;
    }

    public static class PlayInfoBean {

        private M3u8Bean m3u8 ;
        private String adv ;

        public String getAdv() {
            return adv ;
        }

        public void setAdv(String adv) {
            this.adv = adv ;
        }

        public M3u8Bean getM3u8() {
            return m3u8 ;
        }

        public void setM3u8(M3u8Bean m3u8) {
            this.m3u8 = m3u8 ;
        }

        public static class M3u8Bean {

            /**
             * The fields CoverURL and PlayAuth start with capitals, while their getters and
             * setters use the usual bean form.
             */
            private String CoverURL ;
            private String videoId ;
            private String PlayAuth ;

            public String getPlayAuth() {
                return PlayAuth ;
            }

            public void setPlayAuth(String playAuth) {
                PlayAuth = playAuth ;
            }

            public String getCoverURL() {
                return CoverURL ;
            }

            public void setCoverURL(String coverURL) {
                this.CoverURL = coverURL ;
            }

            public String getVideoId() {
                return videoId ;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId ;
            }
        }
    }
}

/*
 * Lists the stream protocols a session can hold URLs for.
 */
package tv.telvaza.iptv.api.common;

public enum StreamProtocol {
    UDP,
    RTP,
    RTSP,
    RTMP,
    HLS,
    HTTP,
    ADAPTIVE_HLS;

    /**
     * Matches constant names exactly, so "HLS" is valid and "hls" is not.
     */
    public static boolean isValid(String test) {
        try {
            StreamProtocol.valueOf(test);
            return true;
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}

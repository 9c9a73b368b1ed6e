/* Stand-in for ijkplayer's track format (what ITrackInfo.getFormat() returns). */
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
    int getInteger(String name);
}

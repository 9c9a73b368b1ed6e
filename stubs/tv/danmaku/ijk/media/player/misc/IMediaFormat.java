package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's track format (what ITrackInfo.getFormat() returns). */
public interface IMediaFormat {
    int getInteger(String name);
}

/*
 * Named content categories as plain constants with no fields or methods, so any code using
 * ordinal() or values() depends on this declaration order.
 */
package tv.telvaza.iptv.android.content;

public enum ContentType {

    MUSIC,
    VIDEO,
    SEARCH,
    CONSUMED,

    FAVLIST,
    RECOMMENDED,
    ALBUM_ID,
    RANDOM,

    FREE_VOD_V2,
    CONSUMED_VOD_V2,
    STAFF_RATE_VOD_V2,
    USER_RATE_VOD_V2,
    LAST_VOD_V2,

    QUERY_V2,

    QUERY_V2_RECOMMENDED,
    QUERY_V2_GENRES,
    QUERY_V2_LAST,
    QUERY_V2_CONSUMED,
    QUERY_V2_FREE,
    QUERY_V2_USER_RATE,

    LIKED_V2,
    SIMILAR_V2,


    BILLING,
    ALBUM_IDS,
    LIVE,

}

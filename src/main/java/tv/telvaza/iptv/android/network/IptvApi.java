/*
 * Wraps the content, playback, login, favourites and account endpoints of a remote IPTV backend
 * for the Android client. Each public method formats a request URL from a server address and its
 * arguments, sends it through ServerApi or HttpHelper, and passes the JSON body to a private
 * parser that copies fields into model objects. A missing response or missing body usually yields
 * null, or false for boolean calls. Login state lives in shared fields: sessionId is the cookie
 * captured by fetchRandomKey and sent on most later requests, sessionIdLive is the cookie for live
 * streams, and the static token and lastLoginTime record the last successful login. login must run
 * fetchRandomKey before loginFromAccess, and setPageSize should be called before any paged list
 * request.
 */
package tv.telvaza.iptv.android.network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.ServerConfig;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.FavoriteItem;
import tv.telvaza.iptv.android.model.MenuFeature;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.model.RecommendedItem;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.model.VersionInfo;
import tv.telvaza.iptv.android.type.SectionType;
import tv.telvaza.iptv.android.util.DateFormatter;
import tv.telvaza.iptv.android.util.HashUtils;
import tv.telvaza.iptv.android.util.TextFormat;
import tv.telvaza.iptv.api.ErrorCode;
import tv.telvaza.iptv.api.PlaybackSession;
import tv.telvaza.iptv.api.QueueEntry;
import tv.telvaza.iptv.api.Quality;
import tv.telvaza.iptv.api.account.ParamStore;
import tv.telvaza.iptv.api.account.StreamParams;
import tv.telvaza.iptv.api.bill.Playlist;
import tv.telvaza.iptv.api.bill.PlaylistItem;
import tv.telvaza.iptv.api.common.StreamProtocol;
import tv.telvaza.iptv.api.model.Alert;
import tv.telvaza.iptv.api.model.Bookmark;
import tv.telvaza.iptv.api.model.Filters;
import tv.telvaza.iptv.api.model.Channel;
import tv.telvaza.iptv.api.model.Chapter;
import tv.telvaza.iptv.api.model.Content;
import tv.telvaza.iptv.api.model.Counter;
import tv.telvaza.iptv.api.model.Folder;
import tv.telvaza.iptv.api.model.Group;
import tv.telvaza.iptv.api.model.GroupEntry;
import tv.telvaza.iptv.api.model.Item;
import tv.telvaza.iptv.api.model.ItemList;
import tv.telvaza.iptv.api.model.Marker;
import tv.telvaza.iptv.api.model.MediaFile;
import tv.telvaza.iptv.api.model.Note;
import tv.telvaza.iptv.api.model.NoteList;
import tv.telvaza.iptv.api.model.Option;
import tv.telvaza.iptv.api.model.OptionList;
import tv.telvaza.iptv.api.model.Rating;
import tv.telvaza.iptv.api.model.Reminder;
import tv.telvaza.iptv.api.model.Schedule;
import tv.telvaza.iptv.api.model.ScheduleList;
import tv.telvaza.iptv.api.model.Section;
import tv.telvaza.iptv.api.model.Stats;
import tv.telvaza.iptv.api.model.Tag;
import tv.telvaza.iptv.api.model.TagList;
import tv.telvaza.iptv.api.model.Track;
import tv.telvaza.iptv.api.model.TrackList;

/**
 * Only login is synchronized; every other method reads and writes the session fields without
 * locking, so calls that overlap a login can see the cookies and the token part way through an
 * update.
 */
public class IptvApi {
    /**
     * Static, so one token is shared by every instance; parseLoginResult sets it on a 200 or 201
     * login reply, resetLoginState clears it, and login briefly sets it to null while fetching the
     * live cookie.
     */
    public static String token;
    /**
     * Appended after the MD5 of the password and the server's random value before the SHA-256 step
     * in loginFromAccess, so it has to match the value the server uses to verify the login hash.
     */
    final String passwordSalt = "YOUR_PASSWORD_SALT";
    /**
     * Sent as the domain query parameter on every loginByGet request.
     */
    final String domain = "shared";
    /**
     * First entry of the serverSelfIds list on login; liveServerSelfId is added after it only when
     * the live module is enabled.
     */
    final String serverSelfId = "YOUR_SERVER_SELF_ID";
    final String liveServerSelfId = "5";
    /**
     * Cookie returned by the getRandom request; fetchRandomKey overwrites it each time it gets a
     * response, and most other requests send it back, so it ties them to the session that logged
     * in.
     */
    String sessionId;
    /**
     * -1 means no successful login yet or a reset; otherwise it holds the time of the last 200 or
     * 201 login reply and drives the 30-minute reuse window in login.
     */
    Long lastLoginTime = -1L;
    /**
     * Substituted into the pageSize parameter of every paged URL; String.format renders a null
     * value as the text "null", so setPageSize should be called first.
     */
    Integer pageSize;
    /**
     * Cookie from the live server's channel list, captured in login when the live module is on;
     * fetchStream is the only request here that sends it.
     */
    String sessionIdLive;

    /**
     * Returns the default when the key is missing or holds JSON null; a present value that cannot
     * be read as a boolean still throws JSONException, unlike JSONObject.optBoolean, which would
     * fall back silently.
     */
    private Boolean optBoolean(JSONObject json, String key, Boolean defaultValue) throws JSONException {
        return  (json.has(key) && !json.isNull(key)) ? json.getBoolean(key) : defaultValue;
    }

    /**
     * Same rule as optBoolean for integers: missing or null gives the default, while a non-numeric
     * value throws.
     */
    private Integer optInteger(JSONObject json, String key, Integer defaultValue) throws JSONException {
        return  (json.has(key) && !json.isNull(key)) ? json.getInt(key) : defaultValue;
    }

    /**
     * Same rule for longs; parseVodItem relies on it to read optional price and length fields as 0
     * when the server leaves them out.
     */
    private Long optLong(JSONObject json, String key, Long defaultValue) throws JSONException {
        return  (json.has(key) && !json.isNull(key)) ? json.getLong(key) : defaultValue;
    }

    /**
     * Turns the applications payload into ProgramInfo entries and, as a side effect, resets the
     * app start time in AppConfig from the server's date-time. A null object gives an empty list,
     * not null. The setters do not follow the JSON names: appId goes into number, appName into
     * baseUrl, versionCode into position, packageName into title and forceUpdate into enabled.
     */
    private ArrayList<ProgramInfo> parseAppList(JSONObject jsonObject, Context context) throws JSONException {
        ArrayList<ProgramInfo> result = new ArrayList<ProgramInfo>();
        if (jsonObject != null) {
            // Required: if date-time is missing the JSONException reaches fetchApps's caller
            // before any application is read.
            Long dateTime = jsonObject.getLong("date-time");
            // The server timestamp goes through DateFormatter before it becomes the new start
            // time, so AppConfig receives the converted value, not the raw one.
            long startTime = DateFormatter.toIranTime(dateTime);
            AppConfig.getInstance().resetStartTime(startTime);

            JSONArray restaurantsArray = jsonObject.getJSONArray("Applications");
            for (int k = 0; k < restaurantsArray.length(); k++) {
                JSONObject app = restaurantsArray.getJSONObject(k);
                ProgramInfo model = new ProgramInfo();
                model.setNumber(app.getInt("appId"));
                model.setBaseUrl(app.getString("appName"));
                model.setImageName(app.getString("iconUrl"));
                model.setPath(app.getString("downloadUrl"));
                model.setPosition(Integer.valueOf(app.getInt("versionCode")));
                model.setLabel(app.getString("description"));
                model.setTitle(app.getString("packageName"));
                model.setEnabled(app.getBoolean("forceUpdate"));

                // launchable is optional; when it is absent, visible keeps whatever default
                // ProgramInfo gives it.
                if (app.has("launchable")) {
                    model.setVisible(Boolean.valueOf(app.getBoolean("launchable")));
                }
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Maps each {id, name} object to a Marker, with id stored as time and name as label. A null
     * array gives null, not an empty list, so Content's markers stay null when the artists array
     * is missing.
     */
    private List<Marker> parseCategories(JSONArray rootObj) throws JSONException {
        List<Marker> result = null;
        if (rootObj !=null) {
            result = new ArrayList<Marker>();
            for (int k = 0; k < rootObj.length(); k++) {
                JSONObject innerObj = rootObj.getJSONObject(k);
                Marker marker = new Marker();
                result.add(marker);
                marker.setTime(innerObj.getLong("id"));
                marker.setLabel(innerObj.getString("name"));
            }
        }
        return result;
    }

    /**
     * Builds a Channel from one list entry. The content id goes into duration, price into endTime,
     * priceWithoutDiscount into epgId, the page-level priceUnit into logo, and the like and
     * comment counts into quality and sortOrder. Optional counters default to 0, and collection
     * only sets hidden when present.
     */
    private Channel parseVodItem(JSONObject innerObj, String priceUnit, String serverAddress) throws JSONException {
        Channel entry = new Channel();
        entry.setDuration(innerObj.getLong("id"));
        entry.setFavorite(Boolean.valueOf(innerObj.getBoolean("music")));
        entry.setDescription(innerObj.getString("screenShot"));
        entry.setTitle(innerObj.getString("title"));
        entry.setEndTime(innerObj.getLong("price"));
        entry.setEpgId(optLong(innerObj, "priceWithoutDiscount", 0L));
        entry.setLogo(priceUnit);
        entry.setRating(innerObj.getDouble("staffRate"));
        entry.setScore(innerObj.getDouble("commentRate"));
        entry.setSortOrder(optInteger(innerObj, "numberOfComments", 0).intValue());
        entry.setQuality(optInteger(innerObj, "numberOfLikes", 0).intValue());
        entry.setLastModified(optLong(innerObj, "totalLength", 0L).longValue());
        if (innerObj.has("collection")) {
            entry.setHidden(innerObj.getBoolean("collection"));
        }
        // Keeps the undiscounted price from being below the actual price: with price 500 and no
        // priceWithoutDiscount, epgId starts at 0 and is raised to 500, so a missing value reads
        // as "no discount".
        if (entry.getEpgId() < entry.getEndTime())
            entry.setEpgId(Long.valueOf(entry.getEndTime()));

        // Each gallery image URL is built with the content id, which was stored in duration just
        // above, as the diskId and a null type, which parseImage renders as an empty type
        // parameter.
        if (innerObj.has("gallery") && !innerObj.isNull("gallery")) {
            Group gallery = new Group();
            JSONArray galleryArray = innerObj.getJSONArray("gallery");
            for (int j = 0; j < galleryArray.length(); j++) {
                gallery.add(parseImage(galleryArray.getJSONObject(j), serverAddress, entry.getDuration(), null));
            }
            entry.setGroup(gallery);
        }

        return entry;
    }

    /**
     * The status reply wraps the content under vodResult, which is required, and puts purchase,
     * post-paid, discount and statistics next to it as optional objects. Every optional part is
     * read with optJSONObject or optJSONArray, and each sub-parser returns null for null input, so
     * a missing part just leaves the matching Content field null. The result is a Section named
     * after the language that holds exactly one Content.
     */
    private Section parseContentStatus(String server, long albumId, JSONObject jsonObject, String language) throws JSONException {
        JSONObject content = jsonObject.getJSONObject("vodResult");
        JSONObject isBought = optJSONObject(jsonObject, "isBought");
        JSONObject isPostPaid = optJSONObject(jsonObject, "isPostPaid");
        JSONObject discount = optJSONObject(jsonObject, "discount");
        JSONObject innerObjStats = optJSONObject(jsonObject, "stats");

        JSONArray genresArray = optJSONArray(content, "genres");
        JSONObject innerObjGallery = optJSONObject(content, "gallery");
        JSONObject innerObjAgeGroup = optJSONObject(content, "ageGroup");
        JSONObject innerObjCountry = optJSONObject(content, "country");
        JSONArray rolesArray = optJSONArray(content, "roles");
        JSONArray prizesArray = optJSONArray(content, "prizes");
        JSONArray tagsArray = optJSONArray(content, "tags");
        JSONArray attachmentsArray = optJSONArray(content, "attachments");
        JSONObject innerObjRate = optJSONObject(content, "rate");
        JSONArray artistsArray = optJSONArray(content, "artists");

        Section section = new Section();
        section.setName(language);

        // If vodResult reports a failed status, parseContentDetail returns a Content holding only
        // the error text, and the setters below still run against the optional sections.
        Content detail = parseContentDetail(content, language, server);
        detail.setAvailable(parseSuccessFlag(isBought));
        detail.setSubscribed(parseStatusFlag(isPostPaid));
        // parseRateAnswer returns 0 when discount is missing or its code is not 200, so the
        // discount field is always set and never null.
        detail.setDiscount(Float.valueOf(parseRateAnswer(discount)));
        detail.setCounter(parseStats(innerObjStats));
        detail.setReminders(parseGenres(genresArray));
        // The album gallery uses the album id and a null content type, which leaves the type
        // parameter of each image URL empty.
        detail.setGroup(parseImageGallery(server, albumId, innerObjGallery, null));
        detail.setItem(parseOption(innerObjCountry));
        detail.setOption(parseTextPair(innerObjAgeGroup));
        detail.setSchedules(parseArtistRoles(rolesArray));
        detail.setAlerts(parsePrizes(prizesArray));
        detail.setRatings(parseTags(tagsArray));
        detail.setStats(parseRating(innerObjRate));
        detail.setTracks(parseAttachments(server, albumId, attachmentsArray));
        detail.setMarkers(parseCategories(artistsArray));

        section.addChannel(detail);
        return section;
    }

    private TrackList parseAttachments(String server, long albumId, JSONArray rootObj) throws JSONException {
        TrackList result = null;
        if (rootObj != null) {
            result = new TrackList();
            for (int k = 0; k < rootObj.length(); k++) {
                JSONObject innerObj = rootObj.getJSONObject(k);
                Track attachment = new Track();
                result.add(attachment);
                attachment.setId(innerObj.getLong("id"));
                attachment.setDuration(innerObj.getLong("diskId"));

                attachment.setTitle(String.format("%s/rest/v2/content/attachmentFile/%s/%s", server, albumId, innerObj.getString("file")));
                attachment.setArtist(innerObj.getString("language"));
                attachment.setAlbum(innerObj.getString("type"));
                attachment.setGenre(innerObj.getString("title"));

                Group gallery = parseGallery(innerObj, server, attachment.getId(), tv.telvaza.iptv.api.ContentType.trailer);
                attachment.setGroup(gallery);
            }
        }
        return result;
    }

    /**
     * Reads a gallery object whose root and root2 strings go into the Group's name and description
     * and whose types array lists one image per entry. A null object gives null; a present object
     * without root, root2 or types throws.
     */
    private Group parseImageGallery(String server, long diskId, JSONObject eleGallery, tv.telvaza.iptv.api.ContentType type) throws JSONException {
        Group result = null;
        if (eleGallery != null) {
            result = new Group();
            result.setName(eleGallery.getString("root"));
            result.setDescription(eleGallery.getString("root2"));

            JSONArray types = eleGallery.getJSONArray("types");
            for (int m = 0; m < types.length(); m++) {
                result.add(parseImage(types.getJSONObject(m), server, diskId, type));
            }
        }
        return result;
    }

    private GroupEntry parseImage(JSONObject innerObj, String server, long diskId, tv.telvaza.iptv.api.ContentType type) throws JSONException {
        GroupEntry item = new GroupEntry();

        item.setName(innerObj.getString("code"));
        item.setStart(innerObj.getLong("width"));
        item.setEnd(innerObj.getLong("height"));
        item.setIndex(innerObj.getInt("numberOfFiles"));

        String format = "%s/rest/v2/images/downloadDiskImage?diskId=%s&code=%s&type=%s";
        item.setLabel(String.format(format, server, diskId, item.getName(), type == null ? "" : type.toString()));
        return item;
    }

    /**
     * Parses one page of a content listing. The Folder's name and description are the server
     * address joined to root and galleryRoot, priority holds numberOfPages, and every element of
     * list becomes a Channel through parseVodItem. root, numberOfPages and list are required;
     * galleryRoot and priceUnit are optional.
     */
    private Folder parsePagedContent(JSONObject jsonObject, String serverAddress) throws JSONException {
        Folder result = new Folder();
        String root = jsonObject.getString("root");
        result.setName(String.format("%s%s", serverAddress, root));
        result.setDescription(String.format("%s%s", serverAddress, optString(jsonObject, "galleryRoot")));

        result.setPriority(Integer.valueOf(jsonObject.getInt("numberOfPages")));

        // One price unit for the whole page is passed down to every item; null when the server
        // omits it.
        String priceUnit = optString(jsonObject, "priceUnit");

        JSONArray array = jsonObject.getJSONArray("list");
        int k;
        for (k = 0; k < array.length(); k++) {
            JSONObject innerObj = array.getJSONObject(k);
            Channel entry = parseVodItem(innerObj, priceUnit, serverAddress);
            result.addChannel(entry);
        }
        return result;
    }

    /**
     * Copies the saved position out of a successful resume reply, with more.duration as start
     * offset and more.contentId as end offset. Any code other than 200, or no code at all, returns
     * the same entry unchanged.
     */
    private QueueEntry fillResumeInfo(JSONObject jsonObj, QueueEntry item) throws JSONException {
        if (isSuccessCode(jsonObj)) {
            JSONObject innerObj = jsonObj.getJSONObject("more");
            item.setStartOffset(Long.valueOf(innerObj.getLong("duration")));
            item.setEndOffset(Long.valueOf(innerObj.getLong("contentId")));
        }
        return item;
    }

    /**
     * Second step of login; it needs the random value from fetchRandomKey and goes out with the
     * sessionId cookie that call stored. A null random fails at once without a request. Otherwise
     * the password is sent only as SHA-256 of MD5(password) + random + salt, the reply's code
     * decides the ResultCode, and a missing response or body gives FAILED.
     */
    private ResultCode loginFromAccess(String serverAddress, String username, String password, String matchingRandom) throws JSONException {
        ResultCode result;
        if (matchingRandom == null) {
            result = ResultCode.FAILED;
        } else {
            Log.d("debugTraceModules", String.format("loginFromAccess-%s,%s,%s", "***", matchingRandom, "***"));

            String passwordAccess = HashUtils.sha256(HashUtils.md5(password).concat(matchingRandom).concat(passwordSalt)).toString();
            // With the live module off, the tag is empty and the serverSelfIds value ends in a
            // bare comma, such as "<serverSelfId>,"; with it on, the live id follows the comma.
            String liveTag = (AppConfig.getInstance().isModuleEnabled(MenuFeature.live) ? liveServerSelfId : "");
            String urlCommand = String.format("%srest/v2/auth/loginByGet?username=%s&domain=%s&sessionId=%s&password=%s&serverSelfIds=%s,%s", serverAddress, username, domain, sessionId, passwordAccess, serverSelfId, liveTag);
            Log.d("debugTraceModules", String.format("loginFromAccess-urlCommand:%s", urlCommand));
            Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
            Log.d("debugTraceModules", String.format("loginFromAccess-result:%s", response == null ? null : response.getValue()));
            if (response == null) {
                result = ResultCode.FAILED;
            } else if (response.getValue() == null) {
                result = ResultCode.FAILED;
            } else {
                result = parseLoginResult(new JSONObject(response.getValue()));
            }
        }
        return result;
    }

    /**
     * Maps the login reply code to a ResultCode. 200 and 201 store the time and more.token, so
     * later login calls within 30 minutes can skip the handshake. 312 and every unlisted code
     * clear the stored session through ServerConfig with the message "Login failed|<code>", while
     * 473 returns its own error without clearing anything. A reply without code throws
     * JSONException.
     */
    private ResultCode parseLoginResult(JSONObject jsonObj) throws JSONException {
        ResultCode result;
        int code = jsonObj.getInt("code");
        switch (code) {
            case 200:
            case 201:
                lastLoginTime = System.currentTimeMillis();
                JSONObject innerObj = jsonObj.getJSONObject("more");
                token = innerObj.getString("token");
                result = ResultCode.SUCCESS;
                break;

            case 312:
                ServerConfig.clearSession("Login failed|" + code, AppConfig.getInstance().getContext());
                result = ResultCode.SERVER_FULL_ERROR;
                break;

            case 473:
                result = ResultCode.SERVER_MULTI_SESSION_ERROR;
                break;

            default:
                ServerConfig.clearSession("Login failed|" + code, AppConfig.getInstance().getContext());
                result = ResultCode.USER_CREDENTIAL_ERROR;
                break;
        }
        return result;
    }

    /**
     * Uses the enum constant's toString() as the JSON key and stores the raw value, whatever JSON
     * type it is. Absent keys add no entry, so readers of the map must treat a missing feature as
     * unset.
     */
    private void putIfPresent(Map<MenuFeature, Object> map, MenuFeature key, JSONObject json) throws JSONException {
        if (json.has(key.toString())) {
            map.put(key, json.get(key.toString()));
        }
    }

    /**
     * Hands a playback ErrorCode to ServerConfig.clearSession with the application context from
     * AppConfig.
     */
    private void reportPlaybackError(ErrorCode errorCode) {
        ServerConfig.clearSession(errorCode, AppConfig.getInstance().getContext());
    }

    /**
     * Throws JSONException if the reply has no text field; fetchAccessServer catches it and
     * returns null.
     */
    private String parseText(JSONObject json) throws JSONException {
        return json.getString("text");
    }

    /**
     * Maps each {id, title} into a Rating, with id as score and title as comment; a null array
     * gives null.
     */
    private List<Rating> parseTags(JSONArray rootObj) throws JSONException {
        List<Rating> tags = null;
        if (rootObj != null) {
            tags = new ArrayList<Rating>();
            for (int j = 0; j < rootObj.length(); j++) {
                JSONObject innerObj = rootObj.getJSONObject(j);
                Rating tag = new Rating();
                tags.add(tag);
                tag.setScore(innerObj.getLong("id"));
                tag.setComment(innerObj.getString("title"));
            }
        }
        return tags;
    }

    /**
     * Null for a missing key or JSON null; a present value that is not an object throws instead of
     * returning null.
     */
    private JSONObject optJSONObject(JSONObject parent, String key) throws JSONException {
        return  (parent.has(key) && !parent.isNull(key)) ? parent.getJSONObject(key) : null;
    }

    /**
     * Same image loop as the gallery step in parseVodItem, but it takes a content type and returns
     * null, not an empty Group, when gallery is missing or null.
     */
    private Group parseGallery(JSONObject innerObj, String server, long diskId, tv.telvaza.iptv.api.ContentType type) throws JSONException {
        Group gallery = null;

        if (innerObj.has("gallery") && !innerObj.isNull("gallery")) {
            gallery = new Group();
            JSONArray galleryArray = innerObj.getJSONArray("gallery");
            for (int k = 0; k < galleryArray.length(); k++) {
                gallery.add(parseImage(galleryArray.getJSONObject(k), server, diskId, type));
            }
        }
        return gallery;
    }

    /**
     * Handles two shapes of vodResult. A status of "failed", in any letter case, yields a Content
     * holding only the text message. Otherwise most fields are required, and a missing one throws.
     * Setter names do not follow the JSON: the first genre's name becomes title, name becomes
     * genre, castAndCrew becomes studio, and priceUnit becomes language. The child items are
     * parsed as Channels with that language field as their price unit.
     */
    private Content parseContentDetail(JSONObject rootObj, String language, String serverAddress) throws JSONException {
        Content content = null;
        if (rootObj.has("status") && rootObj.getString("status").toLowerCase().equals("failed")) {
            content = new Content();
            content.setName( rootObj.getString("text"));
        } else {
            content = new Content();
            content.setDuration((long) rootObj.getInt("id"));
            content.setCountry(rootObj.getString("screenshot"));

            content.setFavorite(rootObj.getBoolean("music"));

            if (rootObj.has("collection")) {
                content.setLocked(rootObj.getBoolean("collection"));
            }
            JSONArray genres = optJSONArray(rootObj, "genres");
            // Only the first genre's name becomes the title; an empty or missing genres array
            // leaves the title unset.
            if (genres != null && genres.length() > 0)
                content.setTitle(genres.getJSONObject(0).getString("name"));

            content.setVisible(rootObj.getBoolean("downloadable"));
            content.setGenre(rootObj.getString("name"));
            content.setDirector(optString(rootObj, "description"));
            content.setFlagged(optBoolean(rootObj, "liked", false).booleanValue());
            JSONArray eleArtists = rootObj.getJSONArray("artists");
            String artistNames = "";
            // Each name is followed by ", ", so two artists "A" and "B" build "A, B, ", which the
            // trim below cuts to "A, B"; no artists leaves an empty string.
            for (int k = 0; k < eleArtists.length(); k++) {
                JSONObject eleArtist = eleArtists.getJSONObject(k);
                artistNames += (String.format("%s, ", eleArtist.getString("name")));
            }
            if (artistNames.length() > 0)
                artistNames = artistNames.substring(0, artistNames.length() - 2);
            content.setCast(artistNames);
            content.setStudio(rootObj.getString("castAndCrew"));
            content.setTimestamp(rootObj.getLong("date"));
            content.setPremium(rootObj.getBoolean("recordable"));
            content.setHidden(rootObj.getBoolean("subtitle"));
            content.setYear(rootObj.getInt("rateOfUser"));

            // The note joins price and unit with a space: price 500 and unit "X" give "500 X". The
            // same two values are stored again separately below.
            content.setNote( String.format("%s %s", rootObj.getLong("price"), rootObj.getString("priceUnit")) );

            content.setPrice(Long.valueOf(rootObj.getLong("price")));
            content.setLanguage(rootObj.getString("priceUnit"));

            content.setPoster( optString(rootObj, "totalDurationText") );
            if (rootObj.has("totalDuration"))
                content.setViews( rootObj.getLong("totalDuration") );

            JSONArray eleContents = rootObj.getJSONArray("contents");
            // rank holds the number of media entries, taken before they are parsed.
            content.setRank(eleContents.length());
            for (int k = 0; k < eleContents.length(); k++) {
                content.addMedia(parseMediaFile(eleContents.getJSONObject(k)));
            }

            // children is optional; each child is parsed like a list entry and uses this content's
            // price unit, which was stored in language above.
            if (rootObj.has("children")) {
                JSONArray eleChildren = rootObj.getJSONArray("children");
                for (int k = 0; k < eleChildren.length(); k++) {
                    Channel item = parseVodItem(eleChildren.getJSONObject(k), content.getLanguage(), serverAddress);
                    content.addChannel(item);
                }
            }
        }
        return content;
    }

    /**
     * Tri-state: null when the object is absent, true only when status is "success" and text is
     * boolean true. text is read only after status matches, so a failed status without text gives
     * false and does not throw.
     */
    private Boolean parseSuccessFlag(JSONObject json) throws JSONException {
        return (json == null) ? null : json.getString("status").equals("success") && json.getBoolean("text");
    }

    /**
     * Maps each {id, title} to an Alert, with id as time and title as text; a null array gives
     * null, while parseFilters passes a required list.
     */
    private List<Alert> parsePrizes(JSONArray scoreArray) throws JSONException {
        List<Alert> result = null;
        if (scoreArray != null) {
            result = new ArrayList<Alert>();
            for (int k = 0; k < scoreArray.length(); k++) {
                JSONObject innerObj = scoreArray.getJSONObject(k);
                Alert score = new Alert();
                result.add(score);
                score.setTime(innerObj.getLong("id"));
                score.setText(innerObj.getString("title"));
            }
        }
        return result;
    }

    /**
     * Array version of optJSONObject: null when missing or JSON null, throws when the value is not
     * an array.
     */
    private JSONArray optJSONArray(JSONObject parent, String key) throws JSONException {
        return  (parent.has(key) && !parent.isNull(key)) ? parent.getJSONArray(key) : null;
    }

    private Chapter parseGalleryGroup(JSONObject galleryObj, String name, String serverAddress) throws JSONException {
        Chapter result = new Chapter();
        result.setTitle(name);

        result.setThumbnail(galleryObj.getString("root"));
        result.setUrl(String.format("%s%s", serverAddress, galleryObj.getString("root")));
        JSONArray array = galleryObj.getJSONArray("list");

        for (int i = 0; i < array.length(); i++) {
            JSONObject innerObj = array.getJSONObject(i);
            Bookmark item = new Bookmark();
            result.addBookmark(item);
            item.setPosition(innerObj.getLong("id"));
            item.setNote(String.format("%s%s", result.getUrl(), innerObj.getString("picture")));
            item.setTitle(innerObj.getString("title"));
        }

        return result;
    }

    /**
     * Same tri-state rule as parseSuccessFlag; it is used for the post-paid flag inside the
     * content status and for the checkPostPaid reply.
     */
    private Boolean parseStatusFlag(JSONObject json) throws JSONException {
        return (json == null) ? null : json.getString("status").equals("success") && json.getBoolean("text");
    }

    /**
     * Null when the key is missing or JSON null, so callers can store an absent description or
     * price unit as null.
     */
    private String optString(JSONObject parent, String key) throws JSONException {
        return  (parent.has(key) && !parent.isNull(key)) ? parent.getString(key) : null;
    }

    /**
     * Maps each role to a Schedule, with artistId as start, roleId as end, title as title and
     * roleTitle as description; a null array gives null.
     */
    private ScheduleList parseArtistRoles(JSONArray rolesArray) throws JSONException {
        ScheduleList result = null;
        if (rolesArray != null) {
            result = new ScheduleList();
            for (int k = 0; k < rolesArray.length(); k++) {
                JSONObject innerObj = rolesArray.getJSONObject(k);
                Schedule role = new Schedule();
                result.add(role);
                role.setStart(innerObj.getLong("artistId"));
                role.setTitle(innerObj.getString("title"));
                role.setEnd(innerObj.getLong("roleId"));
                role.setDescription(innerObj.getString("roleTitle"));
            }
        }
        return result;
    }

    /**
     * Reads the filter catalogue under more. boldTags, genres, prizes.list, qualityTypes and
     * ageGroups are required, and any missing one throws out through fetchFilters. countries is
     * optional and leaves items unset when absent. The genre chapter is named with the language
     * code passed in.
     */
    private Filters parseFilters(JSONObject jsonObject, String language, String serverAddress) throws JSONException {
        Filters result = new Filters();
        JSONObject more = jsonObject.getJSONObject("more");

        result.setTags(parseContentTree(more.getJSONArray("boldTags")));
        result.setChapter(parseGalleryGroup(more.getJSONObject("genres"), language, serverAddress) );
        result.setAlerts(parsePrizes(more.getJSONObject("prizes").getJSONArray("list")));
        result.setNotes(parseQualityTypes(more.getJSONArray("qualityTypes")));
        if (more.has("countries"))
            result.setItems(parseOptionList(more.getJSONArray("countries")));
        result.setOptions(parseTextPairs(more.getJSONArray("ageGroups")));

        return result;
    }

    /**
     * Maps each {id, name} into a Reminder, with id as time and name as message; a null array
     * gives null.
     */
    private List<Reminder> parseGenres(JSONArray objGenres) throws JSONException {
        List<Reminder> genres = null;
        if (objGenres != null) {
            genres = new ArrayList<Reminder>();
            for (int m = 0; m < objGenres.length(); m++) {
                JSONObject innerObj = objGenres.getJSONObject(m);
                Reminder genre = new Reminder();
                genres.add(genre);
                genre.setTime(innerObj.getLong("id"));
                genre.setMessage(innerObj.getString("name"));
            }
        }
        return genres;
    }

    /**
     * Copies rating statistics into a Stats object under unrelated setter names: staff rate goes
     * into total, user rate into failed, addedTime into bytesIn, and buyed into bytesOut. The
     * three comment and like counters default to 0, and every other field is required. A null
     * object gives null.
     */
    private Stats parseRating(JSONObject innerObj) throws JSONException {
        Stats rate = null;
        if (innerObj != null) {
            rate = new Stats();
            rate.setTotal(innerObj.getLong("staffRate"));
            rate.setSucceeded(innerObj.getLong("numberOfStaffs"));
            rate.setFailed(innerObj.getLong("userRate"));
            rate.setSkipped(innerObj.getLong("numberOfUsers"));
            rate.setDurationMs(innerObj.getLong("consumed"));
            rate.setRetries(optInteger(innerObj, "numberOfComments", 0).intValue());
            rate.setWarnings(optInteger(innerObj, "commentRate", 0).intValue());
            rate.setErrors(optInteger(innerObj, "numberOfLikes", 0).intValue());
            rate.setBytesIn(innerObj.getLong("addedTime"));
            rate.setBytesOut(innerObj.getLong("buyed"));
        }
        return rate;
    }

    /**
     * Stores id as value and text as key, the opposite of parseOption, which stores id as name and
     * text as value. Null input gives null.
     */
    private Option parseTextPair(JSONObject innerObj) throws JSONException {
        Option result = null;
        if (innerObj != null) {
            result = new Option();
            result.setValue(innerObj.getString("id"));
            result.setKey(innerObj.getString("text"));
        }
        return result;
    }

    /**
     * Unlike parseTextPair, the array must not be null. getJSONObject throws on any non-object
     * element, so no null Option is ever added.
     */
    private OptionList parseTextPairs(JSONArray resource) throws JSONException {
        OptionList result = new OptionList();
        for (int i = 0; i < resource.length(); i++) {
            JSONObject innerObj = resource.getJSONObject(i);
            Option option = parseTextPair(innerObj);
            result.add(option);
        }
        return result;
    }

    /**
     * Builds an ItemList from {id, text} objects through parseOption; the array must not be null.
     */
    private ItemList parseOptionList(JSONArray resource) throws JSONException {
        ItemList result = new ItemList();
        for (int i = 0; i < resource.length(); i++) {
            JSONObject innerObj = resource.getJSONObject(i);
            Item option = parseOption(innerObj);
            result.add(option);
        }
        return result;
    }

    /**
     * Stores id as name and text as value; null input, such as a missing country, gives null.
     */
    private Item parseOption(JSONObject innerObj) throws JSONException {
        Item result = null;
        if (innerObj != null) {
            result = new Item();
            result.setName(innerObj.getString("id"));
            result.setValue(innerObj.getString("text"));
        }
        return result;
    }

    /**
     * Maps each {id, text} into a Note, with id as title and text as body; the array must not be
     * null.
     */
    private NoteList parseQualityTypes(JSONArray resource) throws JSONException {
        NoteList result = new NoteList();
        for (int i = 0; i < resource.length(); i++) {
            JSONObject innerObj = resource.getJSONObject(i);
            Note item = new Note();
            result.add(item);
            item.setTitle(innerObj.getString("id"));
            item.setBody(innerObj.getString("text"));
        }
        return result;
    }

    /**
     * Reads play counts keyed by numeric strings: {"3": 10, "5": 2} becomes the map 3→10, 5→2. A
     * key that is not a number throws NumberFormatException, which is unchecked and not wrapped in
     * JSONException. numberOfBuys, numberOfViews and numberOfViewsSince go into limit, offset and
     * size, and all three are required.
     */
    private Counter parseStats(JSONObject statsJsonObj) throws JSONException {
        Counter statics = null;
        if (statsJsonObj == null) {
            statics = null;
        } else {
            statics = new Counter();
            Map<Long, Long> numberOfPlays = new HashMap<>();
            JSONObject playsJson = statsJsonObj.getJSONObject("numberOfPlays");
            Iterator<String> iter = playsJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                numberOfPlays.put(Long.valueOf(key), playsJson.getLong(key));
            }
            statics.setEntries(numberOfPlays);
            statics.setLimit(statsJsonObj.getLong("numberOfBuys"));
            statics.setOffset(statsJsonObj.getLong("numberOfViews"));
            statics.setSize(statsJsonObj.getLong("numberOfViewsSince"));
        }
        return statics;
    }

    /**
     * Returns more.answer as a float only when the object exists and its code is 200; for example
     * {"code":200,"more":{"answer":0.15}} gives 0.15f, and anything else gives 0.
     */
    private float parseRateAnswer(JSONObject rootJson) throws JSONException {
        float result = 0f;
        if (rootJson != null && rootJson.getInt("code") == 200) {
            JSONObject json = rootJson.getJSONObject("more");
            result = (float) json.getDouble("answer");
        }
        return result;
    }

    /**
     * Recurses into children to build a tag tree as deep as the JSON nesting. JSONObject.isNull is
     * also true for a missing key, so a leaf may omit children or set it to null, and its subTags
     * then stay unset.
     */
    private TagList parseContentTree(JSONArray resource) throws JSONException {
        TagList result = new TagList();
        for (int i = 0; i < resource.length(); i++) {
            JSONObject innerObj = resource.getJSONObject(i);
            Tag item = new Tag();
            result.add(item);
            item.setId(innerObj.getLong("id"));
            item.setName(innerObj.getString("title"));
            if (!innerObj.isNull("children")) {
                JSONArray eleChildren = innerObj.getJSONArray("children");
                TagList items = parseContentTree(eleChildren);
                item.setSubTags(items);
            }
        }
        return result;
    }

    /**
     * abr is optional and leaves the adaptive flag at its default when absent; qualityIds is
     * required and each integer in it is added in order. Null input gives null.
     */
    private MediaFile parseMediaFile(JSONObject innerObj) throws JSONException {
        MediaFile item = null;
        if (innerObj != null) {
            item = new MediaFile();
            item.setId(innerObj.getLong("id"));
            item.setName(innerObj.getString("title"));
            item.setLength(innerObj.getInt("length"));
            item.setFileName(innerObj.getString("filename"));
            item.setExtension(innerObj.getString("extension"));

            if (innerObj.has("abr")) {
                item.setAdaptiveBitrate(innerObj.getBoolean("abr"));
            }

            JSONArray eleQualities = innerObj.getJSONArray("qualityIds");
            for (int i = 0; i < eleQualities.length(); i++) {
                int id = eleQualities.getInt(i);
                item.addId(id);
            }
        }
        return item;
    }

    private void reportError(String message) {
        ServerConfig.clearSession(message, AppConfig.getInstance().getContext());
    }

    /**
     * A code of 500 clears all login state before anything else, so the next login does the full
     * handshake. Any code other than 200 returns a session whose name carries the server message
     * and which has no URLs.
     */
    private PlaybackSession parseStreamList(JSONObject resource) throws JSONException {
        if (resource.getInt("code") == 500)
        {
            resetLoginState();
        }

        PlaybackSession playbackSession;

        int code = resource.getInt("code");
        if (code != 200) {
            String errorMessage = resource.getString("message");
            playbackSession = new PlaybackSession();
            playbackSession.setName(errorMessage);

        } else {
            playbackSession = new PlaybackSession();

            JSONObject more = resource.getJSONObject("more");
            JSONArray array = more.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String rootType = item.getString("rootType");
                // UDP entries are kept only when AppConfig reports support; every other root type
                // passes, and then only types that StreamProtocol accepts are stored, keyed by
                // protocol.
                if (AppConfig.getInstance().isSupported() || !rootType.equals("UDP")) {
                    String type = item.getString("type");

                    if (StreamProtocol.isValid(type)) {
                        String urlCommand = item.getString("link");
                        if (urlCommand != null) {
                            StreamProtocol streamProtocol = StreamProtocol.valueOf(type);
                            playbackSession.setUrl(streamProtocol, urlCommand);
                        }
                    }
                }
            }
            // The title is set to the first value the URL map yields, so it depends on that map's
            // iteration order; with no usable entry the title stays unset.
            if (playbackSession.getUrls()!=null && playbackSession.getUrls().size() > 0 ) {
                playbackSession.setTitle(String.valueOf(playbackSession.getUrls().values().toArray()[0]));
            }
        }
        return playbackSession;
    }

    /**
     * Parses a play answer into a PlaybackSession and always returns a non-null object. When
     * status is false, the code picks an ErrorCode and the stored session is cleared through
     * ServerConfig; an unknown code clears it with "playing failed | <arg2>". When status is true
     * or missing, arg1 becomes the title and arg2 must be a numeric string, or Integer.parseInt
     * throws.
     */
    private PlaybackSession parseStreamAnswer(JSONObject rootObj) throws JSONException {
        PlaybackSession streamStatus = new PlaybackSession();

        if (rootObj.has("status") && !rootObj.getBoolean("status")) {
            int code = rootObj.getInt("code");

            ErrorCode errorCode = null;
            switch (code) {
                case 1051:
                    errorCode = ErrorCode.PLAY_FAILED_PERMITION_DENIED;
                    break;
                // 104, 313 and 106 all mean the user is not logged in and map to the same error.
                case 104:
                case 313:
                case 106:
                    errorCode = ErrorCode.PLAY_FAILED_NOT_LOGIN;
                    break;
                case 105:
                    errorCode = ErrorCode.PLAY_FAILED_NO_SUCH_CONTENT;
                    break;
                case 107:
                    errorCode = ErrorCode.PLAY_FAILED_CONTENT_NOT_BOUGHT;
                    break;
                case 451:
                    errorCode = ErrorCode.PLAY_FAILED_WRONG_QUALITY;
                    break;
            }
            if (errorCode != null) {
                reportPlaybackError(errorCode);
            } else {
                String errorMessage = String.format("playing failed | %s", rootObj.getString("arg2"));
                reportError(errorMessage);
            }

        } else {
            String arg1 = rootObj.getString("arg1");
            streamStatus.setTitle(arg1);
            int arg2 = Integer.parseInt(rootObj.getString("arg2"));
            streamStatus.setPriority(arg2);
        }

        // The answer block is checked for in both branches. When it is present, all four URLs are
        // required, so one missing URL throws even if the others exist.
        if (rootObj.has("answer")) {
            JSONObject json = rootObj.getJSONObject("answer");
            streamStatus.setUrl(StreamProtocol.RTMP, json.getString("rtmpUrl"));
            streamStatus.setUrl(StreamProtocol.RTSP, json.getString("rtspUrl"));
            streamStatus.setUrl(StreamProtocol.HLS,  json.getString("hlsUrl"));
            streamStatus.setUrl(StreamProtocol.ADAPTIVE_HLS, json.getString("adaptiveHlsUrl"));
        }

        return streamStatus;
    }

    /**
     * Every exception is swallowed and the partly filled Playlist is returned. If the third list
     * entry lacks name, the result holds the first two items plus a third that has only its
     * position and id, because each item is added before its fields are set. Title holds the price
     * unit, version the page count and timestamp the sum.
     */
    private Playlist parseBill(JSONObject rootObj) {
        Playlist bill = new Playlist();
        try {
            JSONObject jsonInfo = rootObj.getJSONObject("info");
            bill.setTitle(jsonInfo.getString("priceUnit"));
            bill.setVersion(Integer.valueOf(rootObj.getInt("numberOfPages")));
            bill.setTimestamp(jsonInfo.getLong("sum"));

            JSONArray eleItems = rootObj.getJSONArray("list");
            for (int pos = 0; pos < eleItems.length(); pos++) {
                JSONObject i = eleItems.getJSONObject(pos);

                PlaylistItem item = new PlaylistItem();
                bill.getItems().add(item);
                // isNull is also true for a missing key, so albumId may be absent or null, and the
                // item position then stays at its default.
                if (!i.isNull("albumId")) {
                    item.setPosition( i.getInt("albumId") );
                }
                item.setId( i.getString("category") );
                item.setName( i.getString("name") );
                item.setUrl( i.getString("dateString"));
                item.setLogo( i.getString("price") );
                item.setGroup( i.getString("location") );
                item.setEpg( i.getString("description") );
                item.setSource( i.getString("serviceStringId") );
            }
        } catch (Exception ignored) {

        }
        return bill;
    }

    /**
     * Copies each listed feature from the required all object, keeping the server's raw values.
     * Features the server leaves out are not put in the map, so an unknown entry and a disabled
     * one look different to readers.
     */
    private Map<MenuFeature, Object> parseModules(JSONObject json) throws JSONException {
        Map<MenuFeature, Object> resource = new HashMap<>();

        JSONObject all = json.getJSONObject("all");

        putIfPresent(resource, MenuFeature.tv, all);
        putIfPresent(resource, MenuFeature.mod, all);
        putIfPresent(resource, MenuFeature.subtitle, all);
        putIfPresent(resource, MenuFeature.register, all);
        putIfPresent(resource, MenuFeature.defaultLang, all);
        putIfPresent(resource, MenuFeature.lastMod, all);
        putIfPresent(resource, MenuFeature.guest, all);
        putIfPresent(resource, MenuFeature.timeShift, all);
        putIfPresent(resource, MenuFeature.mostVisited, all);
        putIfPresent(resource, MenuFeature.windows, all);
        putIfPresent(resource, MenuFeature.bill, all);
        putIfPresent(resource, MenuFeature.shoppingBag, all);
        putIfPresent(resource, MenuFeature.lastVod, all);
        putIfPresent(resource, MenuFeature.news, all);
        putIfPresent(resource, MenuFeature.calendar, all);
        putIfPresent(resource, MenuFeature.info, all);
        putIfPresent(resource, MenuFeature.mapSettings, all);
        putIfPresent(resource, MenuFeature.map, all);
        putIfPresent(resource, MenuFeature.weather, all);
        putIfPresent(resource, MenuFeature.playlist, all);
        putIfPresent(resource, MenuFeature.search, all);
        putIfPresent(resource, MenuFeature.notification, all);
        putIfPresent(resource, MenuFeature.radio, all);
        putIfPresent(resource, MenuFeature.pray, all);
        putIfPresent(resource, MenuFeature.multiLanguage, all);
        putIfPresent(resource, MenuFeature.newsCat, all);
        putIfPresent(resource, MenuFeature.vod, all);
        putIfPresent(resource, MenuFeature.android, all);
        putIfPresent(resource, MenuFeature.topRated, all);
        putIfPresent(resource, MenuFeature.itt, all);
        putIfPresent(resource, MenuFeature.anarestan, all);
        putIfPresent(resource, MenuFeature.analytics, all);
        putIfPresent(resource, MenuFeature.forceUpdate, all);
        putIfPresent(resource, MenuFeature.help, all);
        putIfPresent(resource, MenuFeature.queue, all);
        putIfPresent(resource, MenuFeature.favorites, all);
        putIfPresent(resource, MenuFeature.resume, all);
        putIfPresent(resource, MenuFeature.parentalControl, all);
        putIfPresent(resource, MenuFeature.advertisement, all);
        putIfPresent(resource, MenuFeature.live, all);
        putIfPresent(resource, MenuFeature.recommended, all);
        putIfPresent(resource, MenuFeature.otherFeatures, all);
        putIfPresent(resource, MenuFeature.circularMenu, all);
        putIfPresent(resource, MenuFeature.liveInHome, all);
        putIfPresent(resource, MenuFeature.settings, all);
        putIfPresent(resource, MenuFeature.downloadContent, all);
        putIfPresent(resource, MenuFeature.vera, all);
        putIfPresent(resource, MenuFeature.times, all);
        putIfPresent(resource, MenuFeature.cctv, all);
        putIfPresent(resource, MenuFeature.sunnite, all);
        putIfPresent(resource, MenuFeature.services, all);
        putIfPresent(resource, MenuFeature.places, all);

        return resource;
    }

    /**
     * Starts from AppConfig's VersionInfo when it returns one, otherwise from a new object, then
     * sets the release version and server name. A null argument returns that object untouched, and
     * a JSON error prints the stack trace and gives null.
     */
    private VersionInfo parseReleaseInfo(JSONObject json) {
        VersionInfo resource = null;
        try {
            resource = AppConfig.getInstance().getVersionInfo();
            if (resource == null) {
                resource = new VersionInfo();
            }

            if (json != null) {
                resource.setVersionName(json.getString("releaseVersion"));
                resource.setServerName(json.getString("serverName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resource = null;
        }
        return resource;
    }

    /**
     * Same pattern as parseReleaseInfo for the app version name and code; a missing versionName or
     * versionCode gives null.
     */
    private VersionInfo parseVersionInfo(JSONObject json) {
        VersionInfo resource = null;
        try {
            resource = AppConfig.getInstance().getVersionInfo();
            if (resource == null) {
                resource = new VersionInfo();
            }
            if (json != null) {
                resource.setAppVersionName(json.getString("versionName"));
                resource.setVersionCode(json.getInt("versionCode"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            resource = null;
        }
        return resource;
    }

    /**
     * Returns more.random only when the code is 200; otherwise null, which loginFromAccess then
     * reports as FAILED.
     */
    private String parseRandomKey(JSONObject json) throws JSONException {
        if (isSuccessCode(json)) {
            JSONObject more = json.getJSONObject("more");
            return more.getString("random");
        } else {
            return null;
        }
    }

    /**
     * Here more is an array of favourites. Each entry's order is read as an int and widened to
     * float, so "order": 3 gives 3.0f. A code other than 200 gives an empty list.
     */
    private List<FavoriteItem> parseFavorites(JSONObject json) throws JSONException {
        List<FavoriteItem> favorites = new ArrayList<>();
        if (isSuccessCode(json)) {

            JSONArray more = json.getJSONArray("more");
            for (int i = 0; i < more.length(); i++) {
                JSONObject item = more.getJSONObject(i);
                float order = item.getInt("order");
                String detail = item.getString("detail");
                Long id = item.getLong("id");
                FavoriteItem resource = new FavoriteItem(id, detail, order);
                favorites.add(resource);
            }
        }
        return favorites;
    }

    /**
     * contents is required, and every entry needs the totalViewd key, spelled as it is here, plus
     * contentId and description.
     */
    private List<RecommendedItem> parseRecommendations(JSONObject jsonObj) throws JSONException {
        List<RecommendedItem> recommended = new ArrayList<>();
        JSONArray contents = jsonObj.getJSONArray("contents");
        for (int i = 0; i < contents.length(); i++) {
            JSONObject item = contents.getJSONObject(i);
            Long totalViewed = item.getLong("totalViewd");
            Long contentId = item.getLong("contentId");
            String description = item.getString("description");
            RecommendedItem resource = new RecommendedItem(contentId, totalViewed, description);
            recommended.add(resource);
        }
        return recommended;
    }

    /**
     * A reply without a code counts as failure instead of throwing.
     */
    private boolean isSuccessCode(JSONObject json) throws JSONException {
        return json.has("code") && json.getInt("code") == 200;
    }

    /**
     * Throws when value is missing; fetchLiveAddress lets the exception through to its caller.
     */
    private String parseValue(JSONObject json) throws JSONException {
        return json.getString("value");
    }

    /**
     * Reads remainingDays and activationWay from more.result; both are required.
     */
    private StreamParams parseActivationStatus(JSONObject rootJson) throws JSONException {
        StreamParams streamParams = new StreamParams();
        JSONObject more = rootJson.getJSONObject("more");
        JSONObject result = more.getJSONObject("result");

        streamParams.setRemainingDays(result.getInt("remainingDays"));
        streamParams.setActivationWay(result.getInt("activationWay"));
        return streamParams;
    }

    /**
     * The code is always stored. A localizedMessages object is loaded whole and takes precedence
     * over text, and a plain text message is stored under the app's current language. With
     * neither, only the code is kept.
     */
    private ParamStore parseMobinResult(JSONObject jsonObject) throws JSONException {
        ParamStore result = new ParamStore();
        int code = jsonObject.getInt("code");
        result.setCode(code);
        if (jsonObject.has("localizedMessages")) {
            result.loadFromJson(jsonObject.getJSONObject("localizedMessages"));
        } else if (jsonObject.has("text")) {
            result.putValue(AppConfig.getInstance().getLanguage(), jsonObject.getString("text"));
        }

        return result;
    }

    /**
     * Tri-state result: null when the post returns no response or no body, true when the body
     * contains "success" anywhere, and false when any exception is raised.
     */
    public Boolean sendLogs(String url, String data) {
        Boolean value = null;
        try {
            Log.d("**logger**", "sendLogs(data): " + data);
            Response<String> response = ServerApi.postRecord(data, url);
            if (response != null && response.getValue() != null) {
                Log.d("**logger**", "sendLogs(result): " + response.getValue());
                value = response.getValue().contains("success");
            }
        } catch (Exception e) {
            Log.d("**logger**", "sendLogs(error): " + e.getMessage());
            e.printStackTrace();
            value = false;
        }
        return value;
    }


    /**
     * Returns the text field of the access-server reply. JSON errors are printed and give null,
     * the same as a missing response.
     */
    public String fetchAccessServer(String serverAddress) {
        String result = null;
        String urlCommand = String.format("%srest/accessServer", serverAddress);

        try {
            Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
            if (response == null) {
                result = null;
            } else if (response.getValue() == null) {
                result = null;
            } else {
                JSONObject json = new JSONObject(response.getValue());
                result = parseText(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Errors from ServerApi.fetchApplications propagate, since the method declares Exception; only
     * a missing response or body becomes null.
     */
    public ArrayList<ProgramInfo> fetchApps(String server, String packageName, boolean updated, Context context, String releaseApi, int timeout) throws Exception{
        ArrayList<ProgramInfo> result = null;

        Response<String> response = ServerApi.fetchApplications(sessionId, packageName, server, updated, releaseApi, timeout);
        if (response == null)
            result = null;
        else if (response.getValue() == null)
            result = null;
        else {
            JSONObject jsonObject = new JSONObject(response.getValue());
            result = parseAppList(jsonObject, context);
        }

        return result;
    }

    /**
     * Posts deviceInfo to the favourites-by-folder-id endpoint. A body of "[]", surrounding
     * whitespace ignored, gives null, while a JSON object with a code other than 200 gives an
     * empty list from parseFavorites. A null or empty result can therefore come from either case.
     */
    public List<FavoriteItem> fetchFavoritesById(String accessServer, SectionType source, long id, String deviceInfo) throws IOException, URISyntaxException, JSONException {
        List<FavoriteItem> result = null;
        String urlCommand = String.format("%sservices/rest/preference/favorite/details/by-user/type/%s/folder-id/%s", accessServer, source.toString(), id);

        Response<String> response = HttpHelper.postText(sessionId, urlCommand, deviceInfo, true);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else if (response.getValue().trim().equals("[]")) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseFavorites(json);
        }
        return result;
    }

    /**
     * Same as fetchFavoritesById but looks up the folder by name, URL-encoded as UTF-8, so "My
     * List" is sent as "My+List".
     */
    public List<FavoriteItem> fetchFavoritesByName(String accessServer, SectionType source, String category, String deviceInfo) throws IOException, URISyntaxException, JSONException {
        List<FavoriteItem> result = null;
        String urlCommand = String.format("%sservices/rest/preference/favorite/details/by-user/type/%s/folder-name/%s", accessServer, source.toString(), URLEncoder.encode(category, "UTF-8"));

        Response<String> response = HttpHelper.postText(sessionId, urlCommand, deviceInfo, true);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else if (response.getValue().trim().equals("[]")) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseFavorites(json);
        }
        return result;
    }

    /**
     * The query is URL-encoded. The music parameter is added only when isMusic is non-null, and
     * pageSize comes from the field set by setPageSize. parseBill catches its own errors, so a
     * well-formed JSON reply never throws here.
     */
    public Playlist searchBill(String serverAddress, String language, Integer pageIndex, String query, Boolean isMusic) throws UnsupportedEncodingException, JSONException {
        Playlist result = null;
        String urlCommand = String.format("%srest/bill?lang=%s&page=%s&pageSize=%s&keyword=%s%s", serverAddress, language, pageIndex, pageSize, URLEncoder.encode(query, "utf-8"), (isMusic == null ? "" : String.format("&music=%s", isMusic ? "true" : "false")));
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseBill(json);
        }
        return result;
    }

    /**
     * Fetches one album's status; the album id and server are also passed to the parser, which
     * uses them to build the gallery and attachment download URLs.
     */
    public Section fetchContentStatus(String server, String lang, long albumId) throws JSONException {
        Section l_result = null;
        String g_urlCommand = String.format("%srest/contentStatus?albumId=%s&lang=%s", server, albumId, lang);
        Response<String> response = ServerApi.fetchUrl(sessionId, g_urlCommand);
        if (response == null)
            l_result = null;
        else if (response.getValue() == null)
            l_result = null;
        else {
            JSONObject json = new JSONObject(response.getValue());
            l_result = parseContentStatus(server, albumId, json, lang);
        }
        return l_result;
    }

    public Filters fetchFilters(String server, String language, boolean isMusic) throws JSONException {
        Filters result = null;
        // This is the only URL here that adds a slash between the server and rest, so the server
        // value is expected here without a trailing slash.
        String urlCommand = String.format("%s/rest/v2/content/filters?language=%s&music=%s", server, language, isMusic ? "true" : "false");
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseFilters(json, language, server);
            // Records which catalogue, music or not, the filters were loaded for.
            result.setLoaded(isMusic);
        }
        return result;
    }

    /**
     * Builds the list URL for the requested ContentType from the varargs, fetches it with the
     * sessionId cookie and parses one page through parsePagedContent. What args must hold depends
     * on the type, as noted per branch. An unlisted type throws before any request, and a missing
     * response or body gives null.
     */
    public Folder fetchContentList(String serverAddress, String language, ContentType type, Integer page, Object... args) throws Exception {
        String urlCommand = "";
        String rest = String.format("%srest/", serverAddress);
        if( args != null ) {
            // An empty varargs call is turned into null so that args != null below means at least
            // one argument was passed.
            if( args.length == 0 ) {
                args = null;
            }
        }

        if (type == ContentType.CONSUMED) {
            urlCommand = String.format("%sconsumed?lang=%s&page=%s&pageSize=%s&music=&keyword=", rest, language, page, pageSize);
        } else if (type == ContentType.CONSUMED_VOD_V2) {
            // The V2 filter types append args[0] directly after music=false, so a caller passes a
            // fragment such as "&genre=3" to add parameters; with no args nothing is appended.
            urlCommand = String.format("%sv2/content/consumed?lang=%s&page=%s&pageSize=%s&music=false%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.STAFF_RATE_VOD_V2) {
            urlCommand = String.format("%sv2/content/staffRate?lang=%s&page=%s&pageSize=%s&music=false%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.USER_RATE_VOD_V2) {
            urlCommand = String.format("%sv2/content/userRate?lang=%s&page=%s&pageSize=%s&music=false%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.FREE_VOD_V2) {
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&music=false&free=true%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.LAST_VOD_V2) {
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&music=false%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2) {
            // The QUERY types put the "&" themselves and use args[0] as the whole query string;
            // with no args the URL ends in "&".
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2_CONSUMED) {
            urlCommand = String.format("%sv2/content/consumed?lang=%s&page=%s&pageSize=%s&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2_FREE) {
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&free=true&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2_LAST) {
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2_USER_RATE) {
            urlCommand = String.format("%sv2/content/userRate?lang=%s&page=%s&pageSize=%s&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.QUERY_V2_RECOMMENDED) {
            urlCommand = String.format("%sv2/content/last?lang=%s&page=%s&pageSize=%s&selected=true&%s", rest, language, page, pageSize, (args != null ? args[0] : "" ));
        } else if (type == ContentType.LIKED_V2) {
            urlCommand = String.format("%sv2/content/userLikes?language=%s&page=%s&pageSize=%s", rest, language, page, pageSize);
        } else if (type == ContentType.SIMILAR_V2) {
            // SIMILAR_V2 indexes args[0] without a null check, so it needs the disk id as the
            // first argument.
            urlCommand = String.format("%sv2/content/similar?language=%s&page=%s&pageSize=%s&diskId=%s", rest, language, page, pageSize, args[0]);
        } else if( type == ContentType.MUSIC || type == ContentType.VIDEO) {
            // A Long genre id of 0 or more selects the genre listing; a negative value, no
            // argument, or an Integer such as 5 fails the instanceof Long test and falls back to
            // the latest listing.
            if( args != null && args[0] instanceof Long &&  (Long) args[0] >= 0 ) {
                urlCommand = String.format("%scontentsOfGenre?id=%s&lang=%s&page=%s&pageSize=%s&music=%s&keyword=", rest, args[0], language, page, pageSize, (type == ContentType.MUSIC) ? "true" : "false");
            } else {
                urlCommand = String.format("%slast?lang=%s&page=%s&pageSize=%s&music=%s&keyword=", rest, language, page, pageSize, (type == ContentType.MUSIC) ? "true" : "false");
            }
        } else if (type == ContentType.RANDOM) {
            ContentType filter = null;
            if( args != null && ( args[0] instanceof ContentType) )
                filter = (ContentType) args[0];
            // With no ContentType filter the music parameter is sent empty, so music and non-music
            // items are both requested.
            String music = (filter==null) ? "" : ((filter == ContentType.MUSIC) ? "true" : "false");
            urlCommand = String.format("%srandom?lang=%s&page=%s&pageSize=%s&music=%s", rest, language, page, pageSize, music);
        } else if (type == ContentType.SEARCH) {
            // args[0] is the keyword. When args[1] is a ContentType, it sets the music flag, and
            // args[2], if given, is sent as genreId only when above 0: ("abc", MUSIC, 4) gives
            // keyword=abc and genreId=4, while ("abc", VIDEO, 0) sends genreId empty.
            if (args.length > 1 && (args[1] instanceof ContentType)) {
                boolean isMusic = ((ContentType) args[1] == ContentType.MUSIC);
                String genreId = args.length > 2 ? ((Integer.valueOf(args[2].toString()) > 0) ? args[2].toString() : "") : "";
                urlCommand = String.format("%ssearch?lang=%s&page=%s&music=%s&pageSize=%s&keyword=%s&genreId=%s", rest, language, page, isMusic ? "true" : false, pageSize, URLEncoder.encode(args[0].toString(), "UTF-8"),
                        genreId);
            } else {
                urlCommand = String.format("%ssearch?lang=%s&page=%s&pageSize=%s&keyword=%s", rest, language, page, pageSize, URLEncoder.encode(args[0].toString(), "UTF-8"));
            }

        } else if (type == ContentType.FAVLIST) {
            // FAVLIST expects args[0] to be an Object[] whose first element is the keyword, and
            // args[1] to be an ArrayList<Long> of ids joined with commas. With fewer than two
            // arguments the URL stays an empty string and that empty string is what gets fetched.
            if( args.length > 1) {
                ArrayList<Long> ids = (ArrayList<Long>) args[1];
                String keyword = ((args[0] == null) || (((Object[]) args[0])[0] == null)) ? "" : ((Object[]) args[0])[0].toString();
                urlCommand = String.format("%ssearch?lang=%s&page=%s&pageSize=%s&keyword=%s&ids=%s", rest, language, page, pageSize, URLEncoder.encode(keyword, "UTF-8"), TextFormat.join(ids, ","));
            }
        } else if (type == ContentType.RECOMMENDED) {
            if( args.length > 1) {
                ArrayList<Long> ids = (ArrayList<Long>) args[1];
                // Same layout as FAVLIST, but the keyword is used only when the inner array has
                // more than two elements; otherwise an empty keyword is sent.
                String keyword = ((args[0] == null) || (((Object[]) args[0]).length <= 2) || (((Object[]) args[0])[0] == null)) ? "" : ((Object[]) args[0])[0].toString();
                urlCommand = String.format("%ssearch?lang=%s&page=%s&pageSize=%s&keyword=%s&ids=%s", rest, language, page, pageSize, URLEncoder.encode(keyword, "UTF-8"), TextFormat.join(ids, ","));
            }
        } else if (type == ContentType.ALBUM_IDS) {
            // ALBUM_IDS expects the id list in args[0] and a ContentType in args[1], which sets
            // the music flag; the keyword is always empty.
            ArrayList<Long> ids = (ArrayList<Long>) args[0];
            ContentType music = (ContentType) args[1];
            String keyword = "";
            urlCommand = String.format("%ssearch?lang=%s&page=%s&pageSize=%s&keyword=%s&ids=%s&music=%s", rest, language, page, pageSize, URLEncoder.encode(keyword, "UTF-8"), TextFormat.join(ids, ","), (music == ContentType.MUSIC)?"true":"false");
        } else if (type == ContentType.ALBUM_ID) {
            String keyword = "";
            // Fetches a single album by id as a one-item search: page 0, page size 1, and args[0]
            // cast to Long as the only id.
            urlCommand = String.format("%ssearch?lang=%s&page=0&pageSize=1&keyword=%s&ids=%s", rest, language, keyword, (Long) args[0]);
        } else {
            throw new Exception("not exist this operation type!");
        }

        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            return null;
        } else if (response.getValue() == null) {
            return null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            return parsePagedContent(json, serverAddress);
        }
    }

    /**
     * The only request here that sends the live cookie, sessionIdLive, instead of sessionId; that
     * cookie exists only after a login with the live module enabled.
     */
    public PlaybackSession fetchStream(String server, long diskId) throws JSONException {
        PlaybackSession result = null;
        String urlCommand = String.format("%sapi/stream?id=%s", server, diskId);
        Response<String> response = ServerApi.fetchUrl(sessionIdLive, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseStreamList(json);
        }
        return result;
    }

    /**
     * The reply is unwrapped through more and then answer before parsing, and a missing level
     * throws. The time-shift parameters go into the URL exactly as given.
     */
    public PlaybackSession fetchTimeshiftStream(String server, long albumId, String root, String date, String channel, boolean isRadio, String chunkFile) throws JSONException {
        PlaybackSession result = null;
        String urlCommand = String.format("%srest/v2/timeshift/play?root=%s&date=%s&channel=%s&radio=%s&chunkFile=%s", server, root, date, channel, isRadio ? "true" : "false", chunkFile);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            // The time-shift reply is read from its answer object; parseStreamAnswer then checks
            // status, arg1 and arg2 in that object.
            JSONObject json = new JSONObject(response.getValue());
            json = json.getJSONObject("more");
            json = json.getJSONObject("answer");
            result = parseStreamAnswer(json);
        }
        return result;
    }

    public PlaybackSession fetchRtmpStream(String server, long diskId, Quality quality, boolean isABR) throws JSONException {
        PlaybackSession result;
        // ABR overrides any quality: isABR true sends quality=abr, otherwise a non-null quality
        // sends its toString(), and a null quality sends no parameter.
        String g_urlCommand = String.format("%srest/rtmpPlay?contentId=%s%s", server, diskId, isABR ? String.format("&quality=%s", "abr") : (quality != null ? String.format("&quality=%s", quality.toString()) : ""));
        Response<String> response = ServerApi.fetchUrl(sessionId, g_urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseStreamAnswer(json);
        }
        return result;
    }

    /**
     * Sends a like, or a dislike when the flag is true, for one disk; the reply's code and
     * messages come back as a ParamStore.
     */
    public ParamStore likeContent(String server, long diskId, boolean dislike) throws JSONException {
        ParamStore result = null;
        String urlCommand = String.format("%srest/v2/content/like?diskId=%s&dislike=%s", server, diskId, dislike ? "true" : "false");
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseMobinResult(json);
        }
        return result;
    }

    public ParamStore mobinAuth(String server, String phone, String smscode, String name, String family) throws JSONException {
        ParamStore result = null;
        // Each value is encoded with Uri.encode before it goes into the query string.
        String urlCommand = String.format("%srest/v2/mobin/auth?number=%s&code=%s&name=%s&family=%s", server, Uri.encode(phone), Uri.encode(smscode), Uri.encode(name), Uri.encode(family));
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseMobinResult(json);
        }
        return result;
    }

    /**
     * Chooses the container path from the reference's kind and timestamp when one exists,
     * otherwise the content path from the item's resolved URL and id, then posts deviceInfo. A
     * missing response gives null, an empty or missing body returns the entry unchanged, and any
     * exception is printed and the entry is returned as it stood.
     */
    public QueueEntry fetchResume(String server, QueueEntry resource, String deviceInfo) {
        try {
            String urlCommand;
            if (resource.getReference() != null)
                urlCommand = String.format("%sservices/rest/preference/resume/type/%s/container/%s", server, resource.getReference().getKind(), resource.getReference().getTimestamp());
            else
                urlCommand = String.format("%sservices/rest/preference/resume/type/%s/content/%s", server, resource.getItem().getResolvedUrl(), resource.getItem().getId());
            Response<String> response = HttpHelper.postText(sessionId, urlCommand, deviceInfo, true);
            if (response == null) {
                resource = null;
            } else if (response.getValue() != null && !response.getValue().equals("")) {
                JSONObject json = new JSONObject(response.getValue());
                resource = fillResumeInfo(json, resource);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resource;
    }

    /**
     * Holds the instance lock for the whole login. It returns SUCCESS without a request while a
     * login younger than 30 minutes still has a non-empty token and both cookies, with the live
     * cookie needed only when the live module is on. It also returns SUCCESS when username and
     * password are both empty. Otherwise it fetches a random key, which sets sessionId, logs in
     * with it, and, when live is enabled, fetches the live channel list to capture sessionIdLive.
     */
    public ResultCode login(String username, String password, String serverAddress) throws JSONException {
        ResultCode result = null;
        synchronized (this) {
            Log.d("debugTraceModules","login start", new Throwable());
            Log.d("debugTraceModules",String.format("login start:lastLoginTime:%s, Token:%s, sessionIdLive:%s, sessionId:%s", lastLoginTime, token != null ? "***" : null, sessionIdLive, sessionId));
            // The && terms bind tighter than the final ||, so the empty-credentials test stands
            // alone. 1000 * 60 * 30 is 1,800,000 ms: a login at t reused at t + 20 minutes returns
            // at once, while one at t + 31 minutes repeats the handshake.
            if (lastLoginTime != -1 && (System.currentTimeMillis() - lastLoginTime < 1000 * 60 * 30) && token != null && (sessionIdLive != null || !AppConfig.getInstance().isModuleEnabled(MenuFeature.live)) && sessionId != null && !token.equals("") || (username.length() == 0 && password.length() == 0))
                return ResultCode.SUCCESS;
            Log.d("debugTraceModules","start randomKey");
            String matchingRandom = fetchRandomKey(AppConfig.getInstance().getAccessServer());
            Log.d("debugTraceModules",String.format("randomKey:%s",matchingRandom));
            result = loginFromAccess(AppConfig.getInstance().getAccessServer(), username, password, matchingRandom);
            Log.d("debugTraceModules",String.format("loginFromAccess:%s",result));
            // The live cookie is fetched whatever the login result, so sessionIdLive can be
            // refreshed even when loginFromAccess returned an error.
            if (AppConfig.getInstance().isModuleEnabled(MenuFeature.live)) {
                synchronized (this) {
                    // The token is held aside and set to null during the live request, then put
                    // back afterwards, so it is unchanged once login returns. The nested lock is
                    // the same monitor and is simply re-entered.
                    String tmpToken = token;
                    token = null;
                    String IPTVURLAddr = AppConfig.getInstance().getLiveSettings().getServer();
                    Response<String> response = ServerApi.fetchUrl(null, IPTVURLAddr + "/api/channels");
                    if (response != null) {
                        // Whatever cookie the live server returns, null included, replaces
                        // sessionIdLive; a missing response keeps the old value.
                        String cookie = response.getCookie();
                        sessionIdLive = cookie;
                    }
                    token = tmpToken;
                }
            }
            if (result == null)
                result = ResultCode.FAILED;
        }
        return result;
    }

    /**
     * Puts the object back in its logged-out state so the next login call does the full random-key
     * and login exchange. parseStreamList calls it when a stream request answers 500.
     */
    public void resetLoginState() {
        Log.d("login", "resetLastLoginTime", new Throwable());
        lastLoginTime = -1L;
        token = null;
        sessionId = null;
        sessionIdLive = null;
    }

    public void setPageSize(Integer value) {
        pageSize = value;
    }

    /**
     * Sends the body to the delete endpoint for one content id. Returns true only when the reply's
     * code is 200; a missing response or body gives false.
     */
    public boolean removeFavorite(String server, Long diskId, String body) throws JSONException {
        boolean g_result = false;
        String g_urlCommand = String.format("%sservices/rest/preference/favorite/delete/content-id/%s", server, diskId);
        Log.d("favListRemove", "urlCommand=" + g_urlCommand);
        Response<String> response = ServerApi.fetchResource(sessionId, g_urlCommand, body);
        if (response == null) {
            g_result = false;
        } else if (response.getValue() == null) {
            g_result = false;
        } else {

            Log.d("favListRemove", "result=" + response.getValue());
            JSONObject json = new JSONObject(response.getValue());
            g_result = isSuccessCode(json);
        }
        return g_result;
    }

    /**
     * Same tri-state contract as sendLogs, posting through the crash-report call instead.
     */
    public Boolean sendException(String url, String data) {
        Boolean value = null;
        try {
            Response<String> response = ServerApi.postCrashReport(data, url);
            if (response != null && response.getValue() != null) {
                value = response.getValue().contains("success");
            }
        } catch (Exception e) {
            Log.d("**logger**", "sendException(error): " + e.getMessage());
            e.printStackTrace();
            value = false;
        }
        return value;
    }


    /**
     * Only asks ServerApi to log out; the token and cookie fields here stay set until
     * resetLoginState clears them.
     */
    public void logout(String server) {
        ServerApi.logout(server);
    }


    /**
     * Posts serviceInfo to the recommendation endpoint; a trimmed "[]" body gives null, and any
     * other body must be a JSON object with a contents array.
     */
    public List<RecommendedItem> fetchRecommendations(String accessServer, String serviceInfo) throws IOException, URISyntaxException, JSONException {
        List<RecommendedItem> g_result = null;
        String urlCommand = String.format("%sservices/rest/recommend", accessServer);

        Response<String> response = HttpHelper.postText(sessionId, urlCommand, serviceInfo, true);
        if (response == null) {
            g_result = null;
        } else if (response.getValue() == null) {
            g_result = null;
        } else if (response.getValue().trim().equals("[]")) {
            g_result = null;
        } else {
            JSONObject jsonObj = null;
            jsonObj = new JSONObject(response.getValue());
            g_result = parseRecommendations(jsonObj);
        }
        return g_result;
    }

    /**
     * Clearing sessionIdLive also makes the next login skip its 30-minute shortcut while the live
     * module is enabled, so the live cookie is fetched again.
     */
    public void logoutLive(String serverAddress) {
        ServerApi.accessLogout(serverAddress);
        sessionIdLive = null;
    }

    /**
     * The reply is read with parseStatusFlag, so the result is true only for status "success" with
     * text true, false otherwise, and null when no response or body arrives.
     */
    public Boolean checkPostPaid(String server) throws JSONException {
        Boolean g_result = null;
        Response<String> response = ServerApi.checkPostPaid(sessionId, server);
        if (response == null)
            g_result = null;
        else if (response.getValue() == null)
            g_result = null;
        else {
            JSONObject json = new JSONObject(response.getValue());
            g_result = parseStatusFlag(json);
        }
        return g_result;
    }

    /**
     * Posts the resume payload. Returns true only when the reply's code is 200; an empty body, a
     * missing body or a missing response gives false.
     */
    public Boolean addResume(String accessServer, String resumePayload) throws IOException, URISyntaxException, JSONException {
        Boolean g_result = false;
        String urlCommand = String.format("%sservices/rest/preference/resume/add", accessServer);

        Response<String> response = HttpHelper.postText(sessionId, urlCommand, resumePayload, true);
        if (response == null) {
            g_result = false;
        } else if (response.getValue() == null) {
            g_result = false;
        } else if (response.getValue().equals("")) {
            g_result = false;
        } else {
            JSONObject jsonObj = new JSONObject(response.getValue());
            g_result = isSuccessCode(jsonObj);
        }
        return g_result;
    }

    /**
     * Returns the server's feature switches keyed by MenuFeature, or null when no response or body
     * arrives. The reply must contain an all object.
     */
    public Map<MenuFeature, Object> fetchModules(String server) throws JSONException {
        Map<MenuFeature, Object> g_result = null;
        String urlCommand = String.format("%srest/modules.json", server);
        Log.d("debugTraceModules",String.format("urlCommand:%s", urlCommand ));
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            g_result = null;
        } else if (response.getValue() == null) {
            g_result = null;
        } else {
            Log.d("debugTraceModules", String.format("result:%s", response.getValue()));
            JSONObject json = new JSONObject(response.getValue());
            g_result = parseModules(json);
        }
        return g_result;
    }

    /**
     * Starts registration for a phone number; the number is put into the query string as given and
     * the reply is read as a ParamStore.
     */
    public ParamStore registerMobin(String server, String phone) throws JSONException {
        ParamStore result = null;
        String urlCommand = String.format("%srest/v2/mobin/register?number=%s", server, phone);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseMobinResult(json);
        }
        return result;
    }

    public ParamStore unsubscribeMobin(String server, String phone) throws JSONException {
        ParamStore result = null;
        String urlCommand = String.format("%srest/v2/mobin/unSubscribe?number=%s", server, phone);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseMobinResult(json);
        }
        return result;
    }

    /**
     * Release version and server name come back on the VersionInfo that parseReleaseInfo starts
     * from, or null when no reply or on a JSON error.
     */
    public VersionInfo fetchReleaseInfo(String server) throws JSONException {
        VersionInfo resource = null;
        String urlCommand = String.format("%srest/releaseInfo", server);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            resource = null;
        } else if (response.getValue() == null) {
            resource = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            resource = parseReleaseInfo(json);
        }
        return resource;
    }

    /**
     * Asks the server to resend the password for a number; the reply is parsed the same way as
     * registration and authentication.
     */
    public ParamStore resendMobinPass(String server, String phone) throws JSONException {
        ParamStore result = null;
        String urlCommand = String.format("%srest/v2/mobin/resendPass?number=%s", server, phone);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject json = new JSONObject(response.getValue());
            result = parseMobinResult(json);
        }
        return result;
    }

    /**
     * Always requests the English version record; a body that is not JSON makes the JSONObject
     * constructor throw, while missing fields inside it give null.
     */
    public VersionInfo fetchVersionInfo(String server) throws Exception {
        Response<String> response = ServerApi.fetchVersion(sessionId, "en", server);
        if (response == null)
            return null;
        else if (response.getValue() == null)
            return null;
        else {
            JSONObject json = new JSONObject(response.getValue());
            return parseVersionInfo(json);
        }
    }


    /**
     * First step of login. Any response replaces sessionId with its cookie, even when the body is
     * missing, so loginFromAccess goes out under the session that issued the random value. No
     * response leaves sessionId alone and returns null.
     */
    public String fetchRandomKey(String server) throws JSONException {
        String randomKey = null;
        String urlCommand = String.format("%srest/v2/auth/getRandom", server);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response != null) {
            sessionId = response.getCookie();
            if (response.getValue() == null) {
                randomKey = null;
            } else {
                JSONObject jsonObject = new JSONObject(response.getValue());
                randomKey = parseRandomKey(jsonObject);
            }
        }
        return randomKey;
    }

    /**
     * Reads the activation state for a number; the reply must hold more.result with remainingDays
     * and activationWay, or JSONException is thrown.
     */
    public StreamParams checkMobinStatus(String server, String phone) throws JSONException {
        StreamParams result = null;
        String urlCommand = String.format("%srest/v2/mobin/checkStatus?number=%s", server, phone);

        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null) {
            result = null;
        } else if (response.getValue() == null) {
            result = null;
        } else {
            JSONObject jsonObject = new JSONObject(response.getValue());
            result = parseActivationStatus(jsonObject);
        }
        return result;
    }

    /**
     * Returns the value field of the live-address reply; null only when no response or body
     * arrives.
     */
    public String fetchLiveAddress(String server) throws JSONException {
        String g_result = null;
        String urlCommand = String.format("%srest/liveAddress", server);
        Response<String> response = ServerApi.fetchUrl(sessionId, urlCommand);
        if (response == null)
            g_result = null;
        else {
            if (response.getValue() == null)
                g_result = null;
            else {
                JSONObject json = new JSONObject(response.getValue());
                g_result = parseValue(json);
            }
        }
        return g_result;
    }
}

/*
 * Exercises EventTracker's album paging, its job cache and the error codes of the app-update check
 * against the stub server. Each test logs in and connects first, so the cache starts empty after
 * EventTracker.reset. Results arrive through StubServer.Result, whose calls counter tells the two
 * delivery paths apart. A count of 1 straight after a call shows a kept result handed over inside
 * that call. A count of 0 shows a job was queued and needs await.
 */
package tv.telvaza.phone.finaltv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.telvaza.iptv.android.AppConfig;
import tv.telvaza.iptv.android.access.EventTracker;
import tv.telvaza.iptv.android.content.ContentType;
import tv.telvaza.iptv.android.model.EntryGroup;
import tv.telvaza.iptv.android.model.ProgramInfo;
import tv.telvaza.iptv.android.model.ResultCode;
import tv.telvaza.iptv.android.task.AlbumLoadTask;
import tv.telvaza.iptv.api.model.Filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Paging, EventTracker's job cache (a kept result comes back at once, in the caller's thread) and error codes. */
@RunWith(RobolectricTestRunner.class)
public class JobRulesTest {
    static String lang() {
        return AppConfig.getInstance().getLanguage();
    }

    /**
     * Starts a load of one page of the LAST_VOD_V2 list and returns the handler without waiting,
     * so callers can check calls before awaiting.
     */
    static StubServer.Result<EntryGroup> page(int page) {
        StubServer.Result<EntryGroup> r = new StubServer.Result<>();
        EventTracker.getInstance().loadAlbum(lang(), r, false, ContentType.LAST_VOD_V2, page, "800x500", "");
        return r;
    }

    /**
     * Points the app at host with no user and runs the update check for this package at version
     * number 124. The check delivers no list and reports only a code through onUpdate.
     */
    static int update(String host) {
        StubServer.point(host, "", "");
        StubServer.Result<ProgramInfo[]> r = new StubServer.Result<>();
        EventTracker.getInstance().fetchApps(r, UploadTest.PKG, true, true, UploadTest.PKG, 124);
        // Result.await returns the delivered value, which must be null here.
        assertNull(r.await());
        return r.code;
    }

    @Before
    public void connect() {
        StubServer.login();
        assertEquals(ResultCode.SUCCESS, StubServer.connect());
    }

    @Test
    public void pageBeyondTheLastIsEmptyAndAskedAgain() {
        // Pages count from 0; the stub holds four albums, so all of them fit on page 0 and page 1
        // is empty.
        EntryGroup first = page(0).await(), second = page(1).await();
        assertEquals(4, first.getEntries().size());
        assertEquals(1, (int) second.getPosition());
        assertTrue(second.getEntries().isEmpty());
        // The empty page is not kept: asking again queues a new job (calls stays 0) and delivers a
        // new object.
        StubServer.Result<EntryGroup> again = page(1);
        assertEquals(0, again.calls);
        assertNotSame(second, again.await());
    }

    @Test
    public void albumListIsReusedUntilTheCredentialsChange() {
        EntryGroup first = page(0).await();
        // The page loaded just before comes from the cache, delivered inside loadAlbum, so calls
        // is already 1 without awaiting.
        StubServer.Result<EntryGroup> cached = page(0);
        assertEquals(1, cached.calls);
        assertSame(first, cached.value);
        // Storing other credentials resets EventTracker, which drops the cached page.
        StubServer.point("127.0.0.1", "09120000002", "5678");
        StubServer.Result<EntryGroup> fresh = page(0);
        assertEquals(0, fresh.calls);
        assertNotSame(first, fresh.await());
    }

    @Test
    public void albumRequestMatchesPastThe127thPage() {
        // The same args array is passed to the task and to matchesRequest.
        Object[] args = {""};
        // A task built for page 128 must match a request with the same type, page, language and
        // args.
        assertTrue(new AlbumLoadTask(ContentType.LAST_VOD_V2, null, 128, lang(), "800x500", args)
                .matchesRequest(ContentType.LAST_VOD_V2, 128, lang(), args));
    }

    @Test
    public void tagsAreReusedPerNoCacheFlag() {
        StubServer.Result<Filters> a = new StubServer.Result<>(), b = new StubServer.Result<>(), c = new StubServer.Result<>();
        // The last argument of fetchTags is the one that differs between the cached calls and the
        // fresh call below.
        EventTracker.getInstance().fetchTags(lang(), a, false, false);
        a.await();
        EventTracker.getInstance().fetchTags(lang(), b, false, false);
        // b is not awaited: the tags kept from a are delivered inside the call.
        assertSame(a.value, b.value);
        // With the last flag set to true, the tags are fetched again and arrive as a new object.
        EventTracker.getInstance().fetchTags(lang(), c, false, true);
        assertNotSame(a.value, c.await());
    }

    @Test
    public void updateCheckErrorCodes() {
        assertEquals(5000, update("127.0.0.2"));
        // The path added to the host sends the request to a URL the stub does not serve, and its
        // HTTP 404 comes back as the code.
        assertEquals(404, update("127.0.0.1:8098/none"));
    }
}

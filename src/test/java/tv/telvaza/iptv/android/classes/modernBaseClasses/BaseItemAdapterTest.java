/*
 * Checks BaseItemAdapter's paging state. There is no next page before a total is set, and a next
 * page exists while the requested page has one after it. A requested page counts as loaded once
 * items are added after the request.
 */
package tv.telvaza.iptv.android.classes.modernBaseClasses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.telvaza.iptv.android.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class BaseItemAdapterTest {

    @Test
    public void pagesUntilTheTotalAndMarksTheRequestedPageLoadedByItsFirstItem() {
        AppConfig.init(RuntimeEnvironment.getApplication());
        BaseItemAdapter<RecyclerView.ViewHolder> adapter = new BaseItemAdapter<>();
        assertFalse(adapter.hasNextPage());

        adapter.setTotalPages(3);
        adapter.setRequestedPage(1);
        assertTrue(adapter.hasNextPage());
        assertFalse(adapter.isRequestedPageLoaded());
        adapter.addItems(new Object[]{"x"});
        // One added item is enough to mark the requested page loaded.
        assertTrue(adapter.isRequestedPageLoaded());

        adapter.setRequestedPage(2);
        // Pages are zero-based here: with a total of 3, page 1 has a next page (2 < 3) and page 2
        // is the last.
        assertFalse(adapter.hasNextPage());
    }
}

/*
 * Drives searchActivity under Robolectric through hot words, typed searches, paging,
 * pull-to-refresh, the sort, search_tmall and price filters, stored search history, failed
 * requests and an empty result, checking the list and stored state after each step. Many steps go
 * through answered, which keeps the result list's adapter, runs an action and waits until a
 * different non-null adapter is set, so a search, click or refresh counts as answered only once a
 * fresh adapter arrives. Rows are read back through the adapter as ShopListBean.ListBean. Waiting,
 * network, refresh and log-in helpers are inherited from AppTestBase.
 */
package com.soltatra.android.duoligou;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.soltatra.android.duoligou.modle.bean.ShopListBean;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.ui.activity.searchActivity;
import com.soltatra.android.duoligou.utils.SPUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J5: search with hot words, history, sort, Tmall and price filters, paging and refresh. */
public class SearchJobsTest extends AppTestBase {

    /**
     * Builds and sets up the activity, then waits until search_flex has at least one child, so the
     * hot words from the first reply are present before a test reads or clicks them.
     */
    private static searchActivity startSearch() {
        final searchActivity search = Robolectric.buildActivity(searchActivity.class).setup().get();
        waitFor("the hot words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((FlexboxLayout) search.findViewById(R.id.search_flex)).getChildCount() > 0;
            }
        });
        return search;
    }

    /** Runs the action and waits until the result list gets its next adapter. */
    private static ListView answered(searchActivity search, Runnable action) {
        final ListView list = (ListView) search.findViewById(R.id.search_list);
        // The adapter is kept before the action because an answer is recognised only by identity:
        // a new adapter object, not new contents in the old one, ends the wait.
        final ListAdapter before = list.getAdapter();
        action.run();
        waitFor("the search answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check covers the first search, when the list may not have an adapter
                // yet and before is null too.
                return list.getAdapter() != null && list.getAdapter() != before;
            }
        });
        return list;
    }

    private static ListView searchFor(final searchActivity search, final String words) {
        return answered(search, new Runnable() {
            @Override
            public void run() {
                EditText input = (EditText) search.findViewById(R.id.search_input);
                input.setText(words);
                // Firing IME_ACTION_SEARCH on the field reaches the activity the same way the
                // keyboard's search key does, so the typed words are searched without any button.
                input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
    }

    private static ListView click(searchActivity search, final View view) {
        return answered(search, new Runnable() {
            @Override
            public void run() {
                view.performClick();
            }
        });
    }

    private static ShopListBean.ListBean.ItemBean item(ListView list, int position) {
        // Adapter items are ListBean wrappers and getItem unwraps them, so position must point at
        // an item row, not at the footer.
        return ((ShopListBean.ListBean) list.getAdapter().getItem(position)).getItem();
    }

    private static PopupWindow latestPopup() {
        // Sort and price popups are opened by tab clicks inside the activity, so they are found
        // through the application shadow's latest popup rather than through a reference.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Scrolls the list so that its last two items are below the visible ones, where the next page is asked. */
    private static void scrollToEnd(ListView list) {
        int total = list.getAdapter().getCount();
        // Worked example: with 10 rows and one footer the adapter count is 11, so onScroll gets
        // first 0, visible 9 and total 11, leaving exactly two entries below the visible ones.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, total - 2, total);
    }

    private static int rows(ListView list) {
        // The footer row is counted by the adapter, so 11 entries with one footer give 10 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void searchHotWordsPagingRefreshAndItemTap() throws Exception {
        searchActivity search = startSearch();
        FlexboxLayout hot = (FlexboxLayout) search.findViewById(R.id.search_flex);
        assertEquals(6, hot.getChildCount());
        // A hot word searches at once.
        ListView list = click(search, hot.getChildAt(0));
        assertEquals("连衣裙", ((TextView) search.findViewById(R.id.search_input)).getText().toString());
        // The result's first title confirms the hot word's search reached the list, not just the
        // input field.
        assertEquals("春季新款女士连衣裙 碎花长裙", item(list, 0).getTitle());

        list = searchFor(search, "女");
        // Ten rows is one full first page for this word.
        assertEquals(10, rows(list));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_list_layout).getVisibility());
        // Near the end the next page is appended.
        final ListView shown = list;
        scrollToEnd(list);
        waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(shown) == 12;
            }
        });
        // The footer row below the items opens nothing.
        list.performItemClick(null, 12, 12);
        assertNull(shadowOf(search).getNextStartedActivity());
        // Past the last page (an empty one), the 搜索 button searches the same word from page 1, and it pages again.
        scrollToEnd(list);
        final TextView footer = (TextView) search.findViewById(R.id.footer_text);
        waitFor("the end of the pages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The footer text is the only sign that paging stopped, so it is compared as an
                // exact string.
                return footer.getText().toString().equals("已经全部加载完毕");
            }
        });
        list = click(search, search.findViewById(R.id.search_cancel));
        assertEquals(10, rows(list));
        scrollToEnd(list);
        // shown and list are the same ListView, because answered returns the view it looked up by
        // id; only the adapter changes, so the older final copy stays valid in the callback.
        waitFor("page 2 again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(shown) == 12;
            }
        });
        // A new word starts again from the first page.
        assertEquals(1, rows(searchFor(search, "连衣裙")));
        // Searching 女 again first gives the refresh below a known first page of 10 rows to return
        // to.
        list = searchFor(search, "女");
        // Pull-to-refresh asks the first page again.
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) search.findViewById(R.id.mRefresh);
        list = answered(search, new Runnable() {
            @Override
            public void run() {
                pullToRefresh(refresh);
            }
        });
        assertEquals(10, rows(list));

        // Item taps: logged out -> log in; logged in -> the item's page.
        shadowOf(search).clearNextStartedActivities();
        list.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        logInByQq();
        shadowOf(search).clearNextStartedActivities();
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(item(list, 0).getShareUrl(), open.getDataString());
    }

    @Test
    public void sortTmallAndPriceFilters() {
        final searchActivity search = startSearch();
        searchFor(search, "女");
        // The sort popup lists the reply's sort titles; a pick sorts the results.
        search.findViewById(R.id.subFenlei_tab_1).performClick();
        final ListView sorts = (ListView) latestPopup().getContentView().findViewById(R.id.tab1_popupwindow);
        // Four entries match the sort titles of the search reply.
        assertEquals(4, sorts.getAdapter().getCount());
        ListView list = answered(search, new Runnable() {
            @Override
            public void run() {
                // Position 1 picks the second sort title, which the tab text then shows.
                sorts.performItemClick(null, 1, 1);
            }
        });
        assertEquals("价格从低到高", ((TextView) search.findViewById(R.id.subFenlei_tab_text_1)).getText().toString());
        // Starting at 1 compares each row with the one before it, so an empty or one-row list
        // passes without comparing.
        for (int i = 1; i < rows(list); i++) {
            assertTrue(item(list, i - 1).getDiscountPrice() <= item(list, i).getDiscountPrice());
        }
        // Tmall only, then all again.
        list = click(search, search.findViewById(R.id.search_tmall));
        assertEquals(6, rows(list));
        for (int i = 0; i < rows(list); i++) {
            assertEquals("1", item(list, i).getTmall());
        }
        list = click(search, search.findViewById(R.id.search_tmall));
        assertEquals(10, rows(list));
        // The price range popup.
        search.findViewById(R.id.subFenlei_tab_3).performClick();
        View prices = latestPopup().getContentView();
        ((EditText) prices.findViewById(R.id.search_lowPrice)).setText("50");
        ((EditText) prices.findViewById(R.id.search_highPrice)).setText("100");
        list = click(search, prices.findViewById(R.id.search_price_ok));
        assertEquals(4, rows(list));
        for (int i = 0; i < rows(list); i++) {
            // Prices are compared in yuan with integer division, so for example 10050 gives 100
            // and still counts as inside 50 to 100.
            int yuan = item(list, i).getDiscountPrice() / 100;
            assertTrue(yuan >= 50 && yuan <= 100);
        }
        // Pressing search_price_ok also closes the price popup.
        assertFalse(latestPopup().isShowing());
    }

    @Test
    public void searchHistoryKeepsTwentyAcrossStartsAndClears() throws Exception {
        JSONArray twenty = new JSONArray();
        for (int i = 0; i < 20; i++) {
            twenty.put("w" + i);
        }
        // Twenty entries w0 to w19 are stored before the activity starts, so it reads a full
        // history on creation.
        SPUtil.setString("search_history", twenty.toString());
        searchActivity search = startSearch();
        FlexboxLayout history = (FlexboxLayout) search.findViewById(R.id.history_flex);
        assertEquals(20, history.getChildCount());
        // A new word drops the oldest; a repeated word adds nothing.
        searchFor(search, "女");
        searchFor(search, "女");
        JSONArray kept = new JSONArray(SPUtil.getString("search_history"));
        assertEquals(20, kept.length());
        // Worked example: w0..w19 plus 女 would be 21 entries, so the oldest, w0, is dropped and 女
        // ends at index 19; the second 女 adds nothing.
        assertEquals("w1", kept.getString(0));
        assertEquals("女", kept.getString(19));
        assertEquals(20, history.getChildCount());
        // The flex view is updated in place, without restarting the activity.
        assertEquals("w1", ((TextView) history.getChildAt(0)).getText().toString());

        // The next start shows the kept words; clear empties them for good.
        search = startSearch();
        history = (FlexboxLayout) search.findViewById(R.id.history_flex);
        assertEquals("女", ((TextView) history.getChildAt(19)).getText().toString());
        search.findViewById(R.id.search_clean_text).performClick();
        // Clearing stores an empty JSON array under search_history rather than removing the key.
        assertEquals("[]", SPUtil.getString("search_history"));
        assertEquals(View.GONE, history.getVisibility());
        search = startSearch();
        assertEquals(0, ((FlexboxLayout) search.findViewById(R.id.history_flex)).getChildCount());
    }

    @Test
    public void searchGoesOnAfterFailedRequests() {
        searchActivity search = startSearch();
        final ListView list = searchFor(search, "女");
        // A next page that fails is asked again at the next scroll to the end.
        networkDown(true);
        scrollToEnd(list);
        // settle gives the failing next-page request time to come back while the network is still
        // down.
        settle(300);
        networkDown(false);
        // The retry at the same scroll spot must ask again, so a failed page may not count as
        // already asked.
        scrollToEnd(list);
        waitFor("page 2", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == 12;
            }
        });
        // A new search that fails leaves the list empty, and it scrolls.
        networkDown(true);
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("连衣裙");
        // The search is fired by hand instead of through searchFor, which waits for a new adapter;
        // here the request is only given a fixed time to fail.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle(300);
        // Scrolling the empty list afterwards checks that it still takes a scroll without
        // throwing.
        list.scrollListBy(600);
        assertEquals(0, rows(list));
    }

    @Test
    public void searchWithNoResultToastsAndKeepsTheWord() {
        searchActivity search = startSearch();
        ListView list = searchFor(search, "没有这种宝贝");
        assertEquals(0, rows(list));
        // An empty reply shows this toast, and the word is still stored in search_history.
        assertEquals("暂未找到此宝贝，换个关键词试一下吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtil.getString("search_history").contains("没有这种宝贝"));
    }
}

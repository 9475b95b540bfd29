/*
 * Submits "winter" through the action bar's SearchView. It expects the query as the title, exactly
 * the two matching posts in the asserted order, and the second row to open in the gallery under
 * its own title.
 */
package com.bridavel.countryballs;

import android.widget.SearchView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppRunner {

    @Test
    public void searchListsThePostsMatchingTheWordsAndOpensOne() throws Exception {
        MainActivity main = startMain();
        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("winter", true);
        assertEquals("winter", main.getTitle().toString());
        waitFor(() -> titles(main).size() == 2);
        assertEquals(Arrays.asList("The long winter", "Russia in winter"), titles(main));

        assertEquals("Russia in winter", openGallery(main, 1).getTitle().toString());
    }
}

/*
 * Checks the navigation drawer. The Top group lists posts by score, and a tag group expands into
 * tags, where picking one shows only that tag's posts. The drawer starts open until the user first
 * picks from it.
 */
package com.bridavel.countryballs;

import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavTest extends AppRunner {

    @Test
    public void topListsThePostsByScore() throws Exception {
        MainActivity main = startMain();
        pickGroup(main, 1);
        assertEquals("Top", main.getTitle().toString());
        waitFor(() -> titles(main).size() == 10);
        assertEquals(Arrays.asList("Poland can’t into space", "Russia in winter", "Kebab removal"),
                titles(main).subList(0, 3));
    }

    @Test
    public void aTagListsOnlyItsPostsUnderItsTitle() throws Exception {
        MainActivity main = startMain();
        ExpandableListView nav = main.findViewById(R.id.nav_list);
        waitFor(() -> nav.getExpandableListAdapter().getChildrenCount(4) == 5);
        pickGroup(main, 4);
        // With only group 4 expanded and its 5 tags showing, 10 rows are laid out. Flat positions
        // 0 to 4 are groups 0 to 4, so position 5 is the first tag under group 4.
        waitFor(() -> nav.getChildCount() == 10);
        nav.performItemClick(nav.getChildAt(5), 5, 0);
        assertEquals("Poland", main.getTitle().toString());
        waitFor(() -> titles(main).size() == 4);
        for (String title : titles(main)) {
            assertTrue(title, title.startsWith("Poland"));
        }

        pickGroup(main, 4);
        // Picking the expanded group a second time collapses it.
        waitFor(() -> !nav.isGroupExpanded(4));
    }

    @Test
    public void theDrawerOpensAtStartUntilTheUserPicksFromIt() throws Exception {
        MainActivity main = startMain();
        View nav = main.findViewById(R.id.nav_list);
        assertEquals(View.VISIBLE, nav.getVisibility());
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(View.GONE, nav.getVisibility());
        shadowOf(main).clickMenuItem(android.R.id.home);
        pickGroup(main, 0);
        assertEquals(View.GONE, nav.getVisibility());

        dropSingletons();
        // dropSingletons runs after the pick, so a fresh start with the drawer closed shows the
        // pick is remembered beyond the dropped singletons.
        assertEquals(View.GONE, startMain().findViewById(R.id.nav_list).getVisibility());
    }
}

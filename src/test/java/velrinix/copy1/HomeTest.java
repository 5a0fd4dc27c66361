/*
 * Robolectric tests that start Home from its launcher intent and check its list, drawer, Home
 * button, Back handling and refused reads. Each test starts from MainActivityTest's seeded tree
 * plus a temp record and uses that class's helpers to start screens and tap or press views. rows
 * reads the RecyclerView's laid-out rows, and settle lets the drawer finish sliding before its
 * state is checked.
 */
package velrinix.copy1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velrinix.copy1.MainActivityTest.content;
import static velrinix.copy1.MainActivityTest.db;
import static velrinix.copy1.MainActivityTest.launcher;
import static velrinix.copy1.MainActivityTest.next;
import static velrinix.copy1.MainActivityTest.press;
import static velrinix.copy1.MainActivityTest.refused;
import static velrinix.copy1.MainActivityTest.start;
import static velrinix.copy1.MainActivityTest.tap;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home from the launcher, its drawer and its home button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void fillWithTemp() {
        // Reuses MainActivityTest's seeding, which resets readable, clears the tree and writes two
        // categories and five records.
        new MainActivityTest().fill();
        // temp repeats music's newest record, m2; the launch test expects a single m2 row before
        // n3.
        db.child("temp").setValue(new Info("music", "l-m2", "d-m2", "m2"));
    }

    /** Each row that the list shows, once its next frame is laid out: title, a space, link. */
    static String[] rows(RecyclerView r) {
        // New rows appear only after a layout pass, so 100 ms of main-looper time runs before the
        // children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getChildCount counts attached row views, not adapter items, so rows outside the view
        // would not be counted.
        String[] s = new String[r.getChildCount()];
        for (int i = 0; i < s.length; i++) {
            View v = r.getChildAt(i);
            s[i] = ((TextView) v.findViewById(R.id.name)).getText() + " " + ((TextView) v.findViewById(R.id.link)).getText();
        }
        return s;
    }

    /** Nothing draws, so the drawer's slide is pumped until it rests. */
    static void settle(Home h) {
        // Fifty 20 ms steps give the slide a full second; each computeScroll moves the drawer one
        // step toward its resting place.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            h.drawer.computeScroll();
        }
    }

    /**
     * Each row is title, a space, then link: m2 is music's newest record and n3 is news's newest.
     */
    static final String[] NEWEST = {"m2 l-m2", "n3 l-n3"};
    /**
     * Alphabetical, even though news is written to Catlist first.
     */
    static final String[] CATEGORIES = {"music", "news"};

    @Test
    public void launcherStartShowsTempThenNewestOfEachCategory() {
        Home h = start(Home.class, launcher(Home.class));
        assertArrayEquals(NEWEST, rows(h.rView));
        assertArrayEquals(CATEGORIES, MainActivityTest.rows(h.lv));
    }

    @Test
    public void drawerTapShowsCategoryNewestFirstAndCloses() {
        Home h = start(Home.class, launcher(Home.class));
        // Opened without animation so the tap lands on a drawer that is already open.
        h.drawer.openDrawer(GravityCompat.START, false);
        // Index 1 is news in the alphabetical list.
        tap(h.lv, 1);
        settle(h);
        assertArrayEquals(new String[] {"n3 l-n3", "n2 l-n2", "n1 l-n1"}, rows(h.rView));
        assertFalse(h.drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeButtonReloadsNewestIntoNewHome() {
        Home h = start(Home.class, launcher(Home.class));
        // press clicks the view whose text is Home, so the layout's onClick handler runs.
        press(content(h), "Home");
        // peek leaves the intent queued, so next can still start it below.
        Intent i = shadowOf(h).peekNextStartedActivity();
        // The new Home receives categories, links and titles as three lists in matching order.
        assertEquals(new ArrayList<String>(Arrays.asList(CATEGORIES)), i.getStringArrayListExtra("cat"));
        assertEquals(Arrays.asList("l-m2", "l-n3"), i.getStringArrayListExtra("link"));
        assertEquals(Arrays.asList("m2", "n3"), i.getStringArrayListExtra("name"));
        Home again = next(h, Home.class);
        assertArrayEquals(NEWEST, rows(again.rView));
        assertArrayEquals(CATEGORIES, MainActivityTest.rows(again.lv));
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        Home h = start(Home.class, launcher(Home.class));
        h.drawer.openDrawer(GravityCompat.START, false);
        h.onBackPressed();
        settle(h);
        assertFalse(h.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }

    @Test
    public void refusedReadsCloseWaitAndShowError() {
        // Home's first read is refused, so its wait dialog must close and the error must show.
        FirebaseDatabase.readable = false;
        refused(start(Home.class, launcher(Home.class)).pro);
        FirebaseDatabase.readable = true;
        Home h = start(Home.class, launcher(Home.class));
        // Reads are refused only after a good start, so the category tap and the Home button each
        // make a read that fails.
        FirebaseDatabase.readable = false;
        tap(h.lv, 1);
        refused(h.pro);
        press(content(h), "Home");
        refused(h.pro);
    }
}

/*
 * Robolectric tests that walk the app's screens over the shared database tree, starting each
 * screen with the intent the screen before it sent. fill seeds the same categories and records
 * before every test; HomeTest calls it and the static helpers too. Database answers are posted to
 * the main looper, so the helpers idle that looper before returning, letting listeners run before
 * anything is checked. The tests cover listing, detail, record add and delete, category add and
 * delete, Back from every screen, and refused reads.
 */
package velrinix.copy1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Each screen is started with the intent that the screen before it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The tree is static and shared by the whole process, which is why fill clears it before each
     * test.
     */
    static DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    static void record(String cat, int key, String title) {
        // Link and date are built from the title, e.g. title n2 gives l-n2 and d-n2; the key is
        // the number as a string, which the database orders numerically.
        db.child("Record").child(cat).child("" + key).setValue(new Info(cat, "l-" + title, "d-" + title, title));
    }

    @Before
    public void fill() {
        // Reset first, since a test that refuses reads may leave readable false.
        FirebaseDatabase.readable = true;
        // Removing at the root empties the whole tree.
        db.removeValue();
        // news is written before music, yet reads list music first because these keys sort as
        // strings.
        db.child("Catlist").child("news").child("catagory").setValue("news");
        db.child("Catlist").child("music").child("catagory").setValue("music");
        for (int i = 1; i <= 3; i++) {
            record("news", i, "n" + i);
        }
        record("music", 1, "m1");
        record("music", 2, "m2");
    }

    /** The value stored at a path, as the database's snapshot prints it. */
    static String dump(DatabaseReference r) {
        final StringBuilder b = new StringBuilder();
        r.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot s) {
                b.append(s.getValue());
            }

            public void onCancelled(DatabaseError e) {
            }
        });
        // The answer is posted, so idle runs it before b is read; a missing path appends null,
        // which prints as "null", and a refused read appends nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return b.toString();
    }

    /** The manifest's MAIN/LAUNCHER intent for the given activity; fails when it has none. */
    static Intent launcher(Class<?> c) {
        // setPackage limits the query to this app's activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("velrinix.copy1");
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (r.activityInfo.name.equals(c.getName())) {
                // setClassName makes the intent explicit while keeping MAIN and LAUNCHER, as a
                // launcher would send it.
                return main.setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        throw new AssertionError(c + " is no launcher activity");
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup drives create, start, post-create, resume and visible; idle then delivers the
        // screen's first database answers.
        T a = Robolectric.buildActivity(c, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Starts the screen that a sent last, checking that it is c. */
    static <T extends Activity> T next(Activity a, Class<T> c) {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the queue, so a later call sees the one
        // after it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    static String[] rows(AdapterView<?> v) {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the adapter rather than the views, so every item counts whether shown or not.
        String[] r = new String[v.getAdapter().getCount()];
        for (int i = 0; i < r.length; i++) {
            r[i] = v.getAdapter().getItem(i).toString();
        }
        return r;
    }

    static void tap(AdapterView<?> v, int i) {
        // The id argument is just the position here.
        v.performItemClick(v.getAdapter().getView(i, null, v), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing text, so that the layout's onClick is what runs. */
    static void press(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
        }
        // Matching goes on into children after a match, so every view showing text is clicked, not
        // only the first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            press(((ViewGroup) v).getChildAt(i), text);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static MainActivity main() {
        return start(MainActivity.class, new Intent());
    }

    /** A refused read must take its wait dialog down and say why. */
    static void refused(ProgressDialog wait) {
        // Idle first so the posted onCancelled has run before the dialog and toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record stops a later check from passing on this toast.
        ShadowToast.reset();
    }

    @Test
    public void launcherStartListsCategories() {
        MainActivity a = start(MainActivity.class, launcher(MainActivity.class));
        assertArrayEquals(new String[] {"music", "news"}, rows(a.lv));
    }

    @Test
    public void categoryTapListsTitlesNewestFirst() {
        MainActivity a = main();
        // After tapping news the same list shows its titles, newest key first.
        tap(a.lv, 1);
        assertArrayEquals(new String[] {"n3", "n2", "n1"}, rows(a.lv));
    }

    @Test
    public void titleTapShowsRecordInDetail() {
        MainActivity a = main();
        tap(a.lv, 1);
        // The second tap at index 1 picks n2, the middle of n3, n2, n1.
        tap(a.lv, 1);
        Detail d = next(a, Detail.class);
        assertEquals("Catagory:\n   news\nTitle:\n   n2\nlink:\n   l-n2\nDate:\n   d-n2", d.det.getText().toString());
    }

    @Test
    public void deleteRewritesCategoryWithoutRecord() {
        MainActivity a = main();
        tap(a.lv, 1);
        tap(a.lv, 1);
        Detail d = next(a, Detail.class);
        press(content(d), "Delete");
        Add1 rewrite = next(d, Add1.class);
        // Deleting n2 is expected to leave keys 1 and 2: n1 stays at 1 and n3 moves from 3 to 2.
        assertEquals("{1={catagory=news, date=d-n1, link=l-n1, title=n1}, 2={catagory=news, date=d-n3, link=l-n3, title=n3}}",
                dump(db.child("Record").child("news")));
        next(rewrite, MainActivity.class);
    }

    @Test
    public void addSavesRecordAndTempOnlyWhenComplete() {
        MainActivity a = main();
        a.fab.performClick();
        Add add = next(a, Add.class);
        // select comes first, then the categories.
        assertArrayEquals(new String[] {"select", "music", "news"}, rows(add.spinner));
        type(add, R.id.link, "l-m3");
        type(add, R.id.date, "d-m3");
        type(add, R.id.title, "m3");
        press(content(add), "Save");
        // The spinner is still on select, so Save is refused even with every field typed.
        assertEquals("Enter all info", ShadowToast.getTextOfLatestToast());
        add.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Now a category is chosen but the title is empty, which must be refused as well.
        type(add, R.id.title, "");
        press(content(add), "Save");
        assertEquals("Enter all info", ShadowToast.getTextOfLatestToast());
        // Neither refused save wrote anything, so both paths read as null.
        assertEquals("null", dump(db.child("temp")));
        assertEquals("null", dump(db.child("Record").child("music").child("3")));

        type(add, R.id.title, "m3");
        press(content(add), "Save");
        // music holds keys 1 and 2, so the new record is expected under key 3 and also as temp.
        assertEquals("Link saved", ShadowToast.getTextOfLatestToast());
        String saved = "{catagory=music, date=d-m3, link=l-m3, title=m3}";
        assertEquals(saved, dump(db.child("Record").child("music").child("3")));
        assertEquals(saved, dump(db.child("temp")));
        next(add, MainActivity.class);
    }

    @Test
    public void addcatAddsCategoryToCatlist() {
        MainActivity a = main();
        shadowOf(a).clickMenuItem(R.id.addcat);
        Addcat add = next(a, Addcat.class);
        // An empty name must be refused.
        press(content(add), "Save");
        assertEquals("Enter all info", ShadowToast.getTextOfLatestToast());
        type(add, R.id.name, "books");
        press(content(add), "Save");
        // books sorts before music and news.
        assertArrayEquals(new String[] {"books", "music", "news"}, rows(next(add, MainActivity.class).lv));
    }

    @Test
    public void delcatDeletesCategoryAndRecords() {
        MainActivity a = main();
        shadowOf(a).clickMenuItem(R.id.delcat);
        Delcat del = next(a, Delcat.class);
        assertArrayEquals(new String[] {"select", "music", "news"}, rows(del.spinner));
        // select is still chosen, so the delete is refused.
        press(content(del), "Delete");
        assertEquals("Enter all info", ShadowToast.getTextOfLatestToast());
        // Index 2 is news in select, music, news.
        del.spinner.setSelection(2);
        press(content(del), "Delete");
        // news's records are gone, and the next list shows Catlist lost news too.
        assertEquals("null", dump(db.child("Record").child("news")));
        assertArrayEquals(new String[] {"music"}, rows(next(del, MainActivity.class).lv));
    }

    @Test
    public void backReturnsToCategoryList() {
        MainActivity a = main();
        tap(a.lv, 0);
        a.onBackPressed();
        // Back from a category's titles opens a fresh MainActivity listing the categories again.
        assertArrayEquals(new String[] {"music", "news"}, rows(next(a, MainActivity.class).lv));
        MainActivity list = main();
        list.onBackPressed();
        // Back on the category list finishes without starting another screen.
        assertTrue(list.isFinishing());
        assertNull(shadowOf(list).getNextStartedActivity());

        // The other screens get a list holding only select, enough for a spinner that reads it;
        // each must finish on Back and start MainActivity.
        Intent i = new Intent().putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("select")));
        for (Class<? extends Activity> c : Arrays.asList(Add.class, Detail.class, Addcat.class, Delcat.class)) {
            Activity s = start(c, i);
            s.onBackPressed();
            assertTrue(s.isFinishing());
            next(s, MainActivity.class);
        }
    }

    @Test
    public void refusedReadsCloseWaitAndShowError() {
        FirebaseDatabase.readable = false;
        // The first read of MainActivity is refused.
        refused(main().pro);
        FirebaseDatabase.readable = true;
        MainActivity a = main();
        // Reads are refused after a good start: the category tap, the fab and the delcat item must
        // each close the wait and show the error.
        FirebaseDatabase.readable = false;
        tap(a.lv, 1);
        refused(a.pro);
        a.fab.performClick();
        refused(a.pro);
        shadowOf(a).clickMenuItem(R.id.delcat);
        refused(a.pro);

        // Add gets its choices from the intent; with music chosen and every field filled, Save
        // must still report the refused read.
        Add add = start(Add.class, new Intent().putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("select", "music"))));
        add.spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(add, R.id.link, "l-m3");
        type(add, R.id.date, "d-m3");
        type(add, R.id.title, "m3");
        press(content(add), "Save");
        refused(add.pro);
    }
}

package velrinix.copy1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    @Before
    public void clear() {
        db.removeValue();
        db.child("Catlist").child("news").child("catagory").setValue("news");
        db.child("Catlist").child("music").child("catagory").setValue("music");
    }

    static String[] rows(ListView lv) {
        shadowOf(Looper.getMainLooper()).idle();
        String[] r = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < r.length; i++) {
            r[i] = lv.getAdapter().getItem(i).toString();
        }
        return r;
    }

    /** The manifest's MAIN/LAUNCHER intent for the given activity; fails when it has none. */
    static Intent launcher(Class<?> c) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("velrinix.copy1");
        for (ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (r.activityInfo.name.equals(c.getName())) {
                return main.setClassName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        throw new AssertionError(c + " is no launcher activity");
    }

    @Test
    public void launcherStartListsCategories() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher(MainActivity.class)).setup().get();
        assertArrayEquals(new String[] {"music", "news"}, rows(a.lv));
    }
}

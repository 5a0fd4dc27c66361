/*
 * Shows a drawer list of categories and a RecyclerView of link and title rows, with a banner ad.
 * Data arrives in one of two ways: as "cat", "link" and "name" extras from home(View), or from
 * setlist reading the database. Both paths end in setViews, which fills the drawer and calls
 * setRows. setRows puts the "temp" record first, then adds each category's latest record, skipping
 * any whose link equals temp's. Picking a drawer category replaces the rows with that category's
 * records, newest first.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ArrayList categories;
    /**
     * name and link hold one latest-record title and link per category. In the setlist path, the
     * temp read also appends to them, so they need not line up with categories. Rows are built
     * from link and name alone.
     */
    ArrayList name;
    ArrayList link;
    DatabaseReference mDatabase;
    LinearLayoutManager lLayout;
    RecyclerView rView;
    ListView lv;
    DrawerLayout drawer;
    ProgressDialog pro;
    /**
     * The list the RecyclerView adapter holds. setRows and setCategoryRows each replace it with a
     * new one.
     */
    ArrayList row;
    private AdView mAdView;
    /**
     * link1 and name1 are fields that are only ever appended to, so get(0) stays the first temp
     * record read by this activity instance.
     */
    final ArrayList link1=new ArrayList();
    final ArrayList name1=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        lv=findViewById(R.id.lv);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        // These three extras are null when Home is launched without them.
        categories=getIntent().getStringArrayListExtra("cat");
        link=getIntent().getStringArrayListExtra("link");
        name=getIntent().getStringArrayListExtra("name");
        // From the launcher there is no "cat" extra: setlist loads the lists, then calls setViews.
        if (categories == null) {
            setlist();
        } else {
            setViews();
        }
    }
    public void setViews(){

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        lLayout = new LinearLayoutManager(Home.this);
        rView = findViewById(R.id.recycler_view);
        rView.setLayoutManager(lLayout);

        //set caetgory list
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // ref backs the drawer adapter, so adapter.add fills ref, and a click at position i reads
        // ref.get(i).
        final ArrayList ref=new ArrayList();
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.activity_main2,ref);

        for(int i=0;i<categories.size();i++)
            adapter.add(categories.get(i).toString());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap loads that category's rows from the database and closes the drawer.
                setCategoryRows(ref.get(i).toString());
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        // Runs after rView has its layout manager, because setRows attaches an adapter to it.
        setRows();
    }
        /**
         * Starts three independent reads, but only the Record callback calls setViews. Nothing
         * waits for the Catlist or temp reads to finish first.
         */
        private void setlist() {
        pro = ProgressDialog.show(this, "wait", " ", false);
        categories = new ArrayList();
        link = new ArrayList();
        name = new ArrayList();
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Catlist children without a catagory value are skipped.
                    if (postSnapshot.child("catagory").exists()) {
                        categories.add(postSnapshot.child("catagory").getValue().toString());
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }

        });
        // This appends the temp record to link and name. It may land before or after the Record
        // entries, depending on which answer comes first.
        mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dt) {
                if (dt.child("link").exists()) {
                    link.add(dt.child("link").getValue().toString());
                    name.add(dt.child("title").getValue().toString());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dt) {
                // link and name are declared outside the category loop, so a category with no
                // linked child repeats the previous category's pair, or two empty strings if it is
                // the first one.
                String link = "", name = "";
                for (DataSnapshot dataSnapshot : dt.getChildren()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        // For each category, the last child with a link, in snapshot order, sets
                        // the pair. So each category adds exactly one entry to link and name.
                        if (dataSnapshot1.child("link").exists()) {
                            link = dataSnapshot1.child("link").getValue().toString();
                            name = dataSnapshot1.child("title").getValue().toString();
                        }
                    }
                    Home.this.link.add(link);
                    Home.this.name.add(name);
                }
                pro.dismiss();
                // Only the Record answer leads to setViews; the progress dialog closes first.
                setViews();
            }
            @Override
            public void onCancelled(DatabaseError error) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Back closes an open drawer first, and only otherwise leaves the screen.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the menu item unselected; no navigation item is handled here.
        return false;
    }
    public void setRows(){
        // row is created before the adapter below, so the adapter and this callback share the same
        // list.
        row=new ArrayList();
        mDatabase.child("temp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dt) {
                if (dt.child("link").exists()) {
                    link1.add(dt.child("link").getValue().toString());
                    name1.add(dt.child("title").getValue().toString());
                    // The temp record always becomes the first row when it exists.
                    row.add(new ItemObject(link1.get(0).toString(),name1.get(0).toString()));
                }
                for(int i=0;i<link.size();i++){
                    // Skips any category entry already shown as the temp row. For example, with
                    // temp link "a" and link ["a", "b"], the rows are temp "a" followed by "b".
                    if (!link1.get(0).toString().equals(link.get(i).toString())){
                        row.add(new ItemObject(Home.this.link.get(i).toString(),Home.this.name.get(i).toString()));
                    }
                }
                // The adapter below was attached before this answer came, so it is told of the rows.
                rView.getAdapter().notifyDataSetChanged();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The adapter is attached at once and stays empty until the temp read returns.
        RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this, row);
        rView.setAdapter(rcAdapter);
    }
    public void setCategoryRows(final String st){
        pro = ProgressDialog.show(this, "wait", " ", false);
        mDatabase.child("Record").child(st).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dt) {
                row=new ArrayList();
                ArrayList link=new ArrayList();
                ArrayList mylist=new ArrayList();
                for (DataSnapshot dataSnapshot : dt.getChildren()) {
                    if (dataSnapshot.child("link").exists()) {
                        link.add(dataSnapshot.child("link").getValue().toString());
                        mylist.add(dataSnapshot.child("title").getValue().toString());
                    }
                }
                // Records are added in reverse snapshot order, so keys 1, 2, 3 show as 3, 2, 1,
                // putting the most recent record from Add first.
                for(int i=mylist.size()-1;i>=0;i--) {
                    row.add(new ItemObject(link.get(i).toString(), mylist.get(i).toString()));
                }
                // A new adapter replaces the whole list, so no notify call is needed.
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(Home.this, row);
                rView.setAdapter(rcAdapter);
                pro.dismiss();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Reloads the Record tree and restarts Home with extras, so the new onCreate takes the
     * setViews path. Drawer categories here are Record keys, so a category with no records does
     * not appear, unlike setlist, which reads Catlist.
     */
    public void home(View v){
        pro = ProgressDialog.show(this, "wait", " ", false);
        mDatabase.child("Record").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dt) {
                String link = "", name = "";
                ArrayList catlist = new ArrayList();
                ArrayList linklist = new ArrayList();
                ArrayList namelist = new ArrayList();
                for (DataSnapshot dataSnapshot : dt.getChildren()) {
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        if (dataSnapshot1.child("link").exists()) {
                            link = dataSnapshot1.child("link").getValue().toString();
                            name = dataSnapshot1.child("title").getValue().toString();
                        }
                    }
                    // The category node's key becomes the drawer name, in the same order as its
                    // link and name entries.
                    catlist.add(dataSnapshot.getKey());
                    linklist.add(link);
                    namelist.add(name);
                }
                Intent i = new Intent(Home.this, Home.class);
                i.putExtra("cat", catlist);
                i.putExtra("link", linklist);
                i.putExtra("name", namelist);
                // Finishing after the start keeps this instance off the back stack.
                startActivity(i);
                finish();
                pro.dismiss();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}

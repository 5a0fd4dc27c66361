/*
 * Runs the main list screen. A single ListView first shows the category names from Catlist.
 * Tapping a name replaces them with that category's record titles, newest first, and tapping a
 * title opens Detail with its fields. The add button and the delete-category menu item both read
 * Catlist and pass the names, led by a "select" placeholder, to Add or Delcat; the add-category
 * item opens Addcat. chk records which list is showing so that back can either reload the
 * categories or leave.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private DatabaseReference mDatabase;
    FloatingActionButton fab;
    /**
     * 0 while the category list is shown, 1 after showRecords(c) has listed records. Back reads it.
     */
    int chk;
    ListView lv;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        fab=findViewById(R.id.fab);
        lv=findViewById(R.id.lv);
        chk=0;
        showCategories();
        // Writes a short fixed string to an app-private file on every start. An IOException only
        // prints its trace, and startup goes on.
        File filename=getFileStreamPath("filename1.txt");
        try {
            FileWriter fw=new FileWriter(filename);
            fw.write("jdfa");
            fw.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void showCategories(){
        pro=ProgressDialog.show(this, "wait"," ", false);
        final ArrayList mylist=new ArrayList();
        // The adapter is backed by mylist, so adapter.add also grows mylist, and click position i
        // maps to mylist.get(i).
        final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.activity_main2,mylist);
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dt) {
                    for (DataSnapshot dataSnapshot : dt.getChildren()) {
                        if (dataSnapshot.child("catagory").exists()) {
                            adapter.add(dataSnapshot.child("catagory").getValue().toString());
                        }
                    }
                    lv.setAdapter(adapter);
                    pro.dismiss();
                    // The click listener is set only once the data arrives, so taps before then do
                    // nothing.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            showRecords(mylist.get(i).toString());
                        }
                    });
                }
                @Override
                public void onCancelled(DatabaseError error) {
                    pro.dismiss();
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    public void showRecords(String c){
        // chk is set before the read, so back pressed while loading still reloads the categories.
        chk=1;
        pro=ProgressDialog.show(this, "wait"," ", false);
        final ArrayList mylist=new ArrayList();
        final ArrayList link=new ArrayList();
        final ArrayList cat=new ArrayList();
        final ArrayList date=new ArrayList();
        // mylist2, link, cat and date collect records in snapshot order. mylist (through the
        // adapter), link1, cat1 and date1 hold the reversed copy, so one index selects the same
        // record in all four.
        final ArrayList mylist2=new ArrayList();
        final ArrayList link1=new ArrayList();
        final ArrayList cat1=new ArrayList();
        final ArrayList date1=new ArrayList();
        final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,R.layout.activity_main2,mylist);
        mDatabase.child("Record").child(c).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    if (postSnapshot.child("link").exists()){
                        mylist2.add(postSnapshot.child("title").getValue().toString());
                        link.add(postSnapshot.child("link").getValue().toString());
                        cat.add(postSnapshot.child("catagory").getValue().toString());
                        date.add(postSnapshot.child("date").getValue().toString());
                    }
                }
                // For example, keys 1, 2, 3 are listed as 3, 2, 1, and tapping position 0 opens
                // record 3.
                for(int i=mylist2.size()-1;i>=0;i--){
                    adapter.add(mylist2.get(i).toString());
                    link1.add(link.get(i).toString());
                    cat1.add(cat.get(i).toString());
                    date1.add(date.get(i).toString());
                }
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent i1=new Intent(getApplicationContext(),Detail.class);
                        i1.putExtra("title",mylist.get(i).toString());
                        i1.putExtra("cat",cat1.get(i).toString());
                        i1.putExtra("date",date1.get(i).toString());
                        i1.putExtra("link",link1.get(i).toString());
                        startActivity(i1);
                        // This screen finishes, and Detail's back reopens MainActivity, which
                        // starts again on the category list.
                        finish();
                    }
                });
                pro.dismiss();

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    public void add(View v){
        pro=ProgressDialog.show(this, "wait"," ", false);
        mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dt) {
                final ArrayList list=new ArrayList();
                // "select" is placed at position 0 as a placeholder; Add.save refuses to save with
                // it.
                list.add("select");
                for (DataSnapshot dataSnapshot : dt.getChildren()) {
                    if (dataSnapshot.child("catagory").exists()) {
                        list.add(dataSnapshot.child("catagory").getValue().toString());
                    }
                }
                Intent i=new Intent(MainActivity.this,Add.class);
                i.putExtra("list",list);
                startActivity(i);
                finish();
                pro.dismiss();
            }
            @Override
            public void onCancelled(DatabaseError error) {
                pro.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mMenuInflater = getMenuInflater();
        mMenuInflater.inflate(R.menu.menu_list, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both ifs are checked independently, and after either one the call still falls through to
        // super.
        if(id==R.id.addcat){
                Intent i=new Intent(this,Addcat.class);
                startActivity(i);
                finish();
        }

        if (id==R.id.delcat){
                pro=ProgressDialog.show(this, "wait"," ", false);
                // Reads Catlist in the same way as add, then hands the names, led by "select", to
                // Delcat.
                mDatabase.child("Catlist").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dt) {
                        ArrayList list=new ArrayList();
                        list.add("select");
                        for (DataSnapshot dataSnapshot : dt.getChildren()) {
                            if (dataSnapshot.child("catagory").exists()) {
                                list.add(dataSnapshot.child("catagory").getValue().toString());
                            }
                        }
                        Intent i=new Intent(MainActivity.this,Delcat.class);
                        i.putExtra("list",list);
                        startActivity(i);
                        finish();
                        pro.dismiss();
                    }
                    @Override
                    public void onCancelled(DatabaseError error) {
                        pro.dismiss();
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        }

        return super.onOptionsItemSelected(item);
    }
    public void onBackPressed() {
        // While records are showing, back restarts this activity so the categories reload from the
        // database; otherwise it closes the screen.
        if (chk==1) {
            Intent intent = new Intent(this, MainActivity.class);
            chk=0;
            startActivity(intent);
            finish();
        }
        else{
            finish();
        }
    }

}

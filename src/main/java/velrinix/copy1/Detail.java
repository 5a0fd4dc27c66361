/*
 * Shows one record's category, title, link and date, all received as extras from MainActivity, and
 * deletes that record from the delete button. Deleting reads the whole category and keeps every
 * record whose title differs. It then hands those records as parallel lists to Add1, which wipes
 * the category and rewrites it. Back returns to MainActivity.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Detail extends AppCompatActivity{
    /**
     * All of these fields come from extras. cat and title are what deleteTitle uses to find the
     * record to drop.
     */
    String title,cat,link1,date1,number;
    TextView det;
    private DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        title=getIntent().getStringExtra("title");
        cat=getIntent().getStringExtra("cat");
        link1=getIntent().getStringExtra("link");
        date1=getIntent().getStringExtra("date");
        det=findViewById(R.id.det);
        det.setText("Catagory:\n   "+cat);
        det.append("\nTitle:\n   "+title);
        det.append("\nlink:\n   "+link1);
        det.append("\nDate:\n   "+date1);
        mDatabase= FirebaseDatabase.getInstance().getReference();


    }
    public void deleteTitle(){
        mDatabase.child("Record").child(cat).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // These are parallel lists: index i across mylist, link, cat and date is one kept
                // record.
                ArrayList mylist=new ArrayList();
                ArrayList link=new ArrayList();
                ArrayList cat=new ArrayList();
                ArrayList date=new ArrayList();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Children without a link are skipped and are not carried into the rewrite.
                    if (postSnapshot.child("link").exists()){
                        // Records are matched on title only, so every record in the category with
                        // this title is dropped, not just the one shown. For example, two records
                        // titled "x" both disappear.
                        if(!title.equals(postSnapshot.child("title").getValue().toString())) {
                            mylist.add(postSnapshot.child("title").getValue().toString());
                            link.add(postSnapshot.child("link").getValue().toString());
                            cat.add(postSnapshot.child("catagory").getValue().toString());
                            date.add(postSnapshot.child("date").getValue().toString());
                        }
                    }
                }
                Intent i=new Intent(getApplicationContext(),Add1.class);
                i.putExtra("mylist",mylist);
                // "cat2" carries each kept record's catagory value, while "cat" carries the
                // category name itself.
                i.putExtra("cat2",cat);
                // Detail.this is needed here because the local list named cat hides the field.
                i.putExtra("cat",Detail.this.cat);
                i.putExtra("date",date);
                i.putExtra("link",link);
                startActivity(i);
                finish();

            }
            @Override
            public void onCancelled(DatabaseError error) {
                // On failure nothing is removed and the screen stays open.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Click handler for the delete button; all the work is in deleteTitle.
     */
    public void delete(View v){
        deleteTitle();
    }
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}

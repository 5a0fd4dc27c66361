/*
 * Rewrites one category's records from parallel lists sent by Detail, then goes straight back to
 * MainActivity. It removes Record/<cat> first and then writes each remaining record under key i+1,
 * so the keys become 1..n again after a deletion.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class Add1 extends AppCompatActivity {
    ArrayList mylist=new ArrayList();
    ArrayList link=new ArrayList();
    ArrayList cat2=new ArrayList();
    ArrayList date=new ArrayList();
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add1);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        // mylist, date and link are indexed together: index i in each list describes the same
        // record.
        mylist=getIntent().getStringArrayListExtra("mylist");
        cat2=getIntent().getStringArrayListExtra("cat2");
        date=getIntent().getStringArrayListExtra("date");
        link=getIntent().getStringArrayListExtra("link");
        String cat=getIntent().getStringExtra("cat");
        mDatabase.child("Record").child(cat).removeValue();
        for(int i=mylist.size()-1;i>=0;i--) {
            // The loop runs from the last index down, but each index still gets its own key. For
            // example, three lists of length 3 write keys "3", "2", "1", leaving the category as
            // 1..3.
            String s = "" + (i + 1);
            Info info = new Info(cat,link.get(i).toString(), date.get(i).toString(), mylist.get(i).toString());
            mDatabase.child("Record").child(cat).child(s).setValue(info);
        }
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
    }
}

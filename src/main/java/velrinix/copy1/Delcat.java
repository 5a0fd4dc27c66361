/*
 * Deletes the category picked in a spinner, which is filled from the launching intent's string
 * list, from both Catlist and Record in the database. It then replaces itself with MainActivity,
 * and the back key does the same.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Screen for deleting a category and its records. The spinner choices come from the "list" extra,
 * with "select" first.
 */
public class Delcat extends AppCompatActivity {
    DatabaseReference mDatabase;
    Spinner spinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delcat);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        spinner=findViewById(R.id.cat);
        spinner.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,getIntent().getStringArrayListExtra("list")));
    }
    public void delete(View v){
        String item=spinner.getSelectedItem().toString();
        // The placeholder "select" stays selected until the user picks a real category, so nothing
        // is deleted.
        if(item.equals("select")) {
            Toast.makeText(getApplicationContext(),"Enter all info",Toast.LENGTH_LONG).show();
        }
        else {
            mDatabase.child("Catlist").child(item).removeValue();
            // Record/<category> holds that category's link records, so they are deleted along with
            // its Catlist entry.
            mDatabase.child("Record").child(item).removeValue();
            // MainActivity is started anew and this screen finished, so it does not stay on the
            // back stack.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

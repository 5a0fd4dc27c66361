/*
 * Reads a category name from the name field and, when it is not empty, stores it under
 * Catlist/<name>/catagory and opens a fresh MainActivity; an empty name only shows a toast and
 * keeps this screen open.
 */
package velrinix.copy1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Screen for adding a category name to Catlist.
 */
public class Addcat extends AppCompatActivity {
    DatabaseReference mDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcat);
        mDatabase= FirebaseDatabase.getInstance().getReference();
    }
    public void save(View v){
        String name=((EditText) findViewById(R.id.name)).getText().toString();
        if(name.length()==0) {
            Toast.makeText(getApplicationContext(),"Enter all info",Toast.LENGTH_LONG).show();
        }
        else {
            // The name is both the key and the stored value, so saving a name that already exists
            // overwrites that entry instead of adding a second one.
            mDatabase.child("Catlist").child(name).child("catagory").setValue(name);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    /**
     * MainActivity finished itself when it opened this screen, so Back starts a new one.
     */
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

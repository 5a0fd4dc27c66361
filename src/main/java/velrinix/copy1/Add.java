/*
 * Lets the user pick a category from the names MainActivity passes in, type a link, date and
 * title, and store them as a new record under Record/<category>. The spinner callback keeps the
 * chosen name in item, and save reads it. save then does one read of the category to work out the
 * next numeric key before it writes. After the write it returns to MainActivity.
 */
package velrinix.copy1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Add extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    DatabaseReference mDatabase;
    /**
     * Category names from the "list" extra. MainActivity.add puts "select" at position 0, so the
     * spinner starts on that placeholder.
     */
    ArrayList list;
    Spinner spinner;
    String item;
    ProgressDialog pro;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        mDatabase= FirebaseDatabase.getInstance().getReference();
        spinner=findViewById(R.id.cat);
        spinner.setOnItemSelectedListener(this);
        list=getIntent().getStringArrayListExtra("list");
        show();

    }

    private void show(){
        // The adapter shows list directly, so spinner position i is list entry i.
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_dropdown_item,list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    public void save(View v){
        final EditText link1=findViewById(R.id.link);
        final String link=link1.getText().toString();
        EditText date1=findViewById(R.id.date);
        final String date=date1.getText().toString();
        EditText title1=findViewById(R.id.title);
        final String title=title1.getText().toString();
        // Rejects any empty field and the "select" placeholder. item is only ever set by
        // onItemSelected.
        if(item.length()==0 || link.length()==0 || date.length()==0 || title.length()==0 || item.equals("select")) {
            Toast.makeText(getApplicationContext(),"Enter all info",Toast.LENGTH_LONG).show();
        }
        else {
            pro=ProgressDialog.show(this, "wait"," ", false);
            // One read of the category, used only to count its existing children.
            mDatabase.child("Record").child(item).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dt) {
                    // The new key is the child count plus one. For example, a category holding 3
                    // records gets key "4". The keys stay 1..n as long as they are contiguous, and
                    // Add1 rewrites them that way after a deletion.
                    long l = dt.getChildrenCount();
                    String s = "" + (l + 1);
                    Info info = new Info(item, link, date, title);
                    mDatabase.child("Record").child(item).child(s).setValue(info);
                    // "temp" keeps a copy of the most recently saved record. Home.setRows shows it
                    // as the first row.
                    mDatabase.child("temp").setValue(info);
                    Toast.makeText(getApplicationContext(), "Link saved", Toast.LENGTH_LONG).show();
                    // MainActivity finished itself when it opened this screen, so it is started
                    // again, and its category list reloads.
                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i);
                    finish();
                    pro.dismiss();

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure only the dialog closes, and the user stays on this screen with
                    // the input intact.
                    pro.dismiss();
                    Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // item holds the spinner's text for the selected position, including "select".
        item=adapterView.getItemAtPosition(i).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Back discards the input and reopens MainActivity, because MainActivity finished itself when
     * it opened this screen.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}

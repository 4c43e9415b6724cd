/*
 * Lets a user send a named message to a Firebase Realtime Database and shows the replies stored
 * for this device. Each message is written under messages/<ANDROID_ID>/<slot>, and the slot
 * counter is kept in SharedPreferences so it survives restarts. A listener on the same device
 * subtree rebuilds the reply text on every change. The options menu switches between the send form
 * and the reply view.
 */
package dalletec.mathgame;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ContactActivity extends AppCompatActivity implements ValueEventListener {

    DatabaseReference database;
    EditText messageT;
    EditText nameT;
    int num;
    LinearLayout contactL;
    TextView messageBack;
    ScrollView messageL;
    Button send;
    private String android_id;
    Message message;
    DatabaseReference myRef;
    ValueEventListener replies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        database = FirebaseDatabase.getInstance().getReference();
        messageT = findViewById(R.id.massage);
        contactL = findViewById(R.id.contactL);
        messageL = findViewById(R.id.messageL);
        messageBack = findViewById(R.id.messageBack);
        nameT = findViewById(R.id.nameT);
        SharedPreferences mas = getSharedPreferences("messageNum", MODE_PRIVATE);
        // The default of 0 means the first message ever sent goes to slot "0". Later messages
        // cycle through slots 1 to 5.
        num = mas.getInt("messageNum",0);
        // The device ID is the database key grouping this device's messages, so sends and the
        // reply listener share the same subtree.
        android_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        send = findViewById(R.id.send);
        message=new Message();
        myRef = database.child("messages");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. A field holding only spaces still passes this
                // check.
                if(!messageT.getText().toString().equals("") && !nameT.getText().toString().equals("")) {
                    message.setMessage(messageT.getText().toString());
                    message.setName(nameT.getText().toString());
                    // setValue overwrites whatever is already in the slot. After the counter
                    // wraps, the sixth message replaces the one in slot 1.
                    myRef.child(android_id).child(""+num
                    ).setValue(message);
                    Toast.makeText(v.getContext(),"Your massage has been sent. Thank you!",Toast.LENGTH_LONG).show();
                    // Message slots are reused in a cycle of 1..5
                    if(num<5)
                        num++;
                    else
                        num=1;
                    // commit writes synchronously, so the next launch reads the advanced counter.
                    // For example, num 5 is stored as 1.
                    mas.edit().putInt("messageNum",num).commit();
                    // Nothing in this class enables the button again, so only one message can be
                    // sent per activity instance.
                    send.setEnabled(false);
                }
                else
                    Toast.makeText(v.getContext(),"One of the fields is missing",Toast.LENGTH_LONG).show();
            }
        });
        // The callback fires once with the current data and again on every later change, including
        // this device's own sends, until onDestroy removes it.
        replies = myRef.child(android_id).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The whole list is rebuilt on each callback, so the old text is cleared first to
                // avoid duplicating entries.
                messageBack.setText("");
                if(dataSnapshot.hasChildren()) {
                    // These are declared outside the slot loop and emptied for each slot, so a
                    // slot missing one of the keys (a message not yet answered) shows it empty.
                    String date = "";
                    String answer = "";
                    String name1 = "";
                    String message1 = "";
                    for (DataSnapshot dss:
                            dataSnapshot.getChildren()) {
                        date = answer = name1 = message1 = "";
                        for (DataSnapshot ds:
                                dss.getChildren()) {
                            if(ds.getKey().equals("answer"))
                                answer=ds.getValue().toString();
                            if(ds.getKey().equals("name"))
                                name1=ds.getValue().toString();
                            if(ds.getKey().equals("date"))
                                date=ds.getValue().toString();
                            if(ds.getKey().equals("massage"))
                                message1=ds.getValue().toString();
                        }
                        // Each slot becomes one block. For example, slot 2 renders as "2. Request:
                        // <text>", then a date line, then "Reply: Hi <name>! <answer>" followed by
                        // a blank line.
                        messageBack.setText(messageBack.getText().toString()+dss.getKey()+". Request: "+message1+"\n"+"Date: "+date+"\n"+"Reply: Hi "+name1+"! "+answer+"\n\n");
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        myRef.child(android_id).removeEventListener(replies);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item toggles the view, and exactly one of the two layouts is visible at a time.
        if(contactL.getVisibility()==View.VISIBLE) {
            contactL.setVisibility(View.GONE);
            messageL.setVisibility(View.VISIBLE);
        }
        else
        {
            contactL.setVisibility(View.VISIBLE);
            messageL.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {

    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}

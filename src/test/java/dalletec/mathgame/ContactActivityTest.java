/*
 * Robolectric tests of ContactActivity against the Firebase database. open() sets the device id
 * before building the activity, so each test writes under its own node, messages/<device>. value()
 * reads a node through a listener. The first test sends a message, checks the stored fields, the
 * toast, the message counter and the disabled send button, then writes a reply and checks the
 * shown history. The second test checks that a missing name stores nothing.
 */
package dalletec.mathgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    static ContactActivity open(String device) {
        // The id must be in place before the activity is built, so the activity runs with it from
        // the start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return Robolectric.buildActivity(ContactActivity.class).setup().get();
    }

    static DatabaseReference device(String device) {
        return FirebaseDatabase.getInstance().getReference().child("messages").child(device);
    }

    /**
     * Returns whatever the listener stored before addValueEventListener returned, or null if it
     * had not fired by then.
     */
    static Object value(DatabaseReference ref) {
        Object[] value = new Object[1];
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void aSentMessageIsStoredAtItsSlotAndItsReplyShows() {
        ContactActivity activity = open("phone-1");
        activity.nameT.setText("Ann");
        activity.messageT.setText("More levels please");
        activity.send.performClick();

        // The first message from a device goes to child "0".
        Map<?, ?> stored = (Map<?, ?>) value(device("phone-1").child("0"));
        assertEquals("Ann", stored.get("name"));
        // The stored key is "massage", the property name that Firebase takes from
        // Message.getMassage().
        assertEquals("More levels please", stored.get("massage"));
        assertEquals("Your massage has been sent. Thank you!", ShadowToast.getTextOfLatestToast());
        // After one message, the "messageNum" counter reads 1.
        assertEquals(1, activity.getSharedPreferences("messageNum", 0).getInt("messageNum", 0));
        assertFalse(activity.send.isEnabled());
        assertTrue(activity.messageBack.getText().toString().startsWith("0. Request: More levels please\n"));

        // Writing the reply to the stored node must update the activity's text without another
        // action, as the next assertion expects.
        device("phone-1").child("0").child("answer").setValue("Coming soon");
        device("phone-1").child("0").child("date").setValue("1.1.2027");
        assertEquals("0. Request: More levels please\nDate: 1.1.2027\nReply: Hi Ann! Coming soon\n\n",
                activity.messageBack.getText().toString());

        // A null menu item must switch the view from the contact form to the message list.
        activity.onOptionsItemSelected(null);
        assertEquals(View.GONE, activity.contactL.getVisibility());
        assertEquals(View.VISIBLE, activity.messageL.getVisibility());

        // A message not yet answered shows no reply, not the one before it.
        ContactActivity next = open("phone-1");
        next.nameT.setText("Ann");
        next.messageT.setText("Thanks");
        next.send.performClick();
        // The second message goes to index 1, and its Date and Reply stay empty.
        assertTrue(next.messageBack.getText().toString().endsWith("\n\n1. Request: Thanks\nDate: \nReply: Hi Ann! \n\n"));
    }

    @Test
    public void anEmptyNameStoresNothing() {
        ContactActivity activity = open("phone-2");
        activity.messageT.setText("Hello");
        activity.send.performClick();
        assertEquals("One of the fields is missing", ShadowToast.getTextOfLatestToast());
        // Nothing exists under phone-2, and send stays enabled so the message can be sent again.
        assertEquals(null, value(device("phone-2")));
        assertTrue(activity.send.isEnabled());
    }
}

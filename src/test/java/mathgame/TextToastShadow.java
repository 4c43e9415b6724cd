package mathgame;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * For an app that targets SDK 29 or lower, as this one does, Android gives a text toast a view: a
 * LinearLayout holding its text, which the app decorates. Robolectric's own toast leaves the view
 * null, so this shadow (named in robolectric.properties) adds it.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        view.addView(textView);
        toast.setView(view);
        return toast;
    }
}

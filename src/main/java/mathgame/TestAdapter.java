/*
 * Binds an array of TestScore objects to list rows of the given layout, filling the level, score
 * and time views of each row.
 */
package mathgame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mathworkout.R;

/**
 * Shows one level's timed test result a row: level, score and time.
 */
public class TestAdapter extends ArrayAdapter<TestScore> {
    private final int layout;

    public TestAdapter(Activity context, int layout, TestScore[] scores) {
        super(context, layout, scores);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // The list passes back a recycled row when it has one, and a new row is inflated only when
        // it does not.
        if (row == null) {
            row = View.inflate(getContext(), layout, null);
        }
        TestScore test = getItem(position);
        ((TextView) row.findViewById(R.id.levelT)).setText(Integer.toString(test.level));
        ((TextView) row.findViewById(R.id.scoreT)).setText(Integer.toString(test.score));
        ((TextView) row.findViewById(R.id.timeT)).setText(test.time.toString());
        return row;
    }
}

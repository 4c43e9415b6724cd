/*
 * Binds an array of Score objects to list rows of the given layout, filling the level, operators
 * and score views of each row.
 */
package mathgame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import mathworkout.R;

/**
 * Shows one saved score a row: level, operators and score.
 */
public class ScoreAdapter extends ArrayAdapter<Score> {
    private final int layout;

    public ScoreAdapter(Activity context, int layout, Score[] scores) {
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
        // Numbers go through Integer.toString because setText(int) would treat them as a resource
        // id.
        Score score = getItem(position);
        ((TextView) row.findViewById(R.id.levelT)).setText(Integer.toString(score.level));
        ((TextView) row.findViewById(R.id.signsT)).setText(score.signs);
        ((TextView) row.findViewById(R.id.scoreT)).setText(Integer.toString(score.score));
        return row;
    }
}

package mathgame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of saved practice scores: one row of level, signs and score in scoreList for each
 * finished practice test.
 */
public class SakilaContract {

    public static class MySqliteDb extends SQLiteOpenHelper {

        public MySqliteDb(Context context) {
            super(context, "scores.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE scoreList (_id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, signs TEXT, score INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

package mathgame;

/**
 * One saved practice score; id is the row's _id in scoreList.
 */
public class Score {
    String signs;
    public Integer id;
    int score, level;

    public Score(String signs, int id, int score, int level) {
        this.signs = signs;
        this.id = id;
        this.score = score;
        this.level = level;
    }
}

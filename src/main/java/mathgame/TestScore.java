package mathgame;

/**
 * The best result of the timed test on one level.
 */
public class TestScore {
    int level, score;
    Time time;

    public TestScore(int level, Time time, int score) {
        this.level = level;
        this.time = time;
        this.score = score;
    }
}

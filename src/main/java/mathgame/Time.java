package mathgame;

/**
 * A stopwatch reading of minutes, seconds and tenths, stored as "m:s:t" without padding; add()
 * moves it one tenth of a second on.
 */
public class Time {
    private int minutes, seconds, tenths;

    public Time() {
    }

    public Time(String stored) {
        String[] parts = stored.split(":");
        minutes = Integer.parseInt(parts[0]);
        seconds = Integer.parseInt(parts[1]);
        tenths = Integer.parseInt(parts[2]);
    }

    public void add() {
        tenths++;
        if (tenths == 10) {
            tenths = 0;
            seconds++;
        }
        if (seconds == 60) {
            seconds = 0;
            minutes++;
        }
    }

    private int inTenths() {
        return (minutes * 60 + seconds) * 10 + tenths;
    }

    public boolean isLess(Time other) {
        return inTenths() < other.inTenths();
    }

    @Override
    public String toString() {
        return minutes + ":" + seconds + ":" + tenths;
    }
}

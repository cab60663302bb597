package dk.allerix.starfighter2.missions.objectives.timetrial;

import dk.allerix.starfighter2.GameThread;
import dk.allerix.starfighter2.missions.Objective;

/**
 * Objectives, which have a timer parameters!
 */
public class ObjectiveTimeTrial extends Objective {

    /** System.currentTimeMillis() since this objective started */
    protected static long startTime;

    /** System.currentTimeMillis() elapsed */
    protected static long elapsed = 0;

    /**
     * Shared by every call and emptied before each use; the returned String is a separate copy of
     * its contents.
     */
    private static StringBuilder sb = new StringBuilder();


    // ------------------------------------------------------------------------
    public ObjectiveTimeTrial(GameThread gameThread, String description) {
        super(gameThread, description);
        // startTime and elapsed are static, so constructing any time-trial objective zeroes the
        // one timer value that all of them share.
        elapsed = 0;
    }


    // ------------------------------------------------------------------------
    @Override
    public void checkState() {
        // Counts from the last reset(); reset() has to run before this for the value to be a
        // duration.
        elapsed = System.currentTimeMillis() - startTime;
    }


    public void reset() {
        startTime = System.currentTimeMillis();
    }


    // ------------------------------------------------------------------------
    public static long getElapsed() {
        return elapsed;
    }


    // ------------------------------------------------------------------------
    public static String getElapsedUI() {
        // Minutes wrap each hour and seconds each minute: 125000 ms gives 0, 2 and 5, and
        // 3725000 ms gives 1, 2 and 5. The modulo keeps the value in int range before the cast.
        long elapsed0 = Math.abs(elapsed / (3600 * 1000));
        int elapsed1 = Math.abs((int) (elapsed % (3600 * 1000)) / (60 * 1000));
        int elapsed2 = Math.abs((int) (elapsed % (60 * 1000)) / (1000));

        // Text is built out of: hours, ":", zero-padded minutes, ":", zero-padded seconds
        sb.delete(0, sb.toString().length());
        sb.append(elapsed0);
        sb.append(":");
        sb.append(elapsed1 < 10 ? "0" + elapsed1 : String.valueOf(elapsed1));
        sb.append(":");
        sb.append(elapsed2 < 10 ? "0" + elapsed2 : String.valueOf(elapsed2));

        return sb.toString();
    }

}

package mobi.rennovik.weather.widget.cloudstorm.utils;

public class RapidClickChecker {
    private static long lastCallTime = 0;

    /* Check for rapid click */
    /* Return is rapidClick, if yes,ignore current command */
    public synchronized static boolean isRapidClick() {
        long newTime = System.currentTimeMillis();
        long diff = newTime - lastCallTime;
        // A call within 600 ms of the last accepted one is rejected and leaves lastCallTime
        // unchanged. A zero or negative gap counts as accepted.
        if (diff > 0 && diff < 600) {//600ms
            return true;
        } else {
            lastCallTime = newTime;
            return false;
        }
    }
}

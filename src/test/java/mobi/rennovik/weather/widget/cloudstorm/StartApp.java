package mobi.rennovik.weather.widget.cloudstorm;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: runs the app in Robolectric against the weather server replacement,
 * opened as the launcher opens it, saves a PNG of each screen it reaches under target/screens and
 * prints the screens it opened. -Dstart.cities takes the location keys of cities saved earlier.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        // An empty property means no cities are saved before launch. Otherwise the value is split
        // on commas.
        String cities = System.getProperty("start.cities", "");
        if (!cities.isEmpty()) {
            host.saveCities(cities.split(","));
        }
        host.launch();
        // The run time is given in seconds (8 by default), and runFor takes milliseconds.
        host.runFor(Long.getLong("start.seconds", 8) * 1000);
        int n = 0;
        for (Activity activity : host.opened) {
            // n counts every opened activity, closed ones included, so file numbers follow the
            // opening order. The page shots below reuse the same n.
            File png = new File("target/screens", (++n) + "-" + activity.getClass().getSimpleName() + ".png");
            if (!activity.isFinishing()) {
                AppHost.screenshot(activity, png);
            }
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                // Each of the main screen's pages, as the user swipes to it.
                ViewPager pager = activity.findViewById(R.id.main_pager);
                // Page 0 is already in the screenshot above, so this loop starts at page 1.
                for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page);
                    host.runFor(1000);
                    AppHost.screenshot(activity, new File("target/screens", n + "-MainActivity-page" + page + ".png"));
                }
            }
            // A closed activity gets no PNG, so its file path is only printed when the activity is
            // still open.
            System.out.println("opened " + activity.getClass().getName() + (activity.isFinishing() ? " (closed)" : " -> " + png));
        }
        host.stop();
    }
}

package mobi.rennovik.weather.widget.cloudstorm;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The page count follows pageTitles. Positions 0 to 2 have fixed pages, and every later position
 * returns widgetPage.
 */
class MainPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.pageTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout pg;

        // Pages 1 to 3 receive the current weather each time they are instantiated. mainPage is
        // added as it is.
        if (position == 0) {
            pg = activity.mainPage;
        } else if (position == 1) {
            activity.dailyPage.setData(activity.weather);
            pg = activity.dailyPage;
        } else if (position == 2) {
            activity.radarPage.setData(activity.weather);
            pg = activity.radarPage;
        } else {
            activity.widgetPage.setData(activity.weather);
            pg = activity.widgetPage;
        }

        container.addView(pg);

        return pg;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the page view itself, so comparing by identity is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}

package mobi.rennovik.weather.widget.cloudstorm;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Activity with the theme's action bar: subclasses call initActionBar, then set its title and
 * icon. The up button closes the screen.
 */
public class BaseToolbarActivity extends Activity {

    /**
     * Null until initActionBar runs, and after it when the theme has no action bar.
     */
    protected ActionBar actionBar;

    /**
     * The up arrow is shown; onOptionsItemSelected closes the screen when it is tapped.
     */
    protected void initActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setTitleText(String title) {
        // Precondition: initActionBar has run and the theme has an action bar, since otherwise
        // actionBar is null.
        actionBar.setTitle(title);
    }

    protected void setActionBarIcon(Drawable icon) {
        // Same precondition as setTitleText.
        actionBar.setIcon(icon);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

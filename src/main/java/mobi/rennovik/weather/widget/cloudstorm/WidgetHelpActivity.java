/*
 * Help screen for widgets: it sets its layout, then gives the toolbar the widget-help title and a
 * plain color drawable as its icon.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public class WidgetHelpActivity  extends BaseToolbarActivity {

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Title and icon are set only when the base class has provided an action bar.
        if(actionBar!=null){
            setTitleText(getResources().getString(R.string.widget_help));
            setActionBarIcon(new ColorDrawable(getResources().getColor(R.color.activity_actionbar)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.widget_helper_layout);

        initActionBar();

    }
}

/*
 * Forwards every touch on the switch to its package-visible gesture detector and returns the
 * detector's result, so taps reach onSingleTapUp.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.view.MotionEvent;
import android.view.View;

class UnitSwitchTouchListener implements View.OnTouchListener {
    final TemperatureUnitSwitch switchView;

    UnitSwitchTouchListener(TemperatureUnitSwitch view) {
        switchView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return switchView.gestureDetector.onTouchEvent(event);
    }
}

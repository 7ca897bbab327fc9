/*
 * Forwards every touch on the view it is set on to the hours view's gesture detector, and reports
 * the detector's result as whether the event was consumed.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.view.MotionEvent;
import android.view.View;

class HoursTouchListener implements View.OnTouchListener {
    final HoursWeatherView hoursView;

    HoursTouchListener(HoursWeatherView hoursView) {
        this.hoursView = hoursView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        return hoursView.gestureDetector.onTouchEvent(e);

    }

}

/*
 * Passes every touch event of its view to the owner SwitchView's gesture detector and reports
 * whether the detector consumed it.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.view.MotionEvent;
import android.view.View;

class SwitchTouchListener implements View.OnTouchListener {
    final SwitchView owner;

    SwitchTouchListener(SwitchView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}

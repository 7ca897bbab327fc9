/*
 * Holds a direction arrow image and turns it to a compass direction with a damped swing.
 * animateDirection builds an int animator whose values DirectionUpdateListener applies as the
 * arrow's rotation, and detaching from the window cancels the animator.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class WindDirectionView extends FrameLayout {

    /**
     * Package-private so DirectionUpdateListener can rotate it.
     */
    ImageView arrowView;

    private ValueAnimator animator;

    public WindDirectionView(Context context) {
        super(context);
        initViews(context);
    }

    public WindDirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WindDirectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wind_direction_view_layout, this);
        arrowView = findViewById(R.id.direction_arrow_img);
    }

    public void animateDirection(String directionEn, long duration){
        // While a swing is running, the new request is dropped, so the arrow ends at the earlier
        // direction.
        if(animator == null || !animator.isRunning()) {
            int directionAngle = WindUnitFormatter.directionAngle(directionEn);
            // The arrow overshoots by 60, then 30, then 15 degrees on each side before settling.
            // For "S", the angle 90 gives 30, 150, 60, 120, 75, 105, then 90.
            animator = ValueAnimator.ofInt(directionAngle - 60,
                    directionAngle + 60,
                    directionAngle - 30,
                    directionAngle + 30,
                    directionAngle - 15,
                    directionAngle + 15,
                    directionAngle);
            animator.addUpdateListener(new DirectionUpdateListener(this));
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(duration);
            // The swing starts 200 ms after the call, so it ends 200 ms later than the given
            // duration.
            animator.setStartDelay(200);
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animator != null){
            animator.cancel();
        }
    }
}

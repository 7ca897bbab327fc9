/*
 * Shows a wind speed as text, a gauge arrow and a spinning fan. setWindSpeed clamps and stores the
 * speed and writes the text. startAnimations then reads the stored speed to pick a needle angle
 * and a spin period, and the two listener classes apply the animated values as rotations.
 * Detaching from the window cancels both animators.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class WindSpeedView extends LinearLayout {

    /**
     * Package-private so the update listeners can rotate these images.
     */
    ImageView arrowView;
    ImageView fanView;
    private TextView speedText;

    private ValueAnimator fanAnimator;
    private ValueAnimator arrowAnimator;
    /**
     * Speed in km/h from the last setWindSpeed call, or 0 before the first call.
     */
    private float speed;

    public WindSpeedView(Context context) {
        super(context);
        initViews(context);
    }

    public WindSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WindSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Faster wind gives a shorter fan period: 2000 ms up to 38.52 km/h, 1500 ms up to 61.56, 800
     * ms up to 87.84 and 400 ms above that.
     */
    private long durationFor(float speedInKmH) {
        return speedInKmH <= 38.52f ? 2000 : speedInKmH > 38.52f && speedInKmH <= 61.56f ? 1500 :
                speedInKmH > 61.56f && speedInKmH <= 87.84 ? 800 : 400;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wind_speed_view_layout, this);
        arrowView = findViewById(R.id.wind_speed_arrow_img);
        fanView = findViewById(R.id.wind_speed_fan_img);
        speedText = findViewById(R.id.speed_tv);
    }

    /**
     * Maps each speed band onto one 90-degree quarter, linearly within the band, where 23.04 and
     * about 26.28 are the band widths. For example, 19.26 km/h gives 45, 50 km/h gives 90 + 11.48
     * / 23.04 * 90 ≈ 134.8, and anything above 87.84 gives 270.
     */
    private float angleFor(float speedInKmH) {
        return
                speedInKmH <= 38.52f ? speedInKmH / 38.52f * 90.0f :
                        speedInKmH > 38.52f && speedInKmH <= 61.56f ? 90.0f + (speedInKmH - 38.52f) / 23.04f * 90.0f :
                                speedInKmH > 61.56f && speedInKmH <= 87.84f ? 90.0f * 2.0f + (speedInKmH - 61.56f) / 26.279995f * 90.0f : 90.0f * 3.0f;
    }

    public void startAnimations() {
        long duration = durationFor(speed);
        // The fan repeats without end, so cancelling the previous one keeps repeated calls from
        // stacking spinning animators.
        if (fanAnimator != null) {
            fanAnimator.cancel();
        }
        // The needle rises from 0 in half the fan period and speeds up as it goes.
        arrowAnimator = ValueAnimator.ofFloat(0, angleFor(speed));
        arrowAnimator.setInterpolator(new AccelerateInterpolator());
        arrowAnimator.addUpdateListener(new ArrowUpdateListener(this));
        arrowAnimator.setDuration(duration / 2);

        // The fan makes one full turn per period and restarts until it is cancelled.
        fanAnimator = ValueAnimator.ofInt(0, 360);
        fanAnimator.setDuration(duration);
        fanAnimator.setRepeatCount(Animation.INFINITE);
        fanAnimator.setRepeatMode(Animation.RESTART);
        fanAnimator.setInterpolator(new LinearInterpolator());
        fanAnimator.addUpdateListener(new FanUpdateListener(this));
        arrowAnimator.start();
        fanAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(fanAnimator != null){
            fanAnimator.cancel();
        }
        if(arrowAnimator != null){
            arrowAnimator.cancel();
        }
    }

    public void setWindSpeed(float speed){
        // Negative input is both shown and stored as zero.
        if(speed < 0){
            speed = 0;
        }
        speedText.setText(WindUnitFormatter.formatSpeed(speed));
        this.speed = speed;
    }
}

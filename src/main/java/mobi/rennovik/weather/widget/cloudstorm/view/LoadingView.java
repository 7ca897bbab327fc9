/*
 * Shows the loading_layout image and bobs it up and down without end from the moment the view is
 * constructed, then cancels the animation when the view is detached from the window.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class LoadingView extends FrameLayout{
    private TranslateAnimation animation;
    private ImageView loadingImage;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Moves the image up by 30% of its own height over 300ms at constant speed, then back down,
     * repeating forever.
     */
    private void startLoopAnimation(){
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.3f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        loadingImage.startAnimation(animation);
    }
    /**
     * Every constructor ends here, so each instance starts animating as soon as it exists; the
     * image must be looked up before startLoopAnimation uses it.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.loading_layout, this);
        loadingImage = findViewById(R.id.loading_img);
        startLoopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the endless repeat once the view is detached.
        if (animation != null){
            animation.cancel();
        }
    }
}

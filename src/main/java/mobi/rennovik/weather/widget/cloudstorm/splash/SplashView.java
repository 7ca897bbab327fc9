/*
 * Vertical splash layout with the splash background. It starts a SplashChecker when built and
 * turns the checker's result into Callback calls: success becomes execute(null) and failure
 * becomes onFinished.
 */
package mobi.rennovik.weather.widget.cloudstorm.splash;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class SplashView extends LinearLayout implements SplashChecker.SplashListener {
    private int screenWidth;
    private int screenHeight;
    private Callback listener;
    private SplashChecker checker;

    public SplashView(Context context) {
        super(context);
        initView(context);
    }


    private void initView(Context context) {
        // The check is queued on the main looper, so calling setListener in the same main-thread
        // task as construction is still in time. Results that arrive while no listener is set are
        // dropped.
        checker = new SplashChecker(context, this);
        setOrientation(LinearLayout.VERTICAL);
        applyBackground(context);
    }

    private void applyBackground(Context context) {
        setBackgroundResource(R.mipmap.splash_bg);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.execute(null);
        }
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onFinished();

        void execute(Runnable task);

    }

}

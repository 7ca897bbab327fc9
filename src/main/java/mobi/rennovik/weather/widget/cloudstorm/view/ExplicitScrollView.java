/*
 * A ScrollView that passes each change in scroll position to at most one listener, after
 * ScrollView has handled the change itself.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ExplicitScrollView extends ScrollView {

    public interface ScrollChangeListener {
        /**
         * The arguments are in the same order as View.onScrollChanged: new x, new y, old x, old y.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Public, so it can also be assigned directly. A new value replaces the previous listener, and
     * null stops notifications.
     */
    public ScrollChangeListener scrollListener;



    public ExplicitScrollView(Context context) {
        super(context);
    }

    public ExplicitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExplicitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This four-argument ScrollView constructor exists only from API 21 onward.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExplicitScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the listener sees the updated scroll state.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener){
        scrollListener = listener;
    }
}

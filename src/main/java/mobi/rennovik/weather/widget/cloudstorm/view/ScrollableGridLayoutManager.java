/*
 * Grid layout manager that lets callers switch vertical scrolling off and on at runtime, without
 * changing how items are laid out.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * GridLayoutManager whose canScrollVertically() can be forced to return false.
 */
public class ScrollableGridLayoutManager extends GridLayoutManager{

    private boolean scrollEnabled = true ;

    public ScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollableGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollableGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so enabling the flag never makes a horizontal grid scroll
        // vertically, and horizontal scrolling ignores the flag.
        return scrollEnabled && super.canScrollVertically();
    }
}

/*
 * A LinearLayoutManager whose constructors only pass their arguments through. Its onMeasure runs
 * the standard measure and then keeps a reference to the Recycler from the first measure pass.
 */
package mobi.rennovik.weather.widget.cloudstorm.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class MainLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView.Recycler recycler;

    public MainLinearLayoutManager(Context context) {
        super(context);
    }

    public MainLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MainLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        // Later passes leave the stored recycler unchanged, even if they pass a different one.
        if (this.recycler == null) {
            this.recycler = recycler;
        }
    }
}

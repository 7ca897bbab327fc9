/*
 * Spaces out the cells of a grid RecyclerView and draws thin divider strips between them.
 * getItemOffsets reserves a gap of spacing pixels to the right of and below each item. It drops
 * one side for items that isLastRow or isLastColumn place on the grid's edge. onDraw paints a
 * strip of that width below and to the right of every attached child. Only GridLayoutManager and
 * StaggeredGridLayoutManager are recognised; with any other manager both edge checks return false
 * and each item gets both gaps.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

/**
 * The {@link RecyclerView.ItemDecoration} used to draw dividers for weather view grids.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    /**
     * Divider thickness and item gap in pixels, 2dp converted by DisplayUtils; edgeOffset is twice
     * this and trims the start of each strip.
     */
    private int spacing;

    private int edgeOffset;

    public GridDividerDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(context, 2);
        edgeOffset = spacing * 2;
        divider = new ColorDrawable(context.getResources().getColor(R.color.white_12));
    }

    /**
     * Returns -1 for any layout manager other than the two grid kinds. The edge checks never use
     * that value, because they test the manager type first.
     */
    private int getSpanCount(RecyclerView parent) {
        // Column count
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        int orientation;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions are zero-based, so with 3 spans the items at positions 2, 5 and 8 end a
            // row and count as the last column.
            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            } else {
                // In a horizontal staggered grid the columns run the other way. So the last column
                // is found like the last row of a vertical grid: every position at or after the
                // first item of the final group of spanCount.
                childCount = childCount - 1 - (childCount - 1) % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        int orientation;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // With 7 items and 3 spans: 6 - 6 % 3 = 6, so only position 6 counts as the last row;
            // with 6 items, 5 - 5 % 3 = 3, so positions 3 to 5 do.
            childCount = childCount - 1 - (childCount - 1) % spanCount;
            if (pos >= childCount) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Same last-row rule as the GridLayoutManager branch above.
                childCount = childCount - 1 - (childCount - 1) % spanCount;
                if (pos >= childCount) {
                    return true;
                }
            } else if ((pos + 1) % spanCount == 0) {
                // In a horizontal staggered grid a row ends at every spanCount-th position, as the
                // last column does in a vertical grid.
                return true;
            }
        }

        return false;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition,
                               RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's total item count, not the attached children, so edge positions are
        // judged against the whole data set.
        int childCount = parent.getAdapter().getItemCount();

        // An item on the last row takes this branch even if it is also in the last column, so it
        // keeps its right gap.
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            // Don't draw bottom dividers of views in the last row.
            outRect.set(0, 0, spacing, 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            // Don't draw trailing dividers of views in the last column.
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, spacing);
        }
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Each strip sits below the child in the gap reserved by getItemOffsets. It starts
            // edgeOffset in from the child's left and stops spacing short of its right edge.
            final int left = child.getLeft() - params.leftMargin + edgeOffset;
            final int right = child.getRight() + params.rightMargin - spacing;
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Vertical strips fill the right-hand gap beside each attached child, inset edgeOffset
            // from the top and spacing from the bottom.
            final int top = child.getTop() - params.topMargin + edgeOffset;
            final int bottom = child.getBottom() + params.bottomMargin - spacing;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}

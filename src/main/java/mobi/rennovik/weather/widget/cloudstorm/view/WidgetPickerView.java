/*
 * Builds the widget gallery page. It inflates widget_fragment into this FrameLayout, sizes three
 * preview images to a common banner shape, and sets up a three-column vertical grid of WidgetApp
 * cards through WidgetAdapter. Tapping any preview image opens widget help through Navigator,
 * while clicks on the grid cards are handled inside the adapter.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Context;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.Navigator;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class WidgetPickerView extends FrameLayout implements View.OnClickListener{
    private ImageView firstImage, secondImage, thirdImage;
    private RecyclerView recyclerView;
    private ScrollableGridLayoutManager layoutManager;
    private WidgetAdapter adapter;

    public WidgetPickerView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context ctx) {
        View rootView = LayoutInflater.from(ctx)
                .inflate(R.layout.widget_fragment, this);
        firstImage = rootView.findViewById(R.id.widget_img);
        secondImage = rootView.findViewById(R.id.widget_img2);
        thirdImage = rootView.findViewById(R.id.widget_img3);
        int width = AppEnv.getScreenWidth()
                - DisplayUtils.dpToPx(ctx, 16f);
        // Images span the screen width less 16dp at a 640:360 ratio. For example, on a 1080 px
        // screen where 16dp converts to 48 px, the width is 1032 and the height is 1032 * 360 /
        // 640 = 580 after integer division.
        int imageHeight = width * 360 / 640;
        firstImage.getLayoutParams().width = width;
        firstImage.getLayoutParams().height = imageHeight;
        secondImage.getLayoutParams().width = width;
        secondImage.getLayoutParams().height = imageHeight;
        thirdImage.getLayoutParams().width = width;
        thirdImage.getLayoutParams().height = imageHeight;

        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        layoutManager = new ScrollableGridLayoutManager(ctx, 3, OrientationHelper.VERTICAL, false);
        // Scrolling on the grid's layout manager is switched off before the manager is attached to
        // the RecyclerView.
        layoutManager.setScrollEnabled(false);
        adapter = new WidgetAdapter();
        recyclerView.addItemDecoration(new GridDividerDecoration(ctx));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // All three previews lead to the same help screen, and any other view id is ignored.
        switch (v.getId()){
            case R.id.widget_img:
            case R.id.widget_img2:
            case R.id.widget_img3:
                Navigator.startWidgetHelp(getContext());
                break;
        }
    }

    /**
     * The gallery is the same for every city, so the pager's weather changes nothing here.
     */
    public void setData(AccuWeather accuWeather) {
    }
}

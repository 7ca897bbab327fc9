/*
 * RecyclerView adapter for the tips screen, reading its rows from TipsActivity.tipItems. A Footer
 * item becomes view type 0, a plain 16dp spacer, and every other item becomes type 1, inflated
 * from tips_item_view. Binding a normal row sets its title and description, then bindTextValue
 * picks a rating label from the item's type and value, bindBackground picks a badge color from the
 * same ranges, and the icon is styled in the type's color. The two methods repeat the same
 * thresholds per type, so a range changed in one must be changed in the other to keep label and
 * color in step.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import mobi.rennovik.weather.widget.cloudstorm.TipsActivity.TipsType;
import mobi.rennovik.weather.widget.cloudstorm.cards.tips.TipsWeatherCardView;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.widget.ColorBackgroundDrawable;

class TipsAdapter extends RecyclerView.Adapter<TipsActivity.TipViewHolder> {
    final TipsActivity activity;

    TipsAdapter(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.tipItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Footer maps to 0 and everything else to 1; onCreateViewHolder branches on the same two
        // values.
        TipsActivity.TipItem item = activity.tipItems.get(position);
        return item.type == TipsType.Footer ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(TipsActivity.TipViewHolder holder, int position) {
        TipsActivity.TipItem item = activity.tipItems.get(position);
        // Footer rows are bare spacers with no child views to fill, so nothing is bound to them.
        if (item.type != TipsType.Footer) {
            holder.titleView.setText(item.title);
            holder.descView.setText(item.description);

            bindTextValue(holder, item);
            bindBackground(holder, item);

            // The icon is drawn as a filled shape whose border and shadow both take the type's
            // color.
            holder.iconView.setImageResource(item.type.iconRes);
            holder.iconView.setBorderStyle(Paint.Style.FILL);
            holder.iconView.setBorderOverlay(false);
            holder.iconView.setBorderColor(item.type.color);
            holder.iconView.setShadowColor(item.type.color);
        }
    }

    @Override
    public TipsActivity.TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TipsActivity.TipViewHolder holder;
        if (viewType == 1) {
            View v = activity.inflater.inflate(R.layout.tips_item_view, parent, false);
            holder = new TipsActivity.TipViewHolder(v);
            // Each new row's icon gets a 1dp border and a 40 by 56 dp size, converted to pixels
            // for this screen's density.
            holder.iconView.setBorderWidth(DisplayUtils.dpToPx(activity, 1.0F));
            holder.iconView.getLayoutParams().width = DisplayUtils.dpToPx(activity, 40.0F);
            holder.iconView.getLayoutParams().height = DisplayUtils.dpToPx(activity, 56.0F);
        } else {
            View v = new View(activity);
            // The spacer spans the full width and is 16dp tall.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 16.0F));
            v.setLayoutParams(params);
            holder = new TipsActivity.TipViewHolder(v);
        }
        return holder;
    }

    /**
     * Chooses the value label. UV shows the item's ready-made uvText and dressing asks
     * TipsWeatherCardView for a resource; stargazing maps 1 or less to poor, up to 2 to fair and
     * above to good, while outdoor uses 1 or less, up to 3, and above.
     */
    private void bindTextValue(TipsActivity.TipViewHolder holder, TipsActivity.TipItem item) {
        if (item.type == TipsType.UvIndex) {
            holder.valueView.setText(item.uvText);
        } else if (item.type == TipsType.Dressing) {
            holder.valueView.setText(TipsWeatherCardView.getDressingTipRes(item.value));
        } else if (item.type == TipsType.StargazingForecast) {
            if (item.value <= 1) {
                holder.valueView.setText(R.string.tips_poor);
            } else if (item.value > 1 && item.value <= 2) {
                holder.valueView.setText(R.string.tips_fair);
            } else {
                holder.valueView.setText(R.string.tips_good);
            }
        } else if (item.type == TipsType.OutDoor) {
            if (item.value <= 1) {
                holder.valueView.setText(R.string.tips_poor);
            } else if (item.value > 1 && item.value <= 3) {
                holder.valueView.setText(R.string.tips_fair);
            } else {
                holder.valueView.setText(R.string.tips_good);
            }
        } else {
            // Every remaining type, such as driving, soil moisture or common cold, uses 2 or less,
            // up to 3, and above 3. Common cold has its own words, where a low value is beneficial
            // and a high one at risk; for example value 3 gives fair, or neutral for common cold.
            // Only this branch uppercases its text.
            String tip;
            if (item.value <= 2) {
                tip = item.type == TipsType.CommonCold ? activity.getResources().getString(R.string.tips_beneficial) : activity.getResources().getString(R.string.tips_poor);
            } else if (item.value > 2 && item.value <= 3) {
                tip = item.type == TipsType.CommonCold ? activity.getResources().getString(R.string.tips_neutral) : activity.getResources().getString(R.string.tips_fair);
            } else {
                tip = item.type == TipsType.CommonCold ? activity.getResources().getString(R.string.tips_at_risk) : activity.getResources().getString(R.string.tips_good);
            }
            holder.valueView.setText(tip.toUpperCase());
        }
    }

    /**
     * Sets a rounded badge of activity.badgeRadius behind the value label: 0xFFF55929 for the
     * worst band, 0xFFF6A623 for the middle and 0xFF7ED321 for the best, using the same ranges as
     * bindTextValue. Types not listed in the switch get no badge set here.
     */
    private void bindBackground(TipsActivity.TipViewHolder holder, TipsActivity.TipItem item) {
        switch (item.type) {
            case UvIndex:
                // UV reads activity.uvIndex rather than the item's value; a resource other than
                // the three checked below sets no badge.
                int uvRes = TipsWeatherCardView.getUvTipRes(activity.uvIndex);
                if (uvRes == R.string.tips_uv_medium) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                } else if (uvRes == R.string.tips_fair) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                } else if (uvRes == R.string.tips_uv_weakest) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                }
                break;
            case Dressing:
                // Hot gets the worst-band color, cold the middle one and comfortable the best; any
                // other resource sets none.
                switch (TipsWeatherCardView.getDressingTipRes(item.value)) {
                    case R.string.tips_dress_hot:
                        holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                        break;
                    case R.string.tips_dress_cold:
                        holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                        break;
                    case R.string.tips_dress_comfortable:
                        holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                        break;
                }
                break;
            case StargazingForecast:
                if (item.value <= 1) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                } else if (item.value > 1 && item.value <= 2) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                } else {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                }
                break;
            case OutDoor:
                if (item.value <= 1) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                } else if (item.value > 1 && item.value <= 3) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                } else {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                }
                break;
            case Driving:
            case SoilMoistureForecast:
                if (item.value <= 2) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                } else if (item.value > 2 && item.value <= 3) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                } else {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                }
                break;
            // Order is reversed here: a low common-cold value is the good case, so 2 or less gets
            // 0xFF7ED321 and above 3 gets 0xFFF55929.
            case CommonCold:
                if (item.value <= 2) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFF7ED321));
                } else if (item.value > 2 && item.value <= 3) {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF6A623));
                } else {
                    holder.valueView.setBackgroundDrawable(new ColorBackgroundDrawable(activity.badgeRadius, 0xFFF55929));
                }
                break;
        }
    }
}

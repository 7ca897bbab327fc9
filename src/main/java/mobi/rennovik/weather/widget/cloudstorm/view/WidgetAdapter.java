/*
 * Fills a RecyclerView with one card per WidgetApp constant, in the order WidgetApp.values()
 * returns them. Binding puts the constant's icon and name on the card and stores the constant as
 * the card's tag. Every inflated item view uses the adapter itself as its click listener. onClick
 * reads the constant back from the clicked view's tag and opens its url with an ACTION_VIEW
 * intent.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.content.Intent;
import android.net.Uri;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.AppEnv;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.utils.WidgetApp;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetViewHolder>
        implements View.OnClickListener {

    @Override
    public int getItemCount() {
        return WidgetApp.values().length;
    }

    @Override
    public void onBindViewHolder(WidgetViewHolder holder, int i) {
        bindWidget(holder, i);
    }

    @Override
    public WidgetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWidgetHolder(parent, viewType);
    }

    public void bindWidget(WidgetViewHolder holder, int position) {
        // position indexes values() directly, so it must be below getItemCount().
        WidgetApp app = WidgetApp.values()[position];
        holder.card.setTag(app);
        holder.icon.setImageResource(app.resIcon());
        holder.label.setText(app.resName());
    }

    public WidgetViewHolder createWidgetHolder(ViewGroup parent,
                                                  int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_widget, parent, false);
        itemView.setOnClickListener(this);
        return new WidgetViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        WidgetApp app = (WidgetApp) v.getTag();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(app.url()));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getAppContext().startActivity(i);
    }

    public static class WidgetViewHolder extends RecyclerView.ViewHolder {
        CardView card;
        ImageView icon;
        TextView label;

        public WidgetViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.widget_bg);
            icon = itemView.findViewById(R.id.widget_img);
            label = itemView.findViewById(R.id.widget_tv);

            // Square icon one sixth of the screen width, so a 1080 px screen gives 180 px. param
            // and icon.getLayoutParams() are the same object, so both edges are set on it before
            // the view is laid out.
            int iconSize = AppEnv.getScreenWidth()/6;
            ViewGroup.LayoutParams param = icon.getLayoutParams();
            icon.getLayoutParams().height = iconSize;
            param.width = iconSize;

        }
    }
}

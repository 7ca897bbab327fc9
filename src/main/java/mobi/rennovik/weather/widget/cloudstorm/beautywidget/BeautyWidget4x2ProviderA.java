/*
 * Home-screen widget provider that leaves all drawing to BeautyWidgetService. Each update asks the
 * service to load weather, and removing the last instance of this widget stops the service.
 */
package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Implementation of App Widget functionality.
 */
public class BeautyWidget4x2ProviderA extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // onDisabled runs when the final instance of this provider is removed, so the service is
        // stopped only once no widget of this kind remains.
        context.stopService(new Intent(context, BeautyWidgetService.class));
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Type 5 is not 2, so the service treats it as a weather load rather than opening the app.
        // An empty id array skips the request.
        if (appWidgetIds.length >= 1) {
            WidgetUpdater.sendUpdateIntent(context,5);
        }
    }
}

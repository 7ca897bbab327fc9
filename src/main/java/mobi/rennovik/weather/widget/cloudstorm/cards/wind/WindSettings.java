/*
 * Reads and writes the chosen wind speed unit in the app's own preferences under "wind_units". A
 * change is announced through a broadcast followed by a widget update request.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.Intent;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;

public class WindSettings {

    public static WindType getWindType() {
        String windType = SelfSharedPrefs.getString(App.getAppContext(), "wind_units");
        // With no stored value yet, this falls back to WindType.MPerS.
        if (windType == null) {
            return getDefaultWindType();
        } else {
            return WindType.obtain(windType);
        }
    }

    public static void setWindType(WindType type) {
        SelfSharedPrefs.setString(App.getAppContext(), "wind_units", type.value());
    }

    private static WindType getDefaultWindType() {
        return WindType.MPerS;
    }

    public static void notifyWindUnitChanged(WindType type) {
        // Receivers get the unit's stored string form in the "Wind_type" extra. The widget refresh
        // is requested separately, right after the broadcast.
        Intent intent = new Intent("action_change_wind_unit");
        intent.putExtra("Wind_type",type.value());
        App.getAppContext().sendBroadcast(intent);
        WidgetUpdater.sendUpdateIntent(App.getAppContext(),0);
    }

}

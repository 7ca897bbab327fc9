/*
 * Background job that reads the selected city and its cached current and daily weather from disk.
 * It then hands all three, any of which may be null, to the updater to redraw the widgets.
 */
package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.accu.RequestFactory;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.api.DiskCache;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCurrentWeather;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;
import mobi.rennovik.weather.widget.cloudstorm.utils.CityStore;

class WidgetDataLoader implements Runnable {
    final WidgetUpdater owner;

    WidgetDataLoader(WidgetUpdater updater) {
        this.owner = updater;
    }

    @Override
    public void run() {
        RAccuCity city = CityStore.getCurrentCity(owner.context);
        AccuCurrentWeather weather = null;
        AccuDayWeather forecast = null;
        if (city != null) {
            String cityKey = city.key;
            weather = DiskCache.loadCurrent(RequestFactory.getRequest(cityKey));
            try {
                // A failed daily read only leaves the forecast null, and current weather is still
                // shown.
                forecast = DiskCache.loadDaily(RequestFactory.getDailyRequest(cityKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Called even when no city is stored, so the widgets then show placeholders. This runs on
        // the loader's worker thread.
        this.owner.pushToWidgets(city, weather, forecast);
    }
}

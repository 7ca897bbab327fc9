/*
 * Widget view subclass that only keeps a reference to its MainActivity.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import mobi.rennovik.weather.widget.cloudstorm.widget.BaseWidgetView;

class MainActivityHolder extends BaseWidgetView {
    final MainActivity activity;

    MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}

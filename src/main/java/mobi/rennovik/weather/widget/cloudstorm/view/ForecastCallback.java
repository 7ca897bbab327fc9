/*
 * Empty interface whose instances ForecastAdapter hands to each view holder.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

interface ForecastCallback {
}

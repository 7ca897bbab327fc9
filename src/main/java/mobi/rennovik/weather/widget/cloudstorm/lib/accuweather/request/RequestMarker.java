/*
 * Declares an empty package-private class with no members or behavior.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

class RequestMarker {
}

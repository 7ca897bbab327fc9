package mobi.rennovik.weather.widget.cloudstorm.widget;

/**
 * Base of the holders that keep a reference to the screen that owns them.
 */
public class BaseWidgetView {
}

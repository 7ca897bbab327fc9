package mobi.rennovik.weather.widget.cloudstorm.beautywidget;

/**
 * The 4x2 widget with layout beauty_widget_4x2c. It behaves as BeautyWidget4x2ProviderA.
 */
public class BeautyWidget4x2ProviderC extends BeautyWidget4x2ProviderA {
}

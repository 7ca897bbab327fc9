package mobi.rennovik.weather.widget.cloudstorm;

/**
 * Constants shared by the app's screens and its service.
 */
public class AppConstants {

    /**
     * The action of the bind to CoreService that returns the weather binder.
     */
    public static final String WEATHER_DATA_ACTION = "mobi.rennovik.weather.widget.cloudstorm.ACTION_WEATHER_DATA";
}

package mobi.rennovik.weather.widget.cloudstorm;

/**
 * The attribute sets of the app's custom views, read by index in their constructors.
 */
public class AppStyleables {

    public static class Styleables {
        public static final int[] DropView = R.styleable.DropView;
        public static final int[] WeatherLineView = R.styleable.WeatherLineView;
        public static final int[] CircleImageView = R.styleable.CircleImageView;
        public static final int[] Preference = R.styleable.Preference;
    }
}

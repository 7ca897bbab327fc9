/*
 * Event passed to AccuWeatherManager observers: an integer action code plus an optional payload
 * whose type depends on the action, such as a city, a city key or a ResponseCodes value.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

public class AccuMessage {

    public int action;
    public Object object;

    public AccuMessage(int action) {
        this.action = action;
    }

    public AccuMessage(int action, Object object) {
        this.action = action;
        this.object = object;
    }

    @Override
    public String toString() {
        return "UIAccuMsg{" +
                "action=" + action +
                ", mObject=" + object +
                '}';
    }
}

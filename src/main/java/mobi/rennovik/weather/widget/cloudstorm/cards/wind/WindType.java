/*
 * Lists the wind speed units with the label each shows and maps a label back to its unit.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

public enum WindType {
    MPerS("m/s"),           //Meter per Second, default
    MilePerH("mi/h"),
    KmPerH("km/h");

    String label;
    WindType(String rep){
        this.label = rep;
    }

    public static WindType obtain(String rep) {
        // A label that matches no unit, including null, yields MPerS.
        WindType r = MPerS;
        for (WindType temp : values()) {
            if (temp.label.equals(rep)) {
                r = temp;
                break;
            }
        }
        return r;
    }

    public String value() {
        return label;
    }
}

/*
 * Maps the temperature scales to the symbols C and F and back.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

public enum DegreeType {

    Centigrade("C"),
    Fahrenheit("F");

    String symbol;

    DegreeType(String symbol) {
        this.symbol = symbol;
    }

    public String value() {
        return symbol;
    }

    public static DegreeType obtain(String symbol) {
        DegreeType res = Centigrade;
        for (DegreeType item : DegreeType.values()) {
            // There is no break, so the last matching entry wins. A null or unknown symbol leaves
            // Centigrade.
            res = item.symbol.equals(symbol) ? item : res;
        }
        return res;
    }

}

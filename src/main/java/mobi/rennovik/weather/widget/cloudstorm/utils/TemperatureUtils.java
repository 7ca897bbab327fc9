/*
 * Formats and converts temperatures for display in the unit saved under the "units" preference, or
 * Celsius when none is saved. Values arrive either as plain Celsius integers or as RAccuValue with
 * a unitType. A unitType of 17 takes the Celsius branch, and any other value is treated as
 * Fahrenheit. The display methods read the preference on every call and delegate the rounding
 * arithmetic to convertTemperature and convertTemperatureInt. notifyTemperatureUnitChanged sends
 * the broadcast that DegreeChangeObserver listeners receive.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Intent;

import base.aidl.RAccuValue;
import base.aidl.RAccuValueWrapper;
import base.aidl.RTemperature;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.beautywidget.WidgetUpdater;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;

public class TemperatureUtils {
    /**
     * Rounds before converting. For example, 21.6 becomes 22, and in Fahrenheit 32 + 1.8 × 22 =
     * 71.6 rounds to "72°".
     */
    public static String formatTemperature(float temperature) {
        return formatTemperatureWithSymbol(Math.round(temperature));
    }

    /**
     * The argument must already be in Celsius; it is converted only when Fahrenheit is the display
     * unit.
     */
    public static String formatTemperatureWithSymbol(int centigradeTem) {
        DegreeType currentUnit = getTemperatureUnit();
        if (currentUnit == DegreeType.Centigrade) {
            return centigradeTem + "°";
        } else {
            int fahrenheitTem = convertTemperatureInt(DegreeType.Centigrade, DegreeType.Fahrenheit, centigradeTem);
            return fahrenheitTem + "°";
        }
    }

    /**
     * Only the maximum carries the degree sign, so the result looks like "18~25°" with splitter
     * "~"; if either bound is null the result is "--".
     */
    public static String formatTemperatureRange(RAccuValue min, RAccuValue max, String splitter) {
        if (min != null && max != null) {
            return formatTemperatureValue(min, false) + splitter + formatTemperatureValue(max, true);
        } else {
            return "--";
        }
    }

    /**
     * Integer.MIN_VALUE marks a missing value, so check for it before doing arithmetic on the
     * result.
     */
    public static int getCentigradeTemperature(RAccuValue temp) {
        if (temp == null) {
            return Integer.MIN_VALUE;
        }
        boolean isCentigradeOrigin = temp.unitType == 17;
        // For example, Fahrenheit 77 converts to (77 − 32) / 1.8 = 25.
        return isCentigradeOrigin ? Math.round(temp.value) : convertTemperature(DegreeType.Fahrenheit, DegreeType.Centigrade, temp.value);
    }

    /**
     * Returns the value rounded in the saved display unit, converting across units when the
     * value's source unit differs; Integer.MIN_VALUE means the input was null.
     */
    public static int getTemperatureForDisplay(RAccuValue temp) {
        if (temp == null) {
            return Integer.MIN_VALUE;
        } else {
            DegreeType currentUnit = getTemperatureUnit();
            boolean isCentigradeOrigin = temp.unitType == 17;
            if (isCentigradeOrigin) {
                if (currentUnit == DegreeType.Centigrade) {
                    return Math.round(temp.value);
                } else {
                    return convertTemperature(DegreeType.Centigrade, DegreeType.Fahrenheit, temp.value);
                }
            } else {
                if (currentUnit == DegreeType.Centigrade) {
                    return convertTemperature(DegreeType.Fahrenheit, DegreeType.Centigrade, temp.value);
                } else {
                    return Math.round(temp.value);
                }
            }
        }
    }


    public static String formatTemperatureValue(RAccuValue accuValue, boolean showDegree) {
        String result;
        if (accuValue == null) {
            // A null value gives "--" without a degree sign, whatever showDegree is.
            return getPlaceholderTemperature();
        } else {
            DegreeType current = getTemperatureUnit();
            boolean isCentigradeOrigin = accuValue.unitType == 17;
            String degreeSymbol = showDegree ? "°" : "";
            if (isCentigradeOrigin) {
                if (current == DegreeType.Centigrade) {
                    result = Math.round(accuValue.value) + degreeSymbol;
                } else {
                    int newTem = convertTemperature(DegreeType.Centigrade, DegreeType.Fahrenheit, accuValue.value);
                    result = newTem + degreeSymbol;
                }
            } else {
                // 原始单位为华氏度
                if (current == DegreeType.Centigrade) {
                    int newTem = convertTemperature(DegreeType.Fahrenheit, DegreeType.Centigrade, accuValue.value);
                    result = newTem + degreeSymbol;
                } else {
                    result = Math.round(accuValue.value) + degreeSymbol;
                }
            }
            return result;
        }
    }

    /**
     * Only saves the unit and broadcasts nothing. notifyTemperatureUnitChanged broadcasts without
     * saving, so a unit change needs both calls.
     */
    public static void saveTemperatureUnit(DegreeType unit) {
        SelfSharedPrefs.setString(App.getAppContext(), "units", unit.value());
    }

    public static String formatTemperatureText(RAccuValue temperature) {
        return formatTemperatureValue(temperature, true);
    }

    /**
     * Uses only the wrapper's metricValue, whose own unitType still chooses the conversion.
     */
    public static String formatMetricTemperature(RAccuValueWrapper temperature) {
        return temperature == null ? getPlaceholderTemperature() : formatTemperatureText(temperature.metricValue);
    }

    public static String getPlaceholderTemperature() {
        return "--";
    }

    public static DegreeType getTemperatureUnit() {
        String unit = SelfSharedPrefs.getString(App.getAppContext(), "units");
        return unit == null ? getDefaultTemperatureUnit() : DegreeType.obtain(unit);
    }

    private static DegreeType getDefaultTemperatureUnit() {
        return DegreeType.Centigrade;
    }

    /**
     * Rounds even when no conversion happens, and a null unit also just rounds. For example,
     * Celsius 25 gives 32 + 45 = 77, and Fahrenheit 50 gives 18 / 1.8 = 10.
     */
    public static int convertTemperature(DegreeType sourceUnit, DegreeType destUnit, float sourceTem) {
        if (sourceUnit != null && destUnit != null) {
            if (sourceUnit == destUnit) {
                return Math.round(sourceTem);
            }

            return sourceUnit == DegreeType.Centigrade ?  Math.round(32 + 1.8f * sourceTem) : Math.round((sourceTem - 32) / 1.8f);
        }

        return Math.round(sourceTem);
    }

    /**
     * Uses the same formulas, but equal or null units return the input unchanged with no rounding
     * step.
     */
    public static int convertTemperatureInt(DegreeType sourceUnit, DegreeType destUnit, int sourceTem) {
        if (sourceUnit != null && destUnit != null) {
            if (sourceUnit != destUnit) {
                return sourceUnit == DegreeType.Centigrade ?  Math.round(32 + 1.8f * sourceTem) : Math.round((sourceTem - 32) / 1.8f);
            }
        }
        return sourceTem;
    }

    public static String formatDailyRange(RTemperature temperature, String splitter) {
        return temperature == null ? "--" : formatTemperatureRange(temperature.minimum, temperature.maximum, splitter);
    }

    /**
     * The "degree" extra carries unit.value(), which DegreeChangeReceiver turns back into a unit
     * with DegreeType.obtain.
     */
    public static void notifyTemperatureUnitChanged(DegreeType unit) {
        Intent intent = new Intent("action_change_temp_unit");
        intent.putExtra("degree", unit.value());
        App.getAppContext().sendBroadcast(intent);
        // notify degree change to refresh widget
        WidgetUpdater.sendUpdateIntent(App.getAppContext(), 0);
    }
}

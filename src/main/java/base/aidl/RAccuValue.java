/*
 * Parcelable copy of a single measured value: a float value, a unit string and an int unit type.
 * from copies it from the model type and returns null for a null source. The Parcel constructor
 * and writeToParcel use the order value, unit, unitType.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuValue;

public class RAccuValue implements Parcelable {
    public float value;

    public String unit;

    public int unitType;

    public RAccuValue() {
    }

    /**
     * Field-by-field copy; a null source gives null, which RAccuValueWrapper passes on as a
     * missing metric or imperial half.
     */
    public static RAccuValue from(AccuValue accuValue) {
        if (accuValue == null) {
            return null;
        }
        RAccuValue rAccuValue = new RAccuValue();
        rAccuValue.value = accuValue.value;
        rAccuValue.unit = accuValue.unit;
        rAccuValue.unitType = accuValue.unitType;

        return rAccuValue;
    }

    /**
     * Reads float, string and int in the order writeToParcel writes them; swapping two of them
     * would misread the rest.
     */
    protected RAccuValue(Parcel in) {
        value = in.readFloat();
        unit = in.readString();
        unitType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuValue{" +
                "value=" + value +
                ", unit='" + unit + '\'' +
                ", unitType=" + unitType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's order; a null unit is written and read back as null.
        dest.writeFloat(value);
        dest.writeString(unit);
        dest.writeInt(unitType);
    }

    public static final Creator<RAccuValue> CREATOR = new AccuValueCreator();
}

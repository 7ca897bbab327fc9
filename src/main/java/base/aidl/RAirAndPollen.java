/*
 * Parcelable copy of an air-quality or pollen entry: name, int value, category, int category value
 * and type. Two from methods convert a single model object or a list, dropping null elements and
 * returning null for null input. The Parcel constructor and writeToParcel handle the five fields
 * in the same order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather.AirAndPollen;

public class RAirAndPollen implements Parcelable {
    public String name;
    public int value;
    public String category;
    public int categoryValue;

    public String type;

    /**
     * The no-argument constructor is protected, so outside this package and its subclasses new
     * instances come from from or from CREATOR.
     */
    protected RAirAndPollen() {
    }

    protected RAirAndPollen(Parcel in) {
        name = in.readString();
        value = in.readInt();
        category = in.readString();
        categoryValue = in.readInt();
        type = in.readString();
    }

    /**
     * Copies the five fields one to one; a null source gives null, which the list overload uses to
     * skip entries.
     */
    public static RAirAndPollen from(AirAndPollen airAndPollen) {
        if (airAndPollen == null) {
            return null;
        }
        RAirAndPollen rAirAndPollen = new RAirAndPollen();
        rAirAndPollen.name = airAndPollen.name;
        rAirAndPollen.value = airAndPollen.value;
        rAirAndPollen.category = airAndPollen.category;
        rAirAndPollen.categoryValue = airAndPollen.categoryValue;
        rAirAndPollen.type = airAndPollen.type;

        return rAirAndPollen;
    }

    /**
     * Converts each element and keeps only non-null results, so [a, null, b] becomes two items. A
     * null list gives null, and an empty list gives an empty list.
     */
    public static List<RAirAndPollen> from(List<AirAndPollen> list) {
        if (list == null) {
            return null;
        }

        // Sized to the input as a starting capacity; the result may be shorter once null elements
        // are dropped.
        List<RAirAndPollen> rAirAndPollens = new ArrayList<>(list.size());

        for (AirAndPollen airAndPollen : list) {
            RAirAndPollen rAirAndPollen = RAirAndPollen.from(airAndPollen);
            if (rAirAndPollen != null) {
                rAirAndPollens.add(rAirAndPollen);
            }
        }

        return rAirAndPollens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAirAndPollen{" +
                "name='" + name + '\'' +
                ", value=" + value +
                ", category='" + category + '\'' +
                ", categoryValue=" + categoryValue +
                ", type='" + type + '\'' +
                '}';
    }

    /**
     * Writes string, int, string, int, string in the order the Parcel constructor reads them; the
     * alternating types mean any reordering misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(value);
        dest.writeString(category);
        dest.writeInt(categoryValue);
        dest.writeString(type);
    }

    public static final Creator<RAirAndPollen> CREATOR = new AirAndPollenCreator();
}

/*
 * Holds a country's id and its localized and English names as a Parcelable, filled either from an
 * AccuCountry through from() or from a Parcel. The Parcel constructor reads the three strings in
 * the same order writeToParcel writes them, so the two must change together.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuCountry;

/**
 * Country.
 */

public class RAccuCountry implements Parcelable{

    public String id;// - The AccuWeather key used to retrieve data for the country.
    public String localizedName;// - The localized name of the country.
    public String englishName;// - The name of the country in English.

    public RAccuCountry() {
    }

    protected RAccuCountry(Parcel in) {
        id = in.readString();
        localizedName = in.readString();
        englishName = in.readString();
    }

    public static final Creator CREATOR =new RAccuCountryCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for a null country, so a caller such as RAccuCity.from can hand over an absent
     * country without checking first; otherwise it assigns the three strings to a new instance.
     */
    public static RAccuCountry from(AccuCountry country) {
        RAccuCountry r = null;
        if (country != null) {
            r = new RAccuCountry();
            r.id = country.id;
            r.localizedName = country.localizedName;
            r.englishName = country.englishName;
        }
        return r;
    }


    @Override
    public String toString() {
        return "RAccuCountry{" +
                "id='" + id + '\'' +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localizedName);
        dest.writeString(englishName);
    }
}

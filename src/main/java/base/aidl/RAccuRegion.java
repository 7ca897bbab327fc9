/*
 * Parcelable copy of a region: an id plus localized and English names. from copies them from the
 * model's region type and returns null for a null source. The Parcel constructor and writeToParcel
 * handle the three strings in the same order, id, localized name, English name, and must keep that
 * order together.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuRegion;

public class RAccuRegion implements Parcelable{
    public String id;
    public String localizedName;
    public String englishName;

    public RAccuRegion() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them. This constructor is public,
     * while most Parcel constructors in this package are protected.
     */
    public RAccuRegion(Parcel in) {
        id = in.readString();
        localizedName = in.readString();
        englishName = in.readString();
    }

    /**
     * A null source gives null instead of an empty region, so callers must check the result.
     */
    public static RAccuRegion from(AccuRegion accuRegion){
        if(accuRegion == null){
            return null;
        }

        RAccuRegion rAccuRegion = new RAccuRegion();
        rAccuRegion.id = accuRegion.id;
        rAccuRegion.localizedName = accuRegion.localizedName;
        rAccuRegion.englishName = accuRegion.englishName;
        return rAccuRegion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuRegion{" +
                "id='" + id + '\'' +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                '}';
    }

    /**
     * Any of the three strings may be null; Parcel writes and restores null strings as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localizedName);
        dest.writeString(englishName);
    }

    public static final Creator<RAccuRegion> CREATOR = new AccuRegionCreator();
}

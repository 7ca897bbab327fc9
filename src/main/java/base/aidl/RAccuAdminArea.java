package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuAdminArea;

/**
 * Administrative area.
 */

public class RAccuAdminArea implements Parcelable{

    public String id;// - The AccuWeather key used to retrieve data for the administrative area.
    public String localizedName;// - The localized name of the administrative area.
    public String englishName;// - The name of the administrative area in English.
    public int level;// - The level of the administrative area.
    public String localizedType;// - The localized level type of the administrative area.
    public String englishType;// - The level type of the administrative area in English.
    public String countryID;// - The country ID.

    public RAccuAdminArea() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or dropping a
     * read here without the matching write shifts every later field.
     */
    protected RAccuAdminArea(Parcel in) {
        id = in.readString();
        localizedName = in.readString();
        englishName = in.readString();
        level = in.readInt();
        localizedType = in.readString();
        englishType = in.readString();
        countryID = in.readString();
    }


    public static final Creator CREATOR = new AdminAreaCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns null for a null area, so callers and RAccuCity keep adminArea null rather than
     * getting an empty object.
     */
    public static RAccuAdminArea from(AccuAdminArea adminArea) {
        RAccuAdminArea r = null;
        if (adminArea != null) {
            r = new RAccuAdminArea();
            r.id = adminArea.id;
            r.localizedName = adminArea.localizedName;
            r.englishName = adminArea.englishName;
            r.level = adminArea.level;
            r.localizedType = adminArea.localizedType;
            r.englishType = adminArea.englishType;
            // The source field is named countryId; the copy stores it under countryID.
            r.countryID = adminArea.countryId;
        }
        return r;
    }

    @Override
    public String toString() {
        return "RAccuAdminArea{" +
                "id='" + id + '\'' +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", level=" + level +
                ", localizedType='" + localizedType + '\'' +
                ", englishType='" + englishType + '\'' +
                ", countryID='" + countryID + '\'' +
                '}';
    }

    /**
     * Any change to this order must be mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localizedName);
        dest.writeString(englishName);
        dest.writeInt(level);
        dest.writeString(localizedType);
        dest.writeString(englishType);
        dest.writeString(countryID);
    }
}

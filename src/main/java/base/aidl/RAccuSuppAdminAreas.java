/*
 * Parcelable copy of a supplemental administrative area: a level number plus localized and English
 * names. There are two from methods, one for a single model object and one for a list that drops
 * null elements, and both return null for null input. The Parcel constructor and writeToParcel
 * handle level, localized name and English name in that order and must stay matched.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuSuppAdminAreas;

public class RAccuSuppAdminAreas implements Parcelable {
    public int level;
    public String localizedName;
    public String englishName;

    public RAccuSuppAdminAreas() {
    }


    /**
     * Copies the level and both names; a null source gives null rather than an empty area.
     */
    public static RAccuSuppAdminAreas from(AccuSuppAdminAreas accuSuppAdminAreas) {

        if (accuSuppAdminAreas == null) {
            return null;
        }

        RAccuSuppAdminAreas rAccuSuppAdminAreas = new RAccuSuppAdminAreas();
        rAccuSuppAdminAreas.level = accuSuppAdminAreas.level;
        rAccuSuppAdminAreas.localizedName = accuSuppAdminAreas.localizedName;
        rAccuSuppAdminAreas.englishName = accuSuppAdminAreas.englishName;

        return rAccuSuppAdminAreas;
    }

    /**
     * Converts each element with the single-object overload and keeps only non-null results, so
     * [area, null] becomes a one-element list. A null list gives null, and an empty list gives an
     * empty list.
     */
    public static List<RAccuSuppAdminAreas> from(List<AccuSuppAdminAreas> suppAdminAreasList) {

        if (suppAdminAreasList == null) {
            return null;
        }

        // Uses the default capacity, not the input size; the list grows as needed.
        List<RAccuSuppAdminAreas> rAccuSuppAdminAreasList = new ArrayList<>();

        for (AccuSuppAdminAreas accuSuppAdminAreas : suppAdminAreasList) {
            RAccuSuppAdminAreas rAccuSuppAdminAreas = RAccuSuppAdminAreas.from(accuSuppAdminAreas);
            if (rAccuSuppAdminAreas != null) {
                rAccuSuppAdminAreasList.add(rAccuSuppAdminAreas);
            }
        }
        return rAccuSuppAdminAreasList;
    }

    /**
     * Reads the int level before the two strings, matching writeToParcel.
     */
    protected RAccuSuppAdminAreas(Parcel in) {
        level = in.readInt();
        localizedName = in.readString();
        englishName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change in order here must be mirrored in the Parcel constructor, or the level would
        // be read from string data.
        dest.writeInt(level);
        dest.writeString(localizedName);
        dest.writeString(englishName);
    }

    @Override
    public String toString() {
        return "RAccuSuppAdminAreas{" +
                "level=" + level +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                '}';
    }

    public static final Creator<RAccuSuppAdminAreas> CREATOR = new AccuSuppAdminAreasCreator();
}

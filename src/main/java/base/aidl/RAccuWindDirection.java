/*
 * Parcelable copy of a wind direction: degrees as a float plus localized and English labels. from
 * copies it from the model's wind direction type and returns null for a null source. The Parcel
 * constructor and writeToParcel handle degrees, localized label and English label in that order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuWind.AccuWindDirection;

public class RAccuWindDirection implements Parcelable {
    public float degrees;
    public String localized;
    public String english;

    public RAccuWindDirection() {
    }

    /**
     * Reads the float before the two strings, matching writeToParcel.
     */
    protected RAccuWindDirection(Parcel in) {
        degrees = in.readFloat();
        localized = in.readString();
        english = in.readString();
    }

    /**
     * Copies the three fields directly; a null source gives null instead of a direction with
     * default values.
     */
    public static RAccuWindDirection from(AccuWindDirection accuWindDirection) {
        if (accuWindDirection == null) {
            return null;
        }

        RAccuWindDirection rAccuWindDirection = new RAccuWindDirection();
        rAccuWindDirection.degrees = accuWindDirection.degrees;
        rAccuWindDirection.localized = accuWindDirection.localized;
        rAccuWindDirection.english = accuWindDirection.english;

        return rAccuWindDirection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuWindDirection{" +
                "degrees=" + degrees +
                ", localized='" + localized + '\'' +
                ", english='" + english + '\'' +
                '}';
    }

    /**
     * Order here must match the Parcel constructor; either label may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(degrees);
        dest.writeString(localized);
        dest.writeString(english);
    }

    public static final Creator<RAccuWindDirection> CREATOR = new AccuWindDirectionCreator();
}

/*
 * Parcelable copy of a geographic position: two float coordinates plus a nested RAccuValueWrapper.
 * from() copies the coordinates, converts the wrapper and returns null for a null input. The
 * Parcel constructor reads latitude, then longitude, then the wrapper, the same order
 * writeToParcel writes them.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuCity.AccuGeoPosition;

public class RAccuGeoPosition implements Parcelable {

    //纬度
    public float latitude;
    //经度
    public float longitude;

    /**
     * Converted through RAccuValueWrapper.from and parcelled as a nested Parcelable, so a null
     * written here reads back as null.
     */
    public RAccuValueWrapper valueWrapper;

    public RAccuGeoPosition(){}

    protected RAccuGeoPosition(Parcel in) {
        latitude = in.readFloat();
        longitude = in.readFloat();
        valueWrapper = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
    }

    public static final Creator CREATOR = new RAccuGeoPositionCreator();

    public static RAccuGeoPosition from(AccuGeoPosition geoPosition) {
        if (geoPosition == null) {
            return null;
        }
        RAccuGeoPosition rAccuGeoPosition = new RAccuGeoPosition();
        rAccuGeoPosition.latitude = geoPosition.latitude;
        rAccuGeoPosition.longitude = geoPosition.longitude;
        rAccuGeoPosition.valueWrapper = RAccuValueWrapper.from(geoPosition.valueWrapper);
        return rAccuGeoPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuGeoPosition{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", valueWrapper=" + valueWrapper +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeParcelable(valueWrapper, flags);
    }
}

/*
 * Parcelable pair of a minimum and a maximum value, each an RAccuValueWrapper that holds metric
 * and imperial readings. from converts both halves from the model type and returns null for a null
 * source. The Parcel constructor and writeToParcel write and read min before max as nested
 * Parcelables.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuSummValueWrapper;

public class RAccuSummValueWrapper implements Parcelable {
    public RAccuValueWrapper minValue;

    public RAccuValueWrapper maxValue;

    public RAccuSummValueWrapper() {
    }

    protected RAccuSummValueWrapper(Parcel in) {
        // readParcelable needs a class loader that can find RAccuValueWrapper so it can look up
        // its CREATOR; a null written on the other side reads back as null.
        minValue = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
        maxValue = in.readParcelable(RAccuValueWrapper.class.getClassLoader());
    }

    /**
     * Each half goes through RAccuValueWrapper.from, so a missing min or max in the source becomes
     * null here while the other half is still copied.
     */
    public static RAccuSummValueWrapper from(AccuSummValueWrapper accuSummValueWrapper) {

        if (accuSummValueWrapper == null) {
            return null;
        }

        RAccuSummValueWrapper rAccuSummValueWrapper = new RAccuSummValueWrapper();
        rAccuSummValueWrapper.minValue = RAccuValueWrapper.from(accuSummValueWrapper.minValue);
        rAccuSummValueWrapper.maxValue = RAccuValueWrapper.from(accuSummValueWrapper.maxValue);
        return rAccuSummValueWrapper;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuSummValueWrapper{" +
                "minValue=" + minValue +
                ", maxValue=" + maxValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name and then the object's own fields, and records a
        // null as null, so either half may be missing.
        dest.writeParcelable(minValue, flags);
        dest.writeParcelable(maxValue, flags);
    }

    public static final Creator<RAccuSummValueWrapper> CREATOR = new AccuSummValueWrapperCreator();
}

/*
 * Parcelable pair of metric and imperial readings of one quantity, each an RAccuValue. from
 * converts both halves from the model's ValueWrapper and returns null for a null source. The
 * Parcel constructor and writeToParcel handle metric before imperial as nested Parcelables.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.ValueWrapper;

public class RAccuValueWrapper implements Parcelable {
    public RAccuValue metricValue;
    public RAccuValue imperialValue;

    public RAccuValueWrapper() {
    }

    protected RAccuValueWrapper(Parcel in) {
        // The RAccuValue class loader lets readParcelable find that type's CREATOR; a half written
        // as null reads back as null.
        metricValue = in.readParcelable(RAccuValue.class.getClassLoader());
        imperialValue = in.readParcelable(RAccuValue.class.getClassLoader());
    }

    /**
     * Each half goes through RAccuValue.from, so a source with only a metric value gives a wrapper
     * whose imperialValue is null. The two assignments are independent, so their order does not
     * matter.
     */
    public static RAccuValueWrapper from(ValueWrapper valueWrapper) {

        if (valueWrapper == null) {
            return null;
        }

        RAccuValueWrapper rAccuValueWrapper = new RAccuValueWrapper();
        rAccuValueWrapper.imperialValue = RAccuValue.from(valueWrapper.imperial);
        rAccuValueWrapper.metricValue = RAccuValue.from(valueWrapper.metric);
        return rAccuValueWrapper;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuValueWrapper{" +
                "metricValue=" + metricValue +
                ", imperialValue=" + imperialValue +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Metric is written before imperial, matching the reads; writeParcelable also stores the
        // class name so the right CREATOR can be found.
        dest.writeParcelable(metricValue, flags);
        dest.writeParcelable(imperialValue, flags);
    }

    public static final Creator<RAccuValueWrapper> CREATOR = new AccuValueWrapperCreator();
}

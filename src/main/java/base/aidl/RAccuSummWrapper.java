/*
 * Parcelable holder for two keyed summaries: tempSummMap maps each key to a min/max pair, and
 * preSummMap maps each key to a single metric/imperial value. from rebuilds both maps from the
 * model type's tempSumm and preSumm maps, converting each value with the matching from method. The
 * Parcel constructor and writeToParcel handle tempSummMap first and preSummMap second, and both
 * must keep that order.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuSummValueWrapper;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuSummWrapper;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.ValueWrapper;

public class RAccuSummWrapper implements Parcelable {
    /**
     * Both maps start empty, so an object made with the default constructor or read from a Parcel
     * never holds null maps.
     */
    public HashMap<String, RAccuSummValueWrapper> tempSummMap = new HashMap<String, RAccuSummValueWrapper>();

    public HashMap<String, RAccuValueWrapper> preSummMap = new HashMap<String, RAccuValueWrapper>();

    public RAccuSummWrapper() {
    }

    protected RAccuSummWrapper(Parcel in) {
        // readMap fills the maps created by the field initializers; the class loaders let the
        // Parcel find each value's CREATOR. tempSummMap must be read first because it was written
        // first.
        in.readMap(tempSummMap, RAccuSummValueWrapper.class.getClassLoader());
        in.readMap(preSummMap, RAccuValueWrapper.class.getClassLoader());
    }

    /**
     * A null source gives null. A null source map leaves the matching field as the empty map
     * created by the initializer.
     */
    public static RAccuSummWrapper from(AccuSummWrapper accuSummWrapper) {
        if (accuSummWrapper == null) {
            return null;
        }

        RAccuSummWrapper rAccuSummWrapper = new RAccuSummWrapper();

        if (accuSummWrapper.preSumm != null) {
            // A fresh map replaces the initializer's one; the result is the same empty starting
            // point before the entries are copied.
            rAccuSummWrapper.preSummMap = new HashMap<String, RAccuValueWrapper>();

            Iterator<Map.Entry<String, ValueWrapper>> iterator = accuSummWrapper.preSumm.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ValueWrapper> entry = iterator.next();
                String key = entry.getKey();
                ValueWrapper valueWrapper = entry.getValue();
                // Keys are copied as they are, and a null value becomes a null entry under its key
                // instead of being dropped. For example {"a": null} stays as {"a": null}.
                rAccuSummWrapper.preSummMap.put(key, RAccuValueWrapper.from(valueWrapper));
            }
        }

        if (accuSummWrapper.tempSumm != null) {
            rAccuSummWrapper.tempSummMap = new HashMap<String, RAccuSummValueWrapper>();

            Iterator<Map.Entry<String, AccuSummValueWrapper>> iterator = accuSummWrapper.tempSumm.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AccuSummValueWrapper> entry = iterator.next();
                String key = entry.getKey();
                AccuSummValueWrapper valueWrapper = entry.getValue();
                // RAccuSummValueWrapper.from returns null for a null value, so here too the key is
                // kept with a null value.
                rAccuSummWrapper.tempSummMap.put(key, RAccuSummValueWrapper.from(valueWrapper));
            }
        }

        return rAccuSummWrapper;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuSummWrapper{" +
                "tempSummMap=" + tempSummMap +
                ", preSummMap=" + preSummMap +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeMap writes each map's size followed by its key and value pairs; the order
        // tempSummMap then preSummMap must match the reads.
        dest.writeMap(tempSummMap);
        dest.writeMap(preSummMap);
    }

    public static final Creator<RAccuSummWrapper> CREATOR = new AccuSummWrapperCreator();
}

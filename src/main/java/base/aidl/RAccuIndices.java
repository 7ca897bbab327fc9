/*
 * Parcelable copy of an index record (name, id, local and epoch time, numeric value, category,
 * text and two links), built from the model type so it can travel through a Parcel. The static
 * from methods copy one record or a whole list field by field and pass a null input through as
 * null. The Parcel constructor and writeToParcel handle the same eleven fields in the same order,
 * so a field added to one must be added to the other at the same position. isValide accepts a
 * record only when both name and text are non-empty.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuIndices;

public class RAccuIndices implements Parcelable {
    public String name;
    public int id;

    public boolean ascending;

    public String localDateTime;

    public long epochDateTime;

    public float value;

    public String category;

    public float categoryValue;

    public String text;

    public String mobileLink;

    public String link;

    public RAccuIndices() {
    }

    /**
     * Copies every field one to one; the two objects share the same String instances. A null
     * source gives null, which the list overload relies on to drop missing entries.
     */
    public static RAccuIndices from(AccuIndices accuIndices) {
        if (accuIndices == null) {
            return null;
        }

        RAccuIndices rAccuIndices = new RAccuIndices();
        rAccuIndices.name = accuIndices.name;
        rAccuIndices.id = accuIndices.id;
        rAccuIndices.ascending = accuIndices.ascending;
        rAccuIndices.localDateTime = accuIndices.localDateTime;
        rAccuIndices.epochDateTime = accuIndices.epochDateTime;
        rAccuIndices.value = accuIndices.value;
        rAccuIndices.category = accuIndices.category;
        rAccuIndices.categoryValue = accuIndices.categoryValue;
        rAccuIndices.text = accuIndices.text;
        rAccuIndices.mobileLink = accuIndices.mobileLink;
        rAccuIndices.link = accuIndices.link;

        return rAccuIndices;

    }


    /**
     * Converts each element with the single-object overload and skips the nulls it returns, so a
     * source of [a, null, b] yields a two-element list. A null list gives null, while an empty
     * list gives an empty list.
     */
    public static List<RAccuIndices> from(List<AccuIndices> list) {
        if (list == null) {
            return null;
        }

        // The capacity matches the input size only as a hint; the result can be shorter because
        // null elements are dropped.
        List<RAccuIndices> rAccuIndices = new ArrayList<>(list.size());

        for (AccuIndices accuIndices : list) {
            RAccuIndices item = RAccuIndices.from(accuIndices);
            if (item != null) {
                rAccuIndices.add(item);
            }
        }

        return rAccuIndices;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a record whose name is set but whose
     * text is "" fails. Other fields such as id or value are not checked.
     */
    public boolean isValide() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(text);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; Parcel has no field names,
     * so any mismatch shifts every later value.
     */
    protected RAccuIndices(Parcel in) {
        name = in.readString();
        id = in.readInt();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        ascending = in.readByte() != 0;
        localDateTime = in.readString();
        epochDateTime = in.readLong();
        value = in.readFloat();
        category = in.readString();
        categoryValue = in.readFloat();
        text = in.readString();
        mobileLink = in.readString();
        link = in.readString();
    }

    public static final Creator<RAccuIndices> CREATOR = new AccuIndicesCreator();

    @Override
    public String toString() {
        return "RAccuIndices{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", ascending=" + ascending +
                ", localDateTime='" + localDateTime + '\'' +
                ", epochDateTime=" + epochDateTime +
                ", value=" + value +
                ", category='" + category + '\'' +
                ", categoryValue=" + categoryValue +
                ", text='" + text + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor. Null strings are allowed and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeByte((byte) (ascending ? 1 : 0));
        dest.writeString(localDateTime);
        dest.writeLong(epochDateTime);
        dest.writeFloat(value);
        dest.writeString(category);
        dest.writeFloat(categoryValue);
        dest.writeString(text);
        dest.writeString(mobileLink);
        dest.writeString(link);
    }
}

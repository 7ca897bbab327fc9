/*
 * Carries the headline of a daily forecast (text, category, severity, start and end dates and
 * links) as a Parcelable. from copies every field from the model headline one to one. The Parcel
 * constructor and writeToParcel use the same field order and the same primitive widths, so any
 * added field must go into both at the same position.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RHeadLine implements Parcelable {

    /**
     * Returns null for a null headline; otherwise a direct field copy with no conversion of dates
     * or severity.
     */
    public static RHeadLine from(AccuDayWeather.HeadLine ori) {
        if (ori == null) return null;

        RHeadLine res = new RHeadLine();
        res.category = ori.category;
        res.effectiveDate = ori.effectiveDate;
        res.effectiveEpochDate = ori.effectiveEpochDate;
        res.severity = ori.severity;
        res.text = ori.text;
        res.endDate = ori.endDate;
        res.endEpochDate = ori.endEpochDate;
        res.mobileLink = ori.mobileLink;
        res.link = ori.link;
        return res;
    }

    public String effectiveDate;
    public long effectiveEpochDate;
    public int severity;
    public String text;
    public String category;
    public String endDate;
    public long endEpochDate;
    public String mobileLink;
    public String link;

    public RHeadLine() {
    }

    /**
     * Order mirrors writeToParcel: String, long, int, four Strings with a long between the last
     * two, then two Strings. Each epoch field is a long, so reading it with readInt would leave
     * four bytes behind and misalign everything after it.
     */
    protected RHeadLine(Parcel in) {
        effectiveDate = in.readString();
        effectiveEpochDate = in.readLong();
        severity = in.readInt();
        text = in.readString();
        category = in.readString();
        endDate = in.readString();
        endEpochDate = in.readLong();
        mobileLink = in.readString();
        link = in.readString();
    }

    /**
     * Looked up by name by Android to rebuild RHeadLine objects from a Parcel.
     */
    public static final Creator<RHeadLine> CREATOR = new Creator<RHeadLine>() {
        @Override
        public RHeadLine createFromParcel(Parcel in) {
            return new RHeadLine(in);
        }

        @Override
        public RHeadLine[] newArray(int size) {
            return new RHeadLine[size];
        }
    };

    /**
     * No file descriptors are contained, hence zero.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RHeadLine{" +
                "effectiveDate='" + effectiveDate + '\'' +
                ", effectiveEpochDate=" + effectiveEpochDate +
                ", severity=" + severity +
                ", text='" + text + '\'' +
                ", category='" + category + '\'' +
                ", endDate='" + endDate + '\'' +
                ", endEpochDate=" + endEpochDate +
                ", mobileLink='" + mobileLink + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    /**
     * Must match the read order and types in the Parcel constructor exactly, including writeLong
     * for both epoch dates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(effectiveDate);
        dest.writeLong(effectiveEpochDate);
        dest.writeInt(severity);
        dest.writeString(text);
        dest.writeString(category);
        dest.writeString(endDate);
        dest.writeLong(endEpochDate);
        dest.writeString(mobileLink);
        dest.writeString(link);
    }
}

/*
 * Parcelable pair of a date string and an image URL, both copied from an AccuImage by from(),
 * which returns null for a null input. writeToParcel writes date and then url, and the Parcel
 * constructor reads them in that order; either one can be null after transit.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuImage;

public class RAccuImage implements Parcelable {
    public String date;
    public String url;

    public RAccuImage() {

    }

    protected RAccuImage(Parcel in) {
        date = in.readString();
        url = in.readString();
    }

    public static final Creator CREATOR = new RAccuImageCreator();

    public static RAccuImage from(AccuImage image) {
        if (image == null) {
            return null;
        }

        RAccuImage rAccuImage = new RAccuImage();
        rAccuImage.date = image.date;
        rAccuImage.url = image.url;
        return rAccuImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuImage{" +
                "date='" + date + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(url);
    }
}

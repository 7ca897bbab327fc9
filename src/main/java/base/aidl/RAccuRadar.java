/*
 * Parcelable copy of radar data: image width and height, two lists of images and two links. from
 * builds it from the model type, converting each non-null image in both lists with
 * RAccuImage.from, and gives the result non-null lists even when a source list is null. The Parcel
 * constructor and writeToParcel handle width, height, radar list, satellite list and the two links
 * in one fixed order, which both must keep.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuImage;
import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuRadar;

public class RAccuRadar  implements Parcelable{
    public int width;

    public int height;

    public List<RAccuImage> radarImages;

    public List<RAccuImage> satelliteImages;

    public String link;

    public String mobileLink;

    public RAccuRadar() {
    }

    protected RAccuRadar(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        // createTypedArrayList rebuilds each element through RAccuImage.CREATOR. It returns null
        // when the list was written as null, for example from an object made with the default
        // constructor.
        radarImages = in.createTypedArrayList(RAccuImage.CREATOR);
        satelliteImages = in.createTypedArrayList(RAccuImage.CREATOR);
        link = in.readString();
        mobileLink = in.readString();
    }

    public static RAccuRadar from(AccuRadar accuRadar) {
        RAccuRadar rAccuRadar = new RAccuRadar();
        rAccuRadar.width = accuRadar.width;
        rAccuRadar.height = accuRadar.height;
        rAccuRadar.link = accuRadar.link;
        rAccuRadar.mobileLink = accuRadar.mobileLink;

        // Both lists are created before the null checks below, so a source with no images still
        // yields empty lists rather than null.
        rAccuRadar.radarImages = new ArrayList<>();
        rAccuRadar.satelliteImages = new ArrayList<>();

        if (accuRadar.radarImages != null) {
            for (AccuImage accuImage : accuRadar.radarImages) {
                // Null images are skipped, so a source list [img, null] becomes a one-element
                // list.
                if (accuImage != null) {
                    rAccuRadar.radarImages.add(RAccuImage.from(accuImage));
                }
            }
        }

        if (accuRadar.satelliteImages != null) {
            for (AccuImage accuImage : accuRadar.satelliteImages) {
                if (accuImage != null) {
                    rAccuRadar.satelliteImages.add(RAccuImage.from(accuImage));
                }
            }
        }

        return rAccuRadar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RAccuRadar{" +
                "width=" + width +
                ", height=" + height +
                ", radarImages=" + radarImages +
                ", satelliteImages=" + satelliteImages +
                ", link='" + link + '\'' +
                ", mobileLink='" + mobileLink + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // writeTypedList writes a null list as a length marker of -1, which createTypedArrayList
        // reads back as null. The order of the two lists must match the reads.
        dest.writeTypedList(radarImages);
        dest.writeTypedList(satelliteImages);
        dest.writeString(link);
        dest.writeString(mobileLink);
    }


    public static final Creator<RAccuRadar> CREATOR = new AccuRadarCreator();
}

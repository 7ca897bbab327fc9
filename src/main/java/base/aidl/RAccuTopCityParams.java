package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request parameters for a top cities call. The fields of RAccuBaseRequestParams come first in
 * the parcel.
 */
public class RAccuTopCityParams extends RAccuBaseRequestParams implements Parcelable {

    public int cityCount;

    protected RAccuTopCityParams(Parcel in) {
        // The base fields come first, as writeToParcel writes them; reading cityCount before super
        // would misread every field.
        super(in);
        cityCount = in.readInt();
    }

    public RAccuTopCityParams() {
        super();
    }

    public static final Creator<RAccuTopCityParams> CREATOR = new AccuTopCityParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cityCount);
    }
}

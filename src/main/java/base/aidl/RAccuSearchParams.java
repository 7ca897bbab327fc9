/*
 * Parcelable request parameters for a location search: country and admin codes, a search word, an
 * offset and an alias, written after the fields the base class handles. The Parcel constructor and
 * writeToParcel must both use the order base fields, country code, admin code, search word,
 * offset, alias.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class RAccuSearchParams extends RAccuBaseRequestParams implements Parcelable {
    public String countryCode;
    public String adminCode;
    public String searchWord;
    public int offset;

    public String alias;

    public RAccuSearchParams() {
    }

    protected RAccuSearchParams(Parcel in) {
        // super(in) comes first to consume the base fields before this class's five.
        super(in);
        countryCode = in.readString();
        adminCode = in.readString();
        searchWord = in.readString();
        offset = in.readInt();
        alias = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; the int offset sits between two
        // strings, so moving it shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(countryCode);
        dest.writeString(adminCode);
        dest.writeString(searchWord);
        dest.writeInt(offset);
        dest.writeString(alias);
    }

    public static final Creator<RAccuSearchParams> CREATOR = new AccuSearchParamsCreator();
}

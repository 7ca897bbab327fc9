/*
 * Carries the shared options of a weather request across processes as a Parcelable. A new instance
 * starts with disk caching on and requestCode 2, and the Parcel constructor restores the six
 * fields in exactly the order writeToParcel emits them, so adding or moving a field means changing
 * both methods together.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters for base weather request.
 */

public class RAccuBaseRequestParams implements Parcelable {

    public boolean mbIsDiskCache = true;//Whether the get result is a disk cache.
    public String mRequestTag;//基类通用参数,请求标签
    public int requestCode = 2;
    public boolean detail;
    public String languageCode;//语言代码
    public boolean mbUseVolleyCache;

    public RAccuBaseRequestParams() {
    }

    protected RAccuBaseRequestParams(Parcel in) {
        // Booleans travel as single bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        mbIsDiskCache = in.readByte() != 0;
        mRequestTag = in.readString();
        requestCode = in.readInt();
        detail = in.readByte() != 0;
        languageCode = in.readString();
        mbUseVolleyCache = in.readByte() != 0;
    }

    public static final Creator CREATOR = new BaseRequestParamsCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mbIsDiskCache ? 1 : 0));
        dest.writeString(mRequestTag);
        dest.writeInt(requestCode);
        dest.writeByte((byte) (detail ? 1 : 0));
        dest.writeString(languageCode);
        dest.writeByte((byte) (mbUseVolleyCache ? 1 : 0));
    }
}

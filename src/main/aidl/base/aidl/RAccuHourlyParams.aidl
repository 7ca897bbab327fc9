package base.aidl;

parcelable RAccuHourlyParams;

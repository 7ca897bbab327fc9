package base.aidl;

parcelable RAccuTopCityParams;

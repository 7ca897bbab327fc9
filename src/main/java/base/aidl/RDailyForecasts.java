/*
 * Copies one day of an AccuDayWeather forecast into a Parcelable form and moves it through a
 * Parcel. The static from methods copy scalar fields and hand nested parts to the from converters
 * of RSunMoon, RTemperature, RDegreeDaySummary, RAirAndPollen and RDayNight, giving a tree of
 * Parcelable objects. writeToParcel and the Parcel constructor must read and write the same fields
 * with the same types in the same order, since the Parcel holds no field names. The list overload
 * maps a whole forecast list and skips entries that convert to null.
 */
package base.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model.AccuDayWeather;

public class RDailyForecasts implements Parcelable {

    /**
     * A null input yields null rather than an empty object; otherwise each nested part goes
     * through its own converter, and the RSunMoon, RTemperature, RDegreeDaySummary and RDayNight
     * converters return null for a null part.
     */
    public static RDailyForecasts from(AccuDayWeather.DailyForecasts daily) {
        if (daily == null) return null;

        RDailyForecasts res = new RDailyForecasts();
        res.date = daily.date;
        res.epochDate = daily.epochDate;
        res.sun = RSunMoon.from(daily.sun);
        res.moon = RSunMoon.from(daily.moon);
        res.temperature = RTemperature.from(daily.temperature);
        res.realFeelTemperature = RTemperature.from(daily.realFeelTemperature);
        res.realFeelTemperatureShade = RTemperature.from(daily.realFeelTemperatureShade);
        res.hoursOfSun = daily.hoursOfSun;
        res.degreeDaySummary = RDegreeDaySummary.from(daily.degreeDaySummary);
        res.airAndPollenList = RAirAndPollen.from(daily.airAndPollenList);
        res.day = RDayNight.from(daily.day);
        res.night = RDayNight.from(daily.night);
        // Plain reference assignment, so the result and the source model share the same sources
        // List object; a change to the list through one is seen through the other.
        res.sources = daily.sources;
        res.mobileLink = daily.mobileLink;
        res.link = daily.link;
        return res;
    }

    /**
     * A null list gives null; each element goes through the single-item from, and nulls are
     * dropped, so three items with one null produce a list of two. The capacity is sized to the
     * input only as a hint.
     */
    public static List<RDailyForecasts> from(List<AccuDayWeather.DailyForecasts> list) {
        if (list == null) return null;

        List<RDailyForecasts> ret = new ArrayList<>(list.size());
        for (AccuDayWeather.DailyForecasts item : list) {
            RDailyForecasts forecast = RDailyForecasts.from(item);
            if (forecast != null) {
                ret.add(forecast);
            }
        }
        return ret;
    }

    public String   date;
    public long     epochDate;
    public RSunMoon sun;
    public RSunMoon moon;
    public RTemperature temperature;
    public RTemperature realFeelTemperature;
    public RTemperature realFeelTemperatureShade;
    public float    hoursOfSun;
    public RDegreeDaySummary degreeDaySummary;
    public List<RAirAndPollen> airAndPollenList;
    public RDayNight day;
    public RDayNight night;
    public List<String> sources;

    public String mobileLink;
    public String link;

    public RDailyForecasts() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side alone shifts every later read onto the wrong bytes.
     */
    protected RDailyForecasts(Parcel in) {
        date = in.readString();
        epochDate = in.readLong();
        // Each nested object is read with its own class's loader so its class can be resolved; a
        // null written by writeParcelable comes back as null.
        sun = in.readParcelable(RSunMoon.class.getClassLoader());
        moon = in.readParcelable(RSunMoon.class.getClassLoader());
        temperature = in.readParcelable(RTemperature.class.getClassLoader());
        realFeelTemperature = in.readParcelable(RTemperature.class.getClassLoader());
        realFeelTemperatureShade = in.readParcelable(RTemperature.class.getClassLoader());
        hoursOfSun = in.readFloat();
        degreeDaySummary = in.readParcelable(RDegreeDaySummary.class.getClassLoader());
        // Paired with writeTypedList, which stores no class names, so the reader has to supply
        // RAirAndPollen.CREATOR; a null list round-trips as null.
        airAndPollenList = in.createTypedArrayList(RAirAndPollen.CREATOR);
        day = in.readParcelable(RDayNight.class.getClassLoader());
        night = in.readParcelable(RDayNight.class.getClassLoader());
        // Paired with writeStringList in writeToParcel.
        sources = in.createStringArrayList();
        mobileLink = in.readString();
        link = in.readString();
    }

    /**
     * The static CREATOR field is what Android looks up by name to rebuild instances, for example
     * when other classes call readParcelable for this type.
     */
    public static final Creator<RDailyForecasts> CREATOR = new Creator<RDailyForecasts>() {
        @Override
        public RDailyForecasts createFromParcel(Parcel in) {
            return new RDailyForecasts(in);
        }

        @Override
        public RDailyForecasts[] newArray(int size) {
            return new RDailyForecasts[size];
        }
    };

    /**
     * Zero because none of the fields carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RDailyForecasts{" +
                "date='" + date + '\'' +
                ", epochDate=" + epochDate +
                ", sun=" + sun +
                ", moon=" + moon +
                ", temperature=" + temperature +
                ", realFeelTemperature=" + realFeelTemperature +
                ", realFeelTemperatureShade=" + realFeelTemperatureShade +
                ", hoursOfSun=" + hoursOfSun +
                ", degreeDaySummary=" + degreeDaySummary +
                ", airAndPollenList=" + airAndPollenList +
                ", day=" + day +
                ", night=" + night +
                ", sources=" + sources +
                ", mobileLink='" + mobileLink + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    /**
     * Writes in the order the Parcel constructor reads; flags are passed on to each nested
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeLong(epochDate);
        dest.writeParcelable(sun, flags);
        dest.writeParcelable(moon, flags);
        dest.writeParcelable(temperature, flags);
        dest.writeParcelable(realFeelTemperature, flags);
        dest.writeParcelable(realFeelTemperatureShade, flags);
        dest.writeFloat(hoursOfSun);
        dest.writeParcelable(degreeDaySummary, flags);
        // writeTypedList takes no flags, and each element is written through its own writeToParcel
        // without a class name.
        dest.writeTypedList(airAndPollenList);
        dest.writeParcelable(day, flags);
        dest.writeParcelable(night, flags);
        dest.writeStringList(sources);
        dest.writeString(mobileLink);
        dest.writeString(link);
    }
}

/*
 * Plain data holder for a city location, with public fields and nested value types for time zone,
 * extra admin areas, region, coordinates, admin area and country. It does no parsing or
 * validation, only toString for logging. Every field keeps its Java default (null, 0 or false)
 * until something assigns it.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.model;

import java.util.List;

public class AccuCity {
    public String key;
    public int version;
    public String type;
    public int rank;
    public String localizedName;
    public String englishName;
    public String postalCode;
    public AccuGeoPosition geoPosition;
    public AccuRegion region;
    public AccuAdminArea adminArea;
    public AccuCountry country;
    public AccuTimeZone timeZone;
    public boolean alias;
    /**
     * This is a raw List, so element types are not checked at compile time and readers must cast
     * each element.
     */
    public List suppAdminAreas;

    @Override
    public String toString() {
        // Some labels differ from the field names, such as pripostalCode for postalCode, isAlias
        // for alias and suppAdminAreasList for suppAdminAreas. version is printed inside quotes
        // even though it is an int, which matters when matching log output.
        return "AccuCity{" +
                "version='" + version + '\'' +
                ", key='" + key + '\'' +
                ", type='" + type + '\'' +
                ", rank=" + rank +
                ", localizedName='" + localizedName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", pripostalCode='" + postalCode + '\'' +
                ", region=" + region +
                ", country=" + country +
                ", adminArea=" + adminArea +
                ", timeZone=" + timeZone +
                ", geoPosition=" + geoPosition +
                ", suppAdminAreasList=" + suppAdminAreas +
                ", isAlias=" + alias +
                '}';
    }

    /**
     * gmtOffset is a float, so fractional offsets can be held. daylightSaving is false by default.
     */
    public static class AccuTimeZone{
        public String code;
        public String name;
        public float gmtOffset;
        public boolean daylightSaving;
        /**
         * Kept as the raw string, not parsed into a date.
         */
        public String nextOffsetChange;

        @Override
        public String toString() {
            return "AccuTimeZone{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", gmtOffset=" + gmtOffset +
                    ", isDaylightSaving=" + daylightSaving +
                    ", nextOffsetChange='" + nextOffsetChange + '\'' +
                    '}';
        }
    }

    /**
     * An extra administrative area carrying an int level beside its localized and English names.
     */
    public static class AccuSuppAdminAreas{
        public int level;
        public String localizedName;
        public String englishName;

        @Override
        public String toString() {
            return "AccuSuppAdminAreas{" +
                    "level=" + level +
                    ", localizedName='" + localizedName + '\'' +
                    ", englishName='" + englishName + '\'' +
                    '}';
        }
    }

    public static class AccuRegion{
        public String id;
        public String localizedName;
        public String englishName;

        @Override
        public String toString() {
            return "AccuRegion{" +
                    "id='" + id + '\'' +
                    ", localizedName='" + localizedName + '\'' +
                    ", englishName='" + englishName + '\'' +
                    '}';
        }
    }

    /**
     * latitude and longitude are floats, so they hold only about seven significant digits.
     */
    public static class AccuGeoPosition{
        public float latitude;
        public float longitude;
        public ValueWrapper valueWrapper;

        @Override
        public String toString() {
            return "AccuGeoPosition{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", valueWrapper =" + valueWrapper +
                    '}';
        }
    }

    /**
     * countryId is a plain string, not a reference to an AccuCountry object, so matching it to a
     * country is up to the reader.
     */
    public static class AccuAdminArea{
        public String id;
        public String localizedName;
        public String englishName;
        public int level;
        public String localizedType;
        public String englishType;
        public String countryId;

        /**
         * Prints countryId under the label countryID.
         */
        @Override
        public String toString() {
            return "AccuAdminArea{" +
                    "id='" + id + '\'' +
                    ", localizedName='" + localizedName + '\'' +
                    ", englishName='" + englishName + '\'' +
                    ", level=" + level +
                    ", localizedType='" + localizedType + '\'' +
                    ", englishType='" + englishType + '\'' +
                    ", countryID='" + countryId + '\'' +
                    '}';
        }
    }

    public static class AccuCountry{
        public String id;
        public String localizedName;
        public String englishName;

        @Override
        public String toString() {
            return "AccuCountry{" +
                    "id='" + id + '\'' +
                    ", localizedName='" + localizedName + '\'' +
                    ", englishName='" + englishName + '\'' +
                    '}';
        }
    }

}

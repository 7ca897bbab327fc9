/*
 * Catalogues the widget apps. Each has a market: store link, a name string resource and an icon
 * mipmap resource, read back through url, resName and resIcon.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import mobi.rennovik.weather.widget.cloudstorm.R;

/**
 * values() returns entries in declaration order. Reordering or inserting entries here changes that
 * order and each entry's ordinal.
 */
public enum WidgetApp {

    /**
     * The first entry links to the same package this code is declared in.
     */
    CLOUD_STORM("market://details?id=mobi.rennovik.weather.widget.cloudstorm",
            R.string.widget_cloud_storm, R.mipmap.widget_cloud_storm),

    THUNDER_STORM("market://details?id=mobi.rennovik.weather.widget.thunderstorm",
            R.string.widget_thunder_storm, R.mipmap.widget_thunder_storm),

    WINTER_SNOW("market://details?id=mobi.rennovik.weather.widget.wintersnow",
            R.string.widget_winter_snow, R.mipmap.widget_winter_snow),

    WINTER_WEATHER("market://details?id=mobi.rennovik.weather.widget.winterweather",
            R.string.widget_winter_weather, R.mipmap.widget_winter_weather),

    BLUE_WEATHER("market://details?id=mobi.rennovik.weather.widget.blueweather",
            R.string.widget_blue_weather, R.mipmap.widget_blue_weather),


    B2("market://details?id=mobi.rennovik.weather.widget.b2",
            R.string.widget_b2, R.mipmap.widget_b2),

    FATE("market://details?id=mobi.rennovik.weather.widget.fate",
            R.string.widget_fate, R.mipmap.widget_fate),

    PANDA("market://details?id=mobi.rennovik.weather.widget.panda",
            R.string.widget_panda, R.mipmap.widget_panda),

    THANKSGIVING("market://details?id=mobi.rennovik.weather.widget.thanksgiving",
            R.string.widget_thanksgiving, R.mipmap.widget_thanksgiving),

    /**
     * The two Halloween entries differ only in the word order of their package ids and resource
     * names. Each link must stay paired with its own resources.
     */
    HALLOWEEN1("market://details?id=mobi.rennovik.weather.widget.costume.halloween",
            R.string.widget_costume_halloween, R.mipmap.widget_costume_halloween),

    HALLOWEEN2("market://details?id=mobi.rennovik.weather.widget.halloween.costume",
            R.string.widget_halloween_costume, R.mipmap.widget_halloween_costume),

    PUPPY("market://details?id=mobi.rennovik.weather.widget.puppy",
            R.string.widget_puppy, R.mipmap.widget_puppy),

    /**
     * This package id does not share the mobi.rennovik prefix used by the other entries. Keep it
     * as written when building the link.
     */
    NEWYORK("market://details?id=com.betty.widgetnewyork",
            R.string.widget_newyork, R.mipmap.widget_newyork),

    ARGENTINA("market://details?id=mobi.rennovik.weather.widget.argentina",
            R.string.widget_argentina, R.mipmap.widget_argentina),

    INDONESIA("market://details?id=mobi.rennovik.weather.widget.indonesia",
            R.string.widget_indonesia, R.mipmap.widget_indonesia),

    PAKISTAN("market://details?id=mobi.rennovik.weather.widget.pakistan",
            R.string.widget_pakistan, R.mipmap.widget_pakistan),

    CALIFORNIA("market://details?id=mobi.rennovik.weather.widget.california",
            R.string.widget_california, R.mipmap.widget_california),

    IOS("market://details?id=mobi.rennovik.weather.widget.wintersnow",
            R.string.widget_ios, R.mipmap.widget_ios),

    PIKACHU("market://details?id=mobi.rennovik.weather.widget.pikachu",
            R.string.widget_pikachu, R.mipmap.widget_pikachu),

    SONIC("market://details?id=mobi.rennovik.weather.widget.sonic",
            R.string.widget_sonic, R.mipmap.widget_sonic),

    SNOOPY("market://details?id=mobi.rennovik.weather.widget.snoopy",
            R.string.widget_snoopy, R.mipmap.widget_snoopy),

    ESTADIO_DA_LUZ("market://details?id=mobi.rennovik.weather.widget.estadiodaluz",
            R.string.widget_estadio_da_luz, R.mipmap.widget_estadio_da_luz),

    OLD_TRAFFORD("market://details?id=mobi.rennovik.weather.widget.oldtrafford",
            R.string.widget_oldtrafford, R.mipmap.widget_oldtrafford),

    ANFIELD("market://details?id=mobi.rennovik.weather.widget.anfield",
            R.string.widget_anfield, R.mipmap.widget_anfield),

    RAINY("market://details?id=mobi.rennovik.weather.widget.rainy",
            R.string.widget_rainy, R.mipmap.widget_rainy),

    THUNDER("market://details?id=mobi.rennovik.weather.widget.thunder",
            R.string.widget_thunder, R.mipmap.widget_thunder);

    /**
     * Set once in the constructor and never changed. They are exposed only through the getters.
     */
    private String url;
    private int nameRes, iconRes;

    /**
     * The link comes first, then the name resource, then the icon resource. Both ints share a
     * type, so swapping them still compiles but shows the wrong name or icon.
     */
    WidgetApp(String url, int nameRes, int iconRes) {
        this.url = url;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /**
     * Returns a mipmap resource id, matching the R.mipmap values passed in.
     */
    public int resIcon() {
        return iconRes;
    }

    public int resName() {
        return nameRes;
    }

    /**
     * Returns the whole market: URI, not a bare package id. The package id is the part after id=.
     */
    public String url() {
        return url;
    }

}

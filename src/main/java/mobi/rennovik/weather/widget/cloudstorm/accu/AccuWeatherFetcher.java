/*
 * Fetches current, hourly and daily weather for one city through a remote service and reports all
 * three to one listener as a single round. requestWeather asks the cache which parts are stale,
 * sets a round tag and runs FetchTask, which sets one tag per part before sending that part. Each
 * reply comes back through FetchCallback, and a result task matches its tag, stores the data,
 * clears the tag and calls notifyIfReady. Once all three part tags are empty, the listener gets
 * the shared AccuWeather, the round tag and the per-part codes, and the round tag is cleared.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.os.RemoteException;
import android.text.TextUtils;

import base.aidl.AccuWeatherCallBack;
import base.aidl.AccuWeatherRequest;
import base.aidl.RAccuCity;
import base.aidl.RAccuCurrParams;
import base.aidl.RAccuDailyParams;
import base.aidl.RAccuHourlyParams;

import mobi.rennovik.weather.widget.cloudstorm.utils.ExecutorHolder;

public class AccuWeatherFetcher {

    /**
     * Called with the same AccuWeather object every round, so a part that failed still holds its
     * data from an earlier round.
     */
    public interface WeatherListener {
        void onWeatherUpdated(AccuWeather weather, String locationKey,
                              String requestTag, ResponseCodes codes);
    }

    /**
     * Taken from the city at construction; it keys the cache lookups and is built into every
     * request tag.
     */
    String locationKey;

    /**
     * A part tag is non-empty only while that part's request is outstanding. The matching result
     * task compares a reply's tag against it and clears it.
     */
    String currentTag;
    String dailyTag;
    String hourlyTag;
    /**
     * Tag of the whole round. It is handed to the listener and set back to null after notifying.
     */
    String pendingTag;
    /**
     * Set by FetchTask after each round it sends. notifyIfReady cancels it only if its requestTag
     * equals the round tag.
     */
    EmptyTask timeoutTask;
    AccuWeatherCallBack callback;
    WeatherListener listener;
    ResponseCodes requestState;

    /**
     * One object that lives as long as the fetcher and is filled in by the result tasks; a failed
     * reply leaves the previous value in place.
     */
    AccuWeather weather = new AccuWeather();

    AccuWeatherRequest service;

    /**
     * Reads city.key right away, so city must not be null.
     */
    public AccuWeatherFetcher(RAccuCity city, WeatherListener listener,
                              AccuWeatherRequest service) {
        this.locationKey = city.key;
        this.weather.mRAccuCity = city;
        this.listener = listener;
        this.requestState = new ResponseCodes(city);
        this.service = service;
        // One callback serves every request this fetcher sends. Replies are matched by tag, not by
        // callback.
        this.callback = new FetchCallback(this);
    }

    synchronized void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    final synchronized void setHourlyTag(String tag) {
        this.hourlyTag = tag;
    }

    final synchronized void setDailyTag(String tag) {
        this.dailyTag = tag;
    }

    final synchronized void setPendingTag(String tag) {
        this.pendingTag = tag;
    }

    private boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Acts only when all three part tags are empty. Each result task clears its own tag before
     * calling this, so the last reply to arrive triggers the listener.
     */
    final synchronized void notifyIfReady() {
        if (isNotEmpty(currentTag) ||
                isNotEmpty(hourlyTag) ||
                isNotEmpty(dailyTag)) {
        }else {
            String tag = pendingTag;

            // The timeout task is cancelled only if it was posted for this round. A timeout left
            // over from an earlier round is not touched.
            if (timeoutTask != null
                    && TextUtils.equals(timeoutTask.requestTag, tag)) {
                AccuExecutor.cancel(timeoutTask);
            }

            if (listener != null) {
                listener.onWeatherUpdated(weather, locationKey, tag, requestState);
            }

            // Clearing the round tag lets a later reading of pendingTag tell that this round has
            // already been reported.
            setPendingTag(null);
        }
    }

    /**
     * Returns the round tag so the caller can match it against the tag passed to onWeatherUpdated.
     * With force set, all three parts are requested even when the cache reports nothing stale.
     */
    public String requestWeather(boolean force) {
        // flags: 1 = current, 2 = hourly, 3 = daily
        int flags = ResponseCache.getStaleFlags(locationKey);
        boolean needCurrent = ResponseCache.hasFlag(flags, 1);
        boolean needHourly = ResponseCache.hasFlag(flags, 2);
        boolean needDaily = ResponseCache.hasFlag(flags, 3);

        boolean shouldRequest = needCurrent || needHourly || needDaily;
        long currentTime = System.currentTimeMillis();

        // Part code -1 marks the whole round; FetchTask builds the part tags from this same
        // timestamp using codes 1, 2 and 3.
        String tag = RequestTags.buildAt(locationKey,
                -1, currentTime);

        // The round tag and a fresh requestState are set before any work is queued, so no reply
        // can be checked against the previous round's state.
        setPendingTag(tag);
        requestState.reset();
        requestState.setAllTag(tag);
        // Example: with force false and no stale flag, no request is sent; after 1000 ms
        // NotifyListenerTask reports all three parts as code 2.
        if (!force && !shouldRequest) {
            AccuExecutor.postDelayed(new NotifyListenerTask(this), 1000);
        } else {
            ExecutorHolder.getExecutor().execute(
                    new FetchTask(this, force, needCurrent,
                            currentTime, needHourly, needDaily, tag));

            // Reads the field back rather than returning the local tag, so the value depends on
            // how far the queued FetchTask has got by this point.
            tag = pendingTag;
        }

        return tag;
    }

    /**
     * Takes the same lock as notifyIfReady. After this returns, requests sent later carry a null
     * callback.
     */
    public synchronized void clearListener() {
        listener = null;
        callback = null;
    }

    /**
     * Only requests sent after this call use the new service; requests already sent are not
     * affected.
     */
    public void setService(AccuWeatherRequest service) {
        this.service = service;
    }

    /**
     * type uses the part codes: 1 current, 2 hourly, 3 daily. Any other value gives false.
     */
    public synchronized boolean isTagSet(int type) {
        boolean set = false;

        switch (type) {
            case 1:
                set = isNotEmpty(currentTag);
                break;
            case 2:
                set = isNotEmpty(hourlyTag);
                break;
            case 3:
                set = isNotEmpty(dailyTag);
                break;
        }

        return set;
    }

    /**
     * True only while all three part requests are outstanding. The calls to isTagSet re-enter the
     * lock this method already holds.
     */
    public synchronized boolean areAllTagsSet() {
        return isTagSet(1) && isTagSet(2)
                && isTagSet(3);
    }

    /**
     * Same as requestWeather(false): the service is contacted only if the cache reports a stale
     * part.
     */
    public String refresh() {
        return requestWeather(false);
    }

    /**
     * Runs the same stale check as requestWeather without sending anything or changing any tag.
     */
    public boolean hasStaleData() {
        int flags = ResponseCache.getStaleFlags(locationKey);
        boolean needCurrent = ResponseCache.hasFlag(flags,
                1);
        boolean needHourly = ResponseCache.hasFlag(flags,
                2);
        boolean needDaily = ResponseCache.hasFlag(flags, 3);

        return needCurrent || needHourly || needDaily;
    }

    /**
     * Sends all three parts on the calling thread, whatever the cache says. Unlike requestWeather,
     * it uses request code 1, posts no timeout and leaves requestState as it was. A
     * RemoteException from any send reaches the caller, and parts already sent stay outstanding.
     */
    public String requestAll() throws RemoteException {
        long current = System.currentTimeMillis();

        String tag = RequestTags.buildAt(locationKey,
                -1, current);
        String ct = RequestTags.buildAt(locationKey,
                1, current);
        String dt = RequestTags.buildAt(locationKey,
                3, current);
        String ht = RequestTags.buildAt(locationKey,
                2, current);

        // set the tags before any request is initiated
        setPendingTag(tag);
        setHourlyTag(ht);
        setDailyTag(dt);
        setCurrentTag(ct);

        RAccuCurrParams accuCurrParams = new RAccuCurrParams();
        accuCurrParams.mRequestTag = ct;
        accuCurrParams.locationKey = this.locationKey;
        accuCurrParams.needPhotos = false;
        accuCurrParams.detail = true;
        accuCurrParams.requestCode = 1;
        accuCurrParams.languageCode = LanguageHelper.getLanguageCode();

        service.requestCurrentWeather(accuCurrParams, callback);

        RAccuHourlyParams hourlyParams = new RAccuHourlyParams();
        hourlyParams.mRequestTag = ht;
        // 12 hours here, while FetchTask asks for 24.
        hourlyParams.hourCount = 12;
        hourlyParams.detail = true;
        hourlyParams.mbIsDiskCache = true;
        hourlyParams.locationKey = this.locationKey;
        hourlyParams.requestCode = 1;
        hourlyParams.languageCode = LanguageHelper.getLanguageCode();

        service.requestHourlyWeather(hourlyParams, callback);

        RAccuDailyParams dailyParams = new RAccuDailyParams();
        dailyParams.mRequestTag = dt;
        dailyParams.dayCount = 10;
        dailyParams.locationKey = this.locationKey;
        dailyParams.mbIsDiskCache = true;
        dailyParams.detail = true;
        dailyParams.requestCode = 1;
        dailyParams.languageCode = LanguageHelper.getLanguageCode();

        service.requestDailyWeather(dailyParams, callback);
        return tag;
    }


    /**
     * Carries only a request tag. The timeout field has this type so that notifyIfReady can
     * compare the tag before cancelling the task.
     */
    static class EmptyTask implements Runnable {

        protected String requestTag;

        public EmptyTask(String tag) {
            requestTag = tag;
        }

        @Override
        public void run() {
            // Nothing to do
        }

    }

}

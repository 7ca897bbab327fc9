/*
 * Timeout step for a fetch, carrying the tag of the request it guards.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

import android.text.TextUtils;

class FetchTimeoutTask extends AccuWeatherFetcher.EmptyTask {
    FetchTimeoutTask(FetchTask owner, String tag) {
        super(tag);
        this.owner = owner;
    }

    final FetchTask owner;

    @Override
    public void run() {
        // A different pending tag, including a cleared one, leaves the fetcher untouched.
        if (TextUtils.equals(owner.owner.pendingTag, requestTag)) {
            owner.owner.setCurrentTag(null);
            owner.owner.setHourlyTag(null);
            owner.owner.setDailyTag(null);
            owner.owner.setPendingTag(null);

            // Sets all three codes to 1, which ResponseCodes reads as not ok because only 0 counts
            // as success, then reports that state to the listener under this tag.
            owner.owner.requestState.setAllTag(requestTag);
            owner.owner.requestState.setHoursCode(1);
            owner.owner.requestState.setDaysCode(1);
            owner.owner.requestState.setCurrentCode(1);

            if(owner.owner.listener != null){
                owner.owner.listener.onWeatherUpdated(
                        owner.owner.weather,
                        owner.owner.locationKey,
                        requestTag,
                        owner.owner.requestState);
            }
        }
    }
}

/*
 * Retry click handler: shows the loading view, hides the error view, then asks TipsActivity to
 * request tips again.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.view.View;

class TipsRetryListener implements View.OnClickListener {
    final TipsActivity activity;

    TipsRetryListener(TipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        activity.requestTips();
    }
}

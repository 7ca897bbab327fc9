/*
 * Opens the tips screen through Navigator with the weather, location key, UV index and maximum
 * temperature of the card's tipsData, read at click time so the last accepted data is used.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.tips;

import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.Navigator;

class CardClickListener implements View.OnClickListener {
    final TipsWeatherCardView cardView;

    CardClickListener(TipsWeatherCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        Navigator.startTips(cardView.getContext(), cardView.tipsData.weather, cardView.tipsData.locationKey, cardView.tipsData.uvIndex, cardView.tipsData.maxTemp);
    }
}

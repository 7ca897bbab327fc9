/*
 * Binds current wind data to a direction view and a speed view, each with a title. The child views
 * are looked up after XML inflation, so setData works only once onFinishInflate has run. The
 * direction comes from the English direction text and the speed from the gust speed's metric
 * value, which the speed view treats as km/h.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import base.aidl.RAccuCurrentWeather;
import base.aidl.RAccuValueWrapper;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeather;

public class WindCard extends CardView {
    private WindDirectionView directionView;
    private WindSpeedView speedView;

    private TextView directionTitle;
    private TextView speedTitle;


    public WindCard(Context context) {
        super(context);
    }

    public WindCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The constructors inflate nothing, so the child views must come from the card's XML content.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        directionView = findViewById(R.id.wind_direction_view);
        speedView = findViewById(R.id.wind_speed_view);

        directionTitle = findViewById(R.id.card_direction_title);
        speedTitle = findViewById(R.id.card_speed_title);
    }

    public void setData(AccuWeather weather){
        RAccuCurrentWeather currentWeather = weather.mRAccuCurrentWeather;

        String direction = currentWeather.wind.directionValue.english;
        // An empty direction leaves both the title and the arrow as they were.
        if(!TextUtils.isEmpty(direction)){
            directionTitle.setText(WindUnitFormatter.directionResId(direction));
            // The arrow swings for 1000 ms, and the view ignores a new request while a swing is
            // running.
            directionView.animateDirection(direction, 1000);
        }

        RAccuValueWrapper speedWrapper = currentWeather.windGustSpeed;
        // Without a gust value, the speed shows zero, the title shows a placeholder and no
        // animation starts.
        if(speedWrapper == null){
            speedView.setWindSpeed(0);
            speedTitle.setText("--");
        }else{
            // setWindSpeed has to come first, because startAnimations reads the speed it stores.
            speedView.setWindSpeed(speedWrapper.metricValue.value);
            speedTitle.setText(WindUnitFormatter.descriptionResId(speedWrapper.metricValue.value));
            speedView.startAnimations();
        }
    }
}

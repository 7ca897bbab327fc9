/*
 * Turns a WindSpeedView's fan image to each value of its animator. The Integer cast fits the 0 to
 * 360 int animator built by startAnimations.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class FanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindSpeedView view;
    FanUpdateListener(WindSpeedView windSpeedView) {
        this.view = windSpeedView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int fanR = (Integer) animator.getAnimatedValue();
        ViewHelper.setRotation(view.fanView, fanR);
    }
}

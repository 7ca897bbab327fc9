/*
 * Rotates a WindSpeedView's arrow image to each value of its animator. The Float cast fits the
 * float animator that startAnimations builds.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ArrowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindSpeedView view;
    ArrowUpdateListener(WindSpeedView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float rotation = (Float) animator.getAnimatedValue();
        ViewHelper.setRotation(view.arrowView, rotation);
    }
}

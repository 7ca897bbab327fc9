/*
 * Applies each value of the direction animator as the rotation of a WindDirectionView's arrow. The
 * Integer cast matches the int animator that animateDirection creates.
 */
package mobi.rennovik.weather.widget.cloudstorm.cards.wind;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class DirectionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WindDirectionView view;

    DirectionUpdateListener(WindDirectionView view){
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int rotate = (Integer) animator.getAnimatedValue();
        ViewHelper.setRotation(view.arrowView, rotate);
    }
}

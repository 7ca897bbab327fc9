/*
 * Runs the splash check on the looper it is built with. It acts only on message 1 and ignores any
 * other code.
 */
package mobi.rennovik.weather.widget.cloudstorm.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashChecker owner;

    SplashHandler(SplashChecker owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Without any stored city the weather has to be loaded first
                if (!owner.weatherManager.hasCities()) {
                    owner.startCheck();
                } else {
                    // Success is reported without creating a loader, so onFinished is not called
                    // on this path.
                    owner.listener.onSuccess();
                }
                break;
        }

    }
}

/*
 * Runnable carrying one indices result to TipsActivity: result code 0 shows the list of tips, any
 * other code shows the error view.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import java.util.List;

class TipsLoadTask implements Runnable {
    final TipsCallback parent;
    final int resultCode;
    final List items;

    TipsLoadTask(TipsCallback parent, int resultCode, List result) {
        this.parent = parent;
        this.resultCode = resultCode;
        this.items = result;
    }

    @Override
    public void run() {
        // Anything thrown while updating the activity is caught here, so the task always ends
        // without propagating it.
        try {
            if (this.resultCode == 0) {
                parent.activity.showTips(items);
            } else {
                parent.activity.showError();
            }
        } catch (Throwable e) {
        }
    }
}

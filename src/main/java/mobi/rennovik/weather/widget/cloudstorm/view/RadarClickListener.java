/*
 * Opens a RadarTypeDialog on each click, passing the radar view's context and the radar view
 * itself, which implements the dialog's select listener.
 */
package mobi.rennovik.weather.widget.cloudstorm.view;

import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.dialog.RadarTypeDialog;

class RadarClickListener implements View.OnClickListener {
    final RadarView radarView;

    RadarClickListener(RadarView radarView) {
        this.radarView = radarView;
    }

    @Override
    public void onClick(View v) {
        new RadarTypeDialog(radarView.getContext(), radarView).show();
    }

}

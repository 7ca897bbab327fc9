/*
 * On OK, maps the checked button id to a RadarType, stores its desc under "radar_type", notifies
 * the dialog's listener and dismisses the dialog.
 */
package mobi.rennovik.weather.widget.cloudstorm.dialog;

import android.view.View;

import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.radar.RadarType;

class RadarTypeOkListener implements View.OnClickListener {
    final RadarTypeDialog dialog;

    RadarTypeOkListener(RadarTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = dialog.radarTypeGroup.getCheckedRadioButtonId();
        RadarType type = RadarType.obtain(id);
        SelfSharedPrefs.setString(dialog.getContext(), "radar_type", type.desc());
        dialog.listener.onRadarTypeSaved();
        dialog.dismiss();
    }
}

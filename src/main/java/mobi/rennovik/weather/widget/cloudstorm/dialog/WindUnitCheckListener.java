/*
 * Saves and broadcasts the wind unit as soon as the selection changes, before OK is pressed. The
 * m/s and mph buttons are matched by id; any other id falls to km/h, so a cleared group, which
 * reports -1, also selects KmPerH.
 */
package mobi.rennovik.weather.widget.cloudstorm.dialog;

import android.widget.RadioGroup;

import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindSettings;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindType;

class WindUnitCheckListener implements RadioGroup.OnCheckedChangeListener {
    final WindUnitDialog dialog;

    WindUnitCheckListener(WindUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == dialog.metersPerSecondButton.getId()){
            WindSettings.setWindType(WindType.MPerS);
            WindSettings.notifyWindUnitChanged(WindType.MPerS);
        }else if (checkedId == dialog.milesPerHourButton.getId()){
            WindSettings.setWindType(WindType.MilePerH);
            WindSettings.notifyWindUnitChanged(WindType.MilePerH);
        }else{
            WindSettings.setWindType(WindType.KmPerH);
            WindSettings.notifyWindUnitChanged(WindType.KmPerH);
        }
    }
}

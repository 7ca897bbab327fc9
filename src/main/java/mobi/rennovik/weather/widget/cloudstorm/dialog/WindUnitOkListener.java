/*
 * Only dismisses the dialog, because WindUnitCheckListener saves the unit whenever the selection
 * changes.
 */
package mobi.rennovik.weather.widget.cloudstorm.dialog;

import android.view.View;

class WindUnitOkListener implements View.OnClickListener {
    final WindUnitDialog dialog;

    WindUnitOkListener(WindUnitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Builds the unit settings screen from the saved values: the temperature and precipitation
 * switches are sized and placed into their preference rows, and the wind row shows the saved wind
 * type's value. The activity is the listener for both switches, the wind row and the wind dialog,
 * so each callback writes its choice at once. The wind row's status is read again only in
 * onDismiss, after WindUnitDialog has saved whatever was picked.
 */
package mobi.rennovik.weather.widget.cloudstorm.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import mobi.rennovik.weather.widget.cloudstorm.BaseToolbarActivity;
import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationFormatter;
import mobi.rennovik.weather.widget.cloudstorm.cards.rain.PrecipitationType;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindSettings;
import mobi.rennovik.weather.widget.cloudstorm.dialog.WindUnitDialog;
import mobi.rennovik.weather.widget.cloudstorm.utils.DegreeType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;
import mobi.rennovik.weather.widget.cloudstorm.utils.TemperatureUtils;
import mobi.rennovik.weather.widget.cloudstorm.view.PrecipitationSelector;
import mobi.rennovik.weather.widget.cloudstorm.view.SwitchView;
import mobi.rennovik.weather.widget.cloudstorm.view.TemperatureUnitSwitch;

/**
 * Unit settings: temperature and precipitation switches, and a wind row that opens WindUnitDialog.
 * Each choice is saved as soon as it is made.
 */
public class SettingsActivity extends BaseToolbarActivity implements
        TemperatureUnitSwitch.OnTypeChangedListener, SwitchView.SwitchListener,
        View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Kept as a field because onDismiss has to reach the same row again to refresh its status.
     */
    private CheckBoxPreference windRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initActionBar();
        setTitleText(getString(R.string.settings_title));

        TemperatureUnitSwitch temperatureSwitch = new TemperatureUnitSwitch(this);
        temperatureSwitch.setSwitch(TemperatureUtils.getTemperatureUnit());
        temperatureSwitch.setSwitchListener(this);
        addSwitch(R.id.settings_temperature_unit, temperatureSwitch);

        PrecipitationSelector precipitationSelector = new PrecipitationSelector(this);
        precipitationSelector.setSwitch(PrecipitationFormatter.getPreferredUnit());
        precipitationSelector.setSwitchListener(this);
        addSwitch(R.id.settings_precipitation_unit, precipitationSelector);

        windRow = findViewById(R.id.settings_wind_unit);
        // The status text is the value() of the wind type that WindSettings returns; onDismiss
        // repeats this exact read.
        windRow.setStatus(WindSettings.getWindType().value());
        windRow.setOnClickListener(this);
    }

    /**
     * Gives each switch a fixed 96 by 32 dp size, which is 144 by 48 px at density 1.5. The view
     * found by rowId must be a CheckBoxPreference, or the cast throws.
     */
    private void addSwitch(int rowId, View switchView) {
        switchView.setLayoutParams(new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(this, 96), DisplayUtils.dpToPx(this, 32)));
        ((CheckBoxPreference) findViewById(rowId)).setRightView(switchView);
    }

    /**
     * TemperatureUtils.notifyTemperatureUnitChanged only announces the unit, so it is saved first.
     */
    @Override
    public void onTypeChanged(DegreeType type) {
        TemperatureUtils.saveTemperatureUnit(type);
        TemperatureUtils.notifyTemperatureUnitChanged(type);
    }

    @Override
    public void onSwitched(Object selected) {
        // The cast relies on the precipitation selector reporting a PrecipitationType, which is
        // the only source passed this listener as a SwitchListener here.
        PrecipitationFormatter.setPreferredUnit((PrecipitationType) selected);
    }

    /**
     * The dialog saves and announces the wind unit itself; the row's status is refreshed when it
     * closes.
     */
    @Override
    public void onClick(View v) {
        // Each click builds a new dialog. Dismissal fires whether or not the unit changed, so the
        // row is always re-read from WindSettings.
        WindUnitDialog dialog = new WindUnitDialog(this);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        windRow.setStatus(WindSettings.getWindType().value());
    }
}

/*
 * Titleless dialog with three radio buttons for the wind unit. initView checks the button for the
 * current WindSettings type before attaching WindUnitCheckListener, so setting up the dialog saves
 * and broadcasts nothing. Any stored type other than MPerS or MilePerH checks km/h. Changes take
 * effect as soon as a button is checked, and OK only closes the dialog.
 */
package mobi.rennovik.weather.widget.cloudstorm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindSettings;
import mobi.rennovik.weather.widget.cloudstorm.cards.wind.WindType;

/**
 * Change the wind unit setting
 */
public class WindUnitDialog extends Dialog {

    private RadioGroup unitGroup;
    /**
     * Package-private so WindUnitCheckListener can compare their ids with the checked id.
     */
    RadioButton metersPerSecondButton;
    RadioButton milesPerHourButton;
    private RadioButton kmhButton;
    private TextView okButton;
    private Context context;
    private WindType windType;

    public WindUnitDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wind_unit_select_view);

        unitGroup = findViewById(R.id.wind_unit_group);
        metersPerSecondButton = findViewById(R.id.wind_unit_mis);
        milesPerHourButton = findViewById(R.id.wind_unit_mih);
        kmhButton = findViewById(R.id.wind_unit_kmh);

        okButton = findViewById(R.id.wind_select_ok);

        windType = WindSettings.getWindType();

        if (windType == WindType.MPerS) {
            metersPerSecondButton.setChecked(true);
        }else if (windType == WindType.MilePerH){
            milesPerHourButton.setChecked(true);
        }else{
            kmhButton.setChecked(true);
        }

        unitGroup.setOnCheckedChangeListener(new WindUnitCheckListener(this));

        okButton.setOnClickListener(new WindUnitOkListener(this));
    }
}

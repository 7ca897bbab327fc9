/*
 * Titleless dialog that adds one radio button for every RadarType and checks the one whose value
 * is saved under "radar_type" in SelfSharedPrefs. Each button's view id is set to its type's
 * resId, so RadarTypeOkListener can map the checked id back with RadarType.obtain(int). The OK
 * button is the only path that saves a choice and calls the RadarTypeSelectListener.
 */
package mobi.rennovik.weather.widget.cloudstorm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.rennovik.weather.widget.cloudstorm.R;
import mobi.rennovik.weather.widget.cloudstorm.prefs.SelfSharedPrefs;
import mobi.rennovik.weather.widget.cloudstorm.radar.RadarType;
import mobi.rennovik.weather.widget.cloudstorm.utils.DisplayUtils;

public class RadarTypeDialog extends Dialog {
    /**
     * Package-private so RadarTypeOkListener can read the checked id.
     */
    RadioGroup radarTypeGroup;

    RadarTypeSelectListener listener;

    private TextView okButton;

    public RadarTypeDialog(Context context, RadarTypeSelectListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.radar_type_select_view);

        radarTypeGroup = findViewById(R.id.radar_type_group);
        populateRadarTypes();

        okButton = findViewById(R.id.radar_select_ok);

        okButton.setOnClickListener(new RadarTypeOkListener(this));
    }

    private void populateRadarTypes() {
        // Maps the saved string back to a type; only the button for this type starts checked.
        RadarType type = RadarType.obtain(SelfSharedPrefs.getString(getContext(), "radar_type"));

        // Converts dp to pixels so spacing and the 48 dp row height match across screen densities.
        int drawablePadding = DisplayUtils.dpToPx(getContext(), 16.0F);
        int buttonHeight = DisplayUtils.dpToPx(getContext(), 48.0F);

        for (RadarType rt : RadarType.values()) {
            RadioButton itemView = new RadioButton(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, buttonHeight);
            itemView.setLayoutParams(params);

            itemView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
            // Hides the default radio circle; the selector drawable on the left shows the checked
            // state instead.
            itemView.setButtonDrawable(android.R.color.transparent);

            if (type == rt) {
                itemView.setChecked(true);
            } else {
                itemView.setChecked(false);
            }

            itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.selector_temperature_unit, 0, 0, 0);
            itemView.setCompoundDrawablePadding(drawablePadding);

            itemView.setText(rt.resId());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setTextColor(getContext().getResources().getColor(R.color.tx_c));
            // The same resId is used as label and view id, so two types with the same resId would
            // get clashing ids.
            itemView.setId(rt.resId());
            radarTypeGroup.addView(itemView);
        }
    }

    public interface RadarTypeSelectListener {
        void onRadarTypeSaved();
    }
}

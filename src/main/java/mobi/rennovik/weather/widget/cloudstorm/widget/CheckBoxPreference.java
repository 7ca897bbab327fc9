/*
 * Builds a settings row from the preference_checkbox layout and configures it in the constructor
 * from the Preference styleable attributes. checkMode chooses a switcher, a checkbox or neither.
 * Title and summary come from a resource id or literal text and are hidden when absent, and the
 * divider shows unless turned off. The useCheckBox flag, fixed at construction, decides which
 * compound button receives setEnabled and setOnCheckedChangeListener. Status and summary can later
 * be set from code, which makes their views visible.
 */
package mobi.rennovik.weather.widget.cloudstorm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;

import mobi.rennovik.weather.widget.cloudstorm.R;

public class CheckBoxPreference extends RelativeLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    private final TextView statusView;
    private final FrameLayout rightContainer;
    private final View dividerView;
    private final CompoundButton checkBox;

    /**
     * Public so callers can read or set the switcher's checked state directly.
     */
    public final CompoundButton switcher;
    
    private boolean useCheckBox;

    public CheckBoxPreference(Context context, 
            AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled only after every attribute has been read from it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Preference);

        // Inflation must come before the findViewById calls, which look up children of the
        // inflated layout.
        inflate(context, R.layout.preference_checkbox, this);

        iconView = findViewById(R.id.preference_child_icon);
        titleView = findViewById(R.id.preference_child_title);
        summaryView = findViewById(R.id.preference_child_summary);
        statusView = findViewById(R.id.preference_child_status);
        rightContainer = findViewById(R.id.preference_child_right);
        switcher = findViewById(R.id.preference_child_switcher);
        checkBox = findViewById(R.id.preference_child_checkbox);
        dividerView = findViewById(R.id.preference_child_divider);
        
        // check mode
        switch (ta.getInt(R.styleable.Preference_checkMode, 0)) {
        // Mode 0 is also the default. Modes 0 and 1 route enable and listener calls to the
        // switcher, and mode 2 routes them to the checkbox. Mode 1 leaves the checkbox as the
        // layout inflates it, and unknown values leave both buttons that way with useCheckBox
        // false.
        case 0: // none
            switcher.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            useCheckBox = false;
            break;
        case 1: // switcher
            switcher.setVisibility(View.VISIBLE);
            useCheckBox = false;
            break;
        case 2: // checkbox
            checkBox.setVisibility(View.VISIBLE);
            useCheckBox = true;
            break;
        }

        // title
        int titleId = ta.getResourceId(R.styleable.Preference_title, 0);
        CharSequence title = ta.getText(R.styleable.Preference_title);
        // A resource id takes precedence. A literal string in the attribute gives id 0 and is
        // taken from getText instead.
        if (titleId != 0) {
            titleView.setText(titleId);
            titleView.setVisibility(View.VISIBLE);
        } else if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; a value of 0 keeps the
        // layout's text size.
        float titleSize = ta.getDimension(R.styleable.Preference_titleSize, 0);
        if (titleSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        
        // summary
        int summaryId = ta.getResourceId(R.styleable.Preference_summary, 0);
        CharSequence summary = ta.getText(R.styleable.Preference_summary);
        if (summaryId != 0) {
            summaryView.setText(summaryId);
            summaryView.setVisibility(View.VISIBLE);
        } else if (summary != null) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
        
        // divider visibility
        if (ta.getBoolean(R.styleable.Preference_showDivider, true)) {
            // The divider is shown unless showDivider is explicitly false.
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
        
        ta.recycle();
        
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }

    public void setRightView(View view) {
        // Replaces any earlier right-side view, so the container holds at most one child set
        // through here.
        rightContainer.removeAllViews();
        rightContainer.addView(view);
    }
    
    public void setDividerVisibility(int visibility) {
        dividerView.setVisibility(visibility);
    }
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the button chosen by check mode follows the enabled state, and the whole row fades
        // to 40% alpha when disabled.
        if (useCheckBox) {
            checkBox.setEnabled(enabled);
        } else {
            switcher.setEnabled(enabled);
        }
        ViewHelper.setAlpha(this, enabled ? 1.0f : 0.4f);
    }
    
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        if (useCheckBox) {
            checkBox.setOnCheckedChangeListener(l);
        } else {
            switcher.setOnCheckedChangeListener(l);
        }
    }
    
    public void setStatus(int resId) {
        // Calling either setStatus overload makes the status line visible; nothing here hides it
        // again.
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(resId);
        }
    }
    
    public void setStatus(CharSequence status) {
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(status);
        }
    }
    
    public void setSummary(int resId) {
    	// Shows the summary even when the constructor hid it because no summary attribute was
    	// given.
    	if (summaryView.getVisibility() != View.VISIBLE) {
    		summaryView.setVisibility(View.VISIBLE);
    	}
        summaryView.setText(resId);
    }
    
    public void setSummary(String summary) {
    	if (summaryView.getVisibility() != View.VISIBLE) {
    		summaryView.setVisibility(View.VISIBLE);
    	}
        summaryView.setText(summary);
    }
    
    public void setTitle(String text) {
        titleView.setText(text);
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}

/*
 * Wraps one application-wide Toast whose custom view, an icon and a text field from
 * toast_default_layout, is inflated once and reused for every message. getInstance builds the
 * Toast lazily on the application context. Each show call updates that view, sets a short duration
 * and shows the same Toast instance again.
 */
package mobi.rennovik.weather.widget.cloudstorm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mobi.rennovik.weather.widget.cloudstorm.App;
import mobi.rennovik.weather.widget.cloudstorm.R;

/**
 * 自定义Toast
 */
public class ToastUtils extends Toast {

    private final Context context;
    private static ToastUtils instance;
    private ImageView imageView;
    private TextView textView;
    private View view;

    private ToastUtils(Context context) {
        super(context);
        this.context = context;
        this.initView(this.context);
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils(App.getAppContext());
        }

        return instance;
    }

    private void initView(Context context) {
        this.view = View.inflate(this.context, R.layout.toast_default_layout,null);
        this.imageView = this.view.findViewById(R.id.toast_img);
        this.textView = this.view.findViewById(R.id.toast_text);
        this.setView(this.view);
    }

    private void showToastWithIcon(CharSequence msg, int iconId) {
        // An iconId of zero or less hides the icon; showToastText always passes 0, so text toasts
        // never show an icon.
        if (iconId > 0) {
            this.imageView.setVisibility(View.VISIBLE);
            this.imageView.setImageResource(iconId);
        } else {
            this.imageView.setVisibility(View.GONE);
        }

        // A null or empty message leaves the text from the previous toast in place.
        if (!TextUtils.isEmpty(msg)) {
            this.textView.setText(msg);
        }

        this.setDuration(Toast.LENGTH_SHORT);
        this.show();
    }

    /**
     * Resolves the string resource through the application context's resources and shows it as a
     * text toast.
     */
    public void showToastResId(int resId) {
        this.showToastText(this.context.getResources().getString(resId));
    }

    public void showToastText(CharSequence msg) {
        this.showToastWithIcon(msg, 0);
    }
}

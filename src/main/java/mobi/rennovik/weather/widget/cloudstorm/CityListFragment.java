/*
 * Navigation drawer fragment that lists the saved cities from the AccuWeatherManager singleton and
 * offers an edit toggle, an add-city entry, a settings entry and the app version name. onCreate
 * must run before onCreateView, because initViews fills the list through cityManager. The
 * adapter's rows are replaced only by refreshCityList, which runs once when the view is built and
 * again whenever the manager sends a message with action 5. The fragment and its inner adapter
 * share editMode and cityManager. Tapping a row makes that city current on the manager and calls
 * the CityListListener.
 */
package mobi.rennovik.weather.widget.cloudstorm;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.aidl.RAccuCity;

import mobi.rennovik.weather.widget.cloudstorm.accu.AccuMessage;
import mobi.rennovik.weather.widget.cloudstorm.accu.AccuWeatherManager;
import mobi.rennovik.weather.widget.cloudstorm.utils.ToastUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CityListFragment extends Fragment implements View.OnClickListener, Observer {
    /**
     * Stays null until setListener is called, and onItemClick calls it without a check, so it must
     * be set before any row can be tapped.
     */
    private CityListListener listener;

    private FrameLayout editContainer;
    private ImageView editIcon;

    private RelativeLayout addCityContainer;
    private RelativeLayout settingContainer;

    private ListView listView;
    private CityListAdapter cityAdapter;
    /**
     * Toggled by the edit button, read in getView to show delete buttons, and cleared when a city
     * is selected.
     */
    private boolean editMode;

    private Context context;
    private AccuWeatherManager cityManager;

    /**
     * Looks up this package's own PackageInfo; any exception leaves the result null, and that null
     * goes straight to the version TextView.
     */
    private String getVersionName() {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
        } catch (Exception ignore) {
            // Do nothing
        }

        return versionName;
    }

    private void initViews(View view) {
        editContainer = view.findViewById(R.id.edit_container);
        editIcon = view.findViewById(R.id.edit);

        addCityContainer = view.findViewById(R.id.add_city_container);

        settingContainer = view.findViewById(R.id.setting_container);

        listView = view.findViewById(R.id.list_view);
        cityAdapter = new CityListAdapter(getActivity());
        listView.setAdapter(cityAdapter);
        // Must run after the adapter is created and addCityContainer is found, because
        // refreshCityList uses both.
        refreshCityList();
        listView.setOnItemClickListener(cityAdapter);

        TextView versionNameView = view.findViewById(R.id.version_name);
        String versionName = getVersionName();
        versionNameView.setText(versionName);

        editContainer.setOnClickListener(this);
        addCityContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);
    }

    private void refreshCityList() {
        List<RAccuCity> cities = cityManager.getCityList();
        cityAdapter.setCities(cities);

        // The add-city entry hides once three or more cities exist; with 2 cities it shows, and
        // with 3 it is GONE and takes no space.
        if (cities.size() >= 3) {
            addCityContainer.setVisibility(View.GONE);
        } else {
            addCityContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2_drawer, container, false);
        initViews(view);

        return view;
    }

    /**
     * Sets context and cityManager, which initViews and onClick rely on. The observer added here
     * is removed in onDestroy().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for getVersionName and startSettings, which run later.
        context = getContext();
        cityManager = AccuWeatherManager.getInstance();
        cityManager.addObserver(this);
    }

    public void setListener(CityListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Flips the edit icon and editMode, then refresh() makes the list rebind its rows so each
        // delete button picks up the new mode.
        if (id == R.id.edit_container) {

            if (editMode) {
                editIcon.setImageResource(R.mipmap.ic_edit_n);
                editMode = false;
            } else {
                editIcon.setImageResource(R.mipmap.ic_edit);
                editMode = true;
            }

            cityAdapter.refresh();
        } else if (id == R.id.setting_container) {
            Navigator.startSettings(context);
        } else if (id == R.id.add_city_container) {
            Navigator.startAddCity(getActivity(), false);
        }
    }

    public interface CityListListener {
        void onCitySelected();
    }

    /**
     * Holds its own copy of the city list and handles both row taps and taps on each row's delete
     * button.
     */
    private class CityListAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {
        private List<RAccuCity> cities = new LinkedList<>();
        private LayoutInflater inflater;

        public CityListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        /**
         * A null list is ignored and the old rows stay; otherwise the contents are copied in, so
         * later changes to the caller's list don't reach the adapter.
         */
        public void setCities(List<RAccuCity> cities) {
            if (cities != null) {
                this.cities.clear();
                this.cities.addAll(cities);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row is inflated only when there is no recycled view; the holder is cached in the
            // tag and the delete listener is attached once per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_main2_drawer_city_list_itm, null);

                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.locating_city_icon);
                holder.name = convertView.findViewById(R.id.city_name);
                holder.deleteContainer = convertView.findViewById(R.id.delete_container);
                holder.deleteContainer.setOnClickListener(this);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            RAccuCity city = cities.get(position);
            if (city.cityType == RAccuCity.CityType.LOCATING) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            holder.name.setText(city.localizedName);

            // The position is stored on every bind because recycled rows would otherwise keep the
            // position from their earlier use; onClick reads it back.
            holder.deleteContainer.setTag(position);
            // Delete shows only in edit mode with more than one city; with editMode true and 1
            // city it stays hidden.
            boolean showDeleteButton = editMode && (getCount() > 1);
            holder.deleteContainer.setVisibility(showDeleteButton ? View.VISIBLE : View.INVISIBLE);

            return convertView;
        }

        @Override
        public void onClick(View v) {

            // Counts the manager's current list rather than this copy; with fewer than two cities
            // a toast appears and nothing is removed, so the last city can't be deleted.
            List<RAccuCity> cities = cityManager.getCityList();
            if (cities.size() < 2) {
                ToastUtils.getInstance().showToastText(getString(R.string.delete_city_error));
                return;
            }

            int position = (int) v.getTag();
            // The city comes from the adapter's copy at the tagged position, not from the
            // manager's list fetched above.
            RAccuCity city = (RAccuCity) getItem(position);

            cityManager.removeCity(city);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RAccuCity city = (RAccuCity) getItem(position);
            cityManager.setCurrentCity(city);
            editMode = false;

            listener.onCitySelected();
        }

        public class ViewHolder {
            ImageView icon;
            TextView name;
            FrameLayout deleteContainer;
        }
    }

    /**
     * Unregisters the observer added in onCreate(Bundle), so no more updates reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cityManager.deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data must be an AccuMessage, or the cast throws.
        AccuMessage message = (AccuMessage) data;

        // Only action 5 reloads the list; any other action is ignored.
        switch (message.action) {
            case 5:
                refreshCityList();
                break;
            default:
                break;
        }

    }
}

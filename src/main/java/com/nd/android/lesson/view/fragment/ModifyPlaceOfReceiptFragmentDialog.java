/*
 * Dialog for picking an address as province, city and district on three linked wheels.
 * loadAddressData reads the address.json asset into a province name array plus two lookup maps,
 * province to cities and city to districts, and the wheels cascade through them: a province change
 * rebuilds the city wheel, which rebuilds the district wheel, each reset to its first entry.
 * Arguments named province, city and district preselect an address, and confirm hands the three
 * names to the hosting activity, which must implement AddressListener.
 */
package com.nd.android.lesson.view.fragment;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.advertisement.model.Address;
import com.nd.hy.android.hermes.assist.advertisement.model.CityModel;
import com.nd.hy.android.hermes.assist.advertisement.model.DistrictModel;
import com.nd.hy.android.hermes.assist.advertisement.model.ProvinceModel;
import com.nd.hy.android.hermes.assist.listener.OnWheelChangedListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.util.ResourceUtils;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyPlaceOfReceiptFragmentDialog extends AssistDialogFragment implements
        View.OnClickListener, OnWheelChangedListener {

    /**
     * Clicks on the root container, like cancel, only dismiss the dialog.
     */
    LinearLayout rootLayout;

    TextView cancelButton;

    TextView confirmButton;

    WheelView provinceWheel;

    WheelView cityWheel;

    WheelView districtWheel;

    /**
     * Province names in province wheel order; zero-length when the asset could not be read.
     */
    protected String[] provinces;
    /**
     * Names currently shown on the three wheels; these are what confirm reports.
     */
    protected String    selectedProvince;
    protected String    selectedCity;
    protected String    selectedDistrict;

    /**
     * Province name to its city names, in city wheel order.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * City name to its district names; keyed by city name alone, so a name used in two provinces
     * keeps the districts put last.
     */
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    private String savedProvince;
    private String savedCity;
    private String savedDistrict;
    /**
     * Hosting activity, cast in onAttach; it receives the names on confirm.
     */
    private AddressListener listener;
    private String fullAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_select_area_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViews();

        provinceWheel.setWheelBackground(ResourceUtils.getColor(R.color.common_wheel_view_wheel_bg));
        provinceWheel.setWheelForeground(R.drawable.wheel_val_holo);

        cityWheel.setWheelBackground(ResourceUtils.getColor(R.color.common_wheel_view_wheel_bg));
        cityWheel.setWheelForeground(R.drawable.wheel_val_holo);

        districtWheel.setWheelBackground(ResourceUtils.getColor(R.color.common_wheel_view_wheel_bg));
        districtWheel.setWheelForeground(R.drawable.wheel_val_holo);

        // Listeners go on before the wheels are filled, and restoreArguments runs last because it
        // needs the loaded names to find wheel positions.
        bindListeners();

        setupWheels();
        restoreArguments();
    }

    private void findViews() {
        rootLayout = (LinearLayout) getView().findViewById(R.id.ll_area_root);
        cancelButton = (TextView) getView().findViewById(R.id.tv_cancle);
        confirmButton = (TextView) getView().findViewById(R.id.tv_confirm);
        provinceWheel = (WheelView) getView().findViewById(R.id.wv_province);
        cityWheel = (WheelView) getView().findViewById(R.id.wv_city);
        districtWheel = (WheelView) getView().findViewById(R.id.wv_area);
    }

    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Bottom_dialog);

        // The back key can close the dialog without reporting a selection.
        setCancelable(true);
    }


    @Override
    public void onClick(View v) {
        // Only confirm reports a selection; root and cancel clicks fall through to dismiss alone.
        if (v.getId() == R.id.tv_confirm) {
            saveSelection();
            // Names are reported as three separate callbacks, in the order province, city,
            // district.
            listener.onProvinceSelected(selectedProvince);
            listener.onCitySelected(selectedCity);
            listener.onDistrictSelected(selectedDistrict);
        }
        dismiss();
    }

    /**
     * Parses the asset with Gson into ProvinceModel objects, takes the first province, its first
     * city and that city's first district as defaults, then flattens the tree into provinces,
     * cityMap and districtMap.
     */
    protected void loadAddressData() {
        List<ProvinceModel> provincList = null;
        AssetManager asset = getActivity().getAssets();
        try {
            InputStreamReader inputStream = new InputStreamReader(
                    asset.open("address.json"));
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
            provincList = gson.fromJson(inputStream, Address.class).getProvinceList();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 初始化默认选中的省、市、区
        if (null != provincList && !provincList.isEmpty()) {
            selectedProvince = provincList.get(0).getName();
            List<CityModel> cityList = provincList.get(0).getCityList();
            if (null != cityList && !cityList.isEmpty()) {
                selectedCity = cityList.get(0).getName();
                List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                if (null != districtList && !districtList.isEmpty()) {
                    selectedDistrict = districtList.get(0).getName();
                }
            }
        }

        if (null == provincList) {
            provincList = new ArrayList<ProvinceModel>();
        }
        provinces = new String[provincList.size()];
        for (int i = 0; i < provincList.size(); i++) {
            // 遍历省份
            provinces[i] = provincList.get(i).getName();
            List<CityModel> cityList = provincList.get(i).getCityList();
            String[] cities = new String[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                // 遍历城市
                List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                cities[j] = cityList.get(j).getName();
                String[] districts = new String[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    // 遍历县
                    DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
                            .get(k).getCode(), districtList.get(k).getZipcode());
                    districts[k] = districtModel.getName();
                }
                districtMap.put(cities[j], districts);
            }
            cityMap.put(provincList.get(i).getName(), cities);
        }
    }

    /**
     * Initializes wheel selector wheels
     */
    private void setupWheels() {


        // Data must be loaded before the province adapter is built from provinces.
        loadAddressData();

        provinceWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), provinces));
        // 设置可见条目数量
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);

        // Fills the city wheel, and through it the district wheel, for whatever province the wheel
        // currently shows.
        updateCities();
        updateDistricts();
    }

    /**
     * Updates the city wheel
     */
    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        // An empty provinces array gives an empty province name, which has no map entry and falls
        // back to one blank city.
        selectedProvince = provinces.length > 0 ? provinces[pCurrent] : "";
        String[] cities = cityMap.get(selectedProvince);
        if (cities == null) {
            // A single blank entry keeps the wheel non-empty when the province has no cities in
            // cityMap.
            cities = new String[]{
                    ""};

        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), cities));
        // The first city becomes the selection; e.g. a province with cities {X, Y} selects X.
        cityWheel.setCurrentItem(0);
        if (cities.length > 0)
            selectedCity = cities[0];
        else selectedCity = "";

        updateDistricts();
    }


    /**
     * Updates the area wheel
     */
    private void updateDistricts() {
        // Re-reads the city from the city wheel, so this also serves the city wheel's change
        // handler; index 2 of {X, Y, Z} selects Z.
        int cityCurrent = cityWheel.getCurrentItem();
        String[] cities = cityMap.get(selectedProvince);
        selectedCity = cities != null && cities.length > 0 ? cities[cityCurrent] : "";


        String[] districts = districtMap.get(selectedCity);
        // A city with no map entry, including the blank fallback, shows one blank district.
        if (districts == null) {
            districts = new String[]{
                    ""};

        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), districts));
        districtWheel.setCurrentItem(0);

        if (districts.length > 0) {
            selectedDistrict = districts[0];
        } else selectedDistrict = "";

    }

    /**
     * Stores the current selection and builds the full address
     */
    private void saveSelection() {
        savedProvince = selectedProvince;
        savedCity = selectedCity;
        savedDistrict = selectedDistrict;

        // Names are joined with no separator, so A, B and C give ABC.
        fullAddress = savedProvince + savedCity + selectedDistrict;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity; each level only rebuilds the wheels below it.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // District changes just take the new index from the current city's array, rebuilding
            // nothing.
            String[] districts = districtMap.get(selectedCity);
            selectedDistrict = districts[newValue];
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement AddressListener.
        listener = (AddressListener) activity;
    }

    public interface AddressListener {
        void onProvinceSelected(String province);

        void onCitySelected(String city);

        void onDistrictSelected(String district);
    }

    /**
     * Moves the wheels to the address passed in arguments; without a non-null province argument
     * the wheels keep their defaults.
     */
    private void restoreArguments() {
        Bundle args = getArguments();
        if (args != null && args.get("province") != null) {
            if (args.containsKey("province")) {
                // An empty province string keeps the loaded defaults, and the wheels are
                // repositioned to those.
                if (!args.getString("province").isEmpty()) {
                    selectedProvince = args.getString("province");
                    selectedCity = args.getString("city");
                    selectedDistrict = args.getString("district");
                }
            }
            // selecting a province or city resets the wheels below it, so keep the requested values first
            String cityLater = selectedCity;
            String districtLater = selectedDistrict;

            // Unmatched names map to index 0, so an unknown province shows the first one.
            int index = indexOfProvince(provinces, selectedProvince);
            provinceWheel.setCurrentItem(index);
            // the names follow the wheels even when the province wheel stays where it was
            updateCities();

            // Example: cities {X, Y, Z} and a requested city Y give index 1.
            index = indexOfCity(cityMap, selectedProvince, cityLater);
            cityWheel.setCurrentItem(index);

            // Districts are looked up under selectedCity as it stands after the calls above.
            index = indexOfDistrict(districtMap, selectedCity, districtLater);
            districtWheel.setCurrentItem(index);
        }
    }

    /**
     * Linear search returning the first matching position, or 0 when there is none.
     */
    private int indexOfProvince(String[] names, String province) {
        for (int i = 0; i < names.length; i++) {
            if (province.equals(names[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over the named province's cities; returns 0 for a province with no entry or a
     * city not found.
     */
    private int indexOfCity(Map<String, String[]> map, String province, String city) {
        String[] citys = map.get(province);
        if (citys == null) {
            citys = new String[]{""};
        }
        for (int i = 0; i < citys.length; i++) {
            if (citys[i].equals(city)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same search over a city's districts; 0 when the city has no entry or the district is absent.
     */
    private int indexOfDistrict(Map<String, String[]> map, String city, String district) {
        String[] districts = map.get(city);
        if (districts == null) {
            districts = new String[]{""};
        }
        for (int i = 0; i < districts.length; i++) {
            if (districts[i].equals(district)) {
                return i;
            }
        }
        return 0;
    }
}

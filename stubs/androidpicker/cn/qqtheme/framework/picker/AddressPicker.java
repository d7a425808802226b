/*
 * Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker), which no registry here
 * serves: linked province, city and (unless hidden) county wheels; turning a wheel refills the
 * ones after it, and confirm reports the three picks (county null when hidden).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** When true only province and city are picked. */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        provinceWheel = newWheel(row);
        cityWheel = newWheel(row);
        if (!hideCounty) {
            countyWheel = newWheel(row);
        }
        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        setWheelValues(provinceWheel, names, 0);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (City city : selectedProvince().getCities()) {
            names.add(city.getAreaName());
        }
        setWheelValues(cityWheel, names, 0);
        fillCounties();
    }

    private void fillCounties() {
        if (hideCounty) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (County county : selectedCity().getCounties()) {
            names.add(county.getAreaName());
        }
        setWheelValues(countyWheel, names, 0);
    }

    private Province selectedProvince() {
        return provinces.get(provinceWheel.getValue());
    }

    private City selectedCity() {
        return selectedProvince().getCities().get(cityWheel.getValue());
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener != null) {
            County county = hideCounty ? null : selectedCity().getCounties().get(countyWheel.getValue());
            onAddressPickListener.onAddressPicked(selectedProvince(), selectedCity(), county);
        }
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}

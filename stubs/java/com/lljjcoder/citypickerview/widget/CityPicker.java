// Stand-in for the lljjcoder CityPicker library, which no registry serves: only the members this
// app calls. Its province-city-district data is the small table below, not the full country.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog with province, city and district wheels. 确定 reports the three names in that
 * order; 取消, back or a tap outside reports onCancel.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        /**
         * This stub passes only the province, city and district names, whereas the library also
         * passes a postal code as a fourth value.
         */
        void onSelected(String... citySelected);

        void onCancel();
    }

    /** One province a line: "province:city=district,district;city=district,...". */
    private static final String[] AREAS = {
            "江苏省:南京市=玄武区,秦淮区,建邺区,鼓楼区;苏州市=姑苏区,吴中区,虎丘区;淮安市=清江浦区,淮安区,淮阴区",
            "浙江省:杭州市=上城区,西湖区,滨江区;宁波市=海曙区,江北区,鄞州区",
            "北京市:北京市=东城区,西城区,朝阳区,海淀区",
            "广东省:广州市=越秀区,海珠区,天河区;深圳市=罗湖区,福田区,南山区",
    };

    private final Builder mConfig;
    private OnCityItemClickListener mListener;

    private CityPicker(Builder config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    private static String[] provinces() {
        String[] names = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            names[i] = AREAS[i].substring(0, AREAS[i].indexOf(':'));
        }
        return names;
    }

    private static String[] cityEntries(int province) {
        return AREAS[province].substring(AREAS[province].indexOf(':') + 1).split(";");
    }

    private static String[] cities(int province) {
        String[] entries = cityEntries(province);
        for (int i = 0; i < entries.length; i++) {
            entries[i] = entries[i].substring(0, entries[i].indexOf('='));
        }
        return entries;
    }

    private static String[] districts(int province, int city) {
        String entry = cityEntries(province)[city];
        return entry.substring(entry.indexOf('=') + 1).split(",");
    }

    /** Index of the first name that starts with the wanted one (so "南京" finds "南京市"), else 0. */
    private static int find(String[] names, String wanted) {
        for (int i = 0; wanted != null && i < names.length; i++) {
            if (names[i].startsWith(wanted)) {
                return i;
            }
        }
        return 0;
    }

    private NumberPicker wheel(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTag(cyclic);
        return picker;
    }

    private static void fill(NumberPicker picker, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
        picker.setWrapSelectorWheel((Boolean) picker.getTag());
    }

    /**
     * The library opens a pop-up window with its own wheel views; this stub instead uses a
     * platform Dialog with NumberPicker wheels, so the widget's look and the Builder's styling do
     * not carry over.
     */
    public void show() {
        final Context context = mConfig.mContext;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final String[] provinceNames = provinces();
        final NumberPicker province = wheel(context, mConfig.mProvinceCyclic);
        final NumberPicker city = wheel(context, mConfig.mCityCyclic);
        final NumberPicker district = wheel(context, mConfig.mDistrictCyclic);
        int p = find(provinceNames, mConfig.mProvince);
        int c = find(cities(p), mConfig.mCity);
        fill(province, provinceNames, p);
        fill(city, cities(p), c);
        fill(district, districts(p, c), find(districts(p, c), mConfig.mDistrict));
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(city, cities(newVal), 0);
                fill(district, districts(newVal, 0), 0);
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(district, districts(province.getValue(), newVal), 0);
            }
        });

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(context, "取消");
        TextView title = barText(context, "选择地区");
        title.setGravity(Gravity.CENTER);
        TextView ok = barText(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pv = province.getValue(), cv = city.getValue();
                dialog.dismiss();
                if (mListener != null) {
                    mListener.onSelected(provinceNames[pv], cities(pv)[cv], districts(pv, cv)[district.getValue()]);
                }
            }
        });

        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker picker : new NumberPicker[]{province, city, district}) {
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(bar);
        panel.addView(wheels);
        title.setTextColor(mConfig.mTitleTextColor);

        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private static TextView barText(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        tv.setTextColor(0xFF333333);
        return tv;
    }

    /**
     * Settings for the picker. The wheels are the platform's NumberPicker, so text size, text
     * colour, pop-up background, visible item count and item padding are taken and not applied.
     */
    public static class Builder {
        private final Context mContext;
        private int mTitleTextColor = 0xFF333333;
        private String mProvince, mCity, mDistrict;
        private boolean mProvinceCyclic = true, mCityCyclic = true, mDistrictCyclic = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder textSize(int size) {
            return this;
        }

        public Builder titleTextColor(String color) {
            mTitleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        public Builder district(String district) {
            mDistrict = district;
            return this;
        }

        public Builder textColor(int color) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            mProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            mCityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            mDistrictCyclic = cyclic;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}

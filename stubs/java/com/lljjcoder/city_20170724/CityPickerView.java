/*
 * Loads the province, city and district tree from the JSON asset with Gson when built, and throws
 * an IllegalStateException if the file can't be opened. It sets the three picks from the builder's
 * names, where a null or unknown name gives the first entry. The picks array is shared by the
 * columns' click handlers, fill(), cities(), districts() and the confirm button. A click stores
 * its row, resets each column to its right to 0 and refills all columns, so the city and district
 * lists follow the picked province and city. Each column is as tall as visibleItemsCount rows of
 * textSize sp plus twice itemPadding. With onlyShowProvinceAndCity only two columns are built,
 * fill() stops at the first missing column, and confirm passes null as the district. Cancel and
 * confirm both dismiss the dialog before telling the listener, if one is set.
 */
package com.lljjcoder.city_20170724;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.city_20170724.bean.CityBean;
import com.lljjcoder.city_20170724.bean.DistrictBean;
import com.lljjcoder.city_20170724.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the lljjcoder city picker (not served): a dialog at the screen's bottom with a
 * title bar (cancel, title, confirm) over three columns, province, city and district, read from the
 * app's assets file city_picker.json. Picking a province or city refills the columns right of it;
 * confirm hands the three picked entries on. Its columns are plain lists, so they don't wrap
 * round as the library's wheels can.
 */
public class CityPickerView {
    public static final String DATA_FILE = "city_picker.json";

    public interface OnCityItemClickListener {
        void onSelected(ProvinceBean province, CityBean city, DistrictBean district);

        void onCancel();
    }

    private final Builder builder;
    private final List<ProvinceBean> provinces;
    private final ListView[] columns = new ListView[3];
    private final int[] picked = new int[3];
    private Dialog dialog;
    private OnCityItemClickListener listener;

    private CityPickerView(Builder builder) {
        this.builder = builder;
        try (InputStreamReader in = new InputStreamReader(builder.context.getAssets().open(DATA_FILE), "UTF-8")) {
            provinces = new Gson().fromJson(in, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            throw new IllegalStateException("no " + DATA_FILE + " in the assets", e);
        }
        picked[0] = Math.max(0, indexOf(names(provinces), builder.province));
        picked[1] = Math.max(0, indexOf(names(cities()), builder.city));
        picked[2] = Math.max(0, indexOf(names(districts()), builder.district));
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = builder.context;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = barText(context, "取消", builder.cancelTextColor);
        TextView title = barText(context, builder.title, builder.titleTextColor);
        TextView confirm = barText(context, "确定", builder.confirmTextColor);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        int count = builder.onlyShowProvinceAndCity ? 2 : 3;
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize, context.getResources().getDisplayMetrics()) + 2 * builder.itemPadding;
        for (int i = 0; i < count; i++) {
            final int column = i;
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    picked[column] = position;
                    for (int next = column + 1; next < picked.length; next++) {
                        picked[next] = 0;
                    }
                    fill();
                }
            });
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, rowHeight * builder.visibleItemsCount, 1));
        }
        panel.addView(wheels);
        fill();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    ProvinceBean province = provinces.get(picked[0]);
                    CityBean city = cities().get(picked[1]);
                    listener.onSelected(province, city, builder.onlyShowProvinceAndCity ? null : districts().get(picked[2]));
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(builder.backgroundPop));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView barText(Context context, String text, String color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 24, 30, 24);
        return view;
    }

    // Shows each column's entries for the current picks, the picked one checked.
    private void fill() {
        List<List<String>> lists = new ArrayList<>();
        lists.add(names(provinces));
        lists.add(names(cities()));
        lists.add(names(districts()));
        for (int i = 0; i < columns.length && columns[i] != null; i++) {
            columns[i].setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, lists.get(i)) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextSize(builder.textSize);
                    view.setTextColor(builder.textColor);
                    view.setPadding(builder.itemPadding, builder.itemPadding, builder.itemPadding, builder.itemPadding);
                    return view;
                }
            });
            columns[i].setItemChecked(picked[i], true);
        }
    }

    private List<CityBean> cities() {
        return provinces.get(picked[0]).getCityList();
    }

    private List<DistrictBean> districts() {
        return cities().get(picked[1]).getDistrictList();
    }

    private static List<String> names(List<?> beans) {
        List<String> names = new ArrayList<>();
        for (Object bean : beans) {
            if (bean instanceof ProvinceBean) {
                names.add(((ProvinceBean) bean).getName());
            } else if (bean instanceof CityBean) {
                names.add(((CityBean) bean).getName());
            } else {
                names.add(((DistrictBean) bean).getName());
            }
        }
        return names;
    }

    private static int indexOf(List<String> names, String name) {
        return name == null ? 0 : names.indexOf(name);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            this.onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPickerView build() {
            return new CityPickerView(this);
        }
    }
}

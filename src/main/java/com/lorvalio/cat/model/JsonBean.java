/*
 * Serves as a first-column entry of the options picker, showing its name through
 * getPickerViewText. Fields are filled only by parsing, and a city's area list may be null or
 * empty.
 */
package com.lorvalio.cat.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * assets/province.json 中的一个省份：名称与城市列表，每个城市有名称与区县列表
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

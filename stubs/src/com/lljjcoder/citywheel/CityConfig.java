// Stand-in for com.lljjcoder.citywheel.CityConfig (CityPicker): the default configuration only.
package com.lljjcoder.citywheel;

public class CityConfig {

    private CityConfig() {
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}

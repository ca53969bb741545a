// Stand-in for the AMap SDK (location): one fix — an android.location.Location plus AMap's error code and the address fields taken from the nearest POI of the data file.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String city = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private String aoiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    /** 0 = success. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** Adcode of the district, e.g. "510104". */
    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setAddressFields(String city, String district, String adCode, String address, String poiName, String aoiName) {
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
        this.poiName = poiName;
        this.aoiName = aoiName;
    }
}

// Stand-in for the AMap SDK (navigation page): the kind of vehicle the page navigates.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}

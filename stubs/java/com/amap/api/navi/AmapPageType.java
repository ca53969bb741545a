// Stand-in for the AMap SDK (navigation page): which page opens — NAVI starts guidance as soon as the route is calculated.
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}

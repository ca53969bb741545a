// Stand-in for the AMap SDK (navigation model): cruise-mode statistics. The navigation stand-in has no road data, so it never reports one; the type exists for AMapNaviListener.
package com.amap.api.navi.model;

public class AimLessModeStat {
}

package com.raldelia.driver.view.citypicker.adapter;

import com.raldelia.driver.view.citypicker.model.City;

/**
 * 城市选择回调
 */
public interface OnPickListener {

    /**
     * @param position 所选城市在列表中的位置
     * @param data     所选城市
     */
    void onPick(int position, City data);

    /**
     * 点了"定位城市"而还没有定位结果：调用方定位后用 CityPicker.locateComplete 交回结果。
     */
    void onLocate();

    /**
     * 没选城市就关闭了
     */
    void onCancel();
}

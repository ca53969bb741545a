/*
 * Screen that lets the user pick a car color and returns the choice to the activity that started
 * it. Tapping a color button finishes with RESULT_OK and the color name under the "color" extra.
 * The back button finishes with RESULT_CANCELED and no data.
 */
package com.raldelia.driver.presenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.raldelia.driver.R;

public class CarColorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_color);
    }

    /**
     * Public with a single View parameter, which is the form a layout onClick handler needs.
     */
    public void toBack(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
        return;
    }

    public void doSetColor(View v) {
        String color_s = "";   //要返回的颜色信息
        // Maps the tapped view's id to a color name, for example tmp_4 gives 白色. An id outside
        // tmp_1 to tmp_10 keeps the initial value and still returns RESULT_OK.
        switch (v.getId()) {
            case R.id.tmp_1:
                color_s = "黑色";
                break;
            case R.id.tmp_2:
                color_s = "深灰色";
                break;
            case R.id.tmp_3:
                color_s = "浅灰色";
                break;
            case R.id.tmp_4:
                color_s = "白色";
                break;
            case R.id.tmp_5:
                color_s = "红色";
                break;
            case R.id.tmp_6:
                color_s = "棕色";
                break;
            case R.id.tmp_7:
                color_s = "黄色";
                break;
            case R.id.tmp_8:
                color_s = "香槟色";
                break;
            case R.id.tmp_9:
                color_s = "深蓝色";
                break;
            case R.id.tmp_10:
                color_s = "其他颜色";
                break;
        }
        Intent data = new Intent();
        data.putExtra("color", color_s);
        setResult(Activity.RESULT_OK, data);
        finish();
        return;
    }
}

/*
 * Shows the about screen and wires its buttons through UiTools: the update button gets one of two
 * update bindings chosen by the static SysData.enabled flag, the about button gets the website
 * binding, and the title back button finishes the activity.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.app.UiTools;

public class AboutActivity extends Activity {
    private SysData sysData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to SysData, so the app must run with SysData as its
        // application class or this cast throws ClassCastException.
        sysData = (SysData) getApplication();

        setContentView(R.layout.about);
        // 检测更新
        if (SysData.enabled) {
            UiTools.bindAltUpdate(this, sysData, findViewById(R.id.about_update_btn));
        } else {
            UiTools.bindUpdate(this, sysData, findViewById(R.id.about_update_btn));
        }
        UiTools.bindWebsite(this, findViewById(R.id.about_about_btn));
        // 绑定返回按钮
        UiTools.bindFinish(this, findViewById(R.id.title_back));
    }

}

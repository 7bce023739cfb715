/*
 * A Switch that adds nothing; its two constructors let it be created in code or inflated from a
 * layout.
 */
package com.cn.bravetro.helper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The settings' on/off switch.
 */
public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

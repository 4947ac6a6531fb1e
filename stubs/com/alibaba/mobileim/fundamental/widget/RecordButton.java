// In-process stand-in for the IM SDK's voice record button.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.view.View;

public class RecordButton extends View {

    public RecordButton(Context context) {
        super(context);
    }
}

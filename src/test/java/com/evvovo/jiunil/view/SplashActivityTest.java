package com.evvovo.jiunil.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evvovo.jiunil.AppDriver;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void startsWithTheDeviceLocationAndOpensMain() {
        AppDriver.giveLocation(30.2590, 120.1470, "浙江省杭州市西湖区北山街");
        MainActivity main = AppDriver.launchTo(MainActivity.class);
        assertEquals("浙江省杭州市西湖区北山街", ((TextView) main.findViewById(R.id.address_curr)).getText().toString());
    }
}

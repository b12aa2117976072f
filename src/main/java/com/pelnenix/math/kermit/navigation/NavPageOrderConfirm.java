package com.pelnenix.math.kermit.navigation;

import android.widget.Toast;

import com.pelnenix.math.R;
import com.pelnenix.mobileapi.BasePelnenixKermitActivity;
import com.pelnenix.mobileapi.navigation.OrderConfirmPresenter;

/**
 * Tells the user the order went through and where the receipt goes.
 */
public class NavPageOrderConfirm extends OrderConfirmPresenter {

    public NavPageOrderConfirm(BasePelnenixKermitActivity activity) {
        super(activity);
    }

    @Override
    protected void prepareConfirm() {
    }

    @Override
    protected void showConfirmation(String email, String orderId) {
        Toast.makeText(activity, activity.getString(R.string.kermit_order_confirmed, email, orderId), Toast.LENGTH_LONG).show();
    }
}

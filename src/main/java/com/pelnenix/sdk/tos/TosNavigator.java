package com.pelnenix.sdk.tos;

import android.content.Context;
import android.content.Intent;

import com.pelnenix.sdk.log.Logger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class TosNavigator {

    private final Context context;

    @Inject
    public TosNavigator(Context context) {
        this.context = context;
    }

    public void presentTos(TosDocument tosDocument) {
        Logger.d("presenting TOS to user");
        // NEW_TASK lets this start from a non-Activity context. The terms of use are shown, as
        // they are what the user accepts.
        Intent intent = new Intent(context, TOSActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(TOSActivity.showAcceptDeclineExtra, true)
                .putExtra(TOSActivity.showTermsOfUseExtra, true);
        context.startActivity(intent);
    }

}

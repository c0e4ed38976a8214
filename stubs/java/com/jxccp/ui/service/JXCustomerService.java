// Stand-in for the JX customer-service chat SDK: its background service, which does nothing here.
package com.jxccp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JXCustomerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

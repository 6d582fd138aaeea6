package app.tracker;

import G3.w_2;

import app.bluetooth.BleGattManager;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;

public final class DisconnectJob extends q3.g_2 implements w3.p_2 {
    public final Home home;
    public final String address;

    public DisconnectJob(Home home, String str, o3.d_2 continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final o3.d_2 f(Object obj, o3.d_2 continuation) {
        return new DisconnectJob(this.home, this.address, continuation);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        return ((DisconnectJob) f((w_2) obj, (o3.d_2) obj2)).p(l3.j_2.a);
    }

    /**
     * Only calls onAlarmTimer on the manager for address. The connection stays in the service's
     * connections map. A missing service or an unknown address does nothing.
     */
    @Override
    public final Object p(Object obj) {
        a.a_2.B(obj);
        BLEService bleService = home.bleService;
        if (bleService != null) {
            String address = this.address;
            x3.g_2.f("address", address);
            BleGattManager bleGattManager = (BleGattManager) bleService.connections.get(address);
            if (bleGattManager != null) {
                bleGattManager.onAlarmTimer();
            }
        }
        return l3.j_2.a;
    }
}

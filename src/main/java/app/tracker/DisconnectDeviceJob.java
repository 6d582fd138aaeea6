package app.tracker;

import G3.w_2;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;

/**
 * Each launch runs on its own copy: f builds a fresh job bound to the given continuation, and j
 * runs that copy's p.
 */
public final class DisconnectDeviceJob extends q3.g_2 implements w3.p_2 {
    public final Home home;
    public final String address;

    public DisconnectDeviceJob(Home home, String str, o3.d_2 continuation) {
        super(2, continuation);
        this.home = home;
        this.address = str;
    }

    @Override
    public final o3.d_2 f(Object obj, o3.d_2 continuation) {
        return new DisconnectDeviceJob(this.home, this.address, continuation);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        return ((DisconnectDeviceJob) f((w_2) obj, (o3.d_2) obj2)).p(l3.j_2.a);
    }

    /**
     * Opens a connection to address through the service. Nothing happens while the Home has no
     * service bound.
     */
    @Override
    public final Object p(Object obj) {
        a.a_2.B(obj);
        BLEService bleService = home.bleService;
        if (bleService != null) {
            bleService.connect(address);
        }
        return l3.j_2.a;
    }
}

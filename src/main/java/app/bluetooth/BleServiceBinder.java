/*
 * Binder that hands the bound BLEService instance to clients through its public final field.
 */
package app.bluetooth;

import android.os.Binder;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;

public final class BleServiceBinder extends Binder {

    public final BLEService service;

    public BleServiceBinder(BLEService service) {
        this.service = service;
    }
}

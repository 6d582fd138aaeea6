/*
 * Drives one BLE tracker over a GATT link: connect opens it with a lazily built callback,
 * onDataReceived decodes incoming frames by their length and reacts by queueing writes, and
 * disconnect tears everything down. Writes and notification enables go through commandQueue, which
 * processCommandQueue drains one command per call. A drain happens when queueSetAlarm adds to an
 * empty queue, and after each received frame. Each method that talks to the device reads the gatt
 * field and skips the GATT call while it is null, so the nulling in disconnect stops later work.
 * Both timers are rebuilt after every cancel.
 */
package app.bluetooth;

import holder.BleServiceRef;

import entity.TrackerData;

import commands.BleCommand;
import commands.EnableNotificationCommand;
import commands.WriteCommand;

import frames.BleUuids;
import frames.ControlFrames;
import frames.FrameTemplates;

import state.ConnectionState;

import compat.BluetoothGattCompat;
import compatv33.BluetoothGattCompatV33;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public final class BleGattManager {

    public final TrackerData deviceState;
    public final BleServiceRef bleServiceCallback;
    public final BleServiceRef connectionCallback;
    public BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Target of every alarm frame: set alarm, turn off and ack. While it is null, those frames are
     * not sent.
     */
    public BluetoothGattCharacteristic alarmCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGatt gatt;
    public boolean alarmSet;

    /**
     * Pending BleCommand objects, oldest first. Each processCommandQueue call removes and runs
     * just one, so commands go out at the pace of incoming frames.
     */
    public final LinkedList commandQueue = new LinkedList();
    /**
     * Both timers are replaced rather than reused, because a cancelled java.util.Timer rejects new
     * tasks.
     */
    public Timer alarmTimer;
    public Timer connectionTimer;
    public final Lazy gattCallbackLazy;

    public BleGattManager(final TrackerData deviceState, final BleServiceRef bleServiceRef, final BleServiceRef bleServiceCallback) {
        this.bleServiceCallback = bleServiceCallback;
        this.deviceState = deviceState;
        this.connectionCallback = bleServiceRef;
        this.alarmTimer = new Timer("alarmTimer");
        this.connectionTimer = new Timer("connectionTimer");
        // The GATT callback is created lazily on first use.
        LazyProvider gattCallbackProvider = new LazyProvider(this, 0, deviceState);
        this.gattCallbackLazy = LazyKt.lazy(gattCallbackProvider);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
        // The cast is unchecked and erased, so the original throwable, checked or not, propagates
        // unchanged. Callers write throw rethrowUnchecked(...) because this method never returns
        // normally.
        throw (T) ex;
    }

    /**
     * Arms a one-shot 3000 ms timeout on a fresh timer. If neither a received frame nor disconnect
     * cancels it within 3 s, DeviceTimerTask mode 0 runs. A cancelled Timer cannot schedule again,
     * hence the new instance.
     */
    public final void restartConnectionTimer() {
        this.connectionTimer.cancel();
        this.connectionTimer.purge();
        this.connectionTimer = new Timer("connectionTimer");
        final TimerTask timerTask = new DeviceTimerTask(0, this);
        this.connectionTimer.schedule(timerTask, 3000L);
    }

    public final void connect(BluetoothDevice device, Context context) {
        // Below API 23 no connection is made and gatt keeps its previous value.
        if (Build.VERSION.SDK_INT >= 23) {
            // Reading the lazy value builds the callback on the first connect and hands back the
            // same instance on every later one.
            this.gatt = BluetoothGattCompat.connectGatt(device, context, (BluetoothGattCallback) this.gattCallbackLazy.getValue());
        }
    }

    public final void disconnect() {
        String address = this.deviceState.address;
        // The drop is reported first, using the address stored in deviceState, even if no link was
        // ever opened.
        this.connectionCallback.markDisconnected(address);
        BluetoothGatt bluetoothGatt = this.gatt;
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        }

        // Pending timeout and alarm tasks are cancelled so none of them fires against the closed
        // link.
        this.connectionTimer.cancel();
        this.connectionTimer.purge();
        this.alarmTimer.cancel();
        BluetoothGatt bluetoothGatt2 = this.gatt;
        if (bluetoothGatt2 != null) {
            // close releases the client after disconnect. gatt is then nulled so later writes,
            // queue runs and the descriptor retry loops find no link.
            bluetoothGatt2.close();
        }

        this.gatt = null;
        // With the characteristics cleared, queueSetAlarm and queueTurnOff add nothing.
        this.alarmCharacteristic = null;
        this.commandCharacteristic = null;
        this.notifyCharacteristic = null;
    }

    public final void processCommandQueue() {
        try {
            // poll returns null on an empty queue; null matches neither branch, so the method
            // returns.
            final BleCommand poll = (BleCommand) this.commandQueue.poll();
            if (poll instanceof WriteCommand) {
                WriteCommand command = (WriteCommand) poll;
                // Only one command runs per call; the rest wait for the next call.
                this.writeCharacteristic(command.characteristic, command.payload, command.withResponse);
            } else {
                if (!(poll instanceof EnableNotificationCommand)) {
                    return;
                }
                final BluetoothGattCharacteristic characteristic = ((EnableNotificationCommand) poll).characteristic;
                Log.i("EnableNotifications", "enable for " + characteristic.getUuid());
                BluetoothGatt bluetoothGatt = this.gatt;
                // Enabling notifications locally must succeed before the descriptor is written. If
                // it fails, the command is dropped, not re-queued.
                if (bluetoothGatt == null || !bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                    return;
                }
                // As BLE requires, notifications arrive only after ENABLE_NOTIFICATION_VALUE is
                // written to the characteristic's client configuration descriptor.
                final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.clientConfigUuid);
                final byte[] enableValue = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                // Before API 33 the value travels on the descriptor object itself; from 33 on it
                // is passed to writeDescriptor instead.
                if (Build.VERSION.SDK_INT < 33) {
                    descriptor.setValue(enableValue);
                    Log.i("WriteDescriptor", "Depreciated descriptor write");
                }
                // The descriptor write is retried up to 10 times, 100 ms apart.
                int attempts = 0;
                if (Build.VERSION.SDK_INT < 33) {
                    if (this.gatt == null) {
                        return;
                    }
                    while (true) {
                        final BluetoothGatt bluetoothGatt2 = this.gatt;
                        if (bluetoothGatt2 == null || bluetoothGatt2.writeDescriptor(descriptor)) {
                            break;
                        }
                        // Attempt 0 plus ten retries gives at most eleven writes and ten sleeps of
                        // 100 ms, so the calling thread can block for about one second.
                        if (attempts == 10) {
                            Log.d("WRITE DESC", "FAILED.");
                            return;
                        }
                        attempts++;
                        // sleep can throw InterruptedException, which the outer catch passes on
                        // unchecked.
                        Thread.sleep(100L);
                    }
                } else {
                    Log.i("WriteDescriptor", "descriptor write");
                    if (this.gatt == null) {
                        return;
                    }
                    while (true) {
                        final BluetoothGatt bluetoothGatt3 = this.gatt;
                        // A link closed meanwhile ends the retries.
                        // 0 is BluetoothStatusCodes.SUCCESS
                        if (bluetoothGatt3 == null || bluetoothGatt3.writeDescriptor(descriptor, enableValue) == 0) {
                            break;
                        }
                        if (attempts == 10) {
                            Log.d("WRITE DESC", "FAILED.");
                            // This branch breaks where the older one returns; the effect is the
                            // same because nothing follows the loop.
                            break;
                        }
                        attempts++;
                        Thread.sleep(100L);
                    }
                }
            }
        } catch (Throwable thrown) {
            // On any failure, including an interruption during a sleep, the polled command has
            // already left the queue.
            throw rethrowUnchecked(thrown);
        }
    }

    public final void queueSetAlarm(final int alarmMode) {
        Log.i("SetAlarm", "Queueing command to set alarm to " + alarmMode);
        // Java's % keeps the sign, so alarmMode must be non-negative. For example, 4 gives index 1
        // and writes frameGroup[1].
        final int index = alarmMode % 3;
        final BluetoothGatt gatt = this.gatt;
        BluetoothDevice device;
        if (gatt != null) {
            device = gatt.getDevice();
        }
        else {
            device = null;
        }
        // Emptiness is read before adding. If the queue was empty, the new command goes out at
        // once; otherwise it waits behind the earlier ones.
        final boolean empty = this.commandQueue.isEmpty();
        final BluetoothGattCharacteristic alarmCharacteristic = this.alarmCharacteristic;
        if (alarmCharacteristic != null && device != null) {
            // The write is sent without response. If the device or alarm characteristic is
            // missing, nothing is added, and a run on an empty queue just polls null.
            this.commandQueue.add(new WriteCommand(device, alarmCharacteristic, FrameTemplates.frameGroup[index], false));
        }
        if (empty) {
            this.processCommandQueue();
        }
    }

    public final void onAlarmTimer() {
        // Cancelling stops the periodic schedule set in onDataReceived. The next 12-byte frame
        // that arrives with the alarm on builds a new timer.
        this.alarmTimer.cancel();
        this.alarmTimer.purge();
        final BluetoothGatt gatt = this.gatt;
        BluetoothDevice device;
        if (gatt != null) {
            device = gatt.getDevice();
        }
        else {
            device = null;
        }
        if (device != null) {
            final BluetoothGattCharacteristic alarmCharacteristic = this.alarmCharacteristic;
            if (alarmCharacteristic != null) {
                // The ack is sent directly rather than queued, so it can go out ahead of pending
                // commands.
                this.writeCharacteristic(alarmCharacteristic, ControlFrames.ackFrame, false);
            }
        }
    }

    /**
     * Only adds to the queue. The command goes out when processCommandQueue next runs, for example
     * at the end of onDataReceived.
     */
    public final void queueTurnOff() {
        Log.i("DisconnectionAlarm", "queueing command to turn off");
        final BluetoothGatt gatt = this.gatt;
        BluetoothDevice device = null;
        if (gatt != null) {
            device = gatt.getDevice();
        }
        final BluetoothGattCharacteristic alarmCharacteristic = this.alarmCharacteristic;
        if (alarmCharacteristic != null && device != null) {
            this.commandQueue.add(new WriteCommand(device, alarmCharacteristic, FrameTemplates.shortFrame, false));
        }
    }

    public final void onDataReceived(final BluetoothDevice bluetoothDevice, final byte[] array) {
        final String address = bluetoothDevice.getAddress();
        // Any frame cancels the pending connection timeout, and restartConnectionTimer must run
        // again to re-arm it.
        this.connectionTimer.cancel();
        this.connectionTimer.purge();
        final ArrayList<Integer> list = new ArrayList<>(array.length);
        for (byte value : array) {
            // Masking gives unsigned values from 0 to 255; for example, byte -6 becomes 250.
            list.add(value & 0xFF);
        }
        // Frames are told apart by their length.
        if (array.length == 7) {
            // 7-byte frames report byte 5. 10-byte frames report byte 8 and then queue a turn-off.
            // 12-byte frames report byte 6. Frames of any other length only cancel the timeout and
            // drain the queue.
            final BleServiceRef connectionCallback = this.connectionCallback;
            connectionCallback.updateValue(address, ((int)list.get(5)));
        }
        else if (array.length == 10) {
            final BleServiceRef connectionCallback2 = this.connectionCallback;
            connectionCallback2.updateValue(address, ((int)list.get(8)));
            this.queueTurnOff();
        }
        else if (array.length == 12) {
            final String address2 = bluetoothDevice.getAddress();
            this.connectionCallback.updateConnectionState(address2, ConnectionState.CONNECTED);
            // Reported mode byte: 5 -> 2, 6 -> 1, anything else -> 0.
            final int intValue = (int)list.get(9);
            int n = 0;
            if (intValue != 5) {
                if (intValue == 6) {
                    n = 1;
                }
            }
            else {
                n = 2;
            }
            final int n2 = 0;
            final int n3 = 0;
            final TrackerData deviceState = this.deviceState;
            // If the stored alarm differs from the reported mode, the stored alarm is sent back.
            // For example, byte 9 = 6 gives n = 1, and with alarm 2 the code writes frameGroup[2],
            // at once if the queue was empty.
            if (deviceState.alarm != n) {
                this.queueSetAlarm(deviceState.alarm);
            }
            // A nonzero value in byte 7 or byte 8 queues exactly one turn-off, never two.
            // Integer.equals compares against a boxed 0.
            if (!list.get(7).equals(n3)) {
                this.queueTurnOff();
            }
            else if (!list.get(8).equals(n2)) {
                this.queueTurnOff();
            }
            final BleServiceRef connectionCallback3 = this.connectionCallback;
            connectionCallback3.updateValue(address, ((int)list.get(6)));
            // While the alarm flag is on, each 12-byte frame restarts the schedule: the first run
            // comes after 200 ms, then one every 9000 ms until onAlarmTimer or disconnect cancels
            // the timer.
            if (deviceState.deviceState.isAlarmOn) {
                this.alarmTimer.cancel();
                this.alarmTimer = new Timer("alarmTimer");
                this.alarmTimer.schedule(new DeviceTimerTask(1, this), 200L, 9000L);
            }
        }
        // Each received frame drains at most one queued command.
        if (!this.commandQueue.isEmpty()) {
            this.processCommandQueue();
        }
    }

    public final void writeCharacteristic(final BluetoothGattCharacteristic bluetoothGattCharacteristic, final byte[] value, final boolean withResponse) {
        Log.i("WriteCharacteristic", "payload = " + value);
        int writeType;
        if (withResponse) {
            // WRITE_TYPE_DEFAULT asks the peripheral to acknowledge the write;
            // WRITE_TYPE_NO_RESPONSE does not.
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
        }
        else {
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
        }
        // From API 33 on, value and type go straight to the write call through the compat helper.
        // Older levels store them on the characteristic first, so that object is changed even when
        // gatt is null.
        if (Build.VERSION.SDK_INT >= 33) {
            final BluetoothGatt gatt = this.gatt;
            if (gatt != null) {
                BluetoothGattCompatV33.writeCharacteristic(gatt, bluetoothGattCharacteristic, value, writeType);
            }
        }
        else {
            bluetoothGattCharacteristic.setWriteType(writeType);
            bluetoothGattCharacteristic.setValue(value);
            final BluetoothGatt gatt2 = this.gatt;
            if (gatt2 != null) {
                gatt2.writeCharacteristic(bluetoothGattCharacteristic);
            }
        }
    }
}

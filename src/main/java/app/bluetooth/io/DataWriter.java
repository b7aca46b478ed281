/*
 * Sends a WriteRequest's data to a characteristic in chunks on a TaskExecutor thread and reports
 * cancellation, failure, progress and success to a WriteCallback. write validates the request and
 * stores the callback before chunking starts. When the request needs an acknowledgement, each
 * chunk waits on lock until handleMessage, registered with MainHandler in the constructor, gets
 * message 2514 with a characteristic, or until 500 ms pass. Clearing writing from another thread
 * cancels before the next chunk. writeCallback is a single field, so a new write replaces the
 * callback of a running one.
 */
package app.bluetooth.io;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Message;

import cn.com.heaton.blelibrary.ble.BluetoothLeService;
import cn.com.heaton.blelibrary.ble.exception.BleWriteException;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import app.bluetooth.BleGlobals;
import app.bluetooth.MainHandler;
import app.bluetooth.annotation.RegisteredFor;
import app.bluetooth.callback.CharacteristicListener;
import app.bluetooth.callback.WriteCallback;
import app.bluetooth.model.WriteRequest;
import app.bluetooth.protocol.TaskExecutor;

@RegisteredFor(DataWriter.class)
public class DataWriter<T extends BleDevice> implements MessageHandler {


    public WriteCallback<T> writeCallback;
    /**
     * Volatile because the worker reads it between chunks while another thread may clear it to
     * cancel.
     */
    public volatile boolean writing;
    public boolean waitingForAck = false;
    /**
     * Monitor shared by the worker's timed wait and the notify in handleMessage.
     */
    public final Object lock = new Object();

    public CharacteristicListener<T> characteristicListener;

    public DataWriter() {
        MainHandler.get().register(this);
    }

    private void writeInChunks(final WriteRequest request) {
        final boolean needsAck = request.needsAck();
        final byte[] data = request.getData();
        final int chunkSize = request.getChunkSize();
        final String uuid = request.getUuid();
        final long delay = request.getDelay();
        final boolean fixedSize = request.isFixedSize();
        final BluetoothLeService service = BleGlobals.getInstance().getLeService();
        TaskExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                int sentBytes = 0;

                writing = true;
                waitingForAck = needsAck;

                final int length = data.length;
                int remBytes = length;

                while (sentBytes < length) {
                    if (!writing) {
                        if (writeCallback != null) {
                            writeCallback.onWriteCancelled();
                            waitingForAck = false;
                        }
                        return false;
                    }

                    // Example: 10 bytes with chunkSize 4 gives chunks of 4, 4 and 2. With
                    // fixedSize the last chunk is still 4 bytes, and its final 2 stay zero because
                    // the copy loop stops at length.
                    int toSend = chunkSize;

                    if (!fixedSize) {
                        if (remBytes < chunkSize) {
                            toSend = remBytes;
                        }
                    }

                    byte[] chunk = new byte[toSend];

                    for (int i = 0; i < chunk.length; i++) {
                        if (sentBytes < length) {
                            chunk[i] = data[sentBytes++];
                        }
                    }

                    remBytes -= toSend;

                    // With no callback, a false result from service.D is ignored and the loop goes
                    // on to the next chunk.
                    if (!service.D(uuid, chunk)) {
                        if (writeCallback != null) {
                            writeCallback.onWriteFailed();
                            writing = false;
                            waitingForAck = false;
                            return false;
                        }
                    } else {
                        if (writeCallback != null) {

                            // Progress is the fraction of bytes sent, rounded half up to two
                            // places; 3 of 7 bytes gives 0.43.
                            double percent = (float) sentBytes / length;
                            percent = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            writeCallback.onWriteProgress(percent);
                        }
                    }

                    if (needsAck) {
                        synchronized (lock) {
                            // Waits at most 500 ms. A notify that comes before the wait begins is
                            // lost, so that chunk waits the full timeout.
                            lock.wait(500);
                        }
                    } else {
                        try {
                            // The request's delay applies only to writes that need no
                            // acknowledgement.
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }


                if (writeCallback != null) {
                    writeCallback.onWriteSuccess();
                    writing = false;
                    waitingForAck = false;
                    return true;
                }
                return true;
            }
        });

    }

    /**
     * A request that WriteRequest.validate rejects sends onWriteFailed to the given callback,
     * starts nothing and leaves the stored callback as it was.
     */
    public void write(WriteRequest request, WriteCallback<T> callback) {

        try {
            WriteRequest.validate(request);
        } catch (BleWriteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onWriteFailed();
            }
            return;
        }

        writeCallback = callback;

        writeInChunks(request);

    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 2514 with a characteristic payload is handled. The listener sees every such
        // change, while the worker is woken only while an acknowledgement is awaited.
        if (msg.what == 2514) {
            if (msg.obj instanceof BluetoothGattCharacteristic) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) msg.obj;

                if (characteristicListener != null) {
                    characteristicListener.onCharacteristicChanged(characteristic);
                }

                if (waitingForAck) {
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            }
        }
    }
}

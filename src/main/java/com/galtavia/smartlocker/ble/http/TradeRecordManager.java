/*
 * Uploads bike trip records one at a time: each record is saved through RecordDao and placed in
 * recordQueue, and the queue head is handed to a TradeRecordRunnable on a single-thread executor.
 * The runnable reports back through onComplete or onError, which update the rent and open flags in
 * BleConfig, delete or keep the record in the database, and then either move on to the next head
 * or tell the RecordManagerListener the outcome. statusAtomic marks an active upload chain so that
 * new records only queue up, and initAtomic marks a login-time reload started by recordInit.
 */
package com.galtavia.smartlocker.ble.http;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.belralio.dc.base.db.RecordDao;
import com.belralio.dc.base.db.RecordDaoImpl;
import com.belralio.dc.base.db.UserDao;
import com.belralio.dc.base.db.UserDaoImpl;
import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.base.utils.LOG;
import com.belralio.dc.base.utils.StringUtils;
import com.galtavia.smartlocker.ble.R;
import com.galtavia.smartlocker.ble.util.BleConfig;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;

public class TradeRecordManager implements TradeRecordRunnable.RecordRunnableListener {

    private final String TAG = TradeRecordManager.class.getSimpleName();
    private Context context;
    private ExecutorService singleExecutor;//单线程处理记录
    private OkHttpClient okHttpClient;
    private LinkedBlockingQueue<BikeRecordBean> recordQueue;
    private RecordManagerListener recordManagerListener;
    private RecordDao recordDao;
    private UserDao userDao;
    /**
     * True while the queue head is being uploaded; while it is set, recordDeal only enqueues.
     */
    private AtomicBoolean statusAtomic = new AtomicBoolean(false);
    /**
     * True from recordInit until onRecordDeal receives no record; while it is set,
     * recordQueueLooper starts no upload.
     */
    private AtomicBoolean initAtomic = new AtomicBoolean(false);
    private MediaPlayer mediaPlayer;

    public TradeRecordManager(Context ctx, OkHttpClient client) {
        context = ctx;
        singleExecutor = Executors.newSingleThreadExecutor();
        okHttpClient = client;
        recordQueue = new LinkedBlockingQueue<>();
        recordDao = RecordDaoImpl.getInstance(ctx);
        userDao = UserDaoImpl.getInstance(ctx);
    }

    /**
     * 行程处理
     */
    public void recordDeal(BikeRecordBean record) {
        // Written to the database first, whether the record is uploaded now or only queued.
        recordDao.addTradeRecord(record);
        if (statusAtomic.get()) {//处理中加入到队列
            recordQueue.offer(record);
            return;
        }
        onRecordDeal(record);
    }

    /**
     * 行程轮询
     */
    public void recordQueueLooper() {
        // With nothing queued or a reload in progress, the listener's init is called in place of
        // an upload; otherwise the current head, such as one kept after a server error, is tried
        // again.
        if (recordQueue.isEmpty() || initAtomic.get()) {
            if (recordManagerListener != null) {
                recordManagerListener.init();
            }
            return;
        }
        BikeRecordBean record = recordQueue.peek();
        onRecordDeal(record);
    }

    /**
     * 登陆初始化交易记录
     */
    public void recordInit(String bikeTradeNo) {
        if (!StringUtils.isEmpty(bikeTradeNo)) {
            initAtomic.set(true);
            List<BikeRecordBean> tradeRecordList = recordDao.getTradeRecordList(bikeTradeNo);
            for (BikeRecordBean tradeRecord : tradeRecordList) {
                recordQueue.offer(tradeRecord);
            }
            // An empty list makes peek return null, which clears both flags in onRecordDeal.
            onRecordDeal(recordQueue.peek());
        }
    }

    /**
     * 加入到线程池处理记录
     */
    private void onRecordDeal(BikeRecordBean record) {
        statusAtomic.set(true);
        // A null record ends the chain: both flags go back to false, so the next recordDeal
        // uploads at once.
        if (record == null) {
            //初始化所有数据后
            initAtomic.set(false);
            statusAtomic.set(false);
            return;
        }

        // Puts the record at the head when the queue was empty, so the id comparison below
        // matches.
        if (recordQueue.isEmpty()) {
            recordQueue.offer(record);
        }

        BikeRecordBean head = recordQueue.peek();
        // Only the queue head is uploaded: a record that is not the head is appended and the head
        // is processed in its place, so uploads follow queue order.
        if (head == null || !head.getRecordId().equals(record.getRecordId())) {
            recordQueue.offer(record);
            if (head == null) {
                onRecordDeal(record);
                return;
            }
            onRecordDeal(head);
            return;
        }

        // Uploads run one after another on the single executor thread.
        TradeRecordRunnable runnable = new TradeRecordRunnable(okHttpClient, head);
        runnable.setRecordRunnableListener(this);
        singleExecutor.execute(runnable);
    }

    private void releaseMedia(){
        try{
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void createMedia(){
        try{
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(context, R.raw.rent);
            mediaPlayer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 单次上传记录成功
     */
    private synchronized void recordFinished(BikeRecordBean record,String endBuzz) {
        try {
            // Removes the head, which is the record just uploaded.
            recordQueue.poll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the queue drains, the chain ends: a rent record reports uploadSuccess(true); a
        // return record reports false, clears BleConfig.open and, when endBuzz is 0 and the
        // record's phone matches the logged-in user, plays the rent sound.
        if (recordQueue.size() == 0) {
            //所有上传完毕
            statusAtomic.set(false);
            if (record.isRentRecord()) {
                if (recordManagerListener != null) {
                    recordManagerListener.uploadSuccess(true);
                }
            } else {
                if (recordManagerListener != null) {
                    recordManagerListener.uploadSuccess(false);
                }
                BleConfig.open = false;
                if("0".equals(endBuzz)){
                    String phone = record.getPhone();
                    // Keeps only the last 11 characters, so for a 13-character number the 2
                    // leading characters are dropped before comparing with the stored phone.
                    if(phone.length() > 11){
                        String userPhone = phone.substring(phone.length() - 11,phone.length());
                        phone = userPhone;
                    }
                    if(BleConfig.userModel != null && phone.equals(BleConfig.userModel.phone)){
                        createMedia();
                    }
                }
            }
        } else {
            // More records are waiting, so the next head is uploaded from this callback.
            onRecordDeal(recordQueue.peek());
        }
    }

    /**
     * 单次上传记录失败
     */
    private synchronized void recordFailed(BikeRecordBean record) {
        Log.e(TAG,"recordFailed tag:" + record.getTag());
        // Tag 1 drops the record from the database and the queue and moves on, calling
        // uploadDataFail only when nothing is left; tag 2 keeps the record as head, saves its
        // state and ends the chain so recordQueueLooper can retry it. Any other tag leaves the
        // queue and statusAtomic as they are.
        if(record.getTag().equals("1")){
            recordDao.deleteTradeRecord(record.getRecordId());

            recordQueue.poll();//删除上传失败的
            BikeRecordBean bean = recordQueue.peek();

            if(bean == null && recordManagerListener != null){
                recordManagerListener.uploadDataFail();
            }
            onRecordDeal(bean);
        }else if(record.getTag().equals("2")){//服务器错误
            statusAtomic.set(false);
            recordDao.updateBikeRecordBean(record);
            if (recordManagerListener != null) {
                recordManagerListener.uploadNetFail();
            }
        }
    }

    @Override
    public void onComplete(BikeRecordBean record) {
        boolean dealResult = false;
        if (recordManagerListener != null) {
            // Without a listener, dealResult stays false and the record is finished without
            // waiting.
            dealResult = recordManagerListener.uploadDeal(record.getBikeTradeNo());
        }

        refreshStatus(true, record.isRentRecord(),record);
        recordDao.deleteTradeRecord(record.getRecordId());//删除上传成功的
        // When the listener accepts the trade number, this callback blocks on a newly created
        // Condition in BleConfig until other code signals it, so a signal sent before this
        // assignment is not seen; only then is the record finished.
        if (dealResult) {
            try {
                BleConfig.lock.lock();
                BleConfig.complete = BleConfig.lock.newCondition();
                BleConfig.complete.await();
                LOG.E(TAG,"await");
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                BleConfig.lock.unlock();
            }
        }
        try {
            BleConfig.lock.lock();
            LOG.E(TAG,"recordFinished");
            // recordFinished runs while BleConfig.lock is held, so it cannot overlap other code
            // holding that lock.
            recordFinished(record,record.getTag());
        } finally {
            BleConfig.lock.unlock();
        }
    }

    @Override
    public void onError(BikeRecordBean record) {
        // Status is refreshed before recordFailed, so the listener sees the new rent flag before
        // any failure callback.
        refreshStatus(false, record.isRentRecord(),record);
        recordFailed(record);
    }

    private void updateUserDb() {
        if (BleConfig.userModel != null) {
            // Stores the flags in the user model as 1 or 0 and saves it.
            BleConfig.userModel.bType = BleConfig.rent ? 1 : 0;
            BleConfig.userModel.oType = BleConfig.open ? 1 : 0;
            userDao.updateUserModel(BleConfig.userModel);
        }
    }


    /**
     * On success, rent becomes whether the record was a rent. A failed return with tag 2 always
     * clears rent; any other failed return, and any failed rent, sets rent equal to
     * BleConfig.open, so a lock still open counts as rented.
     */
    private void refreshStatus(boolean status, boolean isRent,BikeRecordBean bikeRecordBean) {
        if (status) {//成功之后更改status
            BleConfig.rent = isRent;
        } else {
            if (!isRent) {//归还
                if("2".equals(bikeRecordBean.getTag())){
                    //还车时服务器错误
                    if(BleConfig.open){
                        BleConfig.rent = false;
                    }else{
                        BleConfig.rent = false;
                    }
                }else{
                    if(BleConfig.open){
                        BleConfig.rent = true;
                    }else{
                        BleConfig.rent = false;
                    }
                }
            } else {//租车
                if(BleConfig.open){
                    BleConfig.rent = true;
                }else{
                    BleConfig.rent = false;
                }
            }
        }

        updateUserDb();

        if (recordManagerListener != null) {
            recordManagerListener.refreshLocalStatus();
        }
    }

    public void clear() {
        releaseMedia();

        if (recordQueue != null) {
            recordQueue.clear();
            // The queue is emptied but kept, so a later recordDeal or callback can still use it.
        }

        if (singleExecutor != null) {
            // shutdown lets already submitted uploads finish but accepts no new ones.
            singleExecutor.shutdown();
        }
    }

    public interface RecordManagerListener {

        void init();

        /**
         * Returning true makes onComplete wait on BleConfig.complete before finishing the record.
         */
        boolean uploadDeal(String tradeNo);

        void uploadSuccess(boolean isOpen);

        void uploadDataFail();

        void uploadNetFail();

        void refreshLocalStatus();
    }

    public void setRecordManagerListener(RecordManagerListener listener) {
        recordManagerListener = listener;
    }
}

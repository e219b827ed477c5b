/*
 * Turns a stored trade record into a JSON POST request and, once the reply arrives, stores a
 * status tag on the same record bean and reports it to an optional listener. buildRequest fills
 * the inherited mRequest from the bean given to the constructor, and parseResult sets the tag
 * before any callback, so a listener always sees the updated bean.
 */
package com.galtavia.smartlocker.ble.http;

import com.belralio.dc.base.model.BikeRecordBean;
import com.belralio.dc.http.pdata.PBikeTradeRecord;
import com.galtavia.smartlocker.ble.util.Decoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeRecordRunnable extends AbstractHttp {

    private BikeRecordBean recordBean;

    public TradeRecordRunnable(OkHttpClient client, BikeRecordBean b) {
        super(client);
        recordBean = b;
    }

    @Override
    protected void buildRequest() {
        try {
            // On JSONException only the stack trace is printed, and mRequest is not assigned here.
            mRequest = buildRecordRequest(recordBean);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private Request buildRecordRequest(BikeRecordBean b) throws JSONException{
        // first 8 chars are kept as is, the remainder is hex-decoded to text
        String preBikeTno = b.getBikeTradeNo().substring(0,8);
        // Both substrings need a trade number of at least 8 characters; new String(data) decodes
        // the bytes with the platform default charset.
        byte[] data = Decoder.hexStr2Bytes(b.getBikeTradeNo().substring(8,b.getBikeTradeNo().length()));
        String bikeTno = preBikeTno +new String(data);
        PBikeTradeRecord trade = new PBikeTradeRecord(b.getPhone(),bikeTno,
                b.getTimestamp(),b.getTransType(),b.getMackey(),b.getIndex(),
                b.getMac(),b.getCap(),b.getVol(),b.getLat(),b.getLon());
        RequestBody body = RequestBody.create(JSON, trade.getPStr());

         Request.Builder builder = new Request.Builder()
                 .url("https://api.vendor.example/trade/record");
         builder.post(body);

        return builder.build();
    }

    @Override
    protected void parseResult(String rsp) {

        // A reply starting with the inherited tag prefix counts as a failure with tag "2" and is
        // not parsed as JSON.
        if (rsp.startsWith(tag)) {
            recordBean.setTag("2");
            if (recordRunnableListener != null)
                recordRunnableListener.onError(recordBean);
        }else {
            try {
                JSONObject responseJSONObject = new JSONObject(rsp);
                // A missing "result" key yields -1, so such a reply takes the tag "1" branch
                // below.
                int errorCode = responseJSONObject.optInt("result", -1);
                if (errorCode >= 0) {
                    recordBean.setTag(errorCode+"");
                    if (recordRunnableListener != null)
                        recordRunnableListener.onComplete(recordBean);
                } else {
                    // Examples: result 0 gives tag "0" and onComplete; -950 gives "2" and -5 gives
                    // "1", and both of those call onError.
                    if (errorCode <= -900)
                        recordBean.setTag("2");
                    else
                        recordBean.setTag("1");
                    if (recordRunnableListener != null)
                        recordRunnableListener.onError(recordBean);
                }

            } catch (Exception e) {
                // A reply that is not valid JSON is tagged "2", the same as the prefix case.
                recordBean.setTag("2");
                if (recordRunnableListener != null)
                    recordRunnableListener.onError(recordBean);
            }

        }
    }

    public void setRecordRunnableListener(RecordRunnableListener l) {
        recordRunnableListener = l;
    }

    private RecordRunnableListener recordRunnableListener;
    /**
     * When a listener is set, exactly one of the two callbacks fires per parsed reply, each with
     * the bean given to the constructor.
     */
    public interface RecordRunnableListener{
        public void onComplete(BikeRecordBean bean);
        public void onError(BikeRecordBean bean);
    }
}

/*
 * Base for location backends, generic over a client type C and a native location type L.
 * Subclasses implement the request, stop, last-known and address hooks. They turn their results
 * into a MultiLocation and pass it to onLocation or getLocationAddress. Those methods post a
 * Message to an internal Handler, which sets the status and calls the single listener. Call
 * setClient before activate, deactive or getLastKnownLocation.
 */
package org.welvelio.android.support.location.helper;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.welvelio.android.support.location.bean.MultiLocation;

/**
 * 定位助手类定义
 */
public abstract class MultiLocationManager<C, L> {

    private static final String TAG = "MultiLocationManager";

    /**
     * The handler maps 1 to HAS_LOCATION_ADDRESS, 2 to HAS_LOCATION, and 3 to a fresh empty
     * MultiLocation.
     */
    public final static int MSG_LOCATION_WITH_ADDRESS_OK = 1;
    public final static int MSG_LOCATION_POINT_OK = 2;
    public final static int MSG_LOCATION_ERROR = 3;

    private C mClient;

    private Context mContext;
    private String mProvider;
    Criteria criteria;
    /**
     * Handler() binds to the Looper of the constructing thread, so listener callbacks run on that
     * thread, and construction needs a thread with a Looper.
     */
    private MultiLocationManager<C, L>.MsgHandler mMsgHandler = new MsgHandler();
    private MultiLocationListener mListener;

    public Context getContext() {
        return mContext;
    }

    private Geocoder mGeocoder;//地址解析器

    /**
     * If the listener is null, every message is handled without any callback.
     */
    public MultiLocationManager(Context context, MultiLocationListener oneShotListener) {
        this.mContext = context;
        this.mGeocoder = new Geocoder(this.mContext,
                Locale.getDefault());
        this.mListener = oneShotListener;
    }

    /**
     * 判断位置服务是否有效
     */
    public static boolean isLocationEnable(final Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        Criteria cri = new Criteria();

        cri.setAccuracy(Criteria.ACCURACY_COARSE);

        // 是否需要考虑海拔
        cri.setAltitudeRequired(false);

        // 是否需要 考虑 方位信息
        cri.setBearingRequired(false);

        cri.setCostAllowed(false);

        // Passing true limits the search to enabled providers, so a non-empty name means some
        // matching provider is on.
        String bestProvider = locationManager.getBestProvider(cri, true);

        return !TextUtils.isEmpty(bestProvider);
    }

    /**
     * 获取最后一次位置坐标
     */
    public L getLastKnownLocation() {
        try{
            // Built on the first call and kept in the package-visible field, so later calls reuse
            // it.
            if (this.criteria == null) {
            this.criteria = new Criteria();
            this.criteria.setAccuracy(Criteria.ACCURACY_COARSE);

            // 是否需要考虑海拔
            this.criteria.setAltitudeRequired(false);

            // 是否需要 考虑 方位信息
            this.criteria.setBearingRequired(false);

            // 是否允许产生费用
            this.criteria.setCostAllowed(false);

        }
            // With no client set, or if the subclass hook throws, the result is null.
            if (mClient != null)
                return getLastKnownLocation(mClient);
        }
        catch (Exception ex){}
        return null;
    }

    public void onLocation(MultiLocation location, int what) {
        // Posting instead of calling the listener directly lets subclasses report from any thread;
        // what should be one of the MSG_ codes, since other values match no case.
        Message msg = this.mMsgHandler.obtainMessage();
        msg.what = what;
        msg.obj = location;
        this.mMsgHandler.sendMessage(msg);
    }

    /**
     * 根据位置坐标获取具体地址
     */
    protected boolean getLocationAddress(MultiLocation loc) {
        boolean isSuccess = false;
        try {
            // Geocoder does a blocking lookup, so callers should not run this on the UI thread; up
            // to two results are asked for, but only the first is read.
            List<Address> list = this.mGeocoder.getFromLocation(
                    loc.getLatitude(), loc.getLongitude(), 2);//获取位置坐标对应地址
            if (list != null && list.size() > 0) {
                Address address = list.get(0);
                if (address != null) {
                    loc.setCountryName(address.getCountryName());
                    loc.setCountryCode(address.getCountryCode());
                    loc.setProvinceName(address.getAdminArea());
                    loc.setCityName(address.getLocality());
                    loc.setDistrictName(address.getSubLocality());
                    loc.setStreetName(address.getThoroughfare());
                    loc.setFeatureName(address.getFeatureName());
                }

                // Any non-empty list counts as success, even when its first entry is null and no
                // fields were copied.
                isSuccess = true;
            }
        } catch (IOException e) {
        }
        // An IOException, such as an offline geocoder, leaves isSuccess false, so the bare point
        // is still delivered with HAS_LOCATION status.
        this.onLocation(loc, isSuccess ? MSG_LOCATION_WITH_ADDRESS_OK
                : MSG_LOCATION_POINT_OK);

        return isSuccess;
    }

    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOCATION_WITH_ADDRESS_OK:
                    if (mListener != null && msg.obj != null) {
                        if (msg.obj != null) {
                            MultiLocation l = (MultiLocation) msg.obj;
                            l.setStatus(MultiLocation.Status.HAS_LOCATION_ADDRESS);
                            // Only the address path marks the location as coming from a location
                            // fix.
                            l.setFromLocation(true);
                            mListener.onLocationChanged(l);
                        }
                        else {
                            MultiLocation l = new MultiLocation();
                            mListener.onLocationChanged(l);

                        }
                    }
                    break;
                case MSG_LOCATION_POINT_OK:
                    if (mListener != null) {
                        if (msg.obj != null) {
                            MultiLocation l = (MultiLocation) msg.obj;
                            l.setStatus(MultiLocation.Status.HAS_LOCATION);
                            mListener.onLocationChanged(l);
                        }
                        else {
                            MultiLocation l = new MultiLocation();
                            mListener.onLocationChanged(l);
                        }

                    }
                    break;
                case MSG_LOCATION_ERROR:
                    if (mListener != null) {
                        // Error reports carry a new MultiLocation, so the listener sees its
                        // default status and no coordinates.
                        MultiLocation l = new MultiLocation();
                        mListener.onLocationChanged(l);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    }

    public interface MultiLocationListener {
        public void onLocationChanged(MultiLocation loc);
    }

    public abstract void stopMapLocation(C client);

    public abstract void getMapLocationAddress(L location);

    public abstract void requestMapLocation(C mOption);

    public abstract L getLastKnownLocation(C c);

    /**
     * 激活位置服务
     */
    public void setClient(C client) {
        mClient = client;
    }

    /**
     * Unlike deactive, this passes mClient even when it is null, leaving the subclass to handle a
     * null client.
     */
    public void activate() {
        requestMapLocation(mClient);
    }

    /**
     * 反激活位置服务
     */
    public void deactive() {
        if (mClient != null)
            stopMapLocation(mClient);
    }

}

/*
 * Gets one location fix: getLocation registers one listener with every enabled provider and starts
 * a timer, and deliver hands the first fix to the caller's LocationResult. If no fix arrives
 * before TIMEOUT, the timer delivers the newest last-known fix from any provider instead, and that
 * fix may be null. deliver and cancelTimer share locationResult, and clearing it is what makes
 * delivery happen only once.
 */
package com.lorvalio.cat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位：向每个已开启的定位方式请求位置，先到的交给 LocationResult；超时后交出最近一次已知的位置（可能为 null）。
 * 调用前须已取得定位权限；回调在主线程。
 */
public class LocationUtils {
    /**
     * Time in milliseconds before falling back to a last-known fix: 20000 ms is 20 seconds.
     */
    private static final long TIMEOUT = 20000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private LocationResult locationResult;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            Location last = null;
            // false asks for every provider, enabled or not, so a disabled provider's cached fix
            // can still win. Because the comparison is strict, a tie in getTime keeps the provider
            // listed first.
            for (String provider : locationManager.getProviders(false)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            deliver(last);
        }
    };

    @SuppressLint("MissingPermission")
    public void getLocation(Context context, LocationResult result) {
        // Clears any earlier request first, so a second call replaces the first caller rather than
        // delivering to both.
        cancelTimer();
        locationResult = result;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            // A minimum time and distance of zero asks for every update as soon as it comes. With
            // no enabled provider, only the timeout ever delivers.
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        }
        handler.postDelayed(timeout, TIMEOUT);
    }

    /** 只交出一次：之后到达的位置不再交出 */
    private void deliver(Location location) {
        // The callback is read before cancelTimer nulls it; with these two lines swapped, nothing
        // would ever be delivered.
        LocationResult result = locationResult;
        cancelTimer();
        if (result != null) {
            result.gotLocation(location);
        }
    }

    /** 停止等待位置（页面关闭时调用） */
    public void cancelTimer() {
        locationResult = null;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }
}

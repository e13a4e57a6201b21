// Stand-in for the video SDK's orientation sensor helper (com.soltetra.anychat, renamed vendor
// SDK), reached through AnyChatCoreSDK.mSensorHelper. Written from VideoActivity's calls. It
// follows the accelerometer while a call screen is open.
package com.soltetra.anychat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AnyChatSensorHelper implements SensorEventListener {

    private SensorManager sensorManager;
    private final float[] lastValues = new float[3];

    public void InitSensor(Context context) {
        DestroySensor();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void DestroySensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, lastValues, 0, Math.min(3, event.values.length));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

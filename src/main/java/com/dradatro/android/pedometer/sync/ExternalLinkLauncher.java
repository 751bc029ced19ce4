/*
 * Converts step traces to and from a compact big-endian binary form, and recomputes the user's
 * step length from the saved settings. encodeStepTrace writes an int count followed by one fixed
 * 22-byte record per StepData: a long timestamp, an int step count, a short frequency, an int
 * duration and an int distance. decodeStepTrace reads that same layout back in the same order, so
 * any change to one method must be made in the other. updateStepLength reads its inputs from the
 * PedometerViewModel singleton and hands the rounded result to StepLengthSetter on the UI thread.
 */
package com.dradatro.android.pedometer.sync;

import android.app.Activity;

import com.dradatro.android.common.util.DradatroUtils;
import com.dradatro.android.common.util.logging.AppLogger;
import com.dradatro.android.common.viewmodel.User;
import com.dradatro.android.pedometer.viewmodel.PedometerViewModel;
import com.dradatro.android.sensordata.StepData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.Vector;

public final class ExternalLinkLauncher extends DradatroUtils {

    /**
     * A null or empty list gives a zero-length array rather than a header holding count 0, and
     * decodeStepTrace maps that array back to an empty list. Two entries give 4 + 2 × 22 = 48
     * bytes. Any exception is logged and also yields an empty array, so callers cannot tell a
     * failure from an empty trace.
     */
    public static byte[] encodeStepTrace(List<StepData> list) {
        byte[] bArr;
        if (list == null || list.size() == 0) {
            bArr = new byte[0];
        } else {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.writeInt(list.size());
                for (StepData stepData : list) {
                    dataOutputStream.writeLong(stepData.getTimestamp());
                    dataOutputStream.writeInt(stepData.getStepCount());
                    dataOutputStream.writeShort(stepData.getStepFrequency());
                    dataOutputStream.writeInt(stepData.getDuration());
                    // Distance is stored as a whole number, so any fraction is dropped and comes
                    // back from decodeStepTrace as a whole-valued float.
                    dataOutputStream.writeInt((int) stepData.getDistance());
                }
                bArr = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                AppLogger.error("dradatro.pedometer", "Can't encode step trace " + e.getMessage());
                bArr = new byte[0];
            }
        }
        return bArr;
    }

    /**
     * Returns a Vector, empty for null or empty input. If reading fails partway, the exception is
     * logged and the records already fully read are still returned, because each one is added as
     * soon as it is read.
     */
    public static List<StepData> decodeStepTrace(byte[] bArr) {
        List<StepData> vector = new Vector<>();
        if (!(bArr == null || bArr.length == 0)) {
            try {
                DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bArr));
                int readInt = dataInputStream.readInt();
                for (int i = 0; i < readInt; i++) {
                    StepData stepData = new StepData();
                    stepData.setTimestamp(dataInputStream.readLong());
                    stepData.setStepCount(dataInputStream.readInt());
                    stepData.setStepFrequency(dataInputStream.readShort());
                    stepData.setDuration(dataInputStream.readInt());
                    stepData.setDistance((float) dataInputStream.readInt());
                    vector.add(stepData);
                }
            } catch (Exception e) {
                AppLogger.error("dradatro.pedometer", "Can't decode altitude trace: " + e.getMessage());
            }
        }
        return vector;
    }

    /**
     * Picks the step length in three cases. It estimates from body height when a height is set and
     * either no length is stored (-1) or z forces a new estimate. It keeps the stored length when
     * one exists and z is false. Otherwise it falls back to a fixed default, which also covers z
     * with no height.
     */
    public static void updateStepLength(Activity activity, boolean z) {
        float floatValue;
        User userSettings = PedometerViewModel.getInstance().getSettingsViewModel().getUserSettings();
        float floatValue2 = PedometerViewModel.getInstance().getSettingsViewModel().getGeneralSettings().stepLength.get().floatValue();
        AppLogger.debug("dradatro.pedometer", "height: " + userSettings.height.get() + " / stepLength: " + floatValue2 + " / gender: " + userSettings.gender.get());
        float f;
        // -1 marks a step length that has never been stored.
        if (userSettings.height.get().floatValue() > 0.0f && (floatValue2 == -1.0f || z)) {
            // estimate from body height in centimetres
            double height = userSettings.height.get().floatValue() * 100.0f;
            // Any gender value other than "m" uses the lower factor. For a height of 1.80, the 180
            // cm figure gives 0.7686 for "m" and 0.729 otherwise.
            if (userSettings.gender.get().equals("m")) {
                f = (float) (0.00427d * height);
            } else {
                f = (float) (0.00405d * height);
            }
        } else if (floatValue2 != -1.0f && !z) {
            f = floatValue2;
        } else {
            f = 0.755f;
        }
        // Rounds half-up to two decimals, so 0.7686 becomes 0.77 and 0.729 becomes 0.73.
        BigDecimal bigDecimal = new BigDecimal((double) f);
        BigDecimal scale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        floatValue = scale.floatValue();
        AppLogger.debug("dradatro.pedometer", "new step length: " + scale.floatValue());
        // The settings write happens on the UI thread through StepLengthSetter, so this method
        // itself changes no settings.
        activity.runOnUiThread(new StepLengthSetter(floatValue));
    }
}

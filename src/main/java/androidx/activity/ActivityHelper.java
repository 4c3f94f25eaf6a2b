/*
 * Gathers unrelated static helpers behind one shared, field-free instance that also implements
 * b0_2.a_2 through processImage. Most methods are thin wrappers: string concatenation and
 * StringBuilder chains, camera config reads that pass a fixed key and a fallback to the config's e
 * method, option access through q_2.b(), zzfr logging, and focus wiring for EditText fields. No
 * method keeps state between calls, so they can be called in any order.
 */
package androidx.activity;

import android.os.Parcel;
import android.util.Range;
import android.util.Size;
import android.widget.EditText;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.r_2;
import androidx.camera.core.impl.t_2;
import androidx.camera.core.m_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.c0_2;

import ba.b_2;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.measurement.internal.zzfr;
import com.google.android.material.internal.s_2;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import r.b0_2;

import v8.NullChecks;

public final class ActivityHelper implements b0_2.a_2 {

    public static final ActivityHelper INSTANCE = new ActivityHelper();

    // Acquires the next image and closes it right away.
    @Override
    public void processImage(b0_2 reader) {
        androidx.camera.core.k_2.f_2 defaults = androidx.camera.core.k_2.F;
        // An IllegalStateException from reader.c() is swallowed. A null image is tolerated:
        // try-with-resources skips close for a null resource, and Objects.toString turns null into
        // "null".
        try (m_2 image = reader.c()) {
            Objects.toString(image);
        } catch (IllegalStateException ignored) {
        }
    }


    /**
     * Only modelClass reaches factory.create; extras is passed to NullChecks.f with its name but
     * not forwarded.
     */
    public static androidx.lifecycle.b0_2 createViewModel(c0_2.b_2 factory, Class modelClass, m1.a_2 extras) {
        NullChecks.f(modelClass, "modelClass");
        NullChecks.f(extras, "extras");
        return factory.create(modelClass);
    }



    /**
     * The parcel is recycled before returning, so the caller must not read from or recycle it
     * afterwards; only one strong binder is read.
     */
    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return asInterface;
    }

    public static String concatWithInt(String s, int i) {
        return s + i;
    }

    public static String concatWithIntAndString(String s, int i, String s2) {
        return s + i + s2;
    }

    public static String concatWithFragment(String s, Fragment fragment, String s2) {
        return s + fragment + s2;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatFour(String a, String b, String c, String d) {
        return a + b + c + d;
    }


    /**
     * Appends to the caller's builder, so sb keeps both strings after the call, and the returned
     * String holds its whole content, including anything it held before.
     */
    public static String appendTwice(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * append(char) adds the character itself, not its numeric code, so 'a' gives "a".
     */
    public static StringBuilder newBuilderWithChar(char c) {
        return new StringBuilder().append(c);
    }

    public static StringBuilder newBuilderWithString(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder buildMixed(String s1, int i, String s2, int i2, String s3) {
        return new StringBuilder().append(s1).append(i).append(s2).append(i2).append(s3);
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder buildFive(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }



    public static void logInfo(zzfr receiver, String msg) {
        receiver.zzay().zzd().zza(msg);
    }

    public static boolean getNonNullBoolean(b_2.a_2 source, int i, String s) {
        Boolean value = source.d(i);
        NullChecks.e(value, s);
        // Unboxing throws NullPointerException if source.d(i) gave null and NullChecks.e returned
        // normally.
        return value;
    }

    public static void logWarning(zzfr receiver, String message) {
        receiver.zzay().zzj().zza(message);
    }

    public static void setupFocusChain(EditText... editTexts) {
        // An empty array returns before any listener is made, which also keeps editTexts[0] below
        // in range.
        if (editTexts.length == 0) {
            return;
        }

        // One listener object, built from the whole array, is shared by every field.
        com.google.android.material.datepicker.e_2 listener = new com.google.android.material.datepicker.e_2(editTexts);

        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(listener);
        }

        EditText firstEditText = editTexts[0];
        // The first field takes focus now; post queues s_2 on the view's message queue, so it runs
        // after the current UI work.
        firstEditText.requestFocus();
        firstEditText.post(new s_2(firstEditText));
    }

    public static int getTargetRotation(androidx.camera.core.impl.l_2 config) {
        // -1 is the fallback handed to e; the stored Integer is unboxed to int.
        return (Integer) config.e(androidx.camera.core.impl.l_2.g, -1);
    }

    public static p.k_2 getSessionConfig(t_2 config) {
        return config.e(t_2.q, null);
    }

    public static androidx.camera.core.impl.f_2.b_2 getCaptureConfigBuilder(t_2 config) {
        return config.e(t_2.o, null);
    }

    public static androidx.camera.core.impl.f_2 getCaptureConfig(t_2 config) {
        return config.e(t_2.m, null);
    }

    public static Size getResolution(androidx.camera.core.impl.l_2 config) {
        return config.e(androidx.camera.core.impl.l_2.i, null);
    }

    public static r_2 getImageFormat(t_2 config) {
        return config.e(t_2.l, null);
    }

    public static Size getMaxResolution(androidx.camera.core.impl.l_2 config) {
        return config.e(androidx.camera.core.impl.l_2.j, null);
    }

    public static r_2.d_2 getSurfaceTypeHint(t_2 config) {
        return config.e(t_2.n, null);
    }

    public static List getSupportedSizes(androidx.camera.core.impl.l_2 config) {
        return config.e(androidx.camera.core.impl.l_2.k, null);
    }

    /**
     * 0 is the fallback handed to e; the result is unboxed to int.
     */
    public static int getQueueDepth(t_2 config) {
        return (Integer) config.e(t_2.p, 0);
    }

    public static int requireOutputFormat(androidx.camera.core.impl.l_2 config) {
        // Unlike the getters around it, no fallback is passed; a null from a would throw
        // NullPointerException when unboxed.
        return (Integer) config.a(androidx.camera.core.impl.l_2.e);
    }

    public static Range getFrameRateRange(t_2 config) {
        return config.e(t_2.r, null);
    }

    public static String getStringOption(v.g_2 config, String defaultValue) {
        return config.e(v.g_2.u, defaultValue);
    }

    public static boolean hasOption(androidx.camera.core.impl.l_2 config) {
        return config.c(androidx.camera.core.impl.l_2.e);
    }

    public static Size getMinResolution(androidx.camera.core.impl.l_2 config) {
        return config.e(androidx.camera.core.impl.l_2.h, null);
    }

    public static int getRotationDegrees(androidx.camera.core.impl.l_2 config) {
        return (Integer) config.e(androidx.camera.core.impl.l_2.f, 0);
    }
    public static boolean getBooleanOption(t_2 config) {
        return (Boolean) config.e(t_2.s, Boolean.FALSE);
    }

    /**
     * Computes (a - b) * t + start; for a=10, b=4, t=0.5, start=1 the result is 3 + 1 = 4.
     */
    public static float lerp(float a, float b, float t, float start) {
        return (a - b) * t + start;
    }

    /**
     * Multiplies, divides with int truncation toward zero, then adds: 7, 3, 2, 1 gives 21 / 2 =
     * 10, plus 1 = 11. A zero divisor throws ArithmeticException, and a product beyond int range
     * wraps before the division.
     */
    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        return (value * multiplier) / divisor + offset;
    }

    /**
     * These option helpers all go through config.b(), so each reads or writes whatever object that
     * call returns.
     */
    public static Set getOptionKeys(q_2 config) {
        return config.b().d();
    }

    public static Object retrieveOption(q_2 config, Config.a_2 key) {
        return config.b().a(key);
    }

    public static Object insertOption(q_2 config, Config.a_2 key, Object value) {
        return config.b().e(key, value);
    }

    public static UseCase.b_2 getUseCaseConfig(v.i_2 config) {
        return config.e(v.i_2.x, null);
    }

    public static void applyOption(q_2 config, Config.b_2 option) {
        config.b().u(option);
    }

}

/*
 * Collects static helpers behind a shared instance that also answers preview surface requests.
 * onSurfaceRequested builds a detached SurfaceTexture and its Surface at the requested size and
 * hands them over with the request; applyFlashMetadata turns the capture flash state into EXIF
 * fields; mergeConfigs layers one camera config over another. The remaining methods build strings,
 * forward log calls, read a config option with a fallback, or return fixed one-element iterators
 * of Android coroutine providers, wrapping any construction failure as ServiceConfigurationError.
 */
package androidx.activity;

import android.graphics.SurfaceTexture;
import android.os.RemoteException;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CameraCaptureMetaData$FlashState;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.utils.ExifData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzfr;

import eb.p_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.concurrent.Executor;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import app.util2.e0_2;

public final class CameraHelper implements Preview.SurfaceProvider {

    public static final CameraHelper INSTANCE = new CameraHelper();

    @Override
    public void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // The buffer size follows the request's b size, and the texture is then detached, leaving
        // it unattached to any GL context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The Surface and its texture travel together in v.d_2, passed along with the executor
        // from d_2.M().
        surfaceRequest.a(surface, com.google.android.play.core.appupdate.d_2.M(), new v.d_2(surface, surfaceTexture));
    }

    public static Executor getExecutorOption(v.h_2 config, Executor executor) {
        return config.e(v.h_2.w, executor);
    }

    public static void applyFlashMetadata(r.h_2 metadata, ExifData.b_2 builder) {
        int flashValue;
        CameraCaptureMetaData$FlashState state = metadata.e();
        // UNKNOWN writes nothing; any other unlisted state is passed to e0_2.i with "ExifData" and
        // returns before any field is written.
        if (state != CameraCaptureMetaData$FlashState.UNKNOWN) {
            switch (state) {
                case NONE:
                    flashValue = 32;
                    break;
                case READY:
                    flashValue = 0;
                    break;
                case FIRED:
                    flashValue = 1;
                    break;
                default:
                    state.toString();
                    e0_2.i("ExifData");
                    return;
            }
            // Only FIRED maps to an odd value: FIRED gives 1, 1 & 1 == 1, so b("4") runs before
            // "Flash" is set to "1"; NONE gives 32, whose low bit is 0, so only "Flash" = "32" is
            // written.
            if ((flashValue & 1) == 1) {
                builder.b(String.valueOf(4));
            }
            builder.d("Flash", String.valueOf(flashValue), builder.a);
        }
    }

    public static RemoteException createRemoteException(String message, Throwable throwable) {
        zzbzt.zzh(message, throwable);
        // The returned exception carries neither message nor cause; those reach only zzbzt.zzh,
        // and the caller must throw the result itself.
        return new RemoteException();
    }

    public static String buildString(int capacity, String str, int value) {
        // capacity only presizes the buffer; longer content still grows it.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(str);
        sb.append(value);
        return sb.toString();
    }

    public static String appendViewOffset(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.y());
        return sb.toString();
    }

    public static String concatMixed(String s1, int i1, String s2, int i2) {
        return s1 + i1 + s2 + i2;
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String appendIntAndString(StringBuilder sb, int value, String str) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static void logError(zzfr receiver, String str) {
        receiver.zzay().zzk().zza(str);
    }

    public static void rejectNonNull(Object obj) {
        // Returns normally only for null; any other value, whatever its type, throws
        // ClassCastException.
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void logErrorWithCode(String prefix, int code, String str) {
        // str goes first, and prefix and code are joined as the second argument, e.g. "err" and 5
        // give "err5".
        zzer.zze(str, prefix + code);
    }

    public static StringBuilder newBuilderWithTwo(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder newBuilderWithObject(String str, xa.h_2 value, String str2) {
        return new StringBuilder().append(str).append(value).append(str2);
    }

    public static Iterator loadExceptionPreHandlers() {
        // Any Throwable from construction is rethrown as ServiceConfigurationError, the type
        // ServiceLoader uses for provider failures; the iterator yields exactly one element.
        try {
            return Arrays.asList(new p_2[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    public static Iterator loadDispatcherFactories() {
        try {
            return Arrays.asList(new hb.g_2[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    public static Object dispatchFunction(zzbl functionName, int index, List list, int position) {
        zzh.zzh(functionName.name(), index, list);
        // position is independent of index; an out-of-range position throws
        // IndexOutOfBoundsException after zzh.zzh has already run.
        return list.get(position);
    }

    // Options of the first config are copied over those of the second.
    public static Config mergeConfigs(Config config, Config config2) {
        if (config == null && config2 == null) {
            // With both null the shared o_2.z is returned rather than a new object.
            return androidx.camera.core.impl.o_2.z;
        }
        // Starting from config2's options keeps them unless config has the same option: with X in
        // both and Y only in config2, the result takes X from config and Y from config2.
        androidx.camera.core.impl.n_2 bundle = config2 != null
                ? androidx.camera.core.impl.n_2.C(config2)
                : androidx.camera.core.impl.n_2.B();
        if (config != null) {
            for (Config.a_2 option : config.d()) {
                // Each option is copied with config.f(option) and its value config.a(option).
                bundle.D(option, config.f(option), config.a(option));
            }
        }
        return androidx.camera.core.impl.o_2.A(bundle);
    }

}

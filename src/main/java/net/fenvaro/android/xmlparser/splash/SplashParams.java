/*
 * Carries eleven int settings and three boolean flags through an Android Parcel so they can be
 * passed between components. The constructor reads values in the same order writeToParcel writes
 * them. CREATOR rebuilds instances from a Parcel.
 */
package net.fenvaro.android.xmlparser.splash;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashParams  implements Parcelable {

    /**
     * The read order must match writeToParcel exactly. Adding or reordering a field on only one
     * side shifts every later value.
     */
    protected SplashParams(Parcel in) {
        backgroundColor = in.readInt();
        // Any nonzero byte becomes true, and zero becomes false.
        fullscreen = in.readByte() != 0;
        logoResId = in.readInt();
        showTitle = in.readByte() != 0;
        titleTextColor = in.readInt();
        buttonBackgroundColor = in.readInt();
        buttonTextColor = in.readInt();
        buttonCornerRadius = in.readInt();
        buttonDisableTextColor = in.readInt();
        displayDuration = in.readInt();
        fadeInDuration = in.readInt();
        fadeOutDuration = in.readInt();
        animationType = in.readInt();
        autoDismiss = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(backgroundColor);
        // Each boolean is written as one byte, 1 or 0, which the constructor's readByte checks
        // decode.
        dest.writeByte((byte) (fullscreen ? 1 : 0));
        dest.writeInt(logoResId);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeInt(titleTextColor);
        dest.writeInt(buttonBackgroundColor);
        dest.writeInt(buttonTextColor);
        dest.writeInt(buttonCornerRadius);
        dest.writeInt(buttonDisableTextColor);
        dest.writeInt(displayDuration);
        dest.writeInt(fadeInDuration);
        dest.writeInt(fadeOutDuration);
        dest.writeInt(animationType);
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * Unparcelling looks up this public static field, which delegates to the protected
     * constructor.
     */
    public static final Creator<SplashParams> CREATOR = new Creator<SplashParams>() {
        @Override
        public SplashParams createFromParcel(Parcel in) {
            return new SplashParams(in);
        }

        @Override
        public SplashParams[] newArray(int size) {
            return new SplashParams[size];
        }
    };

    int backgroundColor;
    boolean fullscreen;
    int logoResId;
    boolean showTitle;
    int titleTextColor;
    int buttonBackgroundColor;
    int buttonTextColor;
    int buttonCornerRadius;
    private int buttonDisableTextColor;
    int displayDuration;
    int fadeInDuration;
    int fadeOutDuration;
    int animationType;
    boolean autoDismiss;
}

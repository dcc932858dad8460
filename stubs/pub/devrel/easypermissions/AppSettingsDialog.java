/*
 * Carries the dialog's theme, texts, request code and intent flags through a Parcel in the order
 * they are written; the host and context are not parcelled, so an unparcelled copy has both null.
 */
package pub.devrel.easypermissions;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/** Stands in for EasyPermissions' app-settings dialog, handed to AppSettingsDialogHolderActivity. */
public class AppSettingsDialog implements Parcelable {
    public int theme;
    public String rationale;
    public String title;
    public String positiveButton;
    public String negativeButton;
    /** The request code the settings screen is started with. */
    public int requestCode;
    public int intentFlags;
    /** The host (Activity or Fragment); not parcelled. */
    public Object activityOrFragment;
    /** The host's context; not parcelled. */
    public Context context;

    /** The last argument is unused. */
    public AppSettingsDialog(Object host, int theme, String rationale, String title, String positiveButton,
                             String negativeButton, int requestCode, int intentFlags, Object unused) {
        this.activityOrFragment = host;
        this.context = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        this.theme = theme;
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.requestCode = requestCode;
        this.intentFlags = intentFlags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theme);
        dest.writeString(rationale);
        dest.writeString(title);
        dest.writeString(positiveButton);
        dest.writeString(negativeButton);
        dest.writeInt(requestCode);
        dest.writeInt(intentFlags);
    }

    public static final Creator<AppSettingsDialog> CREATOR = new Creator<AppSettingsDialog>() {
        @Override
        public AppSettingsDialog createFromParcel(Parcel in) {
            return new AppSettingsDialog(null, in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readInt(), null);
        }

        @Override
        public AppSettingsDialog[] newArray(int size) {
            return new AppSettingsDialog[size];
        }
    };
}

package d.a.a;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/** Stands in for the permissions library's app-settings dialog, handed to AppSettingsDialogHolderActivity. */
public class b_2 implements Parcelable {
    public int theme;
    public String rationale;
    public String title;
    public String positiveButton;
    public String negativeButton;
    /** The request code the settings screen is started with. */
    public int f;
    public int intentFlags;
    /** The host (Activity or Fragment); not parcelled. */
    public Object h;
    /** The host's context; not parcelled. */
    public Context i;

    /** The last argument is unused. */
    public b_2(Object host, int theme, String rationale, String title, String positiveButton,
               String negativeButton, int requestCode, int intentFlags, Object unused) {
        this.h = host;
        this.i = host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
        this.theme = theme;
        this.rationale = rationale;
        this.title = title;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.f = requestCode;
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
        dest.writeInt(f);
        dest.writeInt(intentFlags);
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(null, in.readInt(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readInt(), null);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}

package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the id of a Drive entry; it travels in Intents and Parcels.
 */
public class DriveId implements Parcelable {
    /**
     * Equality is identity here; the Drive library's DriveId compares ids.
     */
    final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public static final Parcelable.Creator<DriveId> CREATOR = new Parcelable.Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel source) {
            return new DriveId(source.readString());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
    }
}

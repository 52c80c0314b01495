/*
 * Rebuilds an AudioFile from a Parcel by reading its fields in a fixed order: size, title, file
 * name, recorded date, duration, Drive id, description and a synced flag. Whatever writes the
 * parcel must use exactly this order and these types, or every later field reads wrong.
 */
package com.prinerio.captainslog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import java.util.Date;

final class AudioFileCreator implements Parcelable.Creator {

    public AudioFile readFile(Parcel p) {
        AudioFile audioFile = new AudioFile();
        audioFile.sizeBytes = p.readLong();
        audioFile.title = p.readString();
        audioFile.fileName = p.readString();
        // recordedDate travels as a serialized Date, or null.
        audioFile.recordedDate = (Date) p.readSerializable();
        audioFile.durationSeconds = p.readInt();
        audioFile.driveId = p.readParcelable(DriveId.class.getClassLoader());
        audioFile.description = p.readString();
        // Only a byte equal to 1 reads as synced; any other value reads as not synced.
        audioFile.synced = p.readByte() == 1;
        return audioFile;
    }

    public AudioFile[] newFileArray(int size) {
        return new AudioFile[size];
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return readFile(p);
    }

    @Override
    public Object[] newArray(int size) {
        return newFileArray(size);
    }

}

/*
 * Holds one recording's metadata and display text, and carries it between activities as a
 * Parcelable. fromMetadata fills an entry from a Drive metadata object and then parses the file
 * name, which sets recordedDate, title and, for the compact layout, durationSeconds. The static
 * formatters turn seconds and byte counts into display strings. buildFileName writes the compact
 * layout that parseCompactFileName reads back. writeToParcel fixes a field order that the Creator
 * has to read back in the same order.
 */
package com.prinerio.captainslog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AudioFile implements Parcelable {
    public long sizeBytes;
    public Date recordedDate;
    public String title;
    public String fileName;
    public int durationSeconds;
    public String description;
    public com.google.android.gms.drive.DriveId driveId;
    public boolean synced;

    public static AudioFile fromMetadata(com.google.android.gms.drive.p metadata) {
        AudioFile entry = new AudioFile();
        entry.sizeBytes = metadata.e();
        entry.fileName = metadata.f();
        // parseFileName gets the raw name, so a name in neither layout leaves title, recordedDate
        // and durationSeconds at their defaults.
        entry.parseFileName(metadata.f());

        entry.description = metadata.c();
        entry.driveId = metadata.d();
        // Only a value of exactly 1 marks the entry synced; any other value gives false.
        entry.synced = (metadata.b() == 1);
        return entry;
    }
    
    public static String formatDuration(int durationSeconds) {
        /// Use the following format:
        ///     hh:mm:ss for one hour or more
        ///     m:ss for less than one hour
        int totalDurationMinutes = durationSeconds / 60;
        // Example: 3725 seconds gives 62 total minutes, so 1 hour, 2 minutes and 5 seconds.
        int durationHours = totalDurationMinutes / 60;
        int durationMinutes = totalDurationMinutes - (durationHours * 60);
        int durationSecs = durationSeconds - ((durationHours * 3600) + (durationMinutes * 60));
        String displayFormat;
        // The short format skips argument 1, so 125 seconds prints 2:05, while 3725 seconds takes
        // the long form and prints 01:02:05.
        if (durationHours == 0) {
            displayFormat = "%2$d:%3$02d";
        } else
        {
            displayFormat = "%1$02d:%2$02d:%3$02d";
        }

        return String.format(displayFormat, durationHours, durationMinutes, durationSecs);
    }

    public static String formatSize(long totalSize) {
        // The test is strictly greater, so exactly 1048576 bytes shows as 1024 kb. Example:
        // 1572864 bytes gives 1.50 mb, and 1536 bytes gives 2 kb because %.0f rounds 1.5 up.
        if (totalSize > 1024 * 1024) {
            return String.format("%.2f mb", totalSize / (1024 * 1024f));
        } else
        {
            return String.format("%.0f kb", totalSize / (1024f));
        }
    }

    public static String buildFileName(Date timestamp, int signature) {
        // The signature goes in the second dash-separated place, which parseCompactFileName reads
        // as durationSeconds; a signature of 125 gives a name ending in "-125.mp3" that parses
        // back to 125 seconds.
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return String.format("%s-%s.mp3",
                localDateFormat.format(timestamp),
                Integer.toString(signature));

    }

    // yyyyMMddHHmmss-<number>.mp3
    private void parseCompactFileName(String fileName) {
        // Drops the last four characters, the ".mp3" extension, then splits on dashes: the stamp
        // is before the first dash and the number after it. A second part that is not a whole
        // number makes Integer.parseInt throw.
        String shortFileName = fileName.substring(0, fileName.length()-4);
        String[] stringData = shortFileName.split("-");

        String dateStamp = stringData[0];
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat sdfOutput = new SimpleDateFormat("MMM d, y h:mm a");
        // The placeholder stays only if the stamp fails to parse. durationSeconds is still read
        // afterwards in either case.
        title = "invalid filename";
        try {
            recordedDate = sdfInput.parse(dateStamp);
            title = sdfOutput.format(recordedDate);
        } catch (ParseException e) {
        }
        durationSeconds = Integer.parseInt(stringData[1]);

    }
    /// yyyy-MM-dd-HH-mm-ss.mp3
    private void parseDashedFileName(String fileName) {
        // 19 is the length of "yyyy-MM-dd-HH-mm-ss"; parseFileName passes no shorter name. This
        // layout carries no duration, so durationSeconds is left unchanged.
        String fileDate = fileName.substring(0, 19);
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        SimpleDateFormat sdfOutput = new SimpleDateFormat("MMM d, y h:mm a");
        // On a parse failure, title and recordedDate keep whatever they held before.
        try {
            recordedDate = sdfInput.parse(fileDate);
            title = sdfOutput.format(recordedDate);
        } catch (ParseException e) {

        }
    }

    public String getSizeText() {
        return formatSize(sizeBytes);
    }

    public String getFileNameWithSuffix(String suffix) {
        // Example: "x.mp3" with suffix "deleted" gives "x-deleted.mp3". A compact name then has a
        // third dash-separated part, which parseCompactFileName ignores because it reads only the
        // first two.
        String shortFileName = fileName.substring(0, fileName.length() - 4);
        return shortFileName + "-" + suffix + ".mp3";
    }

    public String getDurationText() {
        return formatDuration(durationSeconds);
    }
    
    public void parseFileName(String fileName) {
        // The position of the first dash tells the layouts apart. It is 4 after the year in the
        // dashed form and 14 after the full timestamp in the compact form. Any other name, and a
        // name too short for the dashed form, is left unparsed.
        int firstDash = fileName.indexOf("-");
        if (firstDash == 4 && fileName.length() >= 19) {
            parseDashedFileName(fileName);
        } else if (firstDash == 14) {
            parseCompactFileName(fileName);
        }
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds an AudioFile from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new AudioFileCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Creator has to read these fields in exactly this order and with the same types.
        dest.writeLong(sizeBytes);
        dest.writeString(title);
        dest.writeString(fileName);
        // recordedDate stays null when the file name matched neither layout.
        dest.writeSerializable(recordedDate);
        dest.writeInt(durationSeconds);
        dest.writeParcelable(driveId, flags);
        dest.writeString(description);
        dest.writeByte((byte) (synced ? 1 : 0));
    }
}

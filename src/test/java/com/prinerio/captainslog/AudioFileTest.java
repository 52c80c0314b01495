/*
 * Checks AudioFile on its own: parseFileName on its two name layouts and on other names, building
 * and suffixing names, the size text, and a Parcel round trip.
 */
package com.prinerio.captainslog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFileTest {

    @Test
    public void fileNameLayoutsGiveDateTitleAndDuration() {
        AudioFile compact = new AudioFile();
        // Compact layout: date and time digits, a dash, then the length in seconds, here 125.
        // Building a name from the parsed date and 125 gives the same name back.
        compact.parseFileName("20261216083005-125.mp3");
        assertEquals("Dec 16, 2026 8:30 AM", compact.title);
        assertEquals(125, compact.durationSeconds);
        assertEquals("20261216083005-125.mp3", AudioFile.buildFileName(compact.recordedDate, 125));
        compact.fileName = "20261216083005-125.mp3";
        // The suffix is joined with a dash before the extension.
        assertEquals("20261216083005-125-deleted.mp3", compact.getFileNameWithSuffix("deleted"));

        AudioFile dashed = new AudioFile();
        dashed.parseFileName("2026-12-16-20-15-00.mp3");
        assertEquals("Dec 16, 2026 8:15 PM", dashed.title);
        // The dashed layout holds no length, so durationSeconds stays 0.
        assertEquals(0, dashed.durationSeconds);

        AudioFile other = new AudioFile();
        other.parseFileName("notes.mp3");
        // For a name in neither layout, title and date stay null instead of throwing.
        assertNull(other.title);
        assertNull(other.recordedDate);
    }

    @Test
    public void sizesShowInKbUpToOneMbThenInMb() {
        // Exactly 1048576 bytes still shows as 1024 kb. 1572864 bytes, 1.5 times that, switches to
        // mb with two decimals.
        assertEquals("1024 kb", AudioFile.formatSize(1048576));
        assertEquals("1.50 mb", AudioFile.formatSize(1572864));
    }

    @Test
    public void parcelGivesBackEveryField() {
        AudioFile file = new AudioFile();
        file.fileName = "20261216083005-125.mp3";
        file.parseFileName(file.fileName);
        file.sizeBytes = 4096;
        file.description = "Engine trouble";
        file.synced = true;
        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        // Rewinds so createFromParcel reads from the first written field.
        parcel.setDataPosition(0);

        AudioFile copy = (AudioFile) AudioFile.CREATOR.createFromParcel(parcel);
        assertEquals(4096, copy.sizeBytes);
        assertEquals(file.title, copy.title);
        assertEquals(file.fileName, copy.fileName);
        assertEquals(file.recordedDate, copy.recordedDate);
        assertEquals(125, copy.durationSeconds);
        assertNull(copy.driveId);
        assertEquals("Engine trouble", copy.description);
        assertTrue(copy.synced);

        AudioFile other = new AudioFile();
        other.parseFileName("road-trip.mp3");
        parcel = Parcel.obtain();
        other.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A null recordedDate must come back null, not as some default date.
        assertNull(((AudioFile) AudioFile.CREATOR.createFromParcel(parcel)).recordedDate);
    }
}

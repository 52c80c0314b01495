/*
 * Performs one recording session from start to end on its own thread. It builds a Drive client,
 * resolves the folder and opens new contents whose stream receives MP3 bytes. It then loops
 * reading 16-bit mono PCM from the microphone, reporting elapsed seconds and RMS volume through
 * the recorder's handler and encoding each chunk with SimpleLame. When recorder.recording goes
 * false or an error breaks the loop, it flushes the encoder and creates the file in the folder. It
 * then sends code 1, followed by code 3 if the save failed; a successful save is logged to
 * analytics.
 */
package com.velrono.garage.android.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gms.common.api.l;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.s;
import com.google.android.gms.drive.t;
import com.prinerio.captainslog.AudioFile;
import com.velrono.garage.android.lame.SimpleLame;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

class RecordingThread extends Thread {
        final Mp3Recorder recorder;

        RecordingThread(Mp3Recorder recorder) {
            super();
            this.recorder = recorder;
        }

        @Override
        public void run() {
            int minBufferSize;
            short[] audioData;
            int bufferRead = 0;
            int samplingRate = recorder.sampleRate;
            int inChannel = 1;

            // Urgent audio priority helps the read loop keep pace with the microphone.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            // A fresh client is built for each run from the recorder's context and account name
            // and stored on the recorder, where getOrCreateFolder reads it.
            recorder.driveClient = new l(recorder.context)
                    .a(recorder.accountName)
                    .a(com.google.android.gms.drive.a.f)
                    .a(com.google.android.gms.drive.a.b)
                    .b();

            recorder.driveClient.b();

            recorder.driveFolder = recorder.getOrCreateFolder();

            //////////////////////////////////////////
            // AudioRecord関連の内容
            //////////////////////////////////////////

            // バッファサイズを取得する
            minBufferSize = AudioRecord.getMinBufferSize(samplingRate,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

            // getMinBufferSize returns a negative error code when the rate or format is not
            // supported; then only code 2 is sent, and no recorder, stream or encoder is created.
            if (minBufferSize < 0) {
                // バッファサイズの取得に失敗した場合
                if (recorder.handler != null) {
                    recorder.handler.sendEmptyMessage(2);
                }
            } else {
                // Counted in array elements, e.g. a rate of 44100 gives 441000; each read fills
                // only the first minBufferSize elements.
                final int MAX_BUF_SIZE = samplingRate * 2 * 1 * 5;
                // The internal buffer is twice the minimum in bytes, and each read asks for
                // minBufferSize shorts, which is the same byte count, e.g. 3584 gives a 7168-byte
                // buffer and reads of up to 3584 shorts.
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        samplingRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);

                // バッファを用意する
                audioData = new short[MAX_BUF_SIZE];

                // 多分、mp3のフレームサイズもこれで足りる（けど他の場合もあり得るからちゃんとするなら後でfix）
                byte[] mp3Buffer = new byte[(int) (7200 + (audioData.length * 2 * 1.25))];
                // These contents are opened before capture begins. Their stream takes the encoded
                // bytes as they are produced, and the same contents are handed to the folder at
                // the end to become the file.
                Contents storageContents = com.google.android.gms.drive.a.h.a(recorder.driveClient)
                        .a()
                        .b();
                OutputStream storageStream = storageContents.b();

                Long startTime = (new Date()).getTime();
                Date recordingCreateDate = new Date();
                int totalSeconds = 0;

                //////////////////////////////////////////
                // Lame関連の内容
                //////////////////////////////////////////

                // 出力ファイルの設定
                SimpleLame.init(samplingRate, inChannel, samplingRate, 56);

                recorder.recording = true;

                // isErrorOnRecord means capture never began and suppresses the end messages, while
                // isSaved decides between the analytics event and code 3.
                boolean isErrorOnRecord = false;
                boolean isSaved = false;
                try {
                    try {
                        Vibrator vibrator =
                                (Vibrator) recorder.context.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);

                        // 録音開始
                        audioRecord.startRecording();
                    } catch (IllegalStateException e) {
                        // startRecording throws IllegalStateException when the AudioRecord is not
                        // initialized. The recorder is released here because the inner finally
                        // that stops it is skipped, and code 4 is sent.
                        isErrorOnRecord = true;
                        audioRecord.release();
                        if (recorder.handler != null) {
                            recorder.handler.sendEmptyMessage(4);
                        }
                    }

                    if (!isErrorOnRecord) {
                        try {
                            if (recorder.handler != null) {
                                recorder.handler.sendEmptyMessage(0);
                            }

                            totalSeconds = 0;
                            long totalBytes = 0;
                            int count = 0;
                            while (recorder.recording) {
                                // 録音中の処理
                                bufferRead = audioRecord.read(audioData, 0, minBufferSize);
                                Date dt = null;
                                // Every fourth read, starting with the first (count 0, 4, 8),
                                // sends code 10 with whole elapsed seconds, e.g. 9500 ms gives 9,
                                // plus the running encoded byte total.
                                if (count++ % 4 == 0) {
                                    // 録音時間の通知
                                    dt = new Date();
                                    totalSeconds = (int) ((dt.getTime() - startTime) / 1000);

                                    Message msg = new Message();

                                    msg.what = 10;
                                    Bundle b = new Bundle();
                                    b.putInt("seconds", totalSeconds);
                                    b.putLong("bytes", totalBytes);
                                    msg.setData(b);

                                    recorder.handler.sendMessage(msg);
                                }

                                double sum = 0;
                                for (int i = 0; i < bufferRead; i++) {
                                    // Each square of a 16-bit sample is at most 32768 squared,
                                    // 1073741824, which fits in the int product before it is added
                                    // to the double sum.
                                    sum += audioData[i] * audioData[i];
                                }
                                // Volume is sent only when samples were read, e.g. samples 3 and 4
                                // give sqrt(25 / 2), truncated to 3.
                                if (bufferRead > 0) {

                                    // 音量（RMS）の通知
                                    int amplitude = (int) Math.sqrt(sum / bufferRead);
                                    Message msg = new Message();

                                    msg.what = 9;
                                    Bundle b = new Bundle();
                                    b.putInt("amplitude", amplitude);
                                    msg.setData(b);

                                    recorder.handler.sendMessage(msg);

                                }

                                // A read error sends code 5 and leaves the loop, but the flush and
                                // save below still run on what was already written.
                                if (bufferRead < 0) {
                                    // 録音中のエラー
                                    if (recorder.handler != null) {
                                        recorder.handler.sendEmptyMessage(5);
                                    }
                                    break;
                                } else if (bufferRead == 0) {
                                    // nothing to do
                                } else {
                                    // A positive result is the count of encoded bytes at the front
                                    // of mp3Buffer, so only that many bytes are written.
                                    int encResult = SimpleLame.encode(audioData, audioData,
                                            bufferRead, mp3Buffer);
                                    totalBytes += encResult;
                                    if (encResult < 0) {
                                        // エンコード時のエラー（よくわかんない）
                                        if (recorder.handler != null) {
                                            recorder.handler.sendEmptyMessage(6);
                                        }
                                        break;
                                    } else if (encResult == 0) {
                                        // nothing to write
                                    } else {
                                        try {
                                            // A failed write sends code 7 and ends the loop; the
                                            // flush and save still follow.
                                            storageStream.write(mp3Buffer, 0, encResult);
                                        } catch (IOException e) {
                                            if (recorder.handler != null) {
                                                recorder.handler.sendEmptyMessage(7);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            // 録音終了
                            int flushResult = SimpleLame.flush(mp3Buffer);
                            // The flush runs after every loop exit, including the error breaks, so
                            // any bytes it puts in mp3Buffer are still written to the stream.
                            totalBytes += flushResult;
                            if (flushResult < 0) {
                                // フラッシュ時のエラー（よくわかんない）
                                if (recorder.handler != null) {
                                    recorder.handler.sendEmptyMessage(6);
                                }
                            }
                            if (flushResult > 0) {
                                try {
                                    storageStream.write(mp3Buffer, 0, flushResult);
                                } catch (IOException e) {
                                    if (recorder.handler != null) {
                                        recorder.handler.sendEmptyMessage(7);
                                    }
                                }
                            }

                            Vibrator vibrator =
                                    (Vibrator) recorder.context.getSystemService(Context.VIBRATOR_SERVICE);
                            // The Android pattern means no delay, 100 ms on, 100 ms off and 100 ms
                            // on, with -1 for no repeat: two pulses at the end, against one 50 ms
                            // pulse at the start.
                            vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);
                            // totalSeconds holds the value from the last tick, so it can trail the
                            // true length by up to three reads.
                            String fileName = AudioFile.buildFileName(recordingCreateDate,
                                    totalSeconds);
                            s changeSet = new t()
                                    .c(fileName)
                                    .b("audio/mpeg")
                                    .a();
                            // The contents written during the loop become a new file in
                            // driveFolder, carrying fileName and the audio/mpeg type.
                            com.google.android.gms.drive.l fileResult =
                                    recorder.driveFolder.a(recorder.driveClient, changeSet, storageContents).a();
                            isSaved = fileResult.a().e();
                        } catch (Exception e) {
                            // Any failure in the loop or the upload is logged, and the stopped
                            // message follows with the error code 3 after it.
                            Log.e("RecMicToMp3", "error!", e);
                        } finally {
                            // The recorder is stopped and released even when encoding, writing or
                            // the upload throws.
                            audioRecord.stop();
                            audioRecord.release();
                        }
                    }
                } finally {
                    // lame停止・停止できない場合もあるので、finallyをくっつける
                    SimpleLame.close();

                    // Cleared here on every path, including a failed start, so startRecording can
                    // begin another run.
                    recorder.recording = false;

                }
                // 録音を開始できなかった場合は終了通知を送らない
                if (isErrorOnRecord) {
                    return;
                }
                if (recorder.handler != null) {
                    // Code 1 lets the UI reload the recent entries and clear the volume and time
                    // displays.
                    recorder.handler.sendEmptyMessage(1);
                }
                // A recording that was not saved is reported, and not logged as successful.
                if (!isSaved) {
                    if (recorder.handler != null) {
                        recorder.handler.sendEmptyMessage(3);
                    }
                    return;
                }

                // Every saved run is logged as successful with its seconds.
                recorder.app.getAnalyticsTracker().a(new com.google.android.gms.b.g()
                        .a("Recording")
                        .b("Complete")
                        .c("Successful")
                        .a(totalSeconds)
                        .a());

            }

        }
    }

package com.drarono.autoownershome.video.tools;

import android.os.Message;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.drarono.autoownershome.video.activity.VideoEditActivity;
import com.drarono.autoownershome.video.handler.VideoClipHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Cuts MP4 files with mp4parser and writes the result under VideoEditActivity.endVideoPath.
 */
public class ClipUtil {
    private final static String prefix="Clip";

    /**
     * 异步裁剪视频
     * @param path
     * @param begin
     * @param end
     * @param handler
     */
    public static void syncClipVideo(final String path, final double begin, final double end,
                                     final VideoClipHandler handler){
        // Runs on a worker thread, and all results reach the caller as handler messages. An
        // exception is reported as MSG_CLIP_ERROR with {path, exception}.
        new Thread(){
            @Override
            public void run() {
                super.run();
                handler.obtainMessage(VideoClipHandler.MSG_CLIP_START,path).sendToTarget();
                try {
                    clipVideo(path,begin,end,handler);
                } catch (Exception e) {
                    Object[] obj = {path,e};
                    handler.obtainMessage(VideoClipHandler.MSG_CLIP_ERROR,obj).sendToTarget();
                }
                handler.obtainMessage(VideoClipHandler.MSG_CLIP_FINISH,path);
            }
        }.start();
    }

    /**
     * 裁剪视频
     * @param path
     * @param startTimeInSeconds
     * @param endTimeInSeconds
     * @param handler
     * @throws IOException
     */
    private static void clipVideo(String path, double startTimeInSeconds, double endTimeInSeconds,VideoClipHandler handler) throws IOException {
        // The progress steps add up to 100: 10+10+25+5+15+15+15+5.
        Message msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        int progress = 0;
        msg.arg1 = progress += 10;
        msg.sendToTarget();
        // endVideoPath is the output directory and also the prefix of the output file name, so the
        // directory is created first.
        File f = new File(VideoEditActivity.endVideoPath);
        if(!f.exists()){
            f.mkdirs();
        }
        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 10;
        msg.sendToTarget();
        Movie movie = MovieCreator.build(path);
        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 25;
        msg.sendToTarget();
        List<Track> tracks = movie.getTracks();
        // All tracks are removed here and added back below as cropped copies.
        movie.setTracks(new LinkedList<Track>());
        double startTime1 = startTimeInSeconds;
        double endTime1 = endTimeInSeconds;
        boolean timeCorrected = false;

        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 5;
        msg.sendToTarget();
        // Here we try to find a track that has sync samples. Since we can only start decoding
        // at such a sample we SHOULD make sure that the start of the new fragment is exactly
        // such a frame
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                // Only one track may set the cut points. A second track with sync samples aborts
                // the clip.
                if (timeCorrected) {
                    // This exception here could be a false positive in case we have multiple tracks
                    // with sync samples at exactly the same positions. E.g. a single movie containing
                    // multiple qualities of the same video (Microsoft Smooth Streaming file)

                    throw new IOException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                // The start moves back to a sync sample so the clip begins on a decodable frame.
                // The end moves forward to the next sync sample.
                startTime1 = correctTimeToSyncSample(track, startTime1, false);
                endTime1 = correctTimeToSyncSample(track, endTime1, true);
                timeCorrected = true;
            }
        }

        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 15;
        msg.sendToTarget();
        for (Track track : tracks) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = 0;
            long startSample1 = 0;
            long endSample1 = -1;

            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];

                // Both guards skip sample 0 and zero-duration samples. Example: with 1 s samples,
                // start 2.0 and end 5.0 give startSample1 2 and endSample1 5. endSample1 stays -1
                // if no later sample starts by endTime1.
                if (currentTime > lastTime && currentTime <= startTime1) {
                    // current sample is still before the new starttime
                    startSample1 = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime1) {
                    // current sample is after the new start time and still before the new endtime
                    endSample1 = currentSample;
                }
                lastTime = currentTime;
                // Durations are in timescale units, so 3000 at timescale 90000 adds 1/30 s.
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            movie.addTrack(new CroppedTrack(track, startSample1, endSample1));
        }

        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 15;
        msg.sendToTarget();
        Container out = new DefaultMp4Builder().build(movie);

        // The name is endVideoPath + "Clip" + videoPthoneFileName + "." + the source extension. An
        // existing file with that name is overwritten.
        String outputFilePath = VideoEditActivity.endVideoPath+prefix+ VideoEditActivity.videoPthoneFileName +"." + FileTypes(path);
        FileOutputStream fos = new FileOutputStream(outputFilePath);
        FileChannel fc = fos.getChannel();
        out.writeContainer(fc);
        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 15;
        msg.sendToTarget();
        // The finish message below is sent only after both the channel and the stream are closed.
        fc.close();
        fos.close();
        msg = handler.obtainMessage(VideoClipHandler.MSG_CLIP_PROGRESS);
        msg.arg1 = progress += 5;
        msg.sendToTarget();
        // This message carries {source path, output path} and is what the caller receives as
        // completion.
        handler.obtainMessage(VideoClipHandler.MSG_CLIP_FINISH,new Object[]{path,outputFilePath}).sendToTarget();
    }


    //切出适合的视频格式
    private static String FileTypes(String path) {
        // Returns the text after the last dot. With no dot, lastIndexOf gives -1 and the whole
        // path is returned.
        String videoFileType = path.substring(path.lastIndexOf(".") + 1);
        return videoFileType;
    }

    /**
     * Snaps cutHere to a sync-sample time. When next is false it gives the last one at or before
     * cutHere. When next is true it gives the first one strictly after. Past the last sync sample
     * it gives the last one's time.
     */
    private static double correctTimeToSyncSample(Track track, double cutHere, boolean next) {
        double[] timeOfSyncSamples = new double[track.getSyncSamples().length];
        long currentSample = 0;
        double currentTime = 0;
        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];
            // Sync sample numbers are 1-based and must be sorted ascending for binarySearch to
            // find them.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                timeOfSyncSamples[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }
        // previous starts at 0, so a cut before the first sync sample snaps to 0.
        double previous = 0;
        for (double timeOfSyncSample : timeOfSyncSamples) {
            if (timeOfSyncSample > cutHere) {
                if (next) {
                    return timeOfSyncSample;
                } else {
                    return previous;
                }
            }
            previous = timeOfSyncSample;
        }
        return timeOfSyncSamples[timeOfSyncSamples.length - 1];
    }

}

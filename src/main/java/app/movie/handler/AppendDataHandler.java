/*
 * Consumes one chunk of downloaded movie bytes for a load request by appending it to the request's
 * byte-buffer chain. While the request is at state 1, it walks box headers in the buffered bytes
 * until the movie box parses, then derives duration, sample tables and decoder formats for the
 * video and sound tracks, and posts the formats to the player. At state 2 it slices each fully
 * buffered sample, in file order across both tracks, and appends them to the cache request's video
 * and audio queues. When a queue goes from empty to non-empty, a listener is posted to the player;
 * when the queues exceed 50 frames, further loading stops by releasing the entry's storage task.
 * Parser progress lives on the request's track reader, so a header split across several appends
 * resumes where the previous message stopped.
 */
package app.movie.handler;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.handler.MessageListener;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.StallListener;
import com.elvovia.ad.internal.movie.StallRecoveryListener;
import com.elvovia.ad.internal.movie.VideoFormatReadyListener;
import com.elvovia.ad.internal.movie.partialcache.CacheEntry;
import com.elvovia.ad.internal.movie.partialcache.CacheSource;
import com.elvovia.ad.internal.movie.partialcache.PartialCache;
import com.elvovia.ad.internal.storage.StorageTask;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import core.AudioStateMapper;
import core.ErrorCode;
import core.ErrorInfo;
import io.ByteBufferChain;
import result.ListenableResult;
import task.ReleaseTask;

/**
 * Carries one appended chunk; each instance is posted as a message and applied to the LoadRequest
 * token it receives.
 */
public final class AppendDataHandler implements MessageListener {

    @NonNull public final PartialCache partialCache;
    /**
     * Only requests whose entry is this object are processed; the rest are ignored.
     */
    @NonNull public final CacheSource source;
    /**
     * Start of the new bytes inside data.
     */
    public final int offsetInData;
    public final int size;
    @NonNull public final byte[] data;
    /**
     * File position of data[offsetInData]; it must equal the chain's current limit for the append
     * to succeed.
     */
    public final int offsetInFile;

    /**
     * Arguments come as size, offsetInData, offsetInFile, which differs from the field order, so
     * swapping them silently misplaces bytes.
     */
    public AppendDataHandler(@NonNull PartialCache partialCache,
            @NonNull CacheSource source,
            int size,
            int offsetInData,
            int offsetInFile,
            @NonNull byte[] data) {
        this.partialCache = partialCache;
        this.source = source;
        this.size = size;
        this.offsetInData = offsetInData;
        this.offsetInFile = offsetInFile;
        this.data = data;
    }

    @Override
    public void handleMessage(@NonNull Object requestToken) {
        LoadRequest request = (LoadRequest) requestToken;
        // Drops the message for a request at state 3 or for one that belongs to another entry, so
        // a chunk never lands in another entry's buffer.
        if (request.state == 3 || request.entry != source) return;
        // A non-positive size is reported as an empty load before the chain is touched.
        if (this.size <= 0) {
            this.partialCache.onError(request, new ErrorInfo(ErrorCode.LOAD_NEW_DATA_EMPTY,
                    String.format("onLoadNewData: offsetFromStartByteInclusive: %d, size: %d, offsetFromResourceFileHead: %d",
                            this.offsetInData, this.size, this.offsetInFile), null, null));
            return;
        }
        ByteBufferChain bbc = request.buffer;
        ListenableResult ret;
        // Chunks must be contiguous, so the new bytes must start exactly where the buffered range
        // ends. For example, with limit 4096, a chunk at offsetInFile 4096 of size 1024 is
        // appended and moves limit to 5120, while a chunk at 5000 fails as a discontinuity.
        if (this.offsetInFile != bbc.limit) {
            ret = ListenableResult.failure(new ErrorInfo(ErrorCode.BYTE_BUFFER_CHAIN_APPEND_DISCONTINUITY,
                    String.format("mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, offsetInFile: %d",
                            bbc.position, bbc.limit, this.offsetInData, this.size, this.offsetInFile), null, null));
        } else if (this.size > 0) {
            // The chunk records its window in data and the file offset it starts at, which is the
            // old limit.
            bbc.chunks.addLast(new ByteBufferChain.Chunk(this.offsetInData, this.size, bbc.limit, this.data));
            bbc.limit += this.size;
            ret = ListenableResult.success();
        } else {
            ret = ListenableResult.failure(new ErrorInfo(ErrorCode.BYTE_BUFFER_CHAIN_APPEND_NON_POSITIVE_SIZE,
                    String.format("mPosition: %d, mLimit: %d, offsetInData: %d, size: %d, offsetInFile: %d",
                            bbc.position, bbc.limit, this.offsetInData, this.size, this.offsetInFile), null, null));
        }
        // Any append failure goes to the cache's error callback and ends this message with no
        // parsing or queueing.
        if (!ret.isSuccess) {
            this.partialCache.onError(request, ret.error);
            return;
        }
        // At state 1, the header is parsed if needed, then formats are published and the request
        // moves to state 2, all in the one message that completes the movie box.
        if (request.state == 1) {
            MovieTrackReader track = request.trackInfo;
            if (!track.headerParsed) {
                if (track.boxReader == null) {
                    // The box reader is created once per track reader over this request's chain
                    // and kept between messages, so its state and headerSize carry a partly read
                    // header across appends.
                    track.boxReader = new BoxParser.BoxReader(bbc, track.logger);
                }
                BoxParser.BoxReader reader = track.boxReader;
                if (reader.movieBox == null) {
                    // Reads box headers (size, type, large size, uuid) and skips boxes until the movie box is parsed.
                    while (true) {
                        // The step comes from mapping reader.state; each branch stores the next
                        // state before continuing, and breaking leaves the state unchanged, so the
                        // next append retries the same field.
                        int step = AudioStateMapper.ordinal(reader.state);
                        if (step == 0) {
                            // headerSize restarts at zero for each box and counts header bytes
                            // read so far, which the last step needs to locate the box end.
                            reader.headerSize = 0L;
                            ByteBufferChain chain = reader.chain;
                            // A field is read only once all its bytes are buffered.
                            if (chain.limit < chain.position + 4) {
                                break;
                            }
                            int size32 = chain.readInt();
                            // The 32-bit box size is unsigned.
                            long boxSize = size32;
                            // For example, stored bytes FF FF FF F8 read as -8 and become
                            // 4294967288.
                            if (size32 < 0) {
                                boxSize += 4294967296L;
                            }
                            reader.size = boxSize;
                            reader.state = 2;
                            reader.headerSize += 4L;
                        } else if (step == 1) {
                            ByteBufferChain chain = reader.chain;
                            if (chain.limit < chain.position + 4) {
                                break;
                            }
                            chain.readFully(reader.type);
                            reader.state = 3;
                            reader.headerSize += 4L;
                        } else if (step == 2) {
                            long boxSize = reader.size;
                            // Size 0 means the box runs to the end of the file; the loop stops
                            // here for this append.
                            if (boxSize == 0L) {
                                reader.state = 4;
                                break;
                            }
                            // Size 1 means a 64-bit size follows the type, adding 8 header bytes.
                            if (boxSize == 1L) {
                                ByteBufferChain chain = reader.chain;
                                if (chain.limit < chain.position + 8) {
                                    break;
                                }
                                reader.size = chain.readLong();
                                reader.state = 4;
                                reader.headerSize += 8L;
                            } else {
                                reader.state = 4;
                            }
                        } else if (step == 3) {
                            // A uuid box carries an extended type after the compact header, which
                            // is read only when fully buffered and counted as 16 header bytes.
                            if (Arrays.equals(reader.type, BoxParser.Box.UUID_TYPE)) {
                                ByteBufferChain chain = reader.chain;
                                int limit = chain.limit;
                                int position = chain.position;
                                byte[] extendedType = reader.extendedType;
                                if (limit < position + extendedType.length) {
                                    break;
                                }
                                chain.readFully(extendedType);
                                reader.state = 5;
                                reader.headerSize += 16L;
                            } else {
                                reader.state = 5;
                            }
                        } else if (step == 4) {
                            // position now sits just past the header, so the box ends size minus
                            // headerSize bytes later. For example, a box of size 100 whose 8-byte
                            // header was read from 0 has position 8 and end 100. Ends beyond int
                            // range stop the walk because the chain uses int positions.
                            long boxEnd = reader.chain.position + reader.size - reader.headerSize;
                            if (reader.size < reader.headerSize || boxEnd > Integer.MAX_VALUE) {
                                // A box whose size does not cover its own header leaves the header unread.
                                break;
                            }
                            int end = (int) boxEnd;
                            // The movie box is parsed only once it is entirely buffered, and the
                            // loop then exits with movieBox set.
                            if (Arrays.equals(reader.type, (byte[]) BoxParser.boxTypes.get(BoxParser.MovieBox.class))) {
                                ByteBufferChain chain = reader.chain;
                                if (chain.limit < end) {
                                    break;
                                }
                                try {
                                    reader.movieBox = (BoxParser.MovieBox) BoxParser.parse(chain, reader.size,
                                            reader.type, reader.extendedType, (int) reader.headerSize, reader.logger);
                                    break;
                                } catch (BoxParser.BoxParseException e) {
                                    // A movie box that fails to parse is treated like any other malformed header.
                                    throw new RuntimeException(e);
                                }
                            }
                            // Any other box is skipped by seeking to its end, which also waits
                            // until its last byte is buffered; state 1 starts the next box header.
                            ByteBufferChain chain = reader.chain;
                            if (chain.limit < end) {
                                break;
                            }
                            chain.seek(end);
                            reader.state = 1;
                        }
                    }
                }
                BoxParser.MovieBox movieBox = track.boxReader.movieBox;
                if (movieBox == null) {
                    // Not enough data for the movie box yet.
                    return;
                }
                // The header is now complete and handled once; any required box missing below
                // throws a RuntimeException instead of going through onError.
                track.movieBox = movieBox;
                BoxParser.MovieHeaderBox header =
                        (BoxParser.MovieHeaderBox) MovieTrackReader.findChild(movieBox, BoxParser.MovieHeaderBox.class);
                if (header == null || header.timescale <= 0) {
                    throw new RuntimeException();
                }
                // Duration scales the movie header's duration by its timescale; for example,
                // duration 90000 at timescale 30000 gives 3000 ms. Multiplying before dividing
                // keeps precision, and the result is truncated to int.
                track.durationMs = (int) (header.duration * 1000L / header.timescale);
                // Only direct track children of the movie box are examined.
                List<BoxParser.Box> trackBoxes = new ArrayList<>();
                Iterator children = track.movieBox.children.iterator();
                while (children.hasNext()) {
                    BoxParser.Box child = (BoxParser.Box) children.next();
                    if (child instanceof BoxParser.TrackBox) {
                        trackBoxes.add(child);
                    }
                }
                // Each track is classified by its handler type, so tracks that are neither video
                // nor sound are skipped, and a later track of the same type replaces an earlier
                // one's table and format.
                for (BoxParser.Box trackBox : trackBoxes) {
                    BoxParser.MediaBox media = (BoxParser.MediaBox) MovieTrackReader.findChild(
                            (BoxParser.TrackBox) trackBox, BoxParser.MediaBox.class);
                    if (media == null) {
                        throw new RuntimeException();
                    }
                    BoxParser.MediaHeaderBox mediaHeader =
                            (BoxParser.MediaHeaderBox) MovieTrackReader.findChild(media, BoxParser.MediaHeaderBox.class);
                    BoxParser.HandlerBox handler =
                            (BoxParser.HandlerBox) MovieTrackReader.findChild(media, BoxParser.HandlerBox.class);
                    if (handler == null) {
                        throw new RuntimeException();
                    }
                    if (Arrays.equals(handler.handlerType, "vide".getBytes())) {
                        BoxParser.MediaInfoBox mediaInfo =
                                (BoxParser.MediaInfoBox) MovieTrackReader.findChild(media, BoxParser.MediaInfoBox.class);
                        if (mediaInfo == null) {
                            throw new RuntimeException();
                        }
                        BoxParser.SampleTableBox sampleTable = (BoxParser.SampleTableBox) MovieTrackReader.findChild(
                                mediaInfo, BoxParser.SampleTableBox.class);
                        if (mediaHeader == null) {
                            throw new RuntimeException();
                        }
                        // The video sample table uses the track's own media timescale, not the
                        // movie timescale.
                        track.videoSamples = new MovieTrackReader.SampleTable(mediaHeader.timescale, sampleTable, track.logger);
                        BoxParser.SampleDescriptionBox description = (BoxParser.SampleDescriptionBox) MovieTrackReader
                                .findChild(sampleTable, BoxParser.SampleDescriptionBox.class);
                        if (description == null) {
                            throw new RuntimeException();
                        }
                        // Only an AVC sample entry is accepted, and its configuration box supplies
                        // the codec data.
                        BoxParser.VisualSampleEntry visualEntry = (BoxParser.AvcSampleEntry) MovieTrackReader.findChild(
                                description, BoxParser.AvcSampleEntry.class);
                        if (visualEntry == null) {
                            throw new RuntimeException();
                        }
                        BoxParser.AvcConfigurationBox avcConfig = (BoxParser.AvcConfigurationBox) MovieTrackReader
                                .findChild(visualEntry, BoxParser.AvcConfigurationBox.class);
                        if (avcConfig == null || avcConfig.sps.length == 0 || avcConfig.pps.length == 0) {
                            throw new RuntimeException();
                        }
                        // SPS and PPS each get a 4-byte start code.
                        ByteBuffer csd0 = ByteBuffer.allocate(avcConfig.sps[0].length + 4);
                        csd0.put(new byte[]{0, 0, 0, 1});
                        // Only the first SPS and first PPS are used; for a 20-byte SPS, csd0 is 24
                        // bytes.
                        csd0.put(avcConfig.sps[0]);
                        ((Buffer) csd0).rewind();
                        ByteBuffer csd1 = ByteBuffer.allocate(avcConfig.pps[0].length + 4);
                        csd1.put(new byte[]{0, 0, 0, 1});
                        csd1.put(avcConfig.pps[0]);
                        ((Buffer) csd1).rewind();
                        // Both buffers were rewound to position 0 so readers see them from the
                        // start code; profile and level come from the same configuration record.
                        track.videoFormat = new VideoFormat(visualEntry.width, visualEntry.height, csd0, csd1,
                                avcConfig.profile, avcConfig.level);
                    }
                    if (Arrays.equals(handler.handlerType, "soun".getBytes())) {
                        BoxParser.MediaInfoBox mediaInfo =
                                (BoxParser.MediaInfoBox) MovieTrackReader.findChild(media, BoxParser.MediaInfoBox.class);
                        if (mediaInfo == null) {
                            throw new RuntimeException();
                        }
                        BoxParser.SampleTableBox sampleTable = (BoxParser.SampleTableBox) MovieTrackReader.findChild(
                                mediaInfo, BoxParser.SampleTableBox.class);
                        if (mediaHeader == null) {
                            throw new RuntimeException();
                        }
                        // The audio sample table likewise uses the sound track's media timescale.
                        track.audioSamples = new MovieTrackReader.SampleTable(mediaHeader.timescale, sampleTable, track.logger);
                        BoxParser.SampleDescriptionBox description = (BoxParser.SampleDescriptionBox) MovieTrackReader
                                .findChild(sampleTable, BoxParser.SampleDescriptionBox.class);
                        if (description == null) {
                            throw new RuntimeException();
                        }
                        // Only an mp4a sample entry is accepted, and its esds box holds the
                        // decoder configuration.
                        BoxParser.AudioSampleEntry audioEntry = (BoxParser.Mp4aSampleEntry) MovieTrackReader.findChild(
                                description, BoxParser.Mp4aSampleEntry.class);
                        if (audioEntry == null) {
                            throw new RuntimeException();
                        }
                        BoxParser.EsdsBox esds =
                                (BoxParser.EsdsBox) MovieTrackReader.findChild(audioEntry, BoxParser.EsdsBox.class);
                        if (esds == null) {
                            throw new RuntimeException();
                        }
                        // The first DecoderConfigDescriptor among the ES descriptor's children is
                        // used, then the first DecoderSpecificInfo inside it, whose bytes become
                        // the audio codec data.
                        BoxParser.EsdsBox.Descriptor decoderConfig = null;
                        Iterator descriptors = esds.descriptor.children.iterator();
                        while (descriptors.hasNext()) {
                            BoxParser.EsdsBox.Descriptor candidate = (BoxParser.EsdsBox.Descriptor) descriptors.next();
                            if (candidate instanceof BoxParser.EsdsBox.DecoderConfigDescriptor) {
                                decoderConfig = candidate;
                                break;
                            }
                        }
                        if (decoderConfig == null) {
                            throw new RuntimeException();
                        }
                        BoxParser.EsdsBox.Descriptor specific = null;
                        Iterator configChildren = decoderConfig.children.iterator();
                        while (configChildren.hasNext()) {
                            BoxParser.EsdsBox.Descriptor candidate = (BoxParser.EsdsBox.Descriptor) configChildren.next();
                            if (candidate instanceof BoxParser.EsdsBox.DecoderSpecificInfo) {
                                specific = candidate;
                                break;
                            }
                        }
                        BoxParser.EsdsBox.DecoderSpecificInfo specificInfo = (BoxParser.EsdsBox.DecoderSpecificInfo) specific;
                        if (specificInfo == null) {
                            throw new RuntimeException();
                        }
                        // The codec bytes are wrapped as a buffer, and sample rate and channel
                        // count come from the sample entry.
                        track.audioFormat = new AudioFormat(ByteBuffer.wrap(specificInfo.data), audioEntry.sampleRate,
                                audioEntry.channelCount);
                    }
                }
                // Dropping the box reader and setting headerParsed makes later messages skip
                // straight to format publishing.
                track.boxReader = null;
                track.headerParsed = true;
            }
            // The request moves to sample streaming in the same message that completed the header,
            // so bytes already buffered past the header are consumed below.
            request.state = 2;
            MovieTrackReader formats = request.trackInfo;
            MediaFormat videoFormat;
            // Each MediaFormat is built once from the parsed VideoFormat and cached on the track
            // reader; with no video track it stays null.
            if (formats.videoMediaFormat == null) {
                VideoFormat video = formats.videoFormat;
                if (video == null) {
                    videoFormat = null;
                } else {
                    MediaFormat created = MediaFormat.createVideoFormat("video/avc", video.width, video.height);
                    created.setByteBuffer("csd-0", video.csd0);
                    created.setByteBuffer("csd-1", video.csd1);
                    created.setInteger("profile", video.profile);
                    created.setInteger("level", video.level);
                    formats.videoMediaFormat = created;
                    videoFormat = formats.videoMediaFormat;
                }
            } else {
                videoFormat = formats.videoMediaFormat;
            }
            MovieTrackReader audioFormats = request.trackInfo;
            MediaFormat audioFormat;
            // The AAC format takes csd-0 from the esds data and is cached like the video one; with
            // no sound track it stays null.
            if (audioFormats.audioMediaFormat == null) {
                AudioFormat audio = audioFormats.audioFormat;
                if (audio == null) {
                    audioFormat = null;
                } else {
                    MediaFormat created = MediaFormat.createAudioFormat("audio/mp4a-latm", audio.sampleRate,
                            audio.channelCount);
                    created.setByteBuffer("csd-0", audio.csd0);
                    audioFormats.audioMediaFormat = created;
                    audioFormat = audioFormats.audioMediaFormat;
                }
            } else {
                audioFormat = audioFormats.audioMediaFormat;
            }
            // hasAudio decides below whether audio frames are queued and whether the audio queue
            // takes part in the pause decision.
            request.hasAudio = audioFormat != null;
            MoviePlayer formatPlayer = (MoviePlayer) this.partialCache.player;
            // Both formats, either possibly null, are posted to the player rather than applied
            // here.
            formatPlayer.post(new VideoFormatReadyListener(formatPlayer, videoFormat, audioFormat));
        }
        // Only state 2 requests read samples.
        if (request.state != 2) return;
        MovieTrackReader track = request.trackInfo;
        ByteBufferChain chain = request.buffer;
        ArrayList<FrameTimestamp> videoSamples = new ArrayList<>();
        ArrayList<FrameTimestamp> audioSamples = new ArrayList<>();
        ListenableResult processRes;
        // Takes video and audio samples in file order while they are fully buffered.
        while (true) {
            // Each pass picks the track whose next sample lies earlier in the file; a finished
            // track, or audio when there is no audio format, counts as Integer.MAX_VALUE.
            int videoIndex = track.videoIndex;
            MovieTrackReader.SampleTable videoTable = track.videoSamples;
            int videoOffset;
            if (videoIndex < videoTable.sampleCount) {
                videoOffset = videoTable.offsetOf(videoIndex);
            } else {
                videoOffset = Integer.MAX_VALUE;
            }
            int audioOffset;
            if (track.audioFormat != null) {
                int audioIndex = track.audioIndex;
                MovieTrackReader.SampleTable audioTable = track.audioSamples;
                if (audioIndex < audioTable.sampleCount) {
                    audioOffset = audioTable.offsetOf(audioIndex);
                } else {
                    audioOffset = Integer.MAX_VALUE;
                }
            } else {
                audioOffset = Integer.MAX_VALUE;
            }
            // time stays -1 when the table has no timestamp for this index.
            long time = -1L;
            ListenableResult read;
            // Video is taken only when its sample starts strictly earlier.
            if (videoOffset < audioOffset) {
                MovieTrackReader.SampleTable table = track.videoSamples;
                int index = track.videoIndex;
                int offset = table.offsetOf(index);
                int sampleSize = table.sizeOf(index);
                if (table.timestamps.length > index) {
                    time = table.timestamps[index];
                }
                int flags = table.flagsOf(index);
                // last marks the final sample of its track.
                boolean last = index + 1 >= table.sampleCount;
                // A sample that is not fully buffered ends the pass successfully with what was
                // collected, and since its index is not advanced, the next append retries it. For
                // example, offset 1000 and size 200 need a limit of at least 1200.
                if (offset + sampleSize > chain.limit) {
                    processRes = ListenableResult.success(new ListPair(videoSamples, audioSamples));
                    break;
                }
                read = chain.seek(offset);
                if (read.isSuccess) {
                    read = chain.readSlice(sampleSize);
                    if (read.isSuccess) {
                        ByteBufferChain.Slice slice = (ByteBufferChain.Slice) read.value;
                        // The index advances only after the slice succeeds.
                        track.videoIndex++;
                        videoSamples.add(new FrameTimestamp(slice.data, slice.offset, sampleSize, time, flags, last));
                        continue;
                    }
                }
            } else {
                // Reached when video is not strictly earlier, and audio is read only when strictly
                // earlier, so both tracks at Integer.MAX_VALUE ends the pass.
                if (audioOffset >= videoOffset) {
                    processRes = ListenableResult.success(new ListPair(videoSamples, audioSamples));
                    break;
                }
                MovieTrackReader.SampleTable table = track.audioSamples;
                int index = track.audioIndex;
                int offset = table.offsetOf(index);
                int sampleSize = table.sizeOf(index);
                if (table.timestamps.length > index) {
                    time = table.timestamps[index];
                }
                int flags = table.flagsOf(index);
                boolean last = index + 1 >= table.sampleCount;
                if (offset + sampleSize > chain.limit) {
                    processRes = ListenableResult.success(new ListPair(videoSamples, audioSamples));
                    break;
                }
                read = chain.seek(offset);
                if (read.isSuccess) {
                    read = chain.readSlice(sampleSize);
                    if (read.isSuccess) {
                        ByteBufferChain.Slice slice = (ByteBufferChain.Slice) read.value;
                        track.audioIndex++;
                        audioSamples.add(new FrameTimestamp(slice.data, slice.offset, sampleSize, time, flags, last));
                        continue;
                    }
                }
            }
            // Only a failed seek or slice reaches here, and read holds that failure.
            processRes = ListenableResult.failure(read.error);
            break;
        }
        // A read failure is reported and nothing from this pass is queued.
        if (!processRes.isSuccess) {
            this.partialCache.onError(request, processRes.error);
            return;
        }
        List videoFrames = ((ListPair) processRes.value).first;
        // Frames go to the queues of the cache's current request, under each queue's lock so size
        // checks and appends happen together.
        LoadRequest queues = this.partialCache.request;
        boolean videoResumed;
        boolean pause;
        synchronized (queues.videoLock) {
            int queued = queues.videoQueue.size();
            int total = videoFrames.size() + queued;
            // videoResumed is true only when the queue was empty and this pass adds at least one
            // frame, which posts a StallRecoveryListener.
            videoResumed = queued < 1 && total >= 1;
            // Loading pauses once the queues hold more than 50 frames.
            pause = total > 50;
            // Frames are queued even past the limit, because the limit only stops further loading.
            for (FrameTimestamp frame : (List<FrameTimestamp>) videoFrames) {
                queues.videoQueue.addLast(frame);
            }
        }
        if (videoResumed) {
            MoviePlayer videoPlayerImpl = (MoviePlayer) this.partialCache.player;
            videoPlayerImpl.post(new StallRecoveryListener(videoPlayerImpl));
        }
        if (request.hasAudio) {
            List audioFrames = ((ListPair) processRes.value).second;
            LoadRequest audioQueues = this.partialCache.request;
            boolean audioResumed;
            boolean audioFull;
            synchronized (audioQueues.audioLock) {
                int queued = audioQueues.audioQueue.size();
                int total = audioFrames.size() + queued;
                // As with video, an empty audio queue that receives frames posts a StallListener.
                audioResumed = queued < 1 && total >= 1;
                audioFull = total > 50;
                for (FrameTimestamp frame : (List<FrameTimestamp>) audioFrames) {
                    audioQueues.audioQueue.addLast(frame);
                }
            }
            if (audioResumed) {
                MoviePlayer videoPlayerImpl = (MoviePlayer) this.partialCache.player;
                videoPlayerImpl.post(new StallListener(videoPlayerImpl));
            }
            // With audio present, loading pauses only when both queues exceed 50 frames.
            pause = pause & audioFull;
        }
        // Pausing clears scheduling and posts a ReleaseTask to the storage task's own handler, all
        // under the entry lock, so the task is released once and its reference is cleared.
        if (pause) {
            CacheEntry entry = request.entry;
            synchronized (entry.lock) {
                entry.scheduling = false;
                StorageTask storageTask = entry.storageTask;
                if (storageTask != null) {
                    storageTask.handler.post(new ReleaseTask(storageTask));
                    entry.storageTask = null;
                }
            }
        }
    }
}

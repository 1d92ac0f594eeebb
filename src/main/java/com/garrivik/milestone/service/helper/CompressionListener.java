/*
 * Connects one transcoding job back to VideoCompressor. On success it passes the compressor the
 * output path and the estimated compressed size. On error it passes the source path and its
 * measured size, so an upload proceeds either way. In both callbacks the inherited handling runs
 * before the hand-off. VideoCompressor.startCompressing creates one instance for each job it
 * starts.
 */
package com.garrivik.milestone.service.helper;

import android.content.Context;

import java.util.List;

import com.linkedin.android.litr.analytics.TrackTransformationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CompressionListener extends MediaTransformationListener {

    final VideoCompressor compressor;

    final String targetVideoFilePath;

    /**
     * This is the estimate from getEstimatedTargetVideoSize taken before transcoding, not the size
     * of the finished file. The compressor checks it against its 400 MB limit.
     */
    final Long compressedFileSize;

    /**
     * The untouched source path. It is the fallback upload when transcoding fails.
     */
    final String path;

    final long originalFileSize;

    final String requestId;

    final TransformationState transformationState;

    CompressionListener(VideoCompressor compressor, String targetVideoFilePath, Long compressedFileSize, String path, long originalFileSize,
                        String requestId, TransformationState transformationState, Context context) {
        super(context, requestId, transformationState);

        this.compressor = compressor;
        this.targetVideoFilePath = targetVideoFilePath;
        this.compressedFileSize = compressedFileSize;
        this.path = path;
        this.originalFileSize = originalFileSize;
        this.requestId = requestId;
        this.transformationState = transformationState;

    }

    @Override
    public void onCompleted(@NotNull String id, @Nullable List<TrackTransformationInfo> trackInfo) {
        super.onCompleted(id, trackInfo);
        compressor.onTransforCompletion(targetVideoFilePath, compressedFileSize);
    }

    // On failure the original file is uploaded instead
    @Override
    public void onError(@NotNull String id, @Nullable Throwable cause, @Nullable List<TrackTransformationInfo> trackInfo) {
        super.onError(id, cause, trackInfo);
        compressor.onTransforCompletion(path, originalFileSize);
    }
}

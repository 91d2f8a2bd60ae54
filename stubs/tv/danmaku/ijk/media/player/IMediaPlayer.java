/*
 * Unlike ijkplayer's own interface, this one declares no playback controls, listener setters, or
 * info and error code constants.
 */
package tv.danmaku.ijk.media.player;

/**
 * 替身（stand-in）：ijkplayer 的播放器接口。ijkplayer（FFmpeg 的原生播放器）在可用的仓库里没有，
 * 这里只写出 JCVideoPlayer 调用的成员：视频尺寸与七个回调接口。
 */
public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}

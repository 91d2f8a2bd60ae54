package tv.danmaku.ijk.media.player;

import android.view.Surface;

import java.util.Map;

/**
 * 替身（stand-in）：ijkplayer 的播放器。它的原生解码库在可用的仓库里没有，这个 JVM 也载不了，
 * 这里只按 JCVideoPlayer 的调用写出成员：记下视频地址；没有解码器，所以 prepareAsync 以错误回报，
 * 不出画面、不出声音，时长、位置与尺寸都是 0，其余事件不会发生。
 */
public class IjkMediaPlayer implements IMediaPlayer {
    /** 与 MediaPlayer.MEDIA_ERROR_UNKNOWN 相同 */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    private String mDataSource;
    private OnErrorListener mOnErrorListener;

    /**
     * Here the headers map is ignored and only the path is kept, whereas ijkplayer passes the
     * headers to its native player as a request-header option.
     */
    public void setDataSource(String path, Map<String, String> headers) {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    /** 没有解码器：报告错误，播放器显示出错 */
    public void prepareAsync() {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setSurface(Surface surface) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void seekTo(long msec) {
    }

    /**
     * Always false here, since start does nothing; in ijkplayer this reports whether the native
     * player is playing.
     */
    public boolean isPlaying() {
        return false;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void reset() {
        mDataSource = null;
    }

    public void release() {
        mDataSource = null;
        mOnErrorListener = null;
    }
}

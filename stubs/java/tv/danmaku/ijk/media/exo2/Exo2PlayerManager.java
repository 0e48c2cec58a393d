package tv.danmaku.ijk.media.exo2;

/** Stand-in for GSYVideoPlayer's ExoPlayer kernel: only named as a choice; the stand-in player always plays through android.media.MediaPlayer. */
public class Exo2PlayerManager {
}

// Stand-in for the audio player library behind Const.exoPlayer (not served here): only the type; nothing calls it.
package player;

public class AudioPlayer {
}

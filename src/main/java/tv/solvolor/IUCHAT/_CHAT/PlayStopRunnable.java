/*
 * Stops one channel's playback, then empties that channel's ip, streamId, app name and stream name
 * and sets its status to 0; title and memo are kept.
 */
package tv.solvolor.IUCHAT._CHAT;

import tv.solvolor.IUCHAT.data.PlayData;

final class PlayStopRunnable implements Runnable
{
  final PlayStopReceiver receiver;
  private final int index;
  private final PlayData item;

  @Override
  public void run()
  {
      this.receiver.owner.video.VIDEO_PLAY_STOP(this.index);
      // item.status equals index, since both come from the same PlayData. With the stream fields
      // emptied, a later play broadcast for the same stream no longer matches and restarts
      // playback.
      this.receiver.owner.video.playData.get(this.item.status).ip = "";
      this.receiver.owner.video.playData.get(this.item.status).streamId = "";
      this.receiver.owner.video.playData.get(this.item.status).aname = "";
      this.receiver.owner.video.playData.get(this.item.status).streamName = "";
      this.receiver.owner.video.playData.get(this.item.status).status = 0;
  }

  PlayStopRunnable(PlayStopReceiver receiver, int _CHANNEL_TMP, PlayData _data)
  {
    this.receiver = receiver;
    this.index = _CHANNEL_TMP;
    this.item = _data;
  }
}

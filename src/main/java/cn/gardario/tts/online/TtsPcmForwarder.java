package cn.gardario.tts.online;

class TtsPcmForwarder
  implements TtsPcmListener
{
  final OnlineTtsController controller;

  TtsPcmForwarder(OnlineTtsController controller)
  {
    this.controller = controller;
  }

  @Override
public void onFinish()
  {
    // With a synthesizer, its own finish comes once the audio is played.
    if (this.controller.synthesizer == null) {
      this.controller.postState(4);
    }
  }

  /**
   * A nonzero status stops the synthesizer and posts the code as MSG_ERROR. Zero calls finishData
   * on the current synthesizer, if there is one.
   */
  @Override
public void onEngineStatus(int status)
  {
    if (status != 0) {
      this.controller.stopSynthesizer();
      this.controller.sendMessage(13, Integer.valueOf(status));
    }
    else if (this.controller.synthesizer != null) {
      this.controller.synthesizer.finishData();
    }
  }

  @Override
public void onAudioData(byte[] buffer, int len, int sequence)
  {
    if (this.controller.synthesizer != null) {
      this.controller.synthesizer.addAudio(buffer);
    }
    // The buffer is posted even when no synthesizer exists; len and sequence are not used.
    this.controller.sendMessage(16, buffer);
  }
}

/*
 * Receives the worker's output. Each audio buffer is posted to the controller and, in speak mode,
 * also queued on the synthesizer. A nonzero engine status stops playback and is reported as an
 * error.
 */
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
      this.controller.postState(OnlineTtsController.MSG_FINISH);
    }
  }

  @Override
public void onEngineStatus(int status)
  {
    // A nonzero status stops the synthesizer and is posted as MSG_ERROR with the code. Zero tells
    // a present synthesizer that no more data is coming.
    if (status != 0) {
      this.controller.stopSynthesizer();
      this.controller.sendMessage(OnlineTtsController.MSG_ERROR, status);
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
    // Audio is posted whether or not a synthesizer exists, so streaming callers still receive each
    // buffer.
    this.controller.sendMessage(OnlineTtsController.MSG_AUDIO_DATA, buffer);
  }
}

package cn.gardario.tts.online;

/**
 * Turns synthesizer events into handler messages. The numbers match MSG_BEGIN, MSG_CANCEL,
 * MSG_FINISH and MSG_PROGRESS in OnlineTtsController.
 */
class TtsEventForwarder
  implements TtsEventListener
{
  final OnlineTtsController controller;

  TtsEventForwarder(OnlineTtsController controller)
  {
    this.controller = controller;
  }

  @Override
public void onCancel()
  {
    this.controller.postState(2);
  }

  @Override
public void onFinish()
  {
    this.controller.postState(4);
  }

  @Override
public void onProgress(int progress)
  {
    this.controller.sendMessage(5, Integer.valueOf(progress));
  }

  @Override
public void onBegin()
  {
    this.controller.postState(1);
  }
}

/*
 * Passes the synthesizer's begin, finish, cancel and progress callbacks to the controller. State
 * changes go out as bare codes, and progress carries its value.
 */
package cn.gardario.tts.online;

/**
 * Turns synthesizer events into the controller's handler messages.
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
    this.controller.postState(OnlineTtsController.MSG_CANCEL);
  }

  @Override
public void onFinish()
  {
    this.controller.postState(OnlineTtsController.MSG_FINISH);
  }

  @Override
public void onProgress(int progress)
  {
    // Progress is the only event here with a payload, so it is boxed to an Integer and sent as the
    // message object.
    this.controller.sendMessage(OnlineTtsController.MSG_PROGRESS, progress);
  }

  @Override
public void onBegin()
  {
    this.controller.postState(OnlineTtsController.MSG_BEGIN);
  }
}

// Stand-in for Vivo's push SDK (see PushClient).
package com.vivo.push;

public interface IPushActionListener {
  /** 0 when the action succeeded. */
  void onStateChanged(int state);
}

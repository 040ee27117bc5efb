/*
 * Stand-in for the OAID library (no registry serves it): receives the device's answer.
 */
package com.github.gzuliyujiang.oaid;

public interface IGetter {
  void onOAIDGetComplete(String result);

  void onOAIDGetError(Exception error);
}
